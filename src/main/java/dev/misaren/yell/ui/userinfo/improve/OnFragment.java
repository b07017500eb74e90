/*
 * Callback that the host activity implements so a fragment can hand over its toolbar and title.
 */
package dev.misaren.yell.ui.userinfo.improve;

import android.support.v7.widget.Toolbar;

public interface OnFragment {
    void setToolbar(Toolbar toolbar, String title);
}
