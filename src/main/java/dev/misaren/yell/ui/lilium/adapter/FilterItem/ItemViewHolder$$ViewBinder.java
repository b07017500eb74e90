/*
 * Fills the ItemViewHolder view fields from its row layout for ButterKnife and clears them again.
 */
package dev.misaren.yell.ui.lilium.adapter.FilterItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class ItemViewHolder$$ViewBinder<T extends ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the row, so the layout must contain
        // icon, title and checked views; castView then checks each view's type.
        View view = (View) finder.findRequiredView(source, R.id.icon, "field 'mIconView'");
        target.mIconView = (ImageView) finder.castView(view, R.id.icon, "field 'mIconView'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
        target.mTitleView = (TextView) finder.castView(view, R.id.title, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.checked, "field 'mCheckedView'");
        target.mCheckedView = (ImageView) finder.castView(view, R.id.checked, "field 'mCheckedView'");
    }

    public void unbind(T target) {
        // Nulling the fields lets the holder drop its views after unbind.
        target.mIconView = null;
        target.mTitleView = null;
        target.mCheckedView = null;
    }
}
