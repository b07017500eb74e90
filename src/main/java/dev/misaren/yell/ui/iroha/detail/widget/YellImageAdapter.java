/*
 * Backs a grid of yell image URLs capped at nine tiles. In ADD_ACTION mode, an extra add tile is
 * placed after the images while fewer than nine exist. Each image tile is loaded with Glide, and
 * once its bitmap is ready the grid's parent is shown, blurred or hidden according to the yell's
 * state. In ADD_ACTION mode, a long press deletes an image through L.delYellImg with this adapter
 * as the callback; resolve then reloads through updateYellImage, which refills the list and image
 * map and notifies the grid. Taps open the image viewer or the system image picker, but only once
 * a yell that allows viewing has been supplied.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import dev.briralin.ykit.YuiBlur;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.YellImgApi;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.imageview.ImageUrlLoader;

import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * As an HttpDeferred<Base>, the adapter receives the outcome of its own delete requests.
 */
public class YellImageAdapter extends BaseAdapter implements HttpDeferred<Base> {
    public static final int NO_ACTION = 0;
    public static final int ADD_ACTION = 1;
    private Context mContext;
    private List<String> mImages;
    /**
     * The cap counts the add tile too, so in ADD_ACTION mode at most eight images leave room for
     * it.
     */
    private final int MAX_SIZE = 9;
    /**
     * The add tile uses this id and the lastBtn object in place of a URL's hash and string.
     */
    private final long lastBtnId = -1;
    private final Object lastBtn = new Object();
    private final int NORMAL_IMAGE = 0;
    private final int ADD_ACTION_IMAGE = 1;
    /**
     * This stays NO_ACTION only if the private constructor is used alone; both public constructors
     * overwrite it with their type argument.
     */
    private int actionType = NO_ACTION;
    /**
     * The position-to-server-id records used by delete, set by the YellImgApi constructor,
     * setImageMap or a successful reload.
     */
    private YellImgApi images;
    private ImageView blurImage;
    private Yell yell;

    private YellImageAdapter(List<String> mImages, Context mContext) {
        this.mImages = mImages;
        this.mContext = mContext;
    }

    public YellImageAdapter(List<String> mImages, Context mContext, int type) {
        this(mImages, mContext);
        actionType = type;
    }

    public YellImageAdapter(YellImgApi mImages, Context mContext, int type) {
        this(mImages.getImgUrl(), mContext, type);
        images = mImages;
    }

    public void setBlurImage(ImageView image) {
        blurImage = image;
    }

    /**
     * Once nine or more images exist, the add tile is dropped.
     */
    private boolean isMaxSize() {
        return mImages.size() >= MAX_SIZE;
    }

    public void setImageMap(YellImgApi images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // Worked counts in ADD_ACTION mode: 3 images give 4, 8 images give 9 with the last as the
        // add tile, and 9 images give 10, capped to 9 with no add tile. Beyond nine images only
        // the first nine are shown in either mode.
        int result = mImages.size();
        if (actionType == ADD_ACTION) result = result + 1;
        if (result >= MAX_SIZE) result = MAX_SIZE;
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result = NORMAL_IMAGE;
        switch (actionType) {
            case ADD_ACTION:
                // Example: with 3 images, getCount is 4, so only position 3 is the add tile.
                if (!isMaxSize() && position >= getCount() - 1) result = ADD_ACTION_IMAGE;
                break;
            default: break;
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        long result;
        // Image ids come from the URL's hashCode, so duplicate URLs share an id.
        if (actionType == ADD_ACTION && !isMaxSize() && position == getCount() - 1) result = lastBtnId;
        else result = mImages.get(position).hashCode();
        return result;
    }

    @Override
    public Object getItem(int position) {
        Object result;
        if (actionType == ADD_ACTION && !isMaxSize() && position == getCount() - 1) result = lastBtn;
        else result = mImages.get(position);
        return result;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder h;
        // A recycled view reuses its tagged holder; a new view is inflated without a parent and
        // tagged.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yell_image, null);
            h.imageView = (ImageView)convertView.findViewById(R.id.yell_image);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // A final copy is made so the anonymous Glide target can pass the view to blurRootView.
        final ImageView image = h.imageView;
        switch (getItemViewType(position)) {
            case NORMAL_IMAGE:
                Glide.with(mContext).load(mImages.get(position)).centerCrop()
                        .into(h.imageView);
                // This second load does not display anything; it only signals, with a full-size
                // bitmap, when the image is ready so the parent can be blurred.
                Glide.with(mContext).load(mImages.get(position))
                        .asBitmap()
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                // Blurring happens only after setBlurImage has supplied a target
                                // view.
                                if (blurImage != null) blurRootView(parent, image, blurImage);
                            }
                        });
                /**
                 *  delete image
                 */
                if (actionType == ADD_ACTION) h.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new MaterialDialog.Builder(mContext)
                                .title(R.string.delete_yell_image)
                                .content(R.string.delete_yell_image_content)
                                .positiveText(R.string.OK)
                                .negativeText(R.string.cancel)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // This relies on images being set and on mimeList being in
                                        // the same order as mImages, so the grid position picks
                                        // the matching server id.
                                        int mapId = images.data.mimeList.get(position).id;
                                        // The request's result comes back to this adapter's
                                        // resolve or reject.
                                        L.delYellImg(mapId, YellImageAdapter.this);
                                    }
                                })
                                .show();
                        return true;
                    }
                });
                break;
            case ADD_ACTION_IMAGE:
                // The add tile shows a fixed drawable instead of a URL.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_add_image));
                break;
        }
        /**
         * set click listener
         */
        if (yell != null && yell.isImageViewable()) h.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (getItemViewType(position)) {
                    case NORMAL_IMAGE:
                        Timber.d("display");
                        // The viewer receives the whole URL list and opens at the tapped index.
                        ImageUrlLoader.getInstance()
                                .from(mContext)
                                .setUrls(mImages)
                                .setCurrentImage(position)
                                .startActivity();
                        break;
                    case ADD_ACTION_IMAGE:
                        // The picked image is delivered to the hosting Activity's onActivityResult
                        // with request code 1000, so mContext must be an Activity.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) mContext).startActivityForResult(
                                Intent.createChooser(intent, App.getInstance().getResources().getString(R.string.choose_image)),
                                1000);
                        break;
                }

            }
        });

        return convertView;
    }

    /**
     * The yell is stored before the request so blurRootView and the click checks see it while the
     * fetch is running.
     */
    public void updateYellImage(Yell yell) {
        this.yell = yell;
        L.getYellImg(yell.getId().intValue(), new HttpDeferred<YellImgApi>() {
            @Override
            public void resolve(YellImgApi yellImgApi) {
                // mImages is the list passed to the constructor, so clearing and refilling it also
                // changes the caller's list.
                YellImageAdapter.this.mImages.clear();
                YellImageAdapter.this.mImages.addAll(yellImgApi.getImgUrl());
                setImageMap(yellImgApi);
                YellImageAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void reject(RetrofitError error) {
                // On failure the current images remain and the grid is not notified.
                error.printStackTrace();
            }
        });
    }

    private void blurRootView(ViewGroup root, View v, ImageView blurImage) {
        Timber.d("joinStatus: " + yell.joinStatus + ", actionType: " + actionType);
        // There are three cases. A viewable yell shows the parent. A non-owner who is not
        // confirmed, outside ADD_ACTION mode, sees the parent with a blurred snapshot of it copied
        // into blurImage. Any other non-owner gets the parent hidden, and an owner in none of
        // these cases leaves visibility unchanged.
        if (yell != null && yell.isImageViewable()) root.setVisibility(View.VISIBLE);
        else if (yell != null && !yell.isOwner() && yell.joinStatus != Yell.JOIN_CONFIRMED && actionType != ADD_ACTION ) {
            root.setVisibility(View.VISIBLE);
            // The parent must be visible before YuiBlur.blur renders it into a bitmap.
            Bitmap b = YuiBlur.blur(root);
            blurImage.setImageBitmap(b);
        } else if (!yell.isOwner()) {
            root.setVisibility(View.GONE);
            Timber.d("invisible.");
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // This override adds only a log of the tile count after the normal notification.
        Timber.d("grid adapter changed: " + getCount());
    }

    @Override
    public void resolve(Base o) {
        // After a successful delete, the same yell's images are fetched again so the list and the
        // id map match the server.
        updateYellImage(yell);
    }

    @Override
    public void reject(RetrofitError error) {
        // A failed delete is only logged; the grid keeps the image.
        Timber.d(error.getMessage());
    }

    /**
     * One holder is kept per grid view, reached through the view's tag.
     */
    protected class ViewHolder {
        ImageView imageView;
    }

}
