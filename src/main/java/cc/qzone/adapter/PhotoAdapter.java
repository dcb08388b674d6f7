/*
 * Shows chosen photo file paths in a draggable list, where the entry "-1" stands for the add
 * button instead of a file. Paths are loaded from local files with Glide using rounded options.
 * The add tile can neither be dragged nor be a drop target. With isNine on, at most the first nine
 * entries are shown.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cc.qzone.R;
import cc.qzone.utils.CommUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    private RequestOptions options;
    private boolean isNine = true;
    private boolean isHorizontal = false;

    public PhotoAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_choice_photo, data);
        options = CommUtils.createRoundRequestOptions(context, 3);
    }

    public PhotoAdapter(Context context, @Nullable List<String> data, boolean isHorizontal) {
        super(R.layout.item_choice_photo_horizontal, data);
        options = CommUtils.createRoundRequestOptions(context, 3);
        this.isHorizontal = isHorizontal;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img_take_photo);
        helper.addOnClickListener(R.id.img_delete);
        // The itemView tag holds the path last loaded, so rebinding the same path skips the Glide
        // request and the delete-button update.
        if (!item.equals((String) helper.itemView.getTag())) {
            helper.itemView.setTag(item);
            if ("-1".equals(item)) { //添加标志
                Glide.with(mContext).load(R.drawable.ic_upload_add).diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).into(imageView);
                // INVISIBLE rather than GONE keeps the delete button's space in the add tile.
                helper.getView(R.id.img_delete).setVisibility(View.INVISIBLE);
            } else {
                Glide.with(mContext).load(new File(item)).diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).into(imageView);
                helper.getView(R.id.img_delete).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // E.g. twelve entries with isNine on show nine; the others stay in mData.
        return isNine ? Math.min(super.getItemCount(), 9) : super.getItemCount();
    }

    public void setNine(boolean nine) {
        isNine = nine;
        notifyDataSetChanged();
    }

    public boolean isNine() {
        return isNine;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        int position = getViewHolderPosition(holder);
        // Dragging the add tile starts no drag; a full refresh resets the held view instead.
        boolean add = "-1".equals(mData.get(position));
        if (add) {
            notifyDataSetChanged();
        } else {
            super.onItemDragStart(holder);
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int position = getViewHolderPosition(target);
        // Moving over the add tile is ignored, so it keeps its place in the list.
        boolean add = "-1".equals(mData.get(position));
        if (add) {
            return;
        }
        super.onItemDragMoving(source, target);
    }
}
