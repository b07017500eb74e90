/*
 * Fills the six view fields of a MemberListViewHolder by looking up their ids in source and
 * casting each view to the field's type. unbind nulls the same six fields. The quoted field
 * description is the text the finder reports when a lookup or cast fails.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class MemberListViewHolder$$ViewBinder<T extends MemberListViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: find the required view, then cast it, both keyed by the same id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source, so
        // every listed id must exist in the row layout.
        view = finder.findRequiredView(source, R.id.item_root_layout, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.item_root_layout, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.member_avatar, "field 'avatarView'");
        target.avatarView = finder.castView(view, R.id.member_avatar, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.member_name, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.member_name, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.member_school, "field 'schoolView'");
        target.schoolView = finder.castView(view, R.id.member_school, "field 'schoolView'");
        view = finder.findRequiredView(source, R.id.member_description, "field 'descriptionView'");
        target.descriptionView = finder.castView(view, R.id.member_description, "field 'descriptionView'");
        view = finder.findRequiredView(source, R.id.member_status, "field 'statusView'");
        target.statusView = finder.castView(view, R.id.member_status, "field 'statusView'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.rootView = null;
        target.avatarView = null;
        target.nameView = null;
        target.schoolView = null;
        target.descriptionView = null;
        target.statusView = null;
    }
}
