/*
 * Makes a click anywhere on a row move input focus to one chosen child view.
 */
package dev.misaren.yell.ui.widget;

import android.view.View;
import android.view.ViewGroup;

public class SettingItemView {

    public static void setFocus(ViewGroup rootView, final View focus) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus.requestFocus();
            }
        });
    }
}
