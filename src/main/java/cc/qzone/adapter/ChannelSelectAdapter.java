/*
 * Renders a list of channels for picking one, showing an icon chosen by channel id and the channel
 * name. The selected id is a single adapter-wide field: the row whose id matches it gets dark bold
 * text, and all others get gray normal text. setSelectChannel stores a new id and rebinds every
 * row, so exactly the matching row is highlighted.
 */
package cc.qzone.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.channel.Channel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {

    public ChannelSelectAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<Channel>());
    }
    public ChannelSelectAdapter(int layoutResId, @Nullable List<Channel> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at "0", the id that convert maps to the hot channel icon, so that row is highlighted
     * until another id is set.
     */
    private String selectChannelId = "0";

    @Override
    protected void convert(BaseViewHolder helper, Channel item) {
        ImageView imageView = (ImageView)helper.itemView.findViewById(R.id.iv_channel_ic);
        TextView titleText = (TextView)helper.itemView.findViewById(R.id.tv_channel_name);
        // Ids "12" to "19" and "0" have fixed icons; "19" and any other id share the same fallback
        // icon.
        switch (item.getChannel_id()){
            case "0":
                imageView.setImageResource(R.drawable.ic_channel_hot);
                break;
            case "12":
                imageView.setImageResource(R.drawable.ic_channel_material);
                break;
            case "13":
                imageView.setImageResource(R.drawable.ic_channel_feeling);
                break;
            case "14":
                imageView.setImageResource(R.drawable.ic_channel_second);
                break;
            case "15":
                imageView.setImageResource(R.drawable.ic_channel_game);
                break;
            case "16":
                imageView.setImageResource(R.drawable.ic_channel_daily);
                break;
            case "17":
                imageView.setImageResource(R.drawable.ic_channel_script);
                break;
            case "18":
                imageView.setImageResource(R.drawable.ic_channel_similar);
                break;
            case "19":
                imageView.setImageResource(R.drawable.ic_channel_qzone);
                break;
            default:
                imageView.setImageResource(R.drawable.ic_channel_qzone);
                break;
        }
        titleText.setText(item.getName());
        // Both branches set color and typeface, so a recycled view never keeps bold text from a
        // previously selected row; a null selection highlights nothing.
        if(selectChannelId != null && selectChannelId.equals(item.getChannel_id())){
            titleText.setTextColor(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.black_color_text));
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleText.setTextColor(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.gray_color_text));
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * Rebinds the whole list so the old selection goes back to normal text.
     */
    public void setSelectChannel(String channelId){
        this.selectChannelId = channelId;
        notifyDataSetChanged();
    }

    public String getSelectChannel(){
        return this.selectChannelId;
    }
}
