/*
 * Fetches full user info with a form POST and keeps the last successful result in userInfo, so
 * getUserInfo() can return it without another request.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.UserInfo;
import cc.qzone.contact.PersonalContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class PersonalPresenter extends BasePresenter<PersonalContact.View> implements PersonalContact.Presenter {

    /**
     * Null until a request succeeds. Unsuccessful results and transport failures leave the
     * previous value in place.
     */
    private UserInfo userInfo;

    @Override
    public void getUserInfo(String uid) {
        PostFormBuilder postFormBuilder = post().url("http://api.app-host.example/aos2/user/userinfo")
                .addParams("user_id", uid).addParams("is_all", "1");
        // session_uid is added only when a user is logged in, so requests made without a login
        // omit it.
        if (UserManager.getInstance().isLogin()) {
            postFormBuilder.addParams("session_uid", UserManager.getInstance().getUid());
        }
        signRequest(postFormBuilder).build().execute(new JsonCallback<Result<UserInfo>>(provider) {
            @Override
            public void onGetDataSuccess(Result<UserInfo> result) {
                // Only a successful result reaches the view. Unsuccessful results and transport
                // failures produce no view call.
                if (result.isSuc()) {
                    userInfo = result.getData();
                    view.getUserInfoSuc(result.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }


    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
