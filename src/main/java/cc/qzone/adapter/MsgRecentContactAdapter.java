package cc.qzone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.NetEaseManager;
import cc.qzone.bean.message.MsgSession;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from RecentContact, but a contact with empty content is filled from the cached
 * MsgSession whose profile uid matches the contact id.
 */
public class MsgRecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    private List<MsgSession> msgSessions = new ArrayList<>();

    public MsgRecentContactAdapter() {
        super(R.layout.item_msg_recent_contact, new ArrayList<RecentContact>(1));
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        CircleImageView mIvAvatar = helper.getView(R.id.avatar);
        TextView mTvNickname = helper.itemView.findViewById(R.id.tv_nickname);
        TextView mTvMsgContent = helper.itemView.findViewById(R.id.tv_msg_content);
        TextView mTvTime = helper.itemView.findViewById(R.id.tv_date_time);
        TextView mTvUnReadCount = helper.itemView.findViewById(R.id.tv_unread_count);
        NimUserInfo mInfo = NetEaseManager.getUserInfo(item.getContactId());
        if (mInfo != null) {
            CommUtils.setAvatarUrl(mContext,mIvAvatar, mInfo.getAvatar());
            // A non-empty nickname from NetEaseManager wins over the account name.
            if (TextUtils.isEmpty(NetEaseManager.getUserNikeName(item.getContactId()))) {
                mTvNickname.setText(mInfo.getName());
            } else {
                mTvNickname.setText(NetEaseManager.getUserNikeName(item.getContactId()));
            }
        }
        mTvMsgContent.setText(item.getContent());
        if (item.getUnreadCount() > 0) {
            //未读
            mTvMsgContent.setTextColor(ContextCompat.getColor(mContext,R.color.black_color_text));
            mTvUnReadCount.setVisibility(View.VISIBLE);
            // The badge is capped: 150 shows "99+", while 99 shows "99".
            if (item.getUnreadCount() > 99) {
                mTvUnReadCount.setText("99+");
            } else {
                mTvUnReadCount.setText("" + item.getUnreadCount());
            }
        } else {
            mTvMsgContent.setTextColor(ContextCompat.getColor(mContext,R.color.gray_color_text));
            // INVISIBLE keeps the badge's layout space, so the row does not shift when the count
            // drops to zero.
            mTvUnReadCount.setVisibility(View.INVISIBLE);
        }

        mTvTime.setText(TimeUtil.getTimeShowString(item.getTime(), true));


        // This fallback runs after the fields above are set, so a matching session overrides the
        // avatar, name and time set there.
        if (TextUtils.isEmpty(item.getContent())) {
            MsgSession mMsgSession = getMsgSessionInfo(item.getContactId());
            if (mMsgSession != null) {

                // Never null here, because getMsgSessionInfo only returns sessions with a non-null
                // profile.
                final MsgSession.User userProfileInfo = mMsgSession.getUser_profile_info();
                CommUtils.setAvatarUrl(mContext,mIvAvatar, userProfileInfo.getAvatar());
                if (TextUtils.isEmpty(userProfileInfo.getNote_name())) {
                    mTvNickname.setText(userProfileInfo.getName());
                } else {
                    mTvNickname.setText(userProfileInfo.getNote_name());
                }
                // The time is cleared first, so it stays blank when the session has no last
                // message.
                mTvTime.setText("");
                IMMessage mIMMessage = mMsgSession.getLastMessage();
                if (mIMMessage != null) {
                    // Custom and image messages get fixed labels. Other types with empty content
                    // keep the empty text set earlier.
                    if (mIMMessage.getMsgType() == MsgTypeEnum.custom) {
                        mTvMsgContent.setText("自定义消息");
                    }else if (mIMMessage.getMsgType() == MsgTypeEnum.image) {
                        mTvMsgContent.setText("图片");
                    }else if (!TextUtils.isEmpty(mIMMessage.getContent())) {
                        mTvMsgContent.setText(mIMMessage.getContent());
                    }
                    mTvTime.setText(TimeUtil.getTimeShowString(mIMMessage.getTime(), true));
                }
            }
        }
        helper.addOnClickListener(R.id.avatar).addOnClickListener(R.id.tv_menu_delete).addOnClickListener(R.id.content);
    }

    /**
     * Null is ignored and keeps the current sessions. Otherwise the entries are copied into the
     * adapter's own list.
     */
    public void setMsgSessions(List<MsgSession> msgSessions) {
        if (msgSessions != null) {
            this.msgSessions.clear();
            this.msgSessions.addAll(msgSessions);
        }
    }

    /**
     * Returns the first session whose profile uid equals uid, or null when none match.
     */
    private MsgSession getMsgSessionInfo(String uid) {
        if (msgSessions.size() > 0) {
            for (MsgSession mMsgSession : msgSessions) {
                if (mMsgSession.getUser_profile_info() != null && TextUtils.equals(mMsgSession.getUser_profile_info().getUid(),uid)){
                    return mMsgSession;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the first row with this contact id, or -1 when there is none.
     */
    public int getPositon(String account) {
        if (mData.size()>0){
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(account,mData.get(i).getContactId())){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only the first matching session is updated, and no match does nothing. No rows are redrawn
     * here, so the caller must notify the adapter.
     */
    public void updateSession(IMMessage message, String account) {
        if (msgSessions.size()>0){
            for (MsgSession mMsgSession : msgSessions) {
                if (mMsgSession.getUser_profile_info() != null && TextUtils.equals(account,mMsgSession.getUser_profile_info().getUid())){
                    mMsgSession.setLastMessage(message);
                    break;
                }
            }
        }
    }

}
