/*
 * Turns a caller-supplied list of navigation menu items into icon-and-title rows for an
 * AdapterView. getView uses the view-holder pattern, so a recycled row skips inflation and view
 * lookups and only has its contents rebound. The constructor keeps a reference to the list, not a
 * copy, so later changes to that list show up once the adapter is notified.
 */
package dev.misaren.yell.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.NavigationMenuItemModel;

import java.util.ArrayList;

/**
 * @description ナビゲーションメニューアダプター
 */
public class NavigationMenuListAdapter extends BaseAdapter {

    /**
     * Read by position in getItem, getCount and getView, so positions run from 0 to size minus
     * one.
     */
    private ArrayList<NavigationMenuItemModel> items;
    private Context context;

    public NavigationMenuListAdapter(Context context, ArrayList<NavigationMenuItemModel> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationMenuItemModel item = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.navigation_menu_list_item_adapter, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.list_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.list_text);
            // The holder stored in the tag lets a recycled row skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are reset on every call because a recycled row still shows the item it last
        // displayed.
        holder.iconView.setImageResource(item.icon);
        holder.titleView.setText(item.title);
        return convertView;
    }

    private static class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }

}
