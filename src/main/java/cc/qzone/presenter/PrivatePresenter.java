/*
 * Drives a one-to-one chat screen. It loads paged session history over HTTP and deletes a message
 * over HTTP. It sends text messages through the IM SDK as P2P messages. Delete and send stop early
 * when UserManager.isLoginIntercept reports the user must log in. Send results reach the view
 * through RxTaskUtils.delayMain after 50 ms and are tied to provider, so the view call happens on
 * the main thread rather than in the SDK callback.
 */
package cc.qzone.presenter;

import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;
import cc.qzone.bean.chat.ChatMessage;
import cc.qzone.contact.PrivateContact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import rx.functions.Action1;

public class PrivatePresenter extends BasePresenter<PrivateContact.View> implements PrivateContact.Presenter {
    @Override
    public void requestChatList(String otherId, final boolean isnew, String minTime) {
        // session_uid is always the current user and user_id is the other party, so the server
        // sees the conversation from the local user's side.
        PostFormBuilder requestBuilder = post()
                .url("https://api.chatapp.example/aos2/message/sessiondetail")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("user_id", otherId);
        // An empty minTime requests the first page with no cursor; otherwise minTime is sent as
        // the message_id cursor, with "down" for newer messages when isnew is true and "up" for
        // older ones.
        if (!TextUtils.isEmpty(minTime)) {
            requestBuilder.addParams("message_id", minTime);
            requestBuilder.addParams("derection", isnew ? "down" : "up");
        }
        signRequest(requestBuilder)
                .build()
                .execute(new JsonCallback<PageResult<ChatMessage>>(provider) {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The error code and message are dropped and a fixed text is shown; isnew
                        // is echoed back so the view knows which end of the list failed.
                        view.getChatSessionFail(isnew, "获取聊天会话失败");
                    }

                    @Override
                    public void onGetDataSuccess(PageResult<ChatMessage> response) {
                        // isEnd tells the view whether more pages exist in the requested
                        // direction.
                        view.getChatSessionSuc(isnew, response.getList(), response.isEnd());
                    }
                });
    }

    @Override
    public void deleteMessage(final ChatMessage message) {
        if (UserManager.isLoginIntercept(context)) {
            return;
        }
        // The delete type depends on who wrote the message: if its sender id equals the current
        // uid, "from_user_delete" is sent, otherwise "to_user_delete".
        boolean isSender = message.getFrom_user_info().getUser_id().equals(UserManager.getInstance().getUid());
        signRequest(post().url("https://api.chatapp.example/aos2/message/delete")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("message_id", message.getMessage_id())
                .addParams("delete_type", (isSender ? "from_user_delete" : "to_user_delete")))
                .build()
                .execute(new JsonCallback<Result<VoteBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<VoteBean> response) {
                        if (response.isSuc()) {
                            view.delMessageSuc(message);
                        } else {
                            view.delMessageFail(message, response.getMsg());
                        }
                    }
                });
    }

    //发送消息
    @Override
    public void sendMessage(final String otherId, final ChatMessage message) {
        if (UserManager.isLoginIntercept(context)) {
            return;
        }
        // otherId is used directly as the P2P session account, and only the message's text is
        // carried.
        final IMMessage msg = MessageBuilder.createTextMessage(otherId, SessionTypeEnum.P2P, message.getMessage());
        NIMClient.getService(MsgService.class).sendMessage(msg, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.i("000"," ～～～～～～～～～～消息发送成功🎉🎉🎉：");
                Log.i("000",otherId+": ～～～～～～～～"+message.getMessage());
                // The view gets the IM message's uuid with the local message, so it can link the
                // sent entry to the SDK's record.
                RxTaskUtils.delayMain(50,provider, new Action1<Long>() {
                    @Override
                    public void call(Long aLong)  {
                        view.sendMessageSuc(msg.getUuid(), message);
                    }
                });

            }

            @Override
            public void onFailed(int code) {
                Log.i("000"," ～～～～～～～～～～send_msg_failed："+code);
                RxTaskUtils.delayMain(50,provider, new Action1<Long>() {
                    @Override
                    public void call(Long aLong)  {
                        view.sendMessageFail(message, "消息发送失败");
                    }
                });
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is printed and reported to the view as a failure.
                exception.printStackTrace();
                // onException ends in the same failure callback and text as onFailed, after the
                // stack trace is printed.
                RxTaskUtils.delayMain(50,provider, new Action1<Long>() {
                    @Override
                    public void call(Long aLong)  {
                        view.sendMessageFail(message, "消息发送失败");
                    }
                });
            }
        });
    }
}
