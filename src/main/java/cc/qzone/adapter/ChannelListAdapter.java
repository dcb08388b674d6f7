/*
 * Shows channels as full-width section headers, each followed by its topics as chips whose width
 * in grid spans grows with the topic name. Items are MultiItemEntity objects: type -1 rows are
 * cast to Channel and type 0 rows to Topic, so callers must keep those types matched. The
 * constructor measures one character of the chip text size once, and the span lookup reuses that
 * width for every topic.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Topic;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;
import com.tellelix.utils.UiUtils;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Kept for measuring and loading drawables, since both the span lookup and convert need
     * resources.
     */
    private Context context;

    public ChannelListAdapter(Context context) {
        super(new ArrayList<MultiItemEntity>());
        this.context = context;
        // Type -1 is the channel header and type 0 the topic chip; convert and the span lookup
        // switch on these same two values.
        addItemType(-1, R.layout.item_channel_list_section_head);
        addItemType(0, R.layout.item_channel_topic);


        // A glyph is measured once at the chip's 13-size text dimension, and that width is used as
        // the width of every character of a topic name.
        Paint paint = new Paint();
        paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.text_size_13));
        final int textPerSize = (int) paint.measureText("乐");

        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Only topic rows get a computed width; any other type falls through to the full
                // span count and so takes a whole line.
                if (getItem(position).getItemType() == 0) {
                    Topic topic = (Topic) getItem(position);
                    // Estimated chip width in pixels: per-character width times name length, plus
                    // 46dp of padding.
                    int itemWidth = textPerSize * topic.getName().length() + UiUtils.dip2px(context, 46);
                    // The width divided by 10 and rounded up gives the span count. For example, a
                    // 4-character name with a 39px glyph at density 3 gives 156 + 138 = 294px; 294
                    // / 10 = 29 with remainder 4, so the chip takes 30 spans.
                    int itemSpanSize = itemWidth / 10;
                    if (itemWidth % 10 != 0) {
                        itemSpanSize++;
                    }
                    return itemSpanSize;
                }
                return gridLayoutManager.getSpanCount();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                Topic topic = (Topic) item;
                RoundTextView textView = (RoundTextView) helper.getView(R.id.rtv_tag);
                // A fresh background drawable is fetched for each chip rather than shared between
                // views.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_feed_select_btn);
                textView.setBackground(drawable);
                helper.setText(R.id.rtv_tag, topic.getName());
                break;
            case -1:
                Channel channel = (Channel) item;
                ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.img_channel);
                TextView textView1 = (TextView) helper.itemView.findViewById(R.id.tv_channel_name);
                if(channel != null){
                    // Each known channel id picks its icon; "19" and any unknown id both show the
                    // same default icon, so the text label is what tells those channels apart.
                    switch (channel.getChannel_id()){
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
                    textView1.setText(channel.getName());
                }
                break;
            default:
                break;
        }
    }
}
