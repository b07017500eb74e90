/*
 * Fragment for the content of a single yell. getInstance keeps one static instance and stores the
 * given yell on it, so each call replaces the yell that instance holds. onCreateView only inflates
 * and binds the layout and caches an inflater. renderLayout uses that inflater to build an item
 * view from a yell, so it needs onCreateView to have run first. onAttach requires the host to
 * implement OnActionListener, and onButtonPressed forwards to it.
 */
package dev.misaren.yell.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.ui.widget.MemberAdapter;

import java.util.List;

/**
 * @description エール内容画面
 */
@Deprecated
public class YellContentFragment extends MainFragment {

    private static YellContentFragment instance;

    /**
     * Set in onAttach and set to null in onDetach.
     */
    private OnActionListener mListener;
    /**
     * Cached from the activity in onCreateView; renderLayout uses it and would fail with it still
     * null.
     */
    private LayoutInflater mInflater;

    private List<User> members;
    private MemberAdapter adapter;

    private Yell item;

    @Bind (R.id.member_list) ListView memberListView;

    public static YellContentFragment getInstance(Yell item) {
        if (instance == null) instance = new YellContentFragment();
        // The yell is overwritten even when an existing instance is reused.
        instance.item = item;
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_yell_content, container, false);
        ButterKnife.bind(this, rootView);
        // The inflater is fetched only once, and later view creations reuse it.
        if (mInflater == null) {
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        return rootView;
    }

    /**
     * Inflates a fresh item view with no parent and fills it from the yell: tag color, the user's
     * unique id, title and start time. The cover image is shown only for top yells and removed
     * from layout otherwise.
     */
    private View renderLayout(Yell item) {
        View v = mInflater.inflate(R.layout.item_yell_list, null);

        // ID config
        View tagView = v.findViewById(R.id.tag_color);
        TextView yellAddrView = (TextView) v.findViewById(R.id.yell_addr);
        ImageView coverView = (ImageView) v.findViewById(R.id.cover);
        TextView yellTitleView = (TextView) v.findViewById(R.id.yell_title);
        TextView infoView = (TextView) v.findViewById(R.id.yell_info);

        // content config
        if (item.isTop()) coverView.setVisibility(View.VISIBLE);
        else coverView.setVisibility(View.GONE);
        tagView.setBackgroundResource(item.getTagColor());
        yellAddrView.setText(item.user.uniqueId);
        yellTitleView.setText(item.title);
        // The pattern gives year, month, day and a 24-hour hour and minute, placed after a fixed
        // label.
        infoView.setText("活动时间" + item.getStartTime().toString("yyyy年MM月dd日 HH:mm"));
        return v;
    }

    public void onButtonPressed() {
        // Does nothing when the fragment is detached.
        if (mListener != null) {
            mListener.onAction();
        }
    }

    @Override
    public String getTitle() {
        return getActivity().getResources().getString(R.string.yell_info);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnActionListener fails here at attach time.
            mListener = (OnActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnActionListener {
        void onAction();
    }
}
