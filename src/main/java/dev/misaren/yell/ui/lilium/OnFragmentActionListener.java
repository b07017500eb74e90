/*
 * Calls that the pages hosted on the main screen make on their activity: toolbar and title setup,
 * floating button visibility, refreshing the drawer, and switching to the wish page.
 */
package dev.misaren.yell.ui.lilium;

import android.support.v7.widget.Toolbar;

public interface OnFragmentActionListener {
    void setToolBar(Toolbar toolbar, String title);
    void setToolBar(Toolbar toolbar, String title, boolean isRoot);
    void setTitle(String title);
    void onYellSelect();
    void showFAB();
    void hideFAB();
    void updateDrawer();
    void showWishFragment();
}
