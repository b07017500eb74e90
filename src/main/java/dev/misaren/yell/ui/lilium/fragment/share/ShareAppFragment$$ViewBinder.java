/*
 * Binds the views of an inflated share layout to a ShareAppFragment and releases them, for
 * ButterKnife.bind and ButterKnife.unbind. bind finds each required view by id, casts it to the
 * field's type, then reads the title string from the source's resources.
 */
package dev.misaren.yell.ui.lilium.fragment.share;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class ShareAppFragment$$ViewBinder<T extends ShareAppFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if the id is missing, so the layout must
    // hold all four ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mBackgroundView = finder.castView(view, R.id.background, "field 'mBackgroundView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.btn_share_wechat, "field 'btnShareWeChat'");
    target.btnShareWeChat = finder.castView(view, R.id.btn_share_wechat, "field 'btnShareWeChat'");
    target.mTitle = finder.getContext(source).getResources().getString(R.string.share_app);
  }

  /**
   * Only the four view fields are nulled; mTitle is a plain string and stays set.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mBackgroundView = null;
    target.ivAvatar = null;
    target.btnShareWeChat = null;
  }
}
