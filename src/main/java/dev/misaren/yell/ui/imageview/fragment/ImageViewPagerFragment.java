/*
 * Shows one image that Glide loads from the URL kept in the fragment's arguments, scaled with
 * fitCenter to fit inside the view.
 */
package dev.misaren.yell.ui.imageview.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dev.misaren.yell.R;

/**
 * One image of the pager, full screen.
 */
public class ImageViewPagerFragment extends Fragment {
    private static final String URL = "url";

    /**
     * Call this before the fragment is added; keeping the URL in arguments lets a re-created
     * fragment still find it.
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.fragment_image_view_pager, container, false);
        Glide.with(this).load(getArguments().getString(URL)).fitCenter().into(image);
        return image;
    }
}
