/*
 * Backs a swipeable list of JoinInfo rows. generateView inflates a member row and fillValues binds
 * the JoinInfo at a position into it. fillValues caches the row's looked-up views in a ViewHolder
 * stored as the view's tag. getCount, getItem and getItemId expose the list by index.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.JoinInfo;

import java.util.List;

import timber.log.Timber;

@Deprecated
public class JoinListAdapter {
    private Context context;
    private List<JoinInfo> items;
    private static ViewHolder h;
    private static class ViewHolder {
        ImageView avatarView;
        ImageView callView;
        ImageView msgView;
        TextView nameView;
        TextView descriptionView;
        Button rejectButtun;
        Button confirmButtun;
    }

    /**
     * Every position uses the same swipe layout id; the index argument does not affect the result.
     */
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe_item;
    }


    public JoinListAdapter(Context context, List<JoinInfo> items) {
        this.context = context;
        // A null list is rejected here, so getCount, getItem and fillValues can index it without
        // further checks; the context is not checked.
        if (items == null) {
            throw new NullPointerException("args 2 cannot be null.");
        }
        this.items = items;
    }

    public View generateView(int i, ViewGroup viewGroup) {
        // Each call inflates a fresh row without attaching it to a parent, so the row gets no
        // layout params from viewGroup.
        return LayoutInflater.from(context).inflate(R.layout.item_yell_content_member_iroha, null);
    }

    public void fillValues(final int position, View v) {
        final JoinInfo item = items.get(position);
        // The first fill of a view finds no tag and does the findViewById lookups once; later
        // fills of the same view reuse the holder from the tag.
        h = (ViewHolder) v.getTag();

        if (h == null) {
            h = new ViewHolder();
            h.avatarView = (ImageView)v.findViewById(R.id.member_avatar);
            h.callView = (ImageView)v.findViewById(R.id.member_call);
            h.msgView = (ImageView)v.findViewById(R.id.member_send_msg);
            h.nameView = (TextView)v.findViewById(R.id.member_name);
            h.descriptionView = (TextView)v.findViewById(R.id.member_description);
            h.rejectButtun = (Button)v.findViewById(R.id.reject);
            h.confirmButtun = (Button)v.findViewById(R.id.confirm);
            v.setTag(h);
        }
        h.nameView.setText(item.user.uniqueId);
        // The three user fields are joined directly, with no separator between them.
        h.descriptionView.setText(item.user.getBloodType() + item.user.getHoroscope() + item.user.getGender());
        // Both listeners are replaced on every fill, so a reused row logs the mobile of the item
        // it currently shows.
        h.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("call: " + item.user.mobile);
            }
        });
        h.msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("msg: " + item.user.mobile);
            }
        });

        // Every fill, including a refill of a reused row, fades the row from fully transparent to
        // opaque over 500 ms.
        Animation a = new AlphaAnimation( 0.00f, 1.00f );
        a.setDuration(500);
        v.startAnimation(a);
    }

    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes if items before it are added or
        // removed.
        return i;
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public int getCount() {
        return items.size();
    }
}
