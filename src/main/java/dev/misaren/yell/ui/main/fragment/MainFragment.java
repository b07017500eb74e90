/*
 * Abstract base fragment whose subclasses must each supply a title string.
 */
package dev.misaren.yell.ui.main.fragment;

import android.support.v4.app.Fragment;

public abstract class MainFragment extends Fragment {
    public abstract String getTitle();
}
