/*
 * Loads one page of a user's follow list and hands it to the view. getFollowUserList builds a GET
 * with uid, the start offset and a fixed page length of 20, and passes it with the current token
 * to signGet. It then reports through the view's success or failure method, echoing isRefresh back
 * so the view can tell which kind of load finished.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.FollowUser;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalFollowUserContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class PersonalFollowUserPresenter extends BasePresenter<PersonalFollowUserContact.View> implements
        PersonalFollowUserContact.Presenter {

    @Override
    public void getFollowUserList(final boolean isRefresh, String uid, int start) {

        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/user/follow/list"), UserManager
                .getInstance().getToken()).addParams("uid", uid)
                .addParams("start", start + "")
                .addParams("len", 20 + "").build().execute(new JsonCallback<Result<List<FollowUser>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<FollowUser>> result) {
                if (result.isSuc()) {
                    // The list counts as ended only when the page comes back null or empty. A
                    // short page, such as 7 of the 20 requested, still reports isEnd false, so one
                    // more request is needed to reach the end.
                    boolean isEnd = result.getData() == null || result.getData().size() == 0;
                    view.getFollowUserListSuc(isRefresh, result.getData(), isEnd);
                } else {
                    view.getFollowUserListFail(isRefresh, result.getMessage());

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Transport failures pass an empty message, unlike the server-side failure above,
                // which forwards result.getMessage().
                view.getFollowUserListFail(isRefresh, "");
            }
        });

    }

}
