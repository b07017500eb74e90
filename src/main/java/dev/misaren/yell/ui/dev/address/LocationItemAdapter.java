/*
 * Adapts a list of PoiInfo entries to rows that show each entry's name and address. It holds the
 * caller's list reference, so its count and rows follow whatever the caller puts in that list once
 * notifyDataSetChanged is called.
 */
package dev.misaren.yell.ui.dev.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import dev.misaren.yell.R;

import java.util.List;

public class LocationItemAdapter extends BaseAdapter {

    private List<PoiInfo> items;
    private LayoutInflater mInflater;
    private Context context;

    public LocationItemAdapter(Context context, List<PoiInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id points to a different entry after the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup rootView) {
        // The inflater is fetched lazily from the stored context on the first row request.
        if(mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        ViewHolder h;
        // New rows are inflated and their two text views cached in a ViewHolder tag; recycled rows
        // reuse that tag instead of looking the views up again.
        if(v == null) {
            v = mInflater.inflate(R.layout.item_location_search_list, null);
            h = new  ViewHolder();
            h.titleView = (TextView) v.findViewById(R.id.title);
            h.addressView = (TextView) v.findViewById(R.id.address);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }
        h.titleView.setText(items.get(position).name);
        h.addressView.setText(items.get(position).address);
        return v;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView addressView;
    }
}
