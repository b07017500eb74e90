// Stand-in for the Flipboard bottom sheet library (not served here).
package com.flipboard.bottomsheet;

import android.view.View;

public abstract class BaseViewTransformer implements ViewTransformer {
    public static final float MAX_DIM_ALPHA = 0.7f;

    @Override
    public float getDimAlpha(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view) {
        return maxTranslation <= 0 ? 0 : MAX_DIM_ALPHA * Math.min(1, translation / maxTranslation);
    }
}
