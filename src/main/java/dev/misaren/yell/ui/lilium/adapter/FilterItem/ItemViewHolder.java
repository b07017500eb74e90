/*
 * Holds one filter row's icon, title and check-mark views, which ButterKnife binds in the
 * constructor. Binding sets the icon and title from an Item; setChecked shows the check mark and
 * turns the title red, or hides it and turns the title black.
 */
package dev.misaren.yell.ui.lilium.adapter.FilterItem;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.App;
import dev.misaren.yell.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Left package-visible so the ViewBinder can assign these fields.
     */
    @Bind(R.id.icon)
    ImageView mIconView;
    @Bind(R.id.title)
    TextView mTitleView;
    @Bind(R.id.checked)
    ImageView mCheckedView;

    private View mRootView;
    private final Resources resources = App.getInstance().getResources();

    public ItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        this.mRootView = v;
    }

    public void bind(Drawable icon, String title) {
        // A null icon leaves the current image in place, which the title-only bind relies on.
        if (icon != null) {
            mIconView.setImageDrawable(icon);
        }
        mTitleView.setText(title);
    }

    public void bind(String title) {
        bind(null, title);
    }

    public void bind(Item item) {
        bind(item.icon, item.title);
    }

    public void setChecked(boolean checked) {
        if(checked) {
            mCheckedView.setVisibility(View.VISIBLE);
            mTitleView.setTextColor(resources.getColor(R.color.red_500));
        } else {
            mCheckedView.setVisibility(View.GONE);
            mTitleView.setTextColor(resources.getColor(R.color.black));
        }
    }

    public View getView() {
        return this.mRootView;
    }
}
