/*
 * Loads images into ImageViews through Glide, binding each request to the lifecycle of the screen
 * passed as a LifecycleProvider. Every load method gets its RequestManager from getImageLoader,
 * which uses the provider as an Activity if it is one and otherwise casts it to a support
 * Fragment. Each request caches both source and transformed images on disk.
 */
package cc.qzone.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.qzone.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle.LifecycleProvider;

public class ImageLoader {
    /**
     * A null provider skips the load and leaves the view as it was.
     */
    public static void loadImage(LifecycleProvider provider, @NonNull final ImageView view, String imageUrl, RequestOptions requestOptions) {
        if (provider == null) return;

        getImageLoader(provider)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .into(view);
    }

    /**
     * Every path below builds the same request with CommUtils.listener attached, whatever size the
     * layout params give.
     */
    public static void loadOverrideImage(LifecycleProvider provider, @NonNull final ImageView view, String imageUrl, RequestOptions requestOptions) {
        if (provider == null) return;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            int svWidth = params.width;
            int svHeight = params.height;

            if (svWidth > 0 && svHeight > 0) {
                getImageLoader(provider)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(requestOptions)
                        .listener(CommUtils.listener)
                        .into(view);
            } else
                getImageLoader(provider)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(requestOptions)
                        .listener(CommUtils.listener)
                        .into(view);
        } else
            getImageLoader(provider)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(requestOptions)
                    .listener(CommUtils.listener)
                    .into(view);
    }

    /**
     * Shows imgUrl cropped to a circle, with the default avatar shown while loading and on error.
     */
    public static void setAvatarUrl(LifecycleProvider provider, final ImageView imageView, String imgUrl, int gender) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.bg_avatar_default1)
                .circleCrop()
                .error(R.drawable.bg_avatar_default1);

        getImageLoader(provider)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * A provider that is not an Activity must be a support Fragment, or the cast fails with a
     * ClassCastException.
     */
    public static RequestManager getImageLoader(LifecycleProvider context) {
        if (context instanceof Activity) return Glide.with((Activity) context);
        return Glide.with((Fragment) context);
    }
}
