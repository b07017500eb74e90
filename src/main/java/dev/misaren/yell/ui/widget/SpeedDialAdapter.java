/*
 * Abstract list adapter for a speed dial capped at nine entries: it inflates item_speed_dial rows,
 * caches their text and root views in a ViewHolder stored as the view's tag, and leaves all
 * binding to the subclass's getHolder. The count, item, id and view methods are final, so
 * subclasses change only the binding.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.SpeedDialItemModel;

import java.util.List;

public abstract class SpeedDialAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<SpeedDialItemModel> items;
    private Context context;

    public SpeedDialAdapter(Context context, List<SpeedDialItemModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The id is the position itself.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Caps the count at nine; for example 12 items give 9 and 5 items give 5, so items past index
     * 8 are never shown.
     */
    public final int getCount() {
        return items.size() <= 9 ? items.size() : 9;
    }

    public final View getView(int position, View v, ViewGroup rootView) {
        ViewHolder h;

        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled view already carries its ViewHolder as its tag, so view lookups happen only
        // on fresh inflation.
        if (v == null) {
            v = mInflater.inflate(R.layout.item_speed_dial, null);
            h = new ViewHolder();
            h.nameView = (TextView) v.findViewById(R.id.speed_dial_text);
            h.rootView = (LinearLayout) v.findViewById(R.id.speed_dial_root);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }



        getHolder(position, h, v, rootView);
        return v;
    }

    /**
     * Called for every row, fresh or recycled, so it must set every field it uses.
     */
    public abstract void getHolder(int position, ViewHolder holder, View v, ViewGroup rootView);

    public class ViewHolder {
        public LinearLayout rootView;
        public TextView nameView;
    }
}
