// Stand-in for the jiguang IMUI chat list (cn.jiguang.imui), not served: the row of a text message. It fills the views
// with the ids aurora_tv_msgitem_message (text), aurora_iv_msgitem_avatar, aurora_tv_msgitem_display_name,
// aurora_tv_msgitem_date, aurora_pb_msgitem_sending (shown while sending) and aurora_ib_msgitem_resend (shown when
// sending failed), whichever the row's layout has.
package cn.jiguang.imui.messages;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;

/**
 * Only a long press on the text reaches a listener in this stub, while the IMUI row also forwards
 * taps on the text, the avatar and the resend button to listeners the adapter holds.
 */
public class TxtViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    private final TextView mMsgTv;
    private final ImageView mAvatarIv;
    private final TextView mDisplayNameTv;
    private final TextView mDateTv;
    private final View mSendingPb;
    private final View mResendIb;

    public TxtViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mMsgTv = findByName("aurora_tv_msgitem_message");
        mAvatarIv = findByName("aurora_iv_msgitem_avatar");
        mDisplayNameTv = findByName("aurora_tv_msgitem_display_name");
        mDateTv = findByName("aurora_tv_msgitem_date");
        mSendingPb = findByName("aurora_pb_msgitem_sending");
        mResendIb = findByName("aurora_ib_msgitem_resend");
    }

    @Override
    public void onBind(final MESSAGE message) {
        if (mMsgTv != null) {
            mMsgTv.setText(message.getText());
            mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(view, message);
                    }
                    return true;
                }
            });
        }
        if (mDateTv != null) {
            mDateTv.setText(message.getTimeString());
            mDateTv.setVisibility(TextUtils.isEmpty(message.getTimeString()) ? View.GONE : View.VISIBLE);
        }
        if (message.getFromUser() != null) {
            if (mAvatarIv != null && mImageLoader != null) {
                mImageLoader.loadAvatarImage(mAvatarIv, message.getFromUser().getAvatarFilePath());
            }
            if (mDisplayNameTv != null) {
                mDisplayNameTv.setText(message.getFromUser().getDisplayName());
            }
        }
        if (mSendingPb != null) {
            mSendingPb.setVisibility(message.getMessageStatus() == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
        }
        if (mResendIb != null) {
            mResendIb.setVisibility(message.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
        }
    }

    public TextView getMsgTextView() {
        return mMsgTv;
    }
}
