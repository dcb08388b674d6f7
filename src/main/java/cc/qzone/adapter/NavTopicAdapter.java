/*
 * Shows topics as tag chips in a list and highlights one chosen chip. The adapter keeps the
 * selected adapter position. Setting it redraws every row, and each bind compares its row's
 * position with it to choose the highlighted or the plain background and text color.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.channel.Topic;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class NavTopicAdapter extends BaseMultiItemQuickAdapter<Topic, BaseViewHolder> {

    /**
     * Starts at -1, which matches no adapter position, so no chip is highlighted until
     * setSelectPosition is called.
     */
    private int selectPosition = -1;

    public NavTopicAdapter(Context context) {
        super(new ArrayList<Topic>());
        addItemType(0, R.layout.item_nav_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic topic) {
        TextView roundTextView = helper.getView(R.id.rtv_tag);
        helper.setText(R.id.rtv_tag, topic.getName());
        if (helper.getAdapterPosition() == selectPosition) {
            roundTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_subject_button));
            roundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_color_text));
        } else {
            roundTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_subject_button_press));
            roundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_night));
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row, so both the previously selected chip and the newly selected one
        // change their look.
        this.notifyDataSetChanged();
    }
}
