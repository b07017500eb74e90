/*
 * Thirteen category themes, each holding three color resource ids: a primary color, a window
 * background and a text color. Every constant pairs its own cat_ color with the matching
 * cat_..._bg background, and all use white text. The getters hand back resource ids rather than
 * resolved colors, so callers must resolve them through Resources themselves. Theme reads nothing
 * from Category or Yell; any mapping from a category code to a theme lives outside this enum.
 */
package dev.misaren.yell.models;

import android.support.annotation.ColorRes;

import dev.misaren.yell.R;

/**
 * the theme defined in the app
 */
public enum Theme {
    all(R.color.cat_all,
            R.color.cat_all_bg,
            R.color.white),
    cfcg(R.color.cat_cfcg,
            R.color.cat_cfcg_bg,
            R.color.white),
    zyms(R.color.cat_zyms,
            R.color.cat_zyms_bg,
            R.color.white),
    hwyd(R.color.cat_hwyd,
            R.color.cat_hwyd_bg,
            R.color.white),
    yqzx(R.color.cat_yqzx,
            R.color.cat_yqzx_bg,
            R.color.white),
    dyzm(R.color.cat_dyzm,
            R.color.cat_dyzm_bg,
            R.color.white),
    ztjh(R.color.cat_ztjh,
            R.color.cat_ztjh_bg,
            R.color.white),
    gkyc(R.color.cat_gkyc,
            R.color.cat_gkyc_bg,
            R.color.white),
    kdy(R.color.cat_kdy,
            R.color.cat_kdy_bg,
            R.color.white),
    jbyd(R.color.cat_jbyd,
            R.color.cat_jbyd_bg,
            R.color.white),
    gkbs(R.color.cat_gkbs,
            R.color.cat_gkbs_bg,
            R.color.white),
    jzbg(R.color.cat_jzbg,
            R.color.cat_jzbg_bg,
            R.color.white),
    axgy(R.color.cat_axgy,
            R.color.cat_axgy_bg,
            R.color.white);

    private final int mColorPrimaryId;
    private final int mTextColorPrimaryId;
    private final int mWindowBackgroundId;

    /**
     * The arguments come in the order primary, background, text, which differs from the order the
     * fields are declared. Each getter returns by role, so swapping two arguments here would
     * silently swap those colors.
     */
    Theme(@ColorRes int colorPrimaryId,
          @ColorRes int windowBackgroundId,
          @ColorRes int textColorPrimaryId) {
        this.mColorPrimaryId = colorPrimaryId;
        this.mWindowBackgroundId = windowBackgroundId;
        this.mTextColorPrimaryId = textColorPrimaryId;
    }

    @ColorRes
    public int getTextPrimaryColor() {
        return mTextColorPrimaryId;
    }

    @ColorRes
    public int getWindowBackgroundColor() {
        return mWindowBackgroundId;
    }

    @ColorRes
    public int getPrimaryColor() {
        return mColorPrimaryId;
    }
}
