/*
 * Lets the user write a feedback subject and message and hand them to an email app. The send
 * button and the send menu action run the same path. send() checks the two inputs, starts a
 * chooser for a mailto intent and clears the form. The caller then shows a confirmation alert on
 * success or a white-text indefinite Snackbar on failure. The fragment also acts as a
 * SortableFragment, reporting a fixed weight, its toolbar and its title string.
 */
package dev.misaren.yell.ui.lilium.fragment.feedback;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;

import timber.log.Timber;

public class FeedbackFragment extends Fragment implements SortableFragment, View.OnClickListener{
    public static final String TAG = "feed_back_fragment";
    private final int FRAGMENT_SORT = 6;
    /**
     * Static, so it holds the getId() of whichever instance most recently ran init and is shared
     * by all instances.
     */
    public static int ID = 0;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.et_feedback_subject) EditText etFeedbackSubject;
    @Bind(R.id.et_feedback_msg) EditText etFeedbackMsg;
    @Bind(R.id.btn_feedback_send) Button btnFeedbackSend;

    @BindString(R.string.feedback) String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap FeedbackFragment.onCreateView");
        final View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, v);

        init();
        Timber.d("Bootstrap FeedbackFragment.onCreateView completed");
        return v;
    }

    private void init() {
        Timber.d("Bootstrap FeedbackFragment.init");
        ID = this.getId();
        btnFeedbackSend.setOnClickListener(this);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        Timber.d("Bootstrap FeedbackFragment.init completed");
    }

    private boolean send() {
        // Both inputs must be non-empty, though whitespace-only text passes this check. A true
        // result only means the chooser was started, not that any mail went out.
        if (!"".equals(etFeedbackSubject.getText().toString()) && !"".equals(etFeedbackMsg.getText().toString())) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, etFeedbackSubject.getText().toString());
            emailIntent.putExtra(Intent.EXTRA_TEXT, etFeedbackMsg.getText().toString());
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_to_yell)));
            // Cleared only on the success path, so a failed check leaves the user's text in place.
            etFeedbackSubject.setText("");
            etFeedbackMsg.setText("");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_feedback, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                if (send()) {
                    L.alert(getString(R.string.feedback_sent), btnFeedbackSend);
                } else {
                    // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or
                    // replaced.
                    Snackbar snackbar = Snackbar
                            .make(btnFeedbackSend, getString(R.string.send_feedback_failed), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                    View snackbarView = snackbar.getView();
                    // The message view is looked up by id inside the Snackbar so its text can be
                    // set to white.
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);

                    snackbar.show();
                }
                // The send item is reported as handled whether or not sending succeeded.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (send()) {
            L.alert(getString(R.string.feedback_sent), btnFeedbackSend);
        } else {
            Snackbar snackbar = Snackbar
                    .make(btnFeedbackSend, getString(R.string.send_feedback_failed), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

            View snackbarView = snackbar.getView();
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    public int getWeight() {
        // Returns the fixed FRAGMENT_SORT value for every instance.
        return FRAGMENT_SORT;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        // Null until the view binder has run in onCreateView.
        return mTitle;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityResume() {

    }
}
