/*
 * Keeps the image URL list and the starting index in one shared, lazily created object for the
 * pager screen, and launches that screen. Callers chain from, setUrls and setCurrentImage, then
 * call startActivity.
 */
package dev.misaren.yell.ui.imageview;

import android.content.Context;
import android.content.Intent;

import dev.misaren.yell.App;

import java.util.List;

public class ImageUrlLoader {
    /**
     * Created on the first getInstance call and cleared by destroy, so the next getInstance starts
     * over with no URLs and index 0.
     */
    private static ImageUrlLoader instance;
    private Context context;
    private List<String> urls;
    private int current;


    private ImageUrlLoader() {
        context = App.getContext();
        current = 0;
    }

    public static ImageUrlLoader getInstance() {
        if (instance == null)
            instance = new ImageUrlLoader();
        return instance;
    }

    public ImageUrlLoader from(Context context) {
        this.context = context;
        return this;
    }

    public ImageUrlLoader setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public ImageUrlLoader setCurrentImage(int current) {
        this.current = current;
        return this;
    }

    public int getCurrentImage() {
        return current;
    }

    public void startActivity() {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Replaces the stored context before launching, so later no-argument launches also use this
     * context.
     */
    public void startActivity(Context context) {
        this.context = context;
        startActivity();
    }

    public List<String> getUrls() {
        return urls;
    }

    public void destroy() {
        instance = null;
    }
}
