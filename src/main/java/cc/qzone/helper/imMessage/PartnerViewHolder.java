/*
 * Shows partner invitation and reply custom messages in a chat list and sends the user's answer to
 * a received invitation. bindContentView picks a layout from the attachment's resource_type and
 * the message direction. A received inviting message gets two buttons whose labels come from the
 * select options and whose links are kept as view tags. onClick reads mAttachment, which the last
 * bind stored, changes its status, posts the tagged link through the presenter and redraws the
 * item.
 */
package cc.qzone.helper.imMessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.message.PartnerAttachment;
import cc.qzone.bean.message.PartnerStatus;
import cc.qzone.bean.message.SelectOption;
import cc.qzone.presenter.PartnerReplyPresenter;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public class PartnerViewHolder extends MsgViewHolderBase implements View.OnClickListener{
    protected TextView tvTip, tvTitle, tvPartnerRole, tvMsg, tvNo, tvYes, tvStatus;
    protected  View visitView, btView;
    /**
     * Set on each bind, because the holder is reused across messages, and read again when a button
     * is clicked.
     */
    private PartnerAttachment mAttachment;
    public PartnerViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_im_partner_visit_holder;
    }

    @Override
    protected void inflateContentView() {
        tvTip = (TextView) findViewById(R.id.tip);
        visitView = findViewById(R.id.ll_visit);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPartnerRole = (TextView) findViewById(R.id.partner_role);
        tvMsg = (TextView) findViewById(R.id.visit_msg);
        btView = findViewById(R.id.bt_view);
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvYes = (TextView) findViewById(R.id.tv_yes);
        tvStatus = (TextView) findViewById(R.id.status);
    }

    @Override
    protected void bindContentView() {
        // Assumes the attachment is a PartnerAttachment, as the parser produces for these resource
        // types.
        mAttachment = (PartnerAttachment) message.getAttachment();
        if(TextUtils.equals(mAttachment.resource_type, "user_partner_visit")
                || TextUtils.equals(mAttachment.resource_type, "user_partner")){
            if(isReceivedMessage()){
                visitView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                tvTitle.setText(mAttachment.getTitle());
                tvPartnerRole.setText(mAttachment.getAttach());
                tvMsg.setText("留言：" + mAttachment.getMessage());
                if(mAttachment.getStatus() ==  PartnerStatus.inviting.getStatus()){
                    btView.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.GONE);
                    List<SelectOption> options = mAttachment.getSelectOptions();
                    // Clears old links first, because a reused holder could otherwise send a
                    // previous message's link.
                    tvNo.setTag(null);
                    tvYes.setTag(null);
                    // An option with value 0 labels the no button and one with value 1 labels the
                    // yes button; other values are ignored.
                    for(SelectOption option : options){
                        if(option.getValue() == 0){
                            tvNo.setText(option.getName());
                            if(!TextUtils.isEmpty(option.getLink())){
                                tvNo.setTag(option.getLink());
                            }
                        }else if(option.getValue() == 1){
                            tvYes.setText(option.getName());
                            if(!TextUtils.isEmpty(option.getLink())){
                                tvYes.setTag(option.getLink());
                            }
                        }
                    }
                    tvNo.setOnClickListener(this);
                    tvYes.setOnClickListener(this);
                }else {
                    btView.setVisibility(View.GONE);
                    tvStatus.setText(PartnerStatus.getStatusName(mAttachment.getStatus()));
                    tvStatus.setVisibility(View.VISIBLE);
                }
            }else {
                visitView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                // Outgoing invitations show a one-line tip naming the peer, looked up from the
                // session id as a one-to-one chat.
                tvTip.setText("你正在邀请'"+ UserInfoHelper.getUserTitleName(message.getSessionId(), SessionTypeEnum.P2P) +"'成为" + mAttachment.getAttach());
            }
        }else if(TextUtils.equals(mAttachment.resource_type, "user_partner_reply")){
            visitView.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            // Agree or refuse statuses read as a reply to the invitation, and the free status
            // reads as ending the partnership; for any other status the tip text is not set here.
            if(mAttachment.getStatus() == PartnerStatus.agree.getStatus() || mAttachment.getStatus() == PartnerStatus.refuse.getStatus()){
                tvTip.setText("我" + PartnerStatus.getStatusName(mAttachment.getStatus()) +"你的搭档邀请");
            }else if(mAttachment.getStatus() == PartnerStatus.free.getStatus()){
                tvTip.setText("我" + PartnerStatus.getStatusName(mAttachment.getStatus()) + "'和你的搭档关系");
            }
        }
    }

    /**
     * Each holder owns its own presenter.
     */
    private PartnerReplyPresenter presenter = new PartnerReplyPresenter();

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_no:
                // Only the local attachment's status changes here, to 1 for no and 2 for yes; the
                // refresh below binds the item again with that value.
                mAttachment.setStatus(1);
                break;
            case R.id.tv_yes:
                mAttachment.setStatus(2);
                break;
        }
        // With no string tag the presenter gets an empty link rather than null.
        String link = "";
        if(view.getTag() != null && view.getTag() instanceof String){
            link = (String)view.getTag();
        }
        replyPartnerVisit(link);
        refreshCurrentItem();
    }

    /**支持/反对*/
    private void replyPartnerVisit(String link){
        presenter.reply(link);
    }
}
