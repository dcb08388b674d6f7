/*
 * Loads region lists for a province-and-city picker through signed GETs that carry the current
 * token. Provinces come first; cities are requested per province id. Only successful results reach
 * the view. Server failures and transport failures both produce no callback.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.City;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.CityContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

public class CityPresenter extends BasePresenter<CityContact.View> implements CityContact.Presenter {

    @Override
    public void requestProvinceData() {
        GetBuilder builder = OkHttpUtils.get()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/region/province-list");

        // The token reaches the server only through signGet here, not through an access-token
        // query in the URL.
        signGet(builder, UserManager.getInstance().getToken())
                .build().execute(new JsonCallback<Result<List<City>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<City>> result) {
                if (result.isSuc()) {
                    view.getProvinceListSuc(result.getData());
                }
            }
        });
    }

    @Override
    public void requestCityData(final String pid) {
        GetBuilder builder = OkHttpUtils.get()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/region/city-list");

        signGet(builder, UserManager.getInstance().getToken())
                .addParams("p_id", pid)
                .build()
                .execute(new JsonCallback<Result<List<City>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<City>> result) {
                        if (result.isSuc()) {
                            // The pid is handed back with the cities so the view can tell which
                            // province a list belongs to when requests overlap.
                            view.getCityListSuc(pid, result.getData());
                        }
                    }
                });
    }
}
