/*
 * Feeds a ViewPager that looks endless: getCount reports Integer.MAX_VALUE, and every position is
 * reduced modulo the real item count. Each page inflates an image that Glide loads from the item's
 * cover. Tapping the image opens YellDetailIrohaActivity with the item's id. When the list is
 * null, getRealCount reports 4 but getItem returns null, so the pages are added empty, with no
 * image and no click handler. update swaps the list and asks the pager to refresh.
 */
package dev.misaren.yell.ui.lilium.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dev.misaren.yell.R;
import dev.misaren.yell.models.TopYell;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;

import java.util.List;

public class TopYellPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TopYell> items;

    @Deprecated
    private TopYellPagerAdapter(Context context) {
        this(context, null);
    }

    public TopYellPagerAdapter(Context context, List<TopYell> items) {
        this.items = items;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and notifies the pager, which then rebinds the visible pages.
     */
    public void update(List<TopYell> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Maps any pager position onto the list. For example, with 3 items, position 7 gives 7 % 3 =
     * 1.
     */
    public TopYell getItem(int position) {
        int virtualPosition = getRealCount() == 0 ? 0
                : position % getRealCount();
        // A null or empty list returns null before get is reached. This matters because a null
        // list makes getRealCount report 4, so the index could be nonzero.
        return items == null || items.isEmpty() ? null : items.get(virtualPosition);
    }

    @Override public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Already reduced here, so the modulo inside getItem does not change it.
        int i = getRealCount() == 0 ? 0 : position % getRealCount();

        // Inflated without a root and added to the container by hand below.
        View v = mInflater.inflate(R.layout.item_top_yell_pager, null);

        final TopYell currentItem = getItem(i);

        if (currentItem != null) {
            ImageView img = (ImageView) v.findViewById(R.id.yell_img);
            Glide.with(mContext)
                 .load(currentItem.getCover())
                 .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YellDetailIrohaActivity.class);
                    // The detail screen receives the id as an int under "yell_id".
                    intent.putExtra("yell_id", currentItem.getId().intValue());
                    mContext.startActivity(intent);
                }
            });
        }
        viewGroup.addView(v);
        return v;
    }

    /**
     * The position is reduced only for symmetry. Removal depends on the view object returned by
     * instantiateItem.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        int virtualPosition = getRealCount() == 0 ? 0
                : position % getRealCount();
        destroyVirtualItem(container, virtualPosition, object);
    }

    public void destroyVirtualItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override public int getCount() {
        // A huge count makes the pager scroll as if it had no end.
        return Integer.MAX_VALUE;
    }

    public int getRealCount() {
        // Reports 4 pages while no list has been supplied.
        return items == null ? 4 : items.size();
    }

    @Override public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return v == o;
    }
}
