/*
 * Loads pages of the current user's favourites for one element type and hands them to the view
 * with every element marked as favourited. Paging comes from postPage(isRefresh), and the nav_type
 * parameter comes from CommUtils.getElementNavType.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.FavElementContact;
import cc.qzone.http.ElementCallBack;
import cc.qzone.utils.CommUtils;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class FavElementPresenter extends BasePresenter<FavElementContact.View> implements FavElementContact.Presenter{
    @Override
    public void getFavElements(boolean isRefresh, int elementType) {
        // type 10 (forum posts) is parsed separately as PostElement pages
        if(elementType != 10){
            // Both branches call the same endpoint with the same parameters; only the callback and
            // the parsed element type differ.
            signRequest(postPage(isRefresh).url("http://api.hotfeed.example/aos2/my/favlist").addParams("session_uid", UserManager.getInstance().getUid())
                    .addParams("nav_type", CommUtils.getElementNavType(elementType))).build().execute(new ElementCallBack(provider) {
                @Override
                public void onGetDataSuccess(PageResult<IElement> data) {
                    // Each entry is cast to BaseElement so is_fav can be set to 1, so every item
                    // ElementCallBack parses has to be a BaseElement. A null list is reported as
                    // an empty list with end set to true, which ends paging.
                    if(data.getList() != null){
                        for(IElement element : data.getList()){
                            ( (BaseElement) element).setIs_fav(1);
                        }
                        view.getFavElementsSuc(isRefresh,data.getList(),data.isEnd());
                    }else{
                        view.getFavElementsSuc(isRefresh,new ArrayList<IElement>(),true);
                    }
                }
            });
        }else{
            signRequest(postPage(isRefresh).url("http://api.hotfeed.example/aos2/my/favlist").addParams("session_uid", UserManager.getInstance().getUid())
                    .addParams("nav_type", CommUtils.getElementNavType(elementType))).build().execute(new JsonCallback<PageResult<PostElement>>(provider) {
                @Override
                public void onGetDataSuccess(PageResult<PostElement> data) {
                    // Posts get the same marking, and the cast through List<?> passes the same
                    // list to the view as List<IElement>.
                    if(data.getList() != null){
                        for(PostElement element : data.getList()){
                            element.setIs_fav(1);
                        }
                        view.getFavElementsSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
                    }else{
                        view.getFavElementsSuc(isRefresh,new ArrayList<IElement>(),true);
                    }
                }
            });
        }
    }
}
