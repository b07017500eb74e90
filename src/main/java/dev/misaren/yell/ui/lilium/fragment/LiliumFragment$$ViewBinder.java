/*
 * Assigns LiliumFragment's selector, title and list-container fields from its inflated layout for
 * ButterKnife, and clears them on unbind.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class LiliumFragment$$ViewBinder<T extends LiliumFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if the layout lacks the id; castView checks each view against the
        // field's type, such as FrameLayout for yell_list_container.
        View view = (View) finder.findRequiredView(source, R.id.category_selector, "field 'mCategorySelector'");
        target.mCategorySelector = (ViewGroup) finder.castView(view, R.id.category_selector, "field 'mCategorySelector'");
        view = (View) finder.findRequiredView(source, R.id.category_title, "field 'mCategoryTitleView'");
        target.mCategoryTitleView = (TextView) finder.castView(view, R.id.category_title, "field 'mCategoryTitleView'");
        view = (View) finder.findRequiredView(source, R.id.yell_list_container, "field 'mContainerRootLayout'");
        target.mContainerRootLayout = (FrameLayout) finder.castView(view, R.id.yell_list_container, "field 'mContainerRootLayout'");
    }

    public void unbind(T target) {
        // Nulling all three lets the fragment drop its views after unbind.
        target.mCategorySelector = null;
        target.mCategoryTitleView = null;
        target.mContainerRootLayout = null;
    }
}
