/*
 * Follows and unfollows a user through the token-based API at HttpConstant.DOMAIN_4, keeping the
 * signed-in user's cached follow count in step. Each call puts the access token in the query
 * string, passes the builder and the token to signPost, and sends the target uid as a form field.
 * A successful result tells the view first. It then adjusts the cached UserInfo count with
 * ToolUtil.getCount and stores it through updateUserInfoNoEvent. A token-expired result or an HTTP
 * 401 goes to UserManager.tokenIsExpired instead of the view, and any other failure reaches the
 * view's fail method.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.FollowUserContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class FollowUserPresenter extends BasePresenter<FollowUserContact.View> implements FollowUserContact.Presenter {

    @Override
    public void followUser(final String followed_uid) {
        signPost(OkHttpUtils.post().tag(provider).url(HttpConstant.DOMAIN_4 + "/user/follow/add?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserFollow[followed_uid]",followed_uid)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // The checks run in a fixed order: success first, then token expiry, then
                        // a plain failure that carries the server message.
                        if(result.isSuc()){
                            view.followUserSuc(followed_uid, result.getMessage());
                            UserInfo userInfo = UserManager.getInstance().getUserInfo();
                            // The true flag tells getCount this is a follow, while
                            // cancelFollowUser passes false for the same field.
                            userInfo.setFollow_user_count(ToolUtil.getCount(userInfo.getFollow_user_count(), true));
                            // updateUserInfoNoEvent saves the changed UserInfo after the view has
                            // already been told directly above.
                            UserManager.getInstance().updateUserInfoNoEvent(userInfo);
                        }else if(result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.followUserFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // super.onFailure runs first, so JsonCallback's own failure handling still
                        // happens before the 401 check.
                        super.onFailure(statusCode, errorMsg);
                        // A 401 is handled like an expired-token result, and any other code
                        // reports a failure with an empty message.
                        if (statusCode == 401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.followUserFail("");
                        }
                    }
                });
    }

    @Override
    public void cancelFollowUser(final String unfollowed_uid) {
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/user/follow/remove?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserFollow[unfollowed_uid]",unfollowed_uid)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if(result.isSuc()){
                            view.cancelFollowUserSuc(unfollowed_uid,result.getMessage());
                            UserInfo userInfo = UserManager.getInstance().getUserInfo();
                            userInfo.setFollow_user_count(ToolUtil.getCount(userInfo.getFollow_user_count(), false));
                            UserManager.getInstance().updateUserInfoNoEvent(userInfo);
                        }else if(result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.cancelFollowUserFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        if (statusCode == 401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.cancelFollowUserFail("");
                        }
                    }
                });
    }
}
