/*
 * Binds chat sessions into list rows using the item_msg layout: the other user's avatar is loaded
 * through Glide with full disk caching, along with their name, the session time and the last
 * message with emotion spans applied. The unread counter is always hidden. Taps on the row, delete
 * button, message, avatar and name are passed out as child clicks.
 */
package cc.qzone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.chat.ChatSession;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SpanStringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MsgAdapter extends BaseQuickAdapter<ChatSession, BaseViewHolder> {

    public MsgAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatSession item) {
        ImageView civ_portrait = helper.getView(R.id.civ_portrait);
        Glide.with(mContext).load(item.getTo_user_info().getUser_avatar()).
                diskCacheStrategy(DiskCacheStrategy.ALL).apply(CommUtils.createAvatarOptions()).into(civ_portrait);
        helper.setText(R.id.tv_time, item.getAdd_time()).
                setText(R.id.tv_name, item.getTo_user_info().getUser_name()).setText(R.id.tv_label, SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_label), item.getMessage())).setVisible(R.id.tv_count, false);
        helper.addOnClickListener(R.id.content).addOnClickListener(R.id.tv_menu_delete).
                addOnClickListener(R.id.tv_label).addOnClickListener(R.id.civ_portrait).
                addOnClickListener(R.id.tv_name);
    }
}
