/*
 * Fetches one page of specials for a navigation and sort choice and reports it to the view. The
 * request is built by postPageNoSize with the refresh flag, signed, and parsed as
 * PageResult<Special>.
 */
package cc.qzone.presenter;

import cc.qzone.bean.PageResult;
import cc.qzone.bean.Special;
import cc.qzone.contact.SpecialContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

public class SpecialPresenter extends BasePresenter<SpecialContact.View> implements SpecialContact.Presenter {

    @Override
    public void getSpecialList(final boolean isRefresh, String navType, String sortType) {
        signRequest(postPageNoSize(isRefresh).url("http://api.app-service.example/aos2/special/list")
                .addParams("nav_type", navType)
                .addParams("sort_type", sortType))
                .build()
                .execute(new JsonCallback<PageResult<Special>>(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<Special> result) {
                        // A response that parses but is not marked successful is reported the same
                        // way as a transport failure, through the argument-less
                        // getSpecialListFailure.
                        if(result.isSuc()){
                            // isRefresh and isEnd go back unchanged, so the view can tell a first
                            // page from a later one and know when the list has ended.
                            view.getSpecialListSuc(isRefresh, result.getList(), result.isEnd());
                        }else{
                            view.getSpecialListFailure();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.getSpecialListFailure();
                    }
                });
    }
}
