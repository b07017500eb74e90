/*
 * Shows a list of Item rows as a single-choice menu in a RecyclerView and remembers which position
 * is checked. A row click goes through select, which moves the check and then reports the chosen
 * item to the main content fragment, found by tag in the hosting activity. The Context must be a
 * LiliumActivity, since select casts it to reach the fragment manager. SORT menus report only the
 * item; SELECTION menus also report its position.
 */
package dev.misaren.yell.ui.lilium.adapter.FilterItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.misaren.yell.R;
import dev.misaren.yell.ui.lilium.LiliumActivity;
import dev.misaren.yell.ui.lilium.fragment.LiliumMainContentFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private Context mContext;
    /**
     * Position of the checked row; each bind compares the row's position with it.
     */
    private int mCheckedItem;
    private List<Item> mItems;
    private MenuType mType;
    private List<ItemViewHolder> mViewHolderList;

    public FilterItemAdapter(Context context, MenuType type, List<Item> itemList, int checkedItem) {
        this.mContext = context;
        this.mItems = itemList;
        this.mCheckedItem = checkedItem;
        this.mType = type;
        this.mViewHolderList = new ArrayList<>();
    }

    public int getItemCount() {
        return this.mItems.size();
    }

    /**
     * Every created holder is kept in creation order. Rows are checked by position when bound.
     */
    public ItemViewHolder onCreateViewHolder(ViewGroup rootView, int position) {
        View v = LayoutInflater.from(this.mContext).inflate(R.layout.item_hp_filter_selection, rootView, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        this.mViewHolderList.add(holder);
        return holder;
    }

    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        Item item = this.mItems.get(position);
        holder.bind(item);
        holder.getView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FilterItemAdapter.this.select(position);
            }
        });
        // Applied on every bind, both ways, because holders are recycled and a reused row would
        // otherwise keep the previous row's check.
        holder.setChecked(position == this.mCheckedItem);
    }

    /**
     * Moves the check to the new position and rebinds both rows, so at most one row shows as
     * checked.
     */
    public void check(int position) {
        // Example: with 2 checked, a click on 4 makes old 2 and the field 4, then rows 2 and 4 are
        // notified; their rebinds show 2 unchecked and 4 checked.
        int old = this.mCheckedItem;
        this.mCheckedItem = position;
        this.uncheck(old);
        notifyItemChanged(position);
    }

    public void uncheck(int position) {
        notifyItemChanged(position);
    }

    public void select(int position) {
        check(position);
        LiliumMainContentFragment mainFragment = (LiliumMainContentFragment) ((LiliumActivity) this.mContext).getSupportFragmentManager().findFragmentByTag(LiliumMainContentFragment.TAG);
        // Each of the two menu types reports to a different callback on the main fragment.
        switch(this.mType) {
            case SORT:
                mainFragment.onSortSelectResult(this.mItems.get(position));
                break;
            case SELECTION:
                mainFragment.onFilterSelectResult(this.mItems.get(position), position);
        }
    }
}
