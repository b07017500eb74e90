/*
 * Feeds a RecyclerView with one header followed by one row per JoinInfo. Adapter position 0 is the
 * header and position n maps to list index n-1. The header holder is bound with the context cast
 * to OnYellSelectListener and then kept, so callers can reach it through getHeader or
 * getHeaderView. Member rows are bound through MemberListViewHolder.bind.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.misaren.yell.R;
import dev.misaren.yell.models.JoinInfo;
import dev.misaren.yell.ui.iroha.detail.OnYellSelectListener;

import java.util.List;

/**
 * Member list adapter with a header at position 0.
 *
 * The header view can be obtained with {@link #getHeaderView()}.
 */
public class JoinRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<JoinInfo> items;

    /**
     * onCreateViewHolder tests only for TYPE_ITEM, so any other view type value builds a header.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;
    /**
     * Stays null until the header has been bound at least once.
     */
    private HeaderViewHolder mHeaderHolder;

    public JoinRecyclerAdapter(Context context, List<JoinInfo> objects) {
        mContext = context;
        items = objects;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, rather than the position, picks the binding path.
        if (holder instanceof MemberListViewHolder) {
            MemberListViewHolder h = (MemberListViewHolder)holder;
            JoinInfo item = getItem(position);
            h.bind(item);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            // the context must implement OnYellSelectListener
            h.bind((OnYellSelectListener) mContext);
            // The last bound header holder is kept so getHeader and getHeaderView can reach it
            // later.
            mHeaderHolder = h;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still yields a count of 1 (header only).
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private JoinInfo getItem(int position) {
        // This shifts past the header: adapter position 1 reads items[0], and position 3 reads
        // items[2].
        return items.get(position - 1);
    }

    public View getHeaderView() {
        // Before the header has been bound, mHeaderHolder is null and this call throws
        // NullPointerException.
        return mHeaderHolder.getView();
    }

    public HeaderViewHolder getHeader() {
        return mHeaderHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params;
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yell_content_member_iroha, parent, false);
            viewHolder = new MemberListViewHolder(view, mContext);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yell_header_view, parent, false);
            viewHolder = new HeaderViewHolder(view);
        }
        return viewHolder;
    }
}
