/*
 * Binds a list of Yell items to item_yell_list rows, reusing recycled rows through a ViewHolder
 * stored as the view's tag. Each row shows the tag colour, the user's uniqueId, the title and the
 * formatted start time, with the cover visible only for top items. Every getView call fades the
 * row in. YellListHeaderPagerAdapter reads its count and items from this adapter.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Yell;

import java.util.List;

public class YellListItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Held by reference, so changes by the caller show only after notifyDataSetChanged.
     */
    private List<Yell> items;
    private Context context;

    public YellListItemAdapter(Context context, List<Yell> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public View getView(int position, View v, ViewGroup rootView) {
        ViewHolder h;
        // A position outside the list throws IndexOutOfBoundsException.
        Yell item = items.get(position);

        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (v == null) {
            v = mInflater.inflate(R.layout.item_yell_list, null);

            h = new ViewHolder();
            h.tagView = v.findViewById(R.id.tag_color);
            h.coverView = (ImageView) v.findViewById(R.id.cover);
            h.yellAddrView = (TextView) v.findViewById(R.id.yell_addr);
            h.yellTitleView = (TextView) v.findViewById(R.id.yell_title) ;
            h.infoView = (TextView) v.findViewById(R.id.yell_info);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }

        // Both branches are needed because a recycled row keeps its last visibility; without the
        // else, a non-top item could show a cover.
        if(item.isTop()) {
            h.coverView.setVisibility(View.VISIBLE);
        } else {
            h.coverView.setVisibility(View.GONE);
        }
        h.tagView.setBackgroundResource(item.getTagColor());
        h.yellAddrView.setText(item.user.uniqueId);
        h.yellTitleView.setText(item.title);
        h.infoView.setText("活动时间" + item.getStartTime().toString("yyyy年MM月dd日 HH:mm"));

        // A new fade from transparent to opaque over 500 ms runs on every bind, so rows scrolled
        // back into view fade in again.
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        v.startAnimation(anim);
        return v;
    }

    /**
     * The id is the position itself.
     */
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    private static class ViewHolder {
        View tagView;
        ImageView coverView;
        TextView yellAddrView;
        TextView yellTitleView ;
        TextView infoView;
    }
}
