/*
 * ButterKnife binder for YellItemRecyclerAdapter.FooterViewHolder. bind looks up the progress bar,
 * the no-more text and the footer image by id, casts each one and assigns it to the holder's
 * field. unbind sets those fields back to null.
 */
package dev.misaren.yell.ui.lilium.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class YellItemRecyclerAdapter$FooterViewHolder$$ViewBinder<T extends YellItemRecyclerAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error that is raised when the required view is
    // missing.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.no_more, "field 'noMoreTextView'");
    target.noMoreTextView = finder.castView(view, R.id.no_more, "field 'noMoreTextView'");
    view = finder.findRequiredView(source, R.id.footer_background, "field 'footerImage'");
    target.footerImage = finder.castView(view, R.id.footer_background, "field 'footerImage'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the holder no longer keeps the views.
    target.progressBar = null;
    target.noMoreTextView = null;
    target.footerImage = null;
  }
}
