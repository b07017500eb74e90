/*
 * BaseAdapter that shows a list of Yell objects in a ListView. It reuses row views by keeping a
 * ViewHolder in each row's tag. Each row shows a tag color, the poster's uniqueId, the title and a
 * labelled start time. The cover view is shown only for items marked top. The inflater is created
 * lazily on the first getView call.
 */
package dev.misaren.yell.ui.lilium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Yell;

import java.util.List;

public class YellItemAdapter extends BaseAdapter {
    private Context context;
    private List<Yell> items;
    private LayoutInflater mInflater;

    public YellItemAdapter(Context context, List<Yell> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup rootView) {
        Yell item = items.get(position);

        // Created on first use from the context given at construction.
        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        ViewHolder h;

        // A new row gets its views looked up once and stored in a tag. A recycled row reuses that
        // stored holder.
        if (row == null) {
            row = mInflater.inflate(
                    R.layout.item_yell_list_lilium, null);
            h = new ViewHolder();
            h.tagView = (View)row.findViewById(R.id.tag_color);
            h.coverView = (ImageView) row.findViewById(R.id.cover);
            h.yellAddrView = (TextView) row.findViewById(R.id.yell_addr);
            h.yellTitleView = (TextView) row.findViewById(R.id.yell_title);
            h.infoView = (TextView) row.findViewById(R.id.yell_info);
            h.iconView = (CircularImageView) row.findViewById(R.id.yell_icon);

            row.setTag(h);
        } else {
            h = (ViewHolder) row.getTag();
        }

        // Both branches set visibility because a recycled row may still carry the previous item's
        // state.
        if (item.isTop()) {
            // @TODO: set a cover image
            h.coverView.setVisibility(ImageView.VISIBLE);
        } else {
            h.coverView.setVisibility(ImageView.GONE);
        }

        h.tagView.setBackgroundResource(item.getTagColorLilium());

        h.yellAddrView.setText(item.user.uniqueId);
        h.yellTitleView.setText(item.title);
        // A Chinese label is followed by the start time, formatted as year, month, day, hour and
        // minute.
        h.infoView.setText("活动时间" + item.getStartTime().toString("yyyy年MM月dd日 HH:mm"));

        return row;
    }

    private static class ViewHolder {
        View tagView;
        CircularImageView iconView;
        ImageView coverView;
        TextView yellAddrView;
        TextView yellTitleView;
        TextView infoView;
    }
}
