/*
 * Fills speed-dial grid cells for tag items, showing each item's name and using the item's color
 * as the cell's background resource. Everything else comes from SpeedDialAdapter.
 */
package dev.misaren.yell.ui.dev.yellpublic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import dev.misaren.yell.models.SpeedDialItemModel;
import dev.misaren.yell.ui.widget.SpeedDialAdapter;

import java.util.List;

public class TagAdapter extends SpeedDialAdapter {

    public TagAdapter(Context context, List<SpeedDialItemModel> items) {
        super(context, items);
    }
    @Override
    public void getHolder(int position, ViewHolder h, View v, ViewGroup rootView) {
        SpeedDialItemModel item = (SpeedDialItemModel)getItem(position);
        h.nameView.setText(item.name);
        h.rootView.setBackgroundResource(item.getColor());
    }
}
