/*
 * Loads the channel navigation list and keeps a cached copy in UserManager. A fresh list from the
 * server replaces the cache and is then shown. On a server error or a transport failure the cached
 * list is shown instead, so the view gets showNavigates in each of the three outcomes.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.channel.Navigate;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.HomeNavigateContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class HomeNavigatePresenter extends BasePresenter<HomeNavigateContact.View> implements HomeNavigateContact.Presenter {
    @Override
    public void getNavigates() {
        signPost(OkHttpUtils.post().url(HttpConstant.DOMAIN_4 + "/channel/default/get-nav"),
                UserManager.getInstance().getToken())
                .tag(provider)
                .build()
                .execute(new JsonCallback<Result<List<Navigate>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<Navigate>> result) {
                        if (result.isSuc()) {
                            List<Navigate> navigateList = result.getData();
                            // The cache is written before the list is displayed, so a later failed
                            // load falls back to this list.
                            UserManager.getInstance().setNavigate(navigateList);
                            view.showNavigates(navigateList);
                        } else {
                            List<Navigate> navigateList = UserManager.getInstance().getNavigate();
                            view.showNavigates(navigateList);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        List<Navigate> navigateList = UserManager.getInstance().getNavigate();
                        view.showNavigates(navigateList);
                    }
                });
    }
}
