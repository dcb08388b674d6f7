/*
 * Fetches one page of a user's fans with a signed GET and passes it to the view with an
 * end-of-list flag.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.Fans;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalFansContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PersonalFansPresenter extends BasePresenter<PersonalFansContact.View> implements PersonalFansContact.Presenter {
    @Override
    public void getFans(final boolean isRefresh, String uid, int start) {
        // start is sent as the caller gives it, and len is fixed at 20 items per request.
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 +"/user/fans/list"), UserManager.getInstance().getToken())
                .addParams("uid",uid)
                .addParams("start",start+"")
                .addParams("len","20")
                .build()
                .execute(new JsonCallback<Result<List<Fans>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Fans>> result) {
                        if(result.isSuc()){
                            // The list ends only when a page comes back null or empty. A page of 7
                            // fans still sets isEnd to false; the next request, returning nothing,
                            // sets it to true.
                            boolean isEnd = (result.getData()==null||result.getData().size()==0);
                            view.getFansSuc(isRefresh,result.getData(),isEnd);
                        }else{
                            view.getFansFail(isRefresh,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Transport failures report an empty message after JsonCallback's default
                        // handling.
                        view.getFansFail(isRefresh,"");
                    }
                });
    }
}
