/*
 * Fills the feedback fragment's toolbar, two text inputs and send button from the bound view by
 * resource id, then resolves its title string from the source's resources. Every view lookup is
 * required, so a missing id fails binding with a message naming the field.
 */
package dev.misaren.yell.ui.lilium.fragment.feedback;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class FeedbackFragment$$ViewBinder<T extends dev.misaren.yell.ui.lilium.fragment.feedback.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_feedback_subject, "field 'etFeedbackSubject'");
    target.etFeedbackSubject = finder.castView(view, R.id.et_feedback_subject, "field 'etFeedbackSubject'");
    view = finder.findRequiredView(source, R.id.et_feedback_msg, "field 'etFeedbackMsg'");
    target.etFeedbackMsg = finder.castView(view, R.id.et_feedback_msg, "field 'etFeedbackMsg'");
    view = finder.findRequiredView(source, R.id.btn_feedback_send, "field 'btnFeedbackSend'");
    target.btnFeedbackSend = finder.castView(view, R.id.btn_feedback_send, "field 'btnFeedbackSend'");
    Context context = finder.getContext(source);
    target.mTitle = context.getResources().getString(R.string.feedback);
  }

  /**
   * Only the four view fields are cleared, and the title string keeps its value after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etFeedbackSubject = null;
    target.etFeedbackMsg = null;
    target.btnFeedbackSend = null;
  }
}
