/*
 * Shows a grid of sample color tags from ColorTagSample above a submit button. onCreateView binds
 * the views, fetches the sample items and attaches a TagAdapter over them to the grid.
 */
package dev.misaren.yell.ui.dev.yellpublic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.models.SpeedDialItemModel;
import dev.misaren.yell.models.sample.ColorTagSample;

import java.util.List;

public class YellPublicFragment extends Fragment {

    @Bind(R.id.base_grid)
    GridView tagRootView;
    @Bind(R.id.submit)
    Button submitButton;

    private List<SpeedDialItemModel> items;
    private TagAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_yell_public, container, false);
        // Binding sets tagRootView and submitButton, so it must run before either is used below.
        ButterKnife.bind(this, contentView);
        items = ColorTagSample.getItemList(7);
        // The adapter gets getActivity() as its context, so the fragment must be attached when its
        // view is created.
        adapter = new TagAdapter(getActivity(), items);
        tagRootView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return contentView;
    }

}
