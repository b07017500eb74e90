/*
 * Lets fragments report a weight, toolbar and title and receive show, hide and activity-resume
 * calls.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.support.v7.widget.Toolbar;

public interface SortableFragment {
    int getWeight();
    Toolbar getToolbar();
    String getTitle();

    void onShow();
    void onHide();
    void onActivityResume();
}
