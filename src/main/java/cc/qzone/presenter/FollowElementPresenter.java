/*
 * Fetches pages of content from accounts the user follows, asking for comments to be included, and
 * passes each page with its end flag to the view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.FollowlElementContact;
import cc.qzone.http.ElementCallBack;

import com.tellelix.base.BasePresenter;

public class FollowElementPresenter extends BasePresenter<FollowlElementContact.View> implements FollowlElementContact.Presenter {
    public static final String ALL = "all";

    @Override
    public void getFollowElements(final boolean isRefresh) {
        // postPageNoSize supplies the page parameters without a page size, and ElementCallBack
        // parses the reply into a PageResult of IElement.
        signRequest(postPageNoSize(isRefresh).url("http://api.app.example/aos2/index/followcontentlist")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("have_comment", "1")).build()
                .execute(new ElementCallBack(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<IElement> result) {
                        view.getFollowElementsSuc(isRefresh, result.getList(), result.isEnd());
                    }

                    // Failures only run the base handling, and the view receives no failure call.
                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }
}
