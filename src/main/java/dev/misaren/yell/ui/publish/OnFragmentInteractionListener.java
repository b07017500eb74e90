/*
 * Callbacks a publish form uses to tell its host which form is current and to install its toolbar
 * with a title.
 */
package dev.misaren.yell.ui.publish;

import android.support.v7.widget.Toolbar;

public interface OnFragmentInteractionListener {
    void setCurrentFragment(PublishFragment publishFragment);
    void setToolbar(Toolbar toolbar, String title);
}
