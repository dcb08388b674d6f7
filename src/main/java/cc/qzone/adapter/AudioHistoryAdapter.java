/*
 * Binds each audio history entry to a list row by loading the entry's image URL into the avatar
 * view and writing its title and description into two text views. The adapter keeps no state of
 * its own; rows are filled only from the item passed to convert.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AudioHistoryAdapter extends BaseQuickAdapter<AudioData, BaseViewHolder> {

    public AudioHistoryAdapter(int layoutResId, @Nullable List<AudioData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioData item) {
        ImageView imageView = (ImageView)helper.itemView.findViewById(R.id.iv_audio_avatar);
        TextView titleText = (TextView)helper.itemView.findViewById(R.id.et_audio_title);
        TextView desText = (TextView)helper.itemView.findViewById(R.id.et_audio_des);
        // The cover drawable is passed along with the URL, so the image helper has a resource for
        // this row besides the remote image.
        CommUtils.setImageUrl(mContext, imageView, item.getImage_url(), R.drawable.bg_audio_cover, 3);
        titleText.setText(item.getTitle());
        desText.setText(item.getDescription());
    }
}
