/*
 * Loads the current user's blacklist in pages of 20 from the given offset through a token-signed
 * GET. Every returned user is marked as blacklisted locally before the list is handed to the
 * refresh helper from getIRefresh, together with a short-page flag.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;

import com.tellelix.annotation.NullView;
import com.tellelix.base.RefreshPresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.mvp.IView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

@NullView
public class BlackListPresenter extends RefreshPresenter<IView, UserInfo> {

    public void requestBlackListData(final boolean isRefresh, int start) {
        // The uid of the logged-in user is sent along with the token.
        signGet(OkHttpUtils.get().url(
                HttpConstant.DOMAIN_4 + "/user/blacklist/index"), UserManager.getInstance().getToken())
                .addParams("start", start + "")
                .addParams("len", "20")
                .addParams("uid", UserManager.getInstance().getUid())
                .build().execute(new JsonCallback<Result<List<UserInfo>>>(provider) {

            @Override
            public void onGetDataSuccess(Result<List<UserInfo>> result) {
                if(result.isSuc()){
                    // demand is true when data is null or holds fewer than 20 users, for example 7
                    // users give true and 20 give false.
                    boolean demand = (result.getData() == null || Integer.valueOf("20") > result.getData().size());
                    if (result.getData() != null && result.getData().size() > 0) {
                        // Users come from the blacklist endpoint, so each is flagged with
                        // is_in_blacklist 1 before display.
                        for (UserInfo user:result.getData()){
                            user.setIs_in_blacklist(1);
                        }
                    }
                    // Null data is passed through as is after the demand check.
                    getIRefresh().setData(isRefresh, result.getData(), demand);
                }else{
                    getIRefresh().onFail(isRefresh, result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Transport failures reach the refresh helper with an empty message.
                getIRefresh().onFail(isRefresh, "");
            }
        });
    }
}
