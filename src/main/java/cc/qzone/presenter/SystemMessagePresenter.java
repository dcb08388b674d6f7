/*
 * Loads the system notices and the paged chat session list for the logged-in user, deletes a chat
 * session, and passes each result to the view. requestSysMsg turns the notice list into a map
 * keyed by notice type inside the callback's covert step and keeps that map in params, which
 * getParams exposes. The chat session and delete calls share no state; they echo the refresh flag
 * or the ChatSession back so the view can match each result to its request.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.NoticeResult;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.SysMsg;
import cc.qzone.bean.VoteBean;
import cc.qzone.bean.chat.ChatSession;
import cc.qzone.contact.SystemMsgContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.AsyncCallback;
import com.tellelix.http.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessagePresenter extends BasePresenter<SystemMsgContact.View> implements SystemMsgContact.Presenter {

    /**
     * Holds the map from the latest covert run; it stays null until the first notice response has
     * been converted.
     */
    private Map<String, SysMsg> params;

    @Override
    public void requestSysMsg() {
        // Without a login the method returns quietly and the view gets no callback.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        signRequest(post().url("http://api.app-service.example/aos2/notice/index")
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new AsyncCallback<Result<NoticeResult>, Map<String, SysMsg>>(provider) {

                    @Override
                    public Map<String, SysMsg> covert(Result<NoticeResult> result) {
                        // A new map is made on every response, so params never mixes notices from
                        // two responses; 5 is only the starting capacity.
                        params = new HashMap<>(5);
                        // An unsuccessful result still returns the empty map, so the view then
                        // receives getMessagesSuc with no entries instead of a failure.
                        if (result.isSuc()) {
                            List<SysMsg> noticeList = result.getData().getNotice_list();
                            for (SysMsg sysMsg : noticeList) {
                                // Notices that share a type overwrite each other, so only the last
                                // one in list order stays: two notices of type t leave the second
                                // one under t.
                                params.put(sysMsg.getType(), sysMsg);
                            }
                        }
                        return params;
                    }

                    @Override
                    public void onGetDataSuccess(Map<String, SysMsg> result) {
                        view.getMessagesSuc(result);
                    }
                });
    }

    public Map<String, SysMsg> getParams() {
        return params;
    }

    @Override
    public void requestChatSession(final boolean isRefresh) {
        signRequest(postPage(isRefresh).url("http://api.app-service.example/aos2/message/sessionlist")
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new JsonCallback<PageResult<ChatSession>>(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<ChatSession> result) {
                        view.getChatSessionSuc(isRefresh, result.getList(), result.isEnd());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server message is dropped; the view always receives the same fixed
                        // text along with isRefresh.
                        view.getChatSessionFail(isRefresh, "获取聊天会话失败");
                    }
                });
    }

    @Override
    public void deleteSession(final ChatSession chatSession) {
        signRequest(post().url("http://api.app-service.example/aos2/message/deletesession")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("session_id", chatSession.getSession_id()))
                .build()
                .execute(new JsonCallback<Result<VoteBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<VoteBean> result) {
                        // Result<VoteBean> is used here only for its success flag and message; the
                        // data field is not read.
                        if (result.isSuc()) {
                            view.delSessionSuc(chatSession);
                        } else {
                            view.delSessionFail(chatSession, result.getMsg());
                        }
                    }
                });
    }
}
