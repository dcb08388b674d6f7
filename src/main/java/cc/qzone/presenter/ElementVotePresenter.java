/*
 * Sends like and favourite votes, and their cancellations, for a content element. The server's
 * answer is written back onto that same element object before the view is told. The four public
 * entry points only choose LIKE or FAV and add or cancel. The private dispatchers map the
 * element's type code to an endpoint path, except type 10, which goes to separate forum endpoints
 * keyed by thread_id. On success each callback takes the count from the server and sets the
 * is_love or is_fav flag; on a non-success result it moves the count by one the opposite way and
 * reports a failure.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.constant.Constants;
import cc.qzone.contact.ElementVoteContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tencent.stat.StatService;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Properties;

public class ElementVotePresenter extends BasePresenter<ElementVoteContact.View> implements ElementVoteContact.Presenter{

    /**
     * Sent as the type field and compared in the callbacks; any value other than LIKE is handled
     * as a favourite.
     */
    public static final String LIKE = "like";
    public static final String FAV = "fav";



    @Override
    public void likeElement(IElement element) {
        voteElement(element,LIKE);
    }

    @Override
    public void favElement(IElement element) {
        voteElement(element,FAV);
    }
    @Override
    public void cancelLikeElement(IElement element) {
        cancelVoteElement(element,LIKE);
    }

    @Override
    public void cancelFavElement(IElement element) {
        cancelVoteElement(element,FAV);
    }


    /**
     * Null or non-BaseElement input returns silently, with no view callback. Codes 2 to 9 pick an
     * addvote path that is appended to the API host. Type 10 is handed to addVotePost and returns
     * early, because the forum endpoints take different parameters. Any other code leaves url
     * null.
     */
    private void voteElement(IElement element,String type) {
        if (element == null || !(element instanceof BaseElement)) {
            return;
        }
        BaseElement baseElement = (BaseElement) element;
        String url = null;
        switch (baseElement.getElementType()){
            case 2:
                url = "/aos2/avatar/addvote";
                break;
            case 7:
                url = "/aos2/group/addvote";
                break;
            case 5:
                url = "/aos2/name/addvote";
                break;
            case 3:
                url = "/aos2/pic/addvote";
                break;
            case 9:
                url = "/aos2/mimi/addvote";
                break;
            case 8:
                url = "/aos2/show/addvote";
                break;
            case 6:
                url = "/aos2/sign/addvote";
                break;
            case 4:
                url = "/aos2/skins/addvote";
                break;
            case 10:
                addVotePost(baseElement,type);
                return;
            default:
                break;
        }
        // While url is still null, TextUtils.isEmpty is true, so an unknown type sends nothing.
        if(!TextUtils.isEmpty(url)){
            voteElement(baseElement,url,baseElement.getId(),type);
        }
    }


    /**
     * Mirror of voteElement using cancelvote paths, with the same silent return for null,
     * non-BaseElement and unknown types.
     */
    private void cancelVoteElement(IElement element,String type) {
        if (element == null || !(element instanceof BaseElement)) {
            return;
        }
        BaseElement baseElement = (BaseElement) element;
        String url = null;
        switch (baseElement.getElementType()){
            case 2:
                url = "/aos2/avatar/cancelvote";
                break;
            case 7:
                url = "/aos2/group/cancelvote";
                break;
            case 5:
                url = "/aos2/name/cancelvote";
                break;
            case 3:
                url = "/aos2/pic/cancelvote";
                break;
            case 9:
                url = "/aos2/mimi/cancelvote";
                break;
            case 8:
                url = "/aos2/show/cancelvote";
                break;
            case 6:
                url = "/aos2/sign/cancelvote";
                break;
            case 4:
                url = "/aos2/skins/cancelvote";
                break;
            case 10:
                cancelVotePost(baseElement,type);
                return;
            default:
                break;
        }

        if(!TextUtils.isEmpty(url)) {
            cancelVoteElement(baseElement, url, baseElement.getId(), type);
        }
    }

    /**
     * Overload that sends the cancel request; the two-argument version only chooses the path.
     */
    private void cancelVoteElement(final BaseElement element, String url, String elementId, final String type) {
        // id and type go in the form. session_uid is added only when logged in, whereas
        // voteElement always adds it.
        PostFormBuilder builder = post().url("http://api.hotfeed.example"+url).addParams("id",elementId).addParams("type",type);
        if(UserManager.getInstance().isLogin()){
            builder.addParams("session_uid",UserManager.getInstance().getUid());
        }

        signRequest(builder).build().execute(new JsonCallback<Result<VoteBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<VoteBean> data) {
                // On success the server's count replaces the local one and the flag is cleared to
                // 0. The view is told through likeSuc or favSuc, the same callbacks an add uses,
                // so only the flags tell the two apart.
                if(data.isSuc()){
                    if(LIKE.equals(type)){
                        element.setLike_count(data.getData().getCount());
                        element.setIs_love(0);
                        view.likeSuc(element);
                    }else{
                        element.setFav_count(data.getData().getCount());
                        element.setIs_fav(0);
                        view.favSuc(element);
                    }
                }else{
                    // A non-success result raises the count by one and sets the flag back to 1, so
                    // like_count 7 becomes 8 with is_love 1; likeFailure is then called.
                    if(LIKE.equals(type)){
                        element.setLike_count(element.getLike_count() + 1);
                        element.setIs_love(1);
                        view.likeFailure(element);
                    }else{
                        element.setFav_count(element.getFav_count() + 1);
                        element.setIs_fav(1);
                        view.favFailure(element);
                    }
                }
            }
        });
    }

    private void voteElement(final BaseElement element, String url, final String elementId, final String type) {
        // session_uid is taken from UserManager here without a login check.
        signRequest(post().url("http://api.hotfeed.example"+url).addParams("id",elementId).addParams("type",type)
                .addParams("session_uid",UserManager.getInstance().getUid())).build().execute(new JsonCallback<Result<VoteBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<VoteBean> data) {
                // On success the server's count replaces the local one and the flag is set to 1.
                if(data.isSuc()){
                    if(LIKE.equals(type)){
                        element.setLike_count(data.getData().getCount());
                        element.setIs_love(1);
                        view.likeSuc(element);
                        // Logs a statistics event named likeElement, with the element id under the
                        // key ElementId and the presenter's context. Nothing is logged when
                        // Constants.MTAOPEN is false or the vote did not succeed.
                        if(Constants.MTAOPEN){
                            Properties properties = new Properties();
                            properties.setProperty("ElementId",elementId);
                            StatService.trackCustomKVEvent(ElementVotePresenter.this.getContext(),"likeElement",properties);
                        }
                    }else{
                        element.setFav_count(data.getData().getCount());
                        element.setIs_fav(1);
                        view.favSuc(element);
                        if(Constants.MTAOPEN){
                            Properties properties = new Properties();
                            properties.setProperty("ElementId",elementId);
                            StatService.trackCustomKVEvent(ElementVotePresenter.this.getContext(),"favElement",properties);
                        }
                    }
                }else{
                    // A non-success result lowers the count by one and clears the flag, so
                    // fav_count 5 becomes 4 with is_fav 0.
                    if(LIKE.equals(type)){
                        element.setLike_count(element.getLike_count() - 1);
                        element.setIs_love(0);
                        view.likeFailure(element);
                    }else{
                        element.setFav_count(element.getFav_count() - 1);
                        element.setIs_fav(0);
                        view.favFailure(element);
                    }
                }
            }
        });
    }

    /**
     * Forum threads use addfav for FAV and addvote for anything else. They send thread_id instead
     * of id, and no type field.
     */
    private void addVotePost(final BaseElement element, final String type){
        PostFormBuilder builder = post().url("http://api.hotfeed.example"+(FAV.equals(type) ? "/aos2/forum/addfav" : "/aos2/forum/addvote"))
                .addParams("thread_id",element.getId());
        if(UserManager.getInstance().isLogin()){
            builder.addParams("session_uid",UserManager.getInstance().getUid());
        }
        signRequest(builder).build().execute(new JsonCallback<Result<VoteBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<VoteBean> data) {
                // Same success and failure updates as voteElement, but no statistics event is
                // logged.
                if(data.isSuc()){
                    if(LIKE.equals(type)){
                        element.setLike_count(data.getData().getCount());
                        element.setIs_love(1);
                        view.likeSuc(element);
                    }else{
                        element.setFav_count(data.getData().getCount());
                        element.setIs_fav(1);
                        view.favSuc(element);
                    }
                }else{
                    if(LIKE.equals(type)){
                        element.setLike_count(element.getLike_count() - 1);
                        element.setIs_love(0);
                        view.likeFailure(element);
                    }else{
                        element.setFav_count(element.getFav_count() - 1);
                        element.setIs_fav(0);
                        view.favFailure(element);
                    }
                }
            }
        });
    }
    /**
     * Cancel counterpart for forum threads: cancelfav for FAV, cancelvote otherwise, again keyed
     * by thread_id.
     */
    private void cancelVotePost(final BaseElement element, final String type){
        PostFormBuilder builder = post().url("http://api.hotfeed.example"+(FAV.equals(type) ? "/aos2/forum/cancelfav" : "/aos2/forum/cancelvote"))
                .addParams("thread_id",element.getId());
        if(UserManager.getInstance().isLogin()){
            builder.addParams("session_uid",UserManager.getInstance().getUid());
        }
        signRequest(builder).build().execute(new JsonCallback<Result<VoteBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<VoteBean> data) {
                if(data.isSuc()){
                    if(LIKE.equals(type)){
                        element.setLike_count(data.getData().getCount());
                        element.setIs_love(0);
                        view.likeSuc(element);
                    }else{
                        element.setFav_count(data.getData().getCount());
                        element.setIs_fav(0);
                        view.favSuc(element);
                    }
                }else{
                    // A non-success result raises the count by one and sets the flag back to 1, so
                    // like_count 2 becomes 3 with is_love 1.
                    if(LIKE.equals(type)){
                        element.setLike_count(element.getLike_count() + 1);
                        element.setIs_love(1);
                        view.likeFailure(element);
                    }else{
                        element.setFav_count(element.getFav_count() + 1);
                        element.setIs_fav(1);
                        view.favFailure(element);
                    }
                }
            }
        });
    }
}
