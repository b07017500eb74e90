/*
 * Binds LiliumYellListFragment's RecyclerView field to the yell_list view for ButterKnife, failing
 * if the layout lacks it, and clears it on unbind.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class LiliumYellListFragment$$ViewBinder<T extends LiliumYellListFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.yell_list, "field 'mListView'");
        target.mListView = (RecyclerView) finder.castView(view, R.id.yell_list, "field 'mListView'");
    }

    public void unbind(T target) {
        // Nulling the field lets the fragment drop the list view.
        target.mListView = null;
    }
}
