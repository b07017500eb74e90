/*
 * Makes radio buttons nested at any depth inside row layouts behave as one exclusive RadioGroup.
 * When a ViewGroup child is added, its RadioButtons are collected recursively, given an id if they
 * lack one, and wired so that checking one calls the group's check; when the child is removed,
 * those listeners are cleared. The overridden check uses the checking flag to drop re-entrant
 * calls made while the base class updates the buttons.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class MultiRowRadioGroup extends RadioGroup {

    /**
     * True only while super.check runs; any check call made during that time is ignored.
     */
    private boolean checking = false;

    public MultiRowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiRowRadioGroup(Context context) {
        super(context);
        init() ;
    }

    private void init() {
        setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        // Only ViewGroup children are handled here; a RadioButton added directly
                        // is not processed by this listener.
                        if (parent == MultiRowRadioGroup.this && child instanceof ViewGroup) {
                            ArrayList<RadioButton> radioButtons = getRadioButtonFromGroup((ViewGroup)child);
                            for (RadioButton radioButton : radioButtons) {
                                radioButton.setOnCheckedChangeListener(null);
                            }
                        }
                    }
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (parent == MultiRowRadioGroup.this && child instanceof ViewGroup) {
                            ArrayList<RadioButton> radioButtons = getRadioButtonFromGroup((ViewGroup)child);
                            for (final RadioButton radioButton : radioButtons) {
                                int id = radioButton.getId();

                                // check(id) needs a real id. Below API 17, the button's hashCode
                                // stands in as the id.
                                if(id == View.NO_ID) {
                                    id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : radioButton.hashCode();
                                    radioButton.setId(id);
                                }

                                // A button that is already checked when its row is attached
                                // becomes the group's selection, unchecking the previous one.
                                if(radioButton.isChecked()) {
                                    MultiRowRadioGroup.this.check(id);
                                }
                                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Only the change to checked is acted on, since unchecking
                                        // is done by the group. The listener is detached while
                                        // check runs so the group's own setChecked calls on this
                                        // button don't fire it again, then reattached.
                                        if (isChecked) {
                                            radioButton.setOnCheckedChangeListener(null);
                                            MultiRowRadioGroup.this.check(buttonView.getId());
                                            radioButton.setOnCheckedChangeListener(this);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
        );
    }

    /**
     * Guarded so that a nested call arriving while super.check is in progress returns without
     * effect.
     */
    @Override
    public void check(int id) {
        if (!checking) {
            checking = true;
            super.check(id);
            checking = false;
        }
    }

    /**
     * Always returns a new list; a null group gives an empty list.
     */
    private ArrayList<RadioButton> getRadioButtonFromGroup(ViewGroup viewGroup) {
        ArrayList<RadioButton> radioButtons;
        if (viewGroup == null) {
            radioButtons = new ArrayList<>();
        }else{
            radioButtons = new ArrayList<>();
            getRadioButtonFromGroup(viewGroup, radioButtons);
        }
        return radioButtons;
    }

    /**
     * Depth-first in child order, so buttons come back in layout order.
     */
    private void getRadioButtonFromGroup(ViewGroup viewGroup, ArrayList<RadioButton> radioButtons) {
        int count = viewGroup.getChildCount();
        for (int i = 0 ; i < count ; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                radioButtons.add((RadioButton) view);
            }else if (view instanceof ViewGroup) {
                getRadioButtonFromGroup((ViewGroup) view, radioButtons);
            }
        }
    }
}
