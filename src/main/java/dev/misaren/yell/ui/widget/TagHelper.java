/*
 * Styles a TextView as a tag: a background from bg_tag with its stroke set to the tag's colour,
 * text in that colour, and the tag's name as text.
 */
package dev.misaren.yell.ui.widget;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Tag;

public class TagHelper {
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void setTag(TextView textView, Tag tag) {
        // The cast below requires bg_tag to load as a GradientDrawable.
        int color = tag.getColor();
        Resources res = App.getInstance().getResources();
        // mutate, so this tag's stroke does not recolour every other one from the same resource
        textView.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_tag).mutate());
        ((GradientDrawable) textView.getBackground()).setStroke((int)res.getDimension(R.dimen.tag_stroke), color);
        textView.setTextColor(color);
        textView.setText(tag.name);
    }
}
