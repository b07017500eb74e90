/*
 * Builds a four-column grid of categories: the inflated layout is itself the RecyclerView, and it
 * gets a GridLayoutManager and a CategoryRecyclerAdapter built with the host activity.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.misaren.yell.R;
import dev.misaren.yell.ui.lilium.adapter.CategoryRecyclerAdapter;

/**
 * The category overlay: a grid of every category; a tile reports to the home page.
 */
public class CategoryFragment extends BaseFragment {
    private static final int COLUMNS = 4;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_category, container, false);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        // The adapter receives the activity, which BaseFragment also casts to
        // OnFragmentActionListener on attach.
        grid.setAdapter(new CategoryRecyclerAdapter(getActivity()));
        return grid;
    }
}
