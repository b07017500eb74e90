/*
 * Binds the category list returned by L.getCat() to RecyclerView rows. Each row shows an icon
 * chosen by category id, plus a title colored from the category's Theme. The constructor casts the
 * given Activity to LiliumActivity, so any other host fails at construction. The list is read
 * once, at construction, through updateCategories. Tapping a row reads the category again from
 * L.getCat() at the bound position. It then passes that category to the LiliumMainContentFragment
 * found under its TAG.
 */
package dev.misaren.yell.ui.lilium.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.Theme;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.LiliumActivity;
import dev.misaren.yell.ui.lilium.PagerType;
import dev.misaren.yell.ui.lilium.fragment.LiliumMainContentFragment;

import java.util.List;

public class CategoryRecyclerAdapter
        extends RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryViewHolder> {
    private final Resources mResources;
    /**
     * Kept as LiliumActivity because the click handler needs its support fragment manager.
     */
    private final LiliumActivity mActivity;
    private final String mPackageName;
    public static final String DRAWABLE = "drawable";
    private LayoutInflater mLayoutInflater;
    private List<Category> mCategories;
    private PagerType mPagerType;
    private static final String ICON_CATEGORY = "icon_category_";

    public CategoryRecyclerAdapter(final Activity context) {
        mResources = context.getResources();
        // Throws ClassCastException when the Activity passed in is not a LiliumActivity.
        mActivity = (LiliumActivity) context;
        mPackageName = mActivity.getPackageName();
        // This inflater is overwritten by onCreateViewHolder before any row is inflated.
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        updateCategories();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Fetched again from the activity on every call, replacing the application-context
        // inflater set in the constructor.
        mLayoutInflater = (LayoutInflater) mActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false resolves layout params, while RecyclerView
        // attaches the view itself.
        View v = mLayoutInflater.inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // The position must lie inside mCategories, which getItemCount sizes.
        Category category = mCategories.get(position);
        Theme theme = category.getTheme();

        setCategoryIcon(category, holder.icon);
        // Theme getters return color resource ids, which getColor resolves to actual colors.
        holder.icon.setBackgroundColor(getColor(theme.getWindowBackgroundColor()));

        holder.title.setText(category.getName());
        holder.title.setTextColor(getColor(theme.getTextPrimaryColor()));
        holder.title.setBackgroundColor(getColor(theme.getPrimaryColor()));

        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads L.getCat() with the position captured at bind time, not mCategories. A
                // LiliumMainContentFragment must be registered under its TAG when the row is
                // tapped, since the lookup result is cast and called directly.
                Category c = L.getCat().get(position);
                ((LiliumMainContentFragment) mActivity.getSupportFragmentManager()
                        .findFragmentByTag(LiliumMainContentFragment.TAG))
                        .onCategorySelectResult(c);
            }
        });
        // Stores the bound category on the item view, so other code can read it from the view.
        holder.itemView.setTag(category);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    /**
     * Resolves a color resource id through the activity's Resources, using the single-argument
     * getColor.
     */
    private int getColor(@ColorRes int colorRes) {
        return mResources.getColor(colorRes);
    }

    /**
     * Ids 1 to 12 each map to their own drawable, and any other id, such as 0 or 13, gets the
     * default icon. getId() is unboxed, so it must not be null.
     */
    private void setCategoryIcon(Category category, ImageView icon) {
        switch (category.getId().intValue()) {
            case 1:
                icon.setImageResource(R.drawable.ico_list_cg_96dp);
                break;
            case 2:
                icon.setImageResource(R.drawable.ico_list_zy_96dp);
                break;
            case 3:
                icon.setImageResource(R.drawable.ico_list_hy_96dp);
                break;
            case 4:
                icon.setImageResource(R.drawable.ico_list_zx_96dp);
                break;
            case 5:
                icon.setImageResource(R.drawable.ico_list_jb_96dp);
                break;
            case 6:
                icon.setImageResource(R.drawable.ico_list_zm_96dp);
                break;
            case 7:
                icon.setImageResource(R.drawable.ico_list_jh_96dp);
                break;
            case 8:
                icon.setImageResource(R.drawable.ico_list_yc_96dp);
                break;
            case 9:
                icon.setImageResource(R.drawable.ico_list_bs_96dp);
                break;
            case 10:
                icon.setImageResource(R.drawable.ico_list_dy_96dp);
                break;
            case 11:
                icon.setImageResource(R.drawable.ico_list_gy_96dp);
                break;
            case 12:
                icon.setImageResource(R.drawable.ico_list_bg_96dp);
                break;
            default:
                icon.setImageResource(R.drawable.ico_list_qb_96dp);
                break;
        }
    }

    /**
     * Caches the icon, the title and the row's root view, so binding avoids repeated lookups.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        protected ImageView icon;
        protected TextView title;
        protected View v;

        public CategoryViewHolder(final View v) {
            super(v);

            icon = (ImageView) v.findViewById(R.id.category_icon);
            title = (TextView) v.findViewById(R.id.category_title);
            this.v = v;
        }
    }


    private void updateCategories() {
        mCategories = L.getCat();
    }
}
