/*
 * Loads paged user lists for four cases: the signed-in user's follows and fans, and another user's
 * follows and fans. Each request method builds a POST from postPage(isRefresh) and adds the
 * signed-in uid as session_uid, plus user_id when another user's list is wanted. It passes the
 * builder through signRequest and executes it with a JsonCallback tied to provider. Results go to
 * the object returned by getIRefresh(): setData on success with the page list and its end flag, or
 * onFail on failure. The isRefresh flag is carried unchanged into both callbacks, so each response
 * is reported with the flag of the call that started it.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contact.FollowContact;

import com.tellelix.annotation.NullView;
import com.tellelix.base.RefreshPresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.mvp.IView;

@NullView
public class FollowPresenter extends RefreshPresenter<IView,SimpleUserBean> implements FollowContact.Presenter{

    @Override
    public void requestMyFollowData(final boolean isRefresh){
        // session_uid is read from UserManager when the request is built, not when the response
        // arrives.
        signRequest(postPage(isRefresh)
                .url("http://api.feedhub.example/aos2/my/followlist")
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new JsonCallback<PageResult<SimpleUserBean> >(provider){
                    @Override
                    public void onGetDataSuccess(PageResult<SimpleUserBean>  result){
                        // result.isEnd() is passed straight through, since this presenter keeps no
                        // page count of its own.
                        getIRefresh().setData(isRefresh, result.getList(), result.isEnd());
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // The server's statusCode and errorMsg are dropped, and the refresh view
                        // gets an empty message in this callback.
                        getIRefresh().onFail(isRefresh,"");
                    }
                });
    }

    @Override
    public void requestMyFanData(final boolean isRefresh){
        signRequest(postPage(isRefresh)
                .url("http://api.feedhub.example/aos2/my/fanslist")
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new JsonCallback<PageResult<SimpleUserBean> >(provider){
                    @Override
                    public void onGetDataSuccess(PageResult<SimpleUserBean>  result){
                        getIRefresh().setData(isRefresh, result.getList(), result.isEnd());
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        getIRefresh().onFail(isRefresh,"");
                    }
                });
    }

    @Override
    public void requestUserFollowData(final boolean isRefresh, final String userId){
        signRequest(postPage(isRefresh)
                .url("http://api.feedhub.example/aos2/user/followlist")
                .addParams("user_id", userId)
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new JsonCallback<PageResult<SimpleUserBean> >(provider){
                    @Override
                    public void onGetDataSuccess(PageResult<SimpleUserBean>  result){
                        getIRefresh().setData(isRefresh, result.getList(), result.isEnd());
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        getIRefresh().onFail(isRefresh,"");
                    }
                });
    }

    @Override
    public void requestUserFanData(final boolean isRefresh, final String userId){
        signRequest(postPage(isRefresh)
                .url("http://api.feedhub.example/aos2/user/fanslist")
                .addParams("user_id", userId)
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new JsonCallback<PageResult<SimpleUserBean> >(provider){
                    @Override
                    public void onGetDataSuccess(PageResult<SimpleUserBean>  result){
                        getIRefresh().setData(isRefresh, result.getList(), result.isEnd());
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        getIRefresh().onFail(isRefresh,"");
                    }
                });
    }
}
