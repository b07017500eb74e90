package dev.misaren.yell.ui.iroha.detail.fragment;

import android.view.View;

import com.flipboard.bottomsheet.BaseViewTransformer;
import com.flipboard.bottomsheet.BottomSheetLayout;

/**
 * Shrinks and shifts the view behind a bottom sheet as the sheet rises. The effect is complete by
 * the peek height.
 */
public class InsetViewTransformer extends BaseViewTransformer {
    private View insetView;

    public InsetViewTransformer(View insetView){
        this.insetView = insetView;
    }

    @Override
    public void transformView(float translation, float maxTranslation, float peekedTranslation,
                              BottomSheetLayout parent, View view) {
        // progress runs from 0 at rest to 1 at the peek height and above. For example, translation
        // 150 with peek 300 gives 0.5, and so scale 0.95.
        float progress = Math.min(translation / peekedTranslation, 1);

        // we are going to scale down to 0.9, and want this to happen as soon (in the
        // peeked translation) as the normal translation is active.
        float scale = 1 - progress + progress * 0.9f;
        insetView.setScaleX(scale);
        insetView.setScaleY(scale);
        // A hardware layer is used only while the sheet is between closed and full height, so the
        // scaling during a drag is drawn from it.
        if(translation != 0 && translation != parent.getHeight()) {
            parent.setBackgroundColor(insetView.getResources().getColor(android.R.color.transparent));
            ensureLayer(insetView, View.LAYER_TYPE_HARDWARE);
        } else {
            parent.setBackgroundColor(0);
            ensureLayer(insetView, View.LAYER_TYPE_NONE);
        }

        // Add a little bit of top padding to the inset view to give the illusion that it is
        // still peeking out from the top
        float translationToTop = -(insetView.getHeight() * (1 - scale)) / 2;
        // Moves up by half the height lost to scaling, then down by 20dp at full progress. For
        // example, a 1000px view at scale 0.9 moves up 50px.
        insetView.setTranslationY(translationToTop + 20 * progress * insetView.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the layer type only when it differs, so calls on every frame do not keep resetting it.
     */
    private void ensureLayer(View view, int layerType) {
        if (view.getLayerType() != layerType) {
            view.setLayerType(layerType, null);
        }
    }
}
