/*
 * ButterKnife binder for YellItemRecyclerAdapter.ViewHolder. bind finds five required views,
 * address, title, type, status and info, by id and assigns them, cast, to the holder's fields.
 * unbind nulls all five fields. The three tag views are not bound here, because ViewHolder looks
 * them up itself.
 */
package dev.misaren.yell.ui.lilium.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class YellItemRecyclerAdapter$ViewHolder$$ViewBinder<T extends YellItemRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so each
    // field is bound or binding stops.
    view = finder.findRequiredView(source, R.id.yell_addr, "field 'yellAddrView'");
    target.yellAddrView = finder.castView(view, R.id.yell_addr, "field 'yellAddrView'");
    view = finder.findRequiredView(source, R.id.yell_title, "field 'yellTitleView'");
    target.yellTitleView = finder.castView(view, R.id.yell_title, "field 'yellTitleView'");
    view = finder.findRequiredView(source, R.id.yell_type, "field 'yellTypeView'");
    target.yellTypeView = finder.castView(view, R.id.yell_type, "field 'yellTypeView'");
    view = finder.findRequiredView(source, R.id.yell_status, "field 'yellStatusView'");
    target.yellStatusView = finder.castView(view, R.id.yell_status, "field 'yellStatusView'");
    view = finder.findRequiredView(source, R.id.yell_info, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.yell_info, "field 'infoView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls only the fields that bind assigned.
    target.yellAddrView = null;
    target.yellTitleView = null;
    target.yellTypeView = null;
    target.yellStatusView = null;
    target.infoView = null;
  }
}
