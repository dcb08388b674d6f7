/*
 * Handles a user's message wall: loading it page by page, posting new messages or replies,
 * deleting a message, and toggling whether a message is pinned. Every request is a POST built by
 * post() or postPage(isRefresh) that carries the signed-in uid as session_uid. It passes through
 * signRequest before it is executed. Each result goes to the matching view success or fail method,
 * and failures carry the server's getMsg() text.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.LeaveMessage;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.UserInfo;
import cc.qzone.bean.VoteBean;
import cc.qzone.contact.LeaveMessageContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

public class LeaveMessagePresenter extends BasePresenter<LeaveMessageContact.View> implements LeaveMessageContact.Presenter {

    @Override
    public void getLeaveMessages(final boolean isRefresh, String userId) {
        // The list callback has no failure handling of its own, so only a successful page reaches
        // the view, along with its end flag.
        signRequest(postPage( isRefresh )
                .url("http://api.feedhub.example/aos2/user/walllist")
                .addParams("session_uid",UserManager.getInstance().getUid())
                .addParams("user_id", userId))
                .build()
                .execute(new JsonCallback<PageResult<LeaveMessage>>(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<LeaveMessage> result) {
                        view.getLeaveMessagesSuc(isRefresh, result.getList(), result.isEnd());
                    }
                });
    }

    @Override
    public void addReplyMessage(String userId, String message, String quoteId) {
        // A reply uses the same addwall endpoint as addLeaveMessage and differs only in sending
        // quoteId as quote_id.
        signRequest(
                post()
                        .url("http://api.feedhub.example/aos2/my/addwall")
                        .addParams("session_uid",UserManager.getInstance().getUid())
                        .addParams("user_id", userId)
                        .addParams("quote_id", quoteId)
                        .addParams("message", message)
        )
                .build().execute(new JsonCallback<Result<UserInfo>>(provider) {
            @Override
            public void onGetDataSuccess(Result<UserInfo> result) {
                if(result.isSuc()){
                    // Replies and new messages share addMessageSuc and addMessageFail, so the view
                    // cannot tell them apart from the callback.
                    view.addMessageSuc();
                }else{
                    view.addMessageFail(result.getMsg());
                }
            }
        });
    }

    @Override
    public void addLeaveMessage(String userId, String message) {
        signRequest(
                post()
                        .url("http://api.feedhub.example/aos2/my/addwall")
                        .addParams("session_uid",UserManager.getInstance().getUid())
                        .addParams("user_id", userId)
                        .addParams("message", message)
        )
                .build().execute(new JsonCallback<Result<UserInfo>>(provider) {
            @Override
            public void onGetDataSuccess(Result<UserInfo> result) {
                if(result.isSuc()){
                    view.addMessageSuc();
                }else{
                    view.addMessageFail(result.getMsg());
                }
            }
        });
    }

    @Override
    public void delLeaveMessage(final LeaveMessage message) {
        // Only the message id is sent, but the whole LeaveMessage is kept so the view gets the
        // same object back on success.
        signRequest(
                post()
                        .url("http://api.feedhub.example/aos2/my/delwall")
                        .addParams("session_uid",UserManager.getInstance().getUid())
                        .addParams("id", message.getId())
        )
                .build().execute(new JsonCallback<Result<UserInfo>>(provider) {
            @Override
            public void onGetDataSuccess(Result<UserInfo> result) {
                if(result.isSuc()){
                    view.delMessageSuc(message);
                }else{
                    view.delMessageFail(result.getMsg());
                }
            }
        });
    }

    @Override
    public void topLeaveMessage(final LeaveMessage message) {
        // The toggle is worked out from the current flag. is_top 0 gives isTop true and sends "1",
        // while is_top 1 or any other nonzero value gives false and sends "0".
        final boolean isTop = message.getIs_top() == 0?true:false;
        signRequest(
                post()
                        .url("http://api.feedhub.example/aos2/user/updatewalltop")
                        .addParams("session_uid",UserManager.getInstance().getUid())
                        .addParams("is_top", isTop?"1":"0")
                        .addParams("wall_id", message.getId())
        )
                .build().execute(new JsonCallback<Result<VoteBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<VoteBean> result) {
                if(result.isSuc()){
                    // The local is_top changes only after the server reports success, so a failed
                    // call leaves the message as it was.
                    if (isTop) {
                        message.setIs_top(1);
                        view.topMessageSuc(message);
                    } else {
                        message.setIs_top(0);
                        view.cancelTopMessageSuc(message);
                    }
                }else{
                    // Failures are routed by isTop, that is, by whether the call tried to pin or
                    // to unpin.
                    if(isTop){
                        view.topMessageFail(result.getMsg());
                    }else{
                        view.cancelTopMessageFail(result.getMsg());
                    }
                }
            }
        });
    }
}
