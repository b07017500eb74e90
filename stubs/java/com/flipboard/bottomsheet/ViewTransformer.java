// Stand-in for the Flipboard bottom sheet library (not served here).
package com.flipboard.bottomsheet;

import android.view.View;

public interface ViewTransformer {
    /** Moves the content view as the sheet rises; translation is how far the sheet is up. */
    void transformView(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view);

    /** How dark the content view behind the sheet is, from 0 to 1. */
    float getDimAlpha(float translation, float maxTranslation, float peekedTranslation, BottomSheetLayout parent, View view);
}
