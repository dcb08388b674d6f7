/*
 * Shows a one-to-one chat with the user passed in as receiver. It merges three message sources
 * into one adapter: pages from the presenter, messages pushed by the NIM SDK, and messages the
 * user sends. initView injects receiver, builds self from the logged-in user, sets up the list and
 * registers the NIM receive observer before initData asks for the first page. Sent messages are
 * shown at once as going, then updated in place by sendMessageSuc or sendMessageFail. The NIM
 * observer is unregistered in onDestroy.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.QzoneTxtViewHolder;
import cc.qzone.app.UserManager;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.chat.ChatMessage;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.PrivateContact;
import cc.qzone.event.ChatMsgEvent;
import cc.qzone.helper.EmjoiRainHelper;
import cc.qzone.presenter.PrivatePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.calendar.DateUtil;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.emojiRain.EmojiRainLayout;
import com.tellelix.view.watcher.KeyboardWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.stat.StatConfig;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route(path = "/base/chat")
public class ChatActivity extends BaseActivity<PrivatePresenter> implements PrivateContact.View, KeyboardWatcher.OnKeyboardToggleListener {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @BindView(R.id.emojiRainLayout)
    EmojiRainLayout mContainer;

    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;

    @BindView(R.id.img_select_pic)
    ImageView imgSelectPic;

    @BindView(R.id.et_comment2)
    EditText etComment;

    @BindView(R.id.rtv_send)
    RoundTextView rtvSend;

    @BindView(R.id.rll_bottom1)
    RoundLinearLayout rllBottom;

    @BindView(R.id.msg_list)
    MessageList messageList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    MsgListAdapter mAdapter;

    /**
     * Must be non-null by the time initView runs, since that method reads it straight away. Its
     * user id is the peer id in every presenter request and event, and it filters which pushed
     * messages are shown.
     */
    @Autowired
    SimpleUserBean receiver;
    /**
     * Built in initView from UserManager's user info. It is the sender of outgoing messages and
     * the recipient of incoming pushed ones.
     */
    SimpleUserBean self;

    private KeyboardWatcher watcher;
    private EmjoiRainHelper emjoiRainHelper;
    /**
     * Keeps the instance passed at registration so setReceiveCallback(false) can hand the same
     * object back; null when nothing is registered.
     */
    private Observer<List<IMMessage>> receiveObserver;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Has to run first, because the lines below read receiver.
        ARouter.getInstance().inject(this);
        watcher = new KeyboardWatcher(this);
        watcher.setListener(this);
        emjoiRainHelper = new EmjoiRainHelper(mContainer);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        tvBarTitle.setText(receiver.getUser_name());
        self = new SimpleUserBean(userInfo.getUid(), userInfo.getName(), userInfo.getAvatar());

        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll hides the keyboard; callbacks with dy of 0 leave it alone.
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                Glide.with(ChatActivity.this).load(string).diskCacheStrategy(DiskCacheStrategy.ALL).apply(CommUtils.createAvatarOptions()).into(avatarImageView);
            }

            @Override
            public void loadImage(ImageView imageView, String string) {
                Glide.with(ChatActivity.this).load(string).diskCacheStrategy(DiskCacheStrategy.ALL).apply(CommUtils.createRequestOptions()).into(imageView);
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
            }
        };

        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        // REFRESH_HEADER_REFRESHING is a static field, so this text applies to every
        // ClassicsHeader created after this point, not just this one.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.empty_loading_tip);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(mClassicsHeader);
        refreshLayout.setEnableLoadMore(false);

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();

        // Received and sent text messages share one holder class and differ only in layout.
        holdersConfig.setReceiverTxtMsg(QzoneTxtViewHolder.class, R.layout.item_receive_txt);
        holdersConfig.setSenderTxtMsg(QzoneTxtViewHolder.class, R.layout.item_send_text);

        mAdapter = new MsgListAdapter<>(receiver.getUser_id(), holdersConfig, imageLoader);

        messageList.setAdapter(mAdapter);
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<ChatMessage>() {
            @Override
            public void onMessageLongClick(View view, ChatMessage message) {
                showDelMessageDialog(message);
            }
        });

        // Pushed messages start appearing as soon as the view is built, before the first page has
        // arrived.
        setReceiveCallback(true);
    }

    @Override
    protected void initData() {
        // The first page; its arrival starts the polling for newer messages.
        mPresenter.requestChatList(receiver.getUser_id(), true, null);
    }

    /**
     * Both buttons dismiss the dialog, but only OK asks the presenter to delete. The row is
     * removed later, in delMessageSuc, so a failed delete leaves it in place.
     */
    private void showDelMessageDialog(final ChatMessage message) {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_element_tip)
                .setFillWidth(true)
                .setDPMargin(60, 0, 60, 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.tv_dialog_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_dialog_ok) {
                            mPresenter.deleteMessage(message);
                        }
                    }
                })
                .create()
                .setText(R.id.tv_delete_tip, "是否删除该消息?")
                .show();

    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.img_select_pic, R.id.rtv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_select_pic:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);

                break;
            case R.id.rtv_send:
                String message = etComment.getText().toString();
                // Only an empty string is rejected; text made only of spaces passes and is sent.
                if (TextUtils.isEmpty(message)) {
                    Toasty.normal(this, "发送内容不能为空").show();
                    return;
                }
                emjoiRainHelper.rain(message);

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFrom_user_info(self);
                chatMessage.setTo_user_info(receiver);
                chatMessage.setMessage(message);
                // The id is the current epoch time in whole seconds, e.g. 12,345,678 ms gives
                // "12345". It is temporary: sendMessageSuc replaces it with the id passed back
                // from the presenter. Two sends in the same second share it until then.
                chatMessage.setMessage_id(System.currentTimeMillis() / 1000 + "");
                chatMessage.setmMsgStatus(IMessage.MessageStatus.SEND_GOING);
                chatMessage.setAdd_time(DateUtil.getShortTime(System.currentTimeMillis()));
                chatMessage.setTime(System.currentTimeMillis() / 1000);
                // The event is posted with the peer id before the server has confirmed anything.
                EventBus.getDefault().post(new ChatMsgEvent(receiver.getUser_id(), chatMessage));
                // Index 0 of the adapter holds the newest message, which is why the poller reads
                // list.get(0). true asks the adapter to scroll to it.
                mAdapter.addToStart(chatMessage, true);
                // The same object is handed to the presenter and comes back in sendMessageSuc or
                // sendMessageFail, where it is updated in place.
                mPresenter.sendMessage(receiver.getUser_id(), chatMessage);
                etComment.setText("");
                break;
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
        }
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_chat;
    }

    @Override
    public void sendMessageSuc(String id, ChatMessage message) {
        message.setmMsgStatus(IMessage.MessageStatus.SEND_SUCCEED);
        message.setMessage_id(id);
        mAdapter.updateMessage(message);
    }

    @Override
    public void sendMessageFail(ChatMessage message, String content) {
        message.setmMsgStatus(IMessage.MessageStatus.SEND_FAILED);
        mAdapter.updateMessage(message);
        Toasty.normal(this, content).show();
    }

    @Override
    public void getChatSessionSuc(boolean isLast, List<ChatMessage> chatMessages, boolean isFirst) {
        if (chatMessages != null && chatMessages.size() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
            // Read before anything is added, so it is true only when the adapter was empty before
            // this batch.
            boolean isFirstRequest = mAdapter.getItemCount() == 0;
            // Position 0 fully visible means the user is looking at the newest message. Only then
            // do new messages scroll into view, so reading older history is not disturbed.
            int childPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            if (isLast) {
                // Each element is put at the start in turn, so the batch's last element ends up at
                // index 0. For example, [a, b, c] becomes c, b, a. That matches posting the last
                // element as the newest below.
                for (int i = 0; i < chatMessages.size(); i++) {
                    ChatMessage message = chatMessages.get(i);
                    mAdapter.addToStart(message, childPosition == 0);
                }
                EventBus.getDefault().post(new ChatMsgEvent(receiver.getUser_id(), chatMessages.get(chatMessages.size() - 1)));
            } else {
                // An older page [a, b, c] is reversed to [c, b, a] before being appended. Its
                // newest item therefore sits next to the oldest message already shown.
                Collections.reverse(chatMessages);
                mAdapter.addToEnd(chatMessages);
            }

            // Polling starts from the first non-empty batch that lands in an empty adapter, not
            // from initData itself.
            if (isFirstRequest) {
                mAdapter.getLayoutManager().scrollToPosition(0);

                // The interval comes from a remote custom property with "2000" as the fallback.
                // parseInt throws NumberFormatException if the property is not a whole number.
                int intervalTime = Integer.parseInt(StatConfig.getCustomProperty("chatMessageIntervalTime", "2000"));
                RxTaskUtils.intervalAsync(intervalTime, Integer.MAX_VALUE, this, new Action1<Long>() {

                            @Override
                            public void call(Long aLong) {
                                // Sends the newest shown message id so the presenter asks for
                                // messages after it, and null to ask from the start when the list
                                // is empty.
                                List<IMessage> list = mAdapter.getMessageList();
                                if (!ToolUtil.isListEmpty(list)) {
                                    String id = list.get(0).getMsgId();
                                    mPresenter.requestChatList(receiver.getUser_id(), true, id);
                                } else {
                                    mPresenter.requestChatList(receiver.getUser_id(), true, null);
                                }
                            }
                        }
                );
            }
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void getChatSessionFail(boolean isLast, String errorMsg) {
        Toasty.normal(this, errorMsg).show();
    }

    @Override
    public void delMessageSuc(ChatMessage message) {
        // The row is removed only after the presenter reports that the delete succeeded.
        mAdapter.delete(message);
        Toasty.normal(this, "删除成功").show();
    }

    @Override
    public void delMessageFail(ChatMessage message, String errorMsg) {
        Toasty.normal(this, errorMsg).show();
    }

    @Override
    public void onKeyboardShown(int keyboadHeight) {

        // Brings the newest message back into view when the keyboard opens.
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onKeyboardClosed() {

    }


    /**
     * A fresh observer is built on every call but is used only when registering. To unregister,
     * the stored instance is passed back and the field is cleared. A second unregister, or one
     * with nothing registered, returns early.
     */
    private void setReceiveCallback(boolean register) {
        Observer<List<IMMessage>> observer = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessage) {
                for (IMMessage message : imMessage) {
                    // Messages from any other account are dropped, so this screen shows only the
                    // current peer's messages.
                    if (message.getFromAccount().equals(receiver.getUser_id())) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setFrom_user_info(receiver);
                        chatMessage.setTo_user_info(self);
                        chatMessage.setMessage(message.getContent());
                        chatMessage.setMessage_id(message.getUuid());
                        chatMessage.setmMsgStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        // The display time is the local arrival time, while time is the message's
                        // own timestamp in seconds, e.g. 12,345,678 becomes 12,345.
                        chatMessage.setAdd_time(DateUtil.getShortTime(System.currentTimeMillis()));
                        chatMessage.setTime(message.getTime() / 1000);
                        // Pushed messages always scroll into view, unlike polled batches, which
                        // scroll only when the newest row is already visible.
                        mAdapter.addToStart(chatMessage, true);
                    }
                }
            }
        };
        if (register) {
            receiveObserver = observer;
        } else {
            observer = receiveObserver;
            receiveObserver = null;
            if (observer == null) {
                return;
            }
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, register);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no pushed message reaches the adapter
        // afterwards.
        setReceiveCallback(false);
        super.onDestroy();
    }
}
