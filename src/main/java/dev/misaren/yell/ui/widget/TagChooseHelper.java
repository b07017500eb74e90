/*
 * Lays out tags as ToggleButtons packed into horizontal rows by name length, tracks which are
 * checked, and can enforce a limit on how many are checked. Callers construct it, optionally set
 * listeners and the limit, then call initView. Every button sends clicks to onClick and state
 * changes to onCheckedChanged, which apply the limit and text colour before forwarding to the
 * caller's listeners. The getters read checked state from the set of all created buttons.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.service.L;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagChooseHelper implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Density cast to int, so a density of 1.5 becomes 1 and margins scale by that.
     */
    private final int DP = (int)App.getDensity();

    private Context mContext;
    private LinearLayout mRootView;

    private List<Tag> mTags;
    private Set<View> mTagButtons;

    private View.OnClickListener mOnClick;
    private CompoundButton.OnCheckedChangeListener mOnChange;
    /**
     * Zero or any negative value, including the default -1, means no limit.
     */
    private int mMaxTagSize = -1;

    /**
     * A row is closed once the summed weights of its buttons reach this value.
     */
    private static final int WEIGHT_SUM = 4;

    public TagChooseHelper(Context context, LinearLayout rootView, List<Tag> tags) {
        mContext = context;
        mRootView = rootView;
        mTags = tags;
        mTagButtons = new HashSet<>();

    }

    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
    }

    public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener l) {
        mOnChange = l;
    }

    public void setMaxTagSize(int i) {
        mMaxTagSize = i;
    }

    /**
     * Listeners and the limit are read at event time, so setters may be called before or after
     * this. A second call appends another full set of rows and buttons.
     */
    public void initView() {
        initView(mContext, mRootView, mTags);
    }

    /**
     * Weight is 1 for names under 4 characters, 2 for 4 to 7 and 3 for 8 or more. For name lengths
     * 2, 5 and 9, acc goes 1, 3, 6, so the row closes after the third button.
     */
    private void initView(Context context, LinearLayout rootView, List<Tag> tags) {
        int c = tags.size();
        int acc = 0;
        LinearLayout ll;
        // The same params object is set on every row.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(DP * 12, DP * 3, DP * 12, DP * 3);

        List<ToggleButton> container = new ArrayList<>();

        for(int i = 0; i < c; i++) {
            Tag tag = tags.get(i);
            ToggleButton child;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int len = tag.name.length();
            if(len < 4) {
                lp.weight = 1;
                acc++;
            } else if(len < 8) {
                lp.weight = 2;
                acc += 2;
            } else {
                lp.weight = 3;
                acc += 3;
            }
            // Width 0 with a weight lets the row divide its width in proportion to the weights.
            lp.width = 0;
            lp.setMargins(DP * 5, DP * 5, DP * 5, DP * 5);

            child = (ToggleButton) LayoutInflater.from(context).inflate(R.layout.widget_tag_choose, null);
            child.setText(tag.name);
            child.setTextOn(tag.name);
            child.setTextOff(tag.name);
            child.setTag(tag);
            child.setLayoutParams(lp);
            child.setOnClickListener(this);
            child.setOnCheckedChangeListener(this);
            container.add(child);
            mTagButtons.add(child);

            // Since acc is at most 3 before a button is added, a closed row totals between 4 and
            // 6.
            if(acc >= WEIGHT_SUM) {
                ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(rootParams);
                for(ToggleButton t : container) ll.addView(t);
                rootView.addView(ll);
                container.clear();
                acc = 0;
            }
        }

        // Leftover buttons whose weights sum below 4 form the last row.
        if(!container.isEmpty()) {
            ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(rootParams);
            for(ToggleButton t : container) ll.addView(t);
            rootView.addView(ll);
            container.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle has already flipped when onClick runs, so the count includes this button.
        // With a limit of 3 and three checked, a fourth click gives 4 > 3, shows the alert and
        // unchecks it again; the caller's listener is still called afterwards.
        if(mMaxTagSize > 0) {
            int s = getActiveTagSize();
            if(s > mMaxTagSize) {
                L.alert(String.format(mContext.getResources().getString(R.string.max_tag_size), mMaxTagSize), v);
                ((ToggleButton) v).setChecked(false);
            }
        }

        if(mOnClick != null) {
            mOnClick.onClick(v);
        }
    }

    /**
     * mTagButtons holds every button created, checked or not. It is a HashSet, so results do not
     * follow layout order.
     */
    public List<View> getActiveTagView() {
        List<View> result = new ArrayList<>();
        for(View b : mTagButtons) {
            ToggleButton t = (ToggleButton) b;
            if(t.isChecked()) {
                result.add(t);
            }
        }
        return result;
    }

    public int getActiveTagSize() {
        return getActiveTagView().size();
    }

    /**
     * Joins checked tag ids with commas and drops the trailing one; ids 3 and 7 give "3,7" or
     * "7,3" by set order, and none checked gives an empty string.
     */
    public String getSerializedTagId() {
        StringBuilder result = new StringBuilder();
        for(View b : mTagButtons) {
            ToggleButton t = (ToggleButton) b;
            if(t.isChecked()) {
                result.append(((Tag)t.getTag()).getId()).append(",");
            }
        }
        if(result.length() > 0) result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    /**
     * Text colour follows the checked state, including when onClick unchecks a button, before the
     * caller's listener is called.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            buttonView.setTextColor(mContext.getResources().getColor(R.color.theme_iroha_primary));
        } else {
            buttonView.setTextColor(mContext.getResources().getColor(R.color.text_hint));
        }

        if(mOnChange != null) {
            mOnChange.onCheckedChanged(buttonView, isChecked);
        }
    }
}
