/*
 * Lets fragments on the yell detail screen reach their host: read the yell, share the toolbar and
 * the manager user, and forward yell actions and bottom-sheet requests.
 */
package dev.misaren.yell.ui.iroha.detail;

import android.support.v7.widget.Toolbar;

import dev.misaren.yell.models.JoinInfo;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;

public interface OnYellSelectListener {
    Yell getYell();
    void setTitle(String title);
    void setToolbar(Toolbar toolbar);
    Toolbar getToolbar();
    void cancelYell();
    void finishYell();
    void joinYell();
    void updateJoinList();
    void showBottomSheet(JoinInfo item);
    void setYellManager(User user);
    User getYellManager();
}
