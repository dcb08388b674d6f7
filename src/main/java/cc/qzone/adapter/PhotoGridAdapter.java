/*
 * Shows a list of image URLs as cells in a PhotoContents layout, and an integer element type picks
 * the display rules. onCreateView reuses or creates QZoneImageView cells, and onBindData loads
 * each URL through ImageLoader with the lifecycle provider and rounded-corner options. A lone
 * image in types 10, 13 or 14 gets a fixed 200dp box and its own option set. A threshold position
 * (6, or 36 for types 11, 12 and 14) works with getTotalSize to decide which cell shows a surplus
 * count and, through isGoDetail, which tap should open more. updateData swaps the list and type,
 * then notifies the base adapter.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ImageLoader;
import cc.qzone.view.image.QZoneImageView;
import cc.qzone.view.photo.PhotoContents;
import cc.qzone.view.photo.adapter.PhotoContentsBaseAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends PhotoContentsBaseAdapter {
    private List<String> datas;
    private Context context;
    /**
     * Count of all images behind this grid. Zero means unset, and getTotalSize then falls back to
     * the list size.
     */
    private int totalSize;
    private LifecycleProvider provider;
    private int elementType;
    private RequestOptions options;
    private RequestOptions singlepotions;

    public PhotoGridAdapter(Context context, LifecycleProvider provider, List<String> datas, int elementType) {
        this.context = context;
        // The given list is copied into a new list, so later edits to the caller's list do not
        // show here. A null list leaves the adapter empty.
        this.datas = new ArrayList<>();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.elementType = elementType;
        this.provider = provider;
        // options serves normal grid cells and singlepotions serves the single large image. Both
        // are built once here with 3 as the argument.
        options = CommUtils.createRoundRequestOptions(context, 3);
        singlepotions = CommUtils.createSingleRoundRequestOptions(context, 3);
    }

    @Override
    public ImageView onCreateView(ImageView convertView, ViewGroup parent, int position) {
        // A recycled view is returned as is. onBindData casts every cell to QZoneImageView, so any
        // view created here must stay that type.
        if (convertView == null) {
            convertView = new QZoneImageView(context);
        }
        return convertView;
    }

    /**
     * The result depends only on elementType.
     */
    private int getItemCountByElement(int listSize) {
        int maxItemCount = 6;
        if (elementType == 12 || elementType == 14 || elementType == 11)
            maxItemCount = 36;
        return maxItemCount;
    }

    @Override
    public void onBindData(int position, @NonNull ImageView convertView) {
        String url = datas.get(position);
        int itemCount = getItemCountByElement(datas.size());
        QZoneImageView imageView = (QZoneImageView) convertView;
        // Both branches set the flag, so a recycled cell never keeps the previous item's setting.
        if (elementType == 8) {
            imageView.setDrawLeft(true);
        } else {
            imageView.setDrawLeft(false);
        }
        // Example: type 1 with total 10 gives itemCount 6, so position 5 shows surplus 4. Every
        // other position is reset to 0 so reused cells lose an old count.
        if (position == itemCount - 1) {
            imageView.setSurplusCount(getTotalSize() - itemCount);
        } else {
            imageView.setSurplusCount(0);
        }

        // The layout params cast needs the view to sit inside a PhotoContents, or it throws
        // ClassCastException.
        if ((elementType == 10 || elementType == 13 || elementType == 14) && getCount() == 1) {

            PhotoContents.LayoutParams layoutParams = (PhotoContents.LayoutParams) convertView.getLayoutParams();
            layoutParams.width = ScreenUtil.dip2px(200);
            layoutParams.height = ScreenUtil.dip2px(200);
            convertView.setLayoutParams(layoutParams);
            convertView.setScaleType(ImageView.ScaleType.FIT_START);

            ImageLoader.loadOverrideImage(provider, convertView, url, singlepotions);
        } else {
            // CENTER_CROP is set again here because a recycled cell may still carry FIT_START from
            // the single-image case.
            convertView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadOverrideImage(provider, convertView, url, options);
        }
    }

    /**
     * Sizes the view to the bitmap's aspect ratio. Example: with max 800x800 and a 100x150 bitmap,
     * both sides are under 200, so it doubles to 200x300. Height is then the larger side: height
     * becomes min(800,300)=300 and width becomes 300*200/300=200.
     */
    private void setSinglePostImageView(@NonNull ImageView convertView, String url) {
        convertView.setAdjustViewBounds(true);
        convertView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int originHeight = resource.getHeight();
                int originWidth = resource.getWidth();
                PhotoContents.LayoutParams params = (PhotoContents.LayoutParams) convertView.getLayoutParams();
                if (originHeight < convertView.getMaxHeight() / 4 && originWidth < convertView.getMaxWidth() / 4) {
                    originHeight = originHeight * 2;
                    originWidth = originWidth * 2;
                }
                if (originHeight > originWidth) {
                    params.height = Math.min(convertView.getMaxHeight(), originHeight);
                    params.width = params.height * originWidth / originHeight;
                } else {
                    params.width = Math.min(convertView.getMaxWidth(), originWidth);
                    params.height = params.width * originHeight / originWidth;
                }
                convertView.setLayoutParams(params);
                convertView.setImageBitmap(resource);
            }
        };
        ImageLoader.getImageLoader(provider)
                .asBitmap().load(url)
                .listener(CommUtils.BitMaplistener)
                .apply(options)
                .into(simpleTarget);
    }

    /**
     * True only at the threshold position when more images exist than that threshold. Example:
     * default type with total 10 gives true at position 5, but total 6 gives false everywhere.
     */
    public boolean isGoDetail(int position) {
        int itemCount = getItemCountByElement(datas.size());
        return position == itemCount - 1 && getTotalSize() - itemCount > 0;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Unlike the constructor, a null list throws here at datas.size(). The new size goes to
     * recordCount before the contents change.
     */
    public void updateData(List<String> datas, int elementType) {
        recordCount(datas.size());
        this.elementType = elementType;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataChanged();
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalSize() {
        // Because of this fallback, an unset total equals getCount(), and no surplus is shown.
        return totalSize == 0 ? getCount() : totalSize;
    }
}
