/*
 * Feeds the message tab: unread counts, the recent conversation list, session deletion and a
 * refreshed IM token. Each request is a GET signed with the current token. The recent list joins
 * local contacts from NetEaseManager with server session data. The server sessions are also pushed
 * back into NetEaseManager. Most failures are not shown to the view; only the recent list falls
 * back to local contacts with an empty session list.
 */
package cc.qzone.presenter;

import android.util.Log;

import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.message.MsgNotification;
import cc.qzone.bean.message.MsgSession;
import cc.qzone.bean.user.IMRefreshInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.MsgTableFragmentContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgTableFragmentPresenter extends BasePresenter<MsgTableFragmentContact.View> implements MsgTableFragmentContact.Presenter{
    @Override
    public void getMsgNotification() {
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4+"/notification/default/get-unread-count"), UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<List<MsgNotification>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<MsgNotification>> result) {
                        // Counts reach the view only on success with non-null data; refusals and
                        // failures leave the view as it was.
                        if (result.isSuc()){
                            if (result.getData()!=null){
                                view.showMsgNotification(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                    }
                });
    }

    @Override
    public void getRecentContact() {
        // Tagged with provider rather than this, unlike the unread-count request.
        signGet(OkHttpUtils.get().tag(provider).url(HttpConstant.DOMAIN_4+"/user/message/sessionlist"),UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<List<MsgSession>>>(provider){
                    @Override
                    public void onGetDataSuccess(Result<List<MsgSession>> result) {
                        if (result.isSuc()){
                            // The view is updated only when NetEaseManager holds a local contact
                            // list. The server's sessions are passed beside it, even if they are
                            // null.
                            if (NetEaseManager.getResentContact()!=null){
                                    view.showRecentContact(NetEaseManager.getResentContact(),result.getData());
                            }
                            // Runs on every success, whether or not the view was updated, so the
                            // stored sessions follow the latest server list.
                            NetEaseManager.pushSession(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                        // On failure the local contacts are still shown, paired with an empty
                        // session list so the view has no null to handle.
                        if (NetEaseManager.getResentContact()!=null){
                            ArrayList<MsgSession> mList = new ArrayList<>();
                            view.showRecentContact(NetEaseManager.getResentContact(),mList);
                        }
                    }
                });
    }

    @Override
    public void deletRecentContact(String contactId,String contactType) {
        // The contact id is sent as the "uid" parameter.
        signGet(OkHttpUtils.get().tag(provider).url(HttpConstant.DOMAIN_4+"/user/message/delsession"),UserManager.getInstance().getToken())
                .addParams("uid", contactId)
                .build()
                .execute(new JsonCallback<Result>(provider){
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // The view gets the server's message with a success flag; transport
                        // failures produce no view call.
                        if (result.isSuc()){
                            view.showDeleteContactResult(true,result.getMessage());
                        }else {
                            view.showDeleteContactResult(false,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                    }
                });
    }

    @Override
    public void getImInfo() {
        signGet(OkHttpUtils.get().tag(provider).url(HttpConstant.DOMAIN_4+"/im/default/refreshtoken"),UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<IMRefreshInfo>>(provider){

                    @Override
                    public void onGetDataSuccess(Result<IMRefreshInfo> result) {
                        // Only a successful result reaches the view; failures are only logged.
                        if (result.isSuc()){
                            Log.i("刷新IMtoken", "getImInfo()请求成功");
                            debugResult(result);
                            view.showImInfo(result.getData());
                        }
                    }

                    // Logs a fixed line and does not read the result it receives.
                    public void debugResult(Result<IMRefreshInfo> result) {
                        Log.i("刷新IMtoken", "Presenter->getImInfo()");
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        // The code and error text are logged before the base handling runs.
                        Log.i("刷新IMtoken", "getImInfo()请求失败, responseCode, response: " + responseCode + ", " + errMsg);
                        super.onFailure(responseCode, errMsg);
                    }
                });
    }
}
