/*
 * Binds the seven views of an inflated wish form to a WishPublishFragment and releases them, for
 * ButterKnife.bind and ButterKnife.unbind. bind finds each required view by id and casts it to the
 * field's declared type, then reads the title string from the source's resources. unbind nulls the
 * view fields so the fragment holds no view after it.
 */
package dev.misaren.yell.ui.lilium.fragment.wish;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class WishPublishFragment$$ViewBinder<T extends WishPublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's type, so root_view and form_layout must be ViewGroups, my_wish
    // and information EditTexts and submit a Button; a missing id or wrong type throws with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.background, "field 'mBackground'");
    target.mBackground = finder.castView(view, R.id.background, "field 'mBackground'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.form_layout, "field 'mFormLayout'");
    target.mFormLayout = finder.castView(view, R.id.form_layout, "field 'mFormLayout'");
    view = finder.findRequiredView(source, R.id.my_wish, "field 'mMyWishView'");
    target.mMyWishView = finder.castView(view, R.id.my_wish, "field 'mMyWishView'");
    view = finder.findRequiredView(source, R.id.information, "field 'mContentInfoView'");
    target.mContentInfoView = finder.castView(view, R.id.information, "field 'mContentInfoView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitButton'");
    target.mSubmitButton = finder.castView(view, R.id.submit, "field 'mSubmitButton'");
    target.mTitle = finder.getContext(source).getResources().getString(R.string.my_hope);
  }

  /**
   * mTitle is a plain string and is left set.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mBackground = null;
    target.mToolbar = null;
    target.mFormLayout = null;
    target.mMyWishView = null;
    target.mContentInfoView = null;
    target.mSubmitButton = null;
  }
}
