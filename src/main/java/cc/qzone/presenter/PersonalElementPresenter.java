/*
 * Loads the lists of items a user has published and deletes single items, choosing the endpoint
 * from an integer element type code. Types 9 and 10 each have their own list endpoint and result
 * type. Every other type goes to the shared home list, with a nav_type derived by CommUtils. The
 * overridden post() adds the logged-in user's id as session_uid to builders made through it, and
 * deleteElements uses that builder. Lists go to getUserElementsSuc or getUserElementsFail, and
 * deletions go to deleteSuc or deleteFail with the element itself.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.PersonalElementContact;
import cc.qzone.http.ElementCallBack;
import cc.qzone.utils.CommUtils;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

public class PersonalElementPresenter extends BasePresenter<PersonalElementContact.View> implements PersonalElementContact.Presenter {

    /**
     * Dispatches on the type code; the isRefresh flag is passed to the request and handed back to
     * the view with the result.
     */
    @Override
    public void getUserElements(boolean isRefresh, String userId, int type) {
        switch (type) {
            // 秘密
            case 9:
                requestMimiUserElement(isRefresh, userId);
                break;
            // 帖子
            case 10:
                requestPostUserElement(isRefresh, userId);
                break;
            default:
                requestBaseUserElement(isRefresh, userId, type);
                break;
        }
    }

    @Override
    public void deleteElements(final BaseElement element) {
        // Only codes 2 through 10 have a delete path; any other code leaves url null, so no
        // request is sent and neither deleteSuc nor deleteFail is called.
        String url = null;
        switch (element.getElementType()) {
            case 2:
                url = "/aos2/avatar/deleteinfo";
                break;
            case 3:
                url = "/aos2/pic/deleteinfo";
                break;
            case 4:
                url = "/aos2/skins/deleteinfo";
                break;
            case 5:
                url = "/aos2/name/deleteinfo";
                break;
            case 6:
                url = "/aos2/sign/deleteinfo";
                break;
            case 7:
                url = "/aos2/group/deleteinfo";
                break;
            case 8:
                url = "/aos2/show/deleteinfo";
                break;
            case 9:
                url = "/aos2/mimi/deleteinfo";
                break;
            case 10:
                url = "/aos2/forum/deleteinfo";
                break;
        }
        if (url != null) {
            // The path is appended to the fixed API host, and the callback passes the same element
            // back so the view knows which item the reply is for.
            signRequest(post()
                    .url("https://api.service.example" + url)
                    .addParams("id", element.getId())
                    .addParams("session_uid", UserManager.getInstance().getUid()))
                    .build()
                    .execute(new com.tellelix.http.JsonCallback<Result<VoteBean>>(provider) {
                        @Override
                        public void onGetDataSuccess(Result<VoteBean> result) {
                            if (result.isSuc()) {
                                view.deleteSuc(element);
                            } else {
                                view.deleteFail(element, result.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    protected PostFormBuilder post() {
        // Extends the base builder only when a user is logged in; for a guest, this step adds no
        // session_uid.
        PostFormBuilder builder = super.post();
        if (UserManager.getInstance().isLogin())
            builder.addParams("session_uid", UserManager.getInstance().getUid());
        return builder;
    }

    private void requestMimiUserElement(final boolean isRefresh, String userId) {
        // For the secrets list, the owner's id is sent as session_uid, while the post and home
        // lists send it as user_id; the reply is passed to the view without checking isSuc.
        signRequest(postPage(isRefresh)
                .url("https://api.service.example/aos2/my/mimilist")
                .addParams("session_uid", userId))
                .build()
                .execute(new JsonCallback<PageResult<SecretElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<SecretElement> result) {
                        // The raw List cast lets a list of SecretElement reach the view method
                        // that also receives IElement lists from the home list; the conversion is
                        // unchecked.
                        view.getUserElementsSuc(isRefresh, (List) result.getList(), result.isEnd());
                    }
                });
    }

    private void requestPostUserElement(final boolean isRefresh, String userId) {
        signRequest(postPage(isRefresh)
                .url("https://api.service.example/aos2/user/forumthreadlist")
                .addParams("user_id", userId))
                .build()
                .execute(new JsonCallback<PageResult<PostElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<PostElement> result) {
                        // A reply that is not successful gets a fixed not-found message instead of
                        // the server's.
                        if (result.isSuc()) {
                            view.getUserElementsSuc(isRefresh, (List) result.getList(), result.isEnd());
                        } else {
                            view.getUserElementsFail(isRefresh, "帖子沉入海底找不到");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // onFailure is overridden without calling super, so only the view handles
                        // the failure, using the message given to the callback.
                        view.getUserElementsFail(isRefresh, msg);
                    }
                });
    }


    private void requestBaseUserElement(final boolean isRefresh, String userId, int type) {
        // CommUtils.getElementNavType turns the integer type into the nav_type value, and
        // ElementCallBack parses the reply into PageResult<IElement>.
        signRequest(postPage(isRefresh)
                .url("https://api.service.example/aos2/user/homelist")
                .addParams("user_id", userId)
                .addParams("nav_type", CommUtils.getElementNavType(type)))
                .build()
                .execute(new ElementCallBack(provider) {
                    @Override
                    public void onGetDataSuccess(PageResult<IElement> result) {
                        view.getUserElementsSuc(isRefresh, result.getList(), result.isEnd());
                    }
                });
    }
}
