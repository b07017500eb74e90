/*
 * Copies the two views the fragment's layout must hold into its fields after inflation, and nulls
 * both fields on unbind. findRequiredView fails when an id is missing from the layout. castView
 * casts each found view to its field's type, LinearLayout and TextView.
 */
package dev.misaren.yell.ui.iroha.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class PublishYellIrohaActivityFragment$$ViewBinder<T extends PublishYellIrohaActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_content, "field 'mTagContent'");
    target.mTagContent = finder.castView(view, R.id.tag_content, "field 'mTagContent'");
    view = finder.findRequiredView(source, R.id.tag_string, "field 'mTagTextView'");
    target.mTagTextView = finder.castView(view, R.id.tag_string, "field 'mTagTextView'");
  }

  @Override public void unbind(T target) {
    target.mTagContent = null;
    target.mTagTextView = null;
  }
}
