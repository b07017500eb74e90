/*
 * Shows one joined member in a RecyclerView row. ButterKnife fills the annotated view fields in
 * the constructor. bind writes name, avatar, blood type and horoscope, school and join status into
 * those views and keeps the item. A click on the root layout passes that item to the context's
 * showBottomSheet, which requires the context to implement OnYellSelectListener.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.JoinInfo;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.ui.iroha.detail.OnYellSelectListener;

public class MemberListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context mContext;
    /**
     * MemberListViewHolder$$ViewBinder assigns these fields directly, so they must remain
     * accessible from within this package.
     */
    @Bind(R.id.item_root_layout) ViewGroup rootView;
    @Bind(R.id.member_avatar)ImageView avatarView;
    @Bind(R.id.member_name)TextView nameView;
    @Bind(R.id.member_school)TextView schoolView;
    @Bind(R.id.member_description)TextView descriptionView;
    @Bind(R.id.member_status)TextView statusView;
    private JoinInfo mItem;

    /**
     * A holder built this way has no context, and showBottomSheet needs one, so rows that must
     * respond to clicks need the two-argument constructor.
     */
    public MemberListViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public MemberListViewHolder(View v, Context context) {
        this(v);
        mContext = context;

    }

    public void bind(JoinInfo item) {
        // The item is kept so a later click can hand the row's current member to showBottomSheet.
        mItem = item;
        Resources resources = App.getInstance().getResources();
        // Example: nickName "abc" and uniqueId "7" produce "abc(7)".
        nameView.setText(item.user.nickName + "(" + item.user.uniqueId + ")");
        // A TextView must be selected for marquee ellipsizing to scroll.
        nameView.setSelected(true);
        Glide.with(avatarView.getContext()).load(item.user.getAvatar48DP()).into(avatarView);
        descriptionView.setText(item.user.getBloodType() + " " + item.user.getHoroscope());
        schoolView.setText(item.user.getSchool().name + " ");
        // The school drawable goes on the left, and each 0 means no drawable on that side.
        schoolView.setCompoundDrawablesWithIntrinsicBounds(item.user.getSchoolDrawableRes(), 0, 0, 0);
        // 0: pending, 1: confirmed, 2: rejected, 3: abandoned
        switch (item.status) {
            case Yell.JOIN_PENDING:
                statusView.setText(resources.getString(R.string.join_pending));
                statusView.setTextColor(resources.getColor(R.color.text_hint));
                break;
            case Yell.JOIN_CONFIRMED:
                statusView.setText(resources.getString(R.string.join_confirmed));
                statusView.setTextColor(resources.getColor(R.color.green_500));
                break;
            case Yell.JOIN_REJECT:
                statusView.setText(resources.getString(R.string.join_reject));
                statusView.setTextColor(resources.getColor(R.color.red_500));
                break;
            // Any value outside 0–3 leaves both text and colour untouched.
            case Yell.JOIN_ABANDON:
                statusView.setText(resources.getString(R.string.join_abandon));
                statusView.setTextColor(resources.getColor(R.color.text_hint));
                break;
        }
        // The listener is set again on every bind; onClick filters by view id.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the root layout's id opens the sheet; every other id is ignored.
        switch (v.getId()) {
            case R.id.item_root_layout:
                showBottomSheet();
                break;
            default:
                break;
        }
    }

    /**
     * A context that does not implement OnYellSelectListener makes this cast throw
     * ClassCastException.
     */
    private void showBottomSheet() {
        ((OnYellSelectListener)mContext).showBottomSheet(mItem);
    }
}
