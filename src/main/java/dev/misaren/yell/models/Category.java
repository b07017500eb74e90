/*
 * Persistent category record pairing a name and theme id with drawable lookups keyed by the
 * category id. The first four-argument construction fills three shared static tables mapping ids 1
 * to 12 to small icons, large icons and header backgrounds. The icon getters and setters then read
 * those tables by id, so they depend on that construction having happened at least once.
 */
package dev.misaren.yell.models;

import android.widget.ImageView;

import dev.briralin.db.YuiRecord;
import dev.briralin.db.dsl.Ignore;
import dev.briralin.db.dsl.Table;
import dev.misaren.yell.App;
import dev.misaren.yell.R;

import java.util.HashMap;

/**
 * Marks the class for table mapping by the record library; id comes from the YuiRecord base.
 */
@Table
public class Category extends YuiRecord {
    /**
     * Theme object set only by the four-argument constructor; unlike themeId and name it carries
     * the Ignore annotation.
     */
    @Ignore(nested = false)
    Theme theme;

    String themeId;
    String name;

    /**
     * Shared by all instances, keyed by category id as an int, holding drawable resource ids; for
     * example id 3 gives the 16dp icon ending in hy.
     */
    public static final HashMap<Integer, Integer> iconMap = new HashMap<>();
    public static final HashMap<Integer, Integer> iconMapEx = new HashMap<>();
    public static final HashMap<Integer, Integer> headerBackgrounds = new HashMap<>();

    /**
     * Leaves every field unset and puts nothing into the static tables.
     */
    public Category() {}

    public Category(long id, String themeId, String name, Theme theme) {
        this.id = id;
        this.themeId = themeId;
        this.name = name;
        this.theme = theme;

        // Each table is filled only while empty, so later constructions reuse the entries from the
        // first one.
        if (iconMap.isEmpty()) {
            iconMap.put(1, R.drawable.ico_list_cg_16dp);    // 唱歌
            iconMap.put(2, R.drawable.ico_list_zy_16dp);    // 桌游
            iconMap.put(3, R.drawable.ico_list_hy_16dp);    // 户外
            iconMap.put(4, R.drawable.ico_list_zx_16dp);    // 自习
            iconMap.put(5, R.drawable.ico_list_jb_16dp);    // 酒吧
            iconMap.put(6, R.drawable.ico_list_zm_16dp);    // 招募
            iconMap.put(7, R.drawable.ico_list_jh_16dp);    // 聚会
            iconMap.put(8, R.drawable.ico_list_yc_16dp);    // 演唱
            iconMap.put(9, R.drawable.ico_list_bs_16dp);    // 比赛
            iconMap.put(10, R.drawable.ico_list_dy_16dp);    // 电影
            iconMap.put(11, R.drawable.ico_list_gy_16dp);    // 公益
            iconMap.put(12, R.drawable.ico_list_bg_16dp);    // 演讲
        }

        if (iconMapEx.isEmpty()) {
            iconMapEx.put(1, R.drawable.ico_list_cg_96dp);
            iconMapEx.put(2, R.drawable.ico_list_zy_96dp);
            iconMapEx.put(3, R.drawable.ico_list_hy_96dp);
            iconMapEx.put(4, R.drawable.ico_list_zx_96dp);
            iconMapEx.put(5, R.drawable.ico_list_jb_96dp);
            iconMapEx.put(6, R.drawable.ico_list_zm_96dp);
            iconMapEx.put(7, R.drawable.ico_list_jh_96dp);
            iconMapEx.put(8, R.drawable.ico_list_yc_96dp);
            iconMapEx.put(9, R.drawable.ico_list_bs_96dp);
            iconMapEx.put(10, R.drawable.ico_list_dy_96dp);
            iconMapEx.put(11, R.drawable.ico_list_gy_96dp);
            iconMapEx.put(12, R.drawable.ico_list_bg_96dp);
        }

        if (headerBackgrounds.isEmpty()) {
            headerBackgrounds.put(1, R.drawable.classify_bg_changge);
            headerBackgrounds.put(2, R.drawable.classify_bg_zhuoyou);
            headerBackgrounds.put(3, R.drawable.classify_bg_huwai);
            headerBackgrounds.put(4, R.drawable.classify_bg_zixi);
            headerBackgrounds.put(5, R.drawable.classify_bg_jiuba);
            headerBackgrounds.put(6, R.drawable.classify_bg_zhaomu);
            headerBackgrounds.put(7, R.drawable.classify_bg_juhui);
            headerBackgrounds.put(8, R.drawable.classify_bg_yanchang);
            headerBackgrounds.put(9, R.drawable.classify_bg_bisai);
            headerBackgrounds.put(10, R.drawable.classify_bg_dianying);
            headerBackgrounds.put(11, R.drawable.classify_bg_gongyi);
            headerBackgrounds.put(12, R.drawable.classify_bg_yanjiang);
        }
    }

    public String getName() {
        return name;
    }

    public Theme getTheme() {return theme;}
    public String getThemeId() {return themeId;}
    /**
     * Looks up the small icon's resource id, loads it through the application instance's resources
     * and shows it in the view.
     */
    public void setIconInto(ImageView v) {
        v.setImageDrawable(App.getInstance().getResources().getDrawable(getIconResource()));
    }

    public void setIconExInto(ImageView v) {
        v.setImageDrawable(App.getInstance().getResources().getDrawable(getIconExResource()));
    }

    /**
     * Converts id with intValue before the lookup; an id outside 1 to 12, or a table never filled,
     * gives null, and unboxing that to int throws NullPointerException.
     */
    public int getIconResource() {
        return iconMap.get(this.id.intValue());
    }

    /**
     * Same lookup against the 96dp table, so id 3 yields the 96dp icon ending in hy.
     */
    public int getIconExResource() {
        return iconMapEx.get(this.id.intValue());
    }
}
