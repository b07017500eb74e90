/*
 * Shows pages for the same Yell items as a YellListItemAdapter, taking count and items from it.
 * Each page inflates a fresh item_yell_list view without recycling, fills it, and adds it to the
 * pager; destroyItem removes it. The page view itself is the key object, so isViewFromObject
 * matches by identity.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Yell;

public class YellListHeaderPagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;

    private YellListItemAdapter viewAdapter;
    private Context context;

    public YellListHeaderPagerAdapter(Context context, YellListItemAdapter viewAdapter) {
        this.context = context;
        this.viewAdapter = viewAdapter;
    }


    @Override
    public int getCount() {
        // Follows the list adapter's count; this pager only picks up changes when
        // notifyDataSetChanged is called on it as well.
        return viewAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int i, Object object) {
        view.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ViewHolder h;
        Yell item = (Yell) viewAdapter.getItem(position);
        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View v = mInflater.inflate(R.layout.item_yell_list, null);

        h = new ViewHolder();
        h.tagView = v.findViewById(R.id.tag_color);
        h.coverView = (ImageView) v.findViewById(R.id.cover);
        h.yellAddrView = (TextView) v.findViewById(R.id.yell_addr);
        h.yellTitleView = (TextView) v.findViewById(R.id.yell_title) ;
        h.infoView = (TextView) v.findViewById(R.id.yell_info);

        // The cover is always shown here, unlike the list adapter, which shows it only for top
        // items.
        h.coverView.setVisibility(View.VISIBLE);
        h.tagView.setBackgroundResource(item.getTagColor());
        h.yellAddrView.setText(item.user.uniqueId);
        h.yellTitleView.setText(item.title);
        // The fixed label is followed by the start time in a year-month-day pattern with 24-hour
        // time.
        h.infoView.setText("活动时间" + item.getStartTime().toString("yyyy年MM月dd日 HH:mm"));

        // Index 0 inserts at the front of the pager's children; the pager positions pages itself.
        view.addView(v, 0);
        return v;
    }

    private static class ViewHolder {
        View tagView;
        ImageView coverView;
        TextView yellAddrView;
        TextView yellTitleView ;
        TextView infoView;
    }
}
