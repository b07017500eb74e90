/*
 * Builds the fixed list of twelve sample categories from three parallel arrays, plus a separate
 * "all" category with id 0. Titles are read from string resources when the class loads, so the
 * application instance must already be available by then. getCategoryList calls getCategory for
 * ids 1 through ITEM_COUNT, and each id picks the same slot in all three arrays.
 */
package dev.misaren.yell.models.sample;

import android.content.res.Resources;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.Theme;

import java.util.ArrayList;
import java.util.List;

public class CategorySample {

    /**
     * Must equal the length of titles, ids and themes, because getCategoryList asks for every id
     * up to this value.
     */
    private static final int ITEM_COUNT = 12;

    private static Resources res = App.getInstance().getResources();

    /**
     * Slot i of titles, ids and themes describes one category, so reordering one array without the
     * others mismatches them.
     */
    private static String[] titles = {
            res.getString(R.string.cat_karaoke),
            res.getString(R.string.cat_brpg),
            res.getString(R.string.cat_outdoor),

            res.getString(R.string.cat_scholar),
            res.getString(R.string.cat_pub),
            res.getString(R.string.cat_team),

            res.getString(R.string.cat_party),
            res.getString(R.string.cat_live),
            res.getString(R.string.cat_game),

            res.getString(R.string.cat_movie),
            res.getString(R.string.cat_volunteer),
            res.getString(R.string.cat_report),
    };
    private static String[] ids = {
            "cfcg",
            "zyms",
            "ydhw",

            "yqzx",
            "jbyd",
            "dyzm",

            "ztjh",
            "gkyc",
            "gkbs",

            "kdy",
            "axgy",
            "jzbg",
    };
    private static Theme[] themes = {
            Theme.cfcg,
            Theme.zyms,
            Theme.hwyd,

            Theme.yqzx,
            Theme.jbyd,
            Theme.dyzm,

            Theme.ztjh,
            Theme.gkyc,
            Theme.gkbs,

            Theme.kdy,
            Theme.axgy,
            Theme.jzbg,
    };

    public static List<Category> getCategoryList() {
        List<Category> l = new ArrayList<>();
        for (int i = 1; i <= ITEM_COUNT; i++) {
            l.add(getCategory(i));
        }
        return l;
    }
    public static Category getCategory(int id) {
        // Ids are 1-based: id 1 reads slot 0 and id 12 reads slot 11. Id 0, or any id above 12,
        // throws ArrayIndexOutOfBoundsException.
        Category c = new Category(id, ids[id - 1], titles[id - 1], themes[id - 1]);
        return c;
    }
    public static Category getZeroCategory() {
        // Id 0 is built outside the arrays, so it cannot collide with the 1-based ids.
        return new Category(0L, "all", res.getString(R.string.cat_all), Theme.all);
    }
}
