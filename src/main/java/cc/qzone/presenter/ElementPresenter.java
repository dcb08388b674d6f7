/*
 * Loads one page of a content list for the view and reports the result through getElementSuc or
 * getElementFail. getElementList is the entry point: it moves the shared page counter, turns the
 * sort index into a sort string, and hands off to one loader per type code. Each loader builds a
 * signed form POST through the overridden post() and sends the current page. When a load-more call
 * fails, the loader's failure callback rolls the counter back, so the next attempt asks for the
 * same page again. The avatar, picture, selfie and wallpaper loaders use an AsyncCallback whose
 * covert hook calls setImages on each element; the rest use a plain JsonCallback.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.Tag;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PicElement;
import cc.qzone.bean.element.PortraitElement;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.SelfieElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.WallpaperElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.AsyncCallback;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 *  列表加载 普通列表 树洞列表  帖子列表
 */
public class ElementPresenter extends BasePresenter<ElementContact.View> implements ElementContact.Presenter{

    /**
     * Page number sent with the next request, starting at 1. There is one counter for every list
     * type, so switching type without a refresh keeps counting from the previous list's page.
     */
    private int page = 1;
    /**
     * Sort strings sent as sort_type by the six generic list loaders. getElementList picks one
     * from the sort index: 0, 1, or any other value.
     */
    public final static String RECOMMEND = "recommend";
    public final static String WEEK_HOT = "week_hot";
    public final static String DAY_NEW = "day_new";

    @Override
    public void getElementList(boolean isRefresh, int type, int sortType, int navType, Tag tag) {
        // A refresh restarts at page 1; any other call asks for the next page, so page 3 becomes
        // 4. The counter moves before the request goes out, and the failure callbacks undo the
        // increment.
        if(isRefresh){
            page = 1;
        }else{
            page = page + 1;
        }
        // A null tag is sent to the generic loaders as tag id 0. The secret list gets null instead
        // and leaves tag_id out.
        int tagId = tag == null ? 0 : tag.getTag_id();
        String stringSortType = null;
        // Index 0 maps to RECOMMEND, 1 to WEEK_HOT, and every other value, negatives included, to
        // DAY_NEW. The post and secret loaders ignore this string and map the raw index
        // themselves.
        if(sortType == 0){
            stringSortType = RECOMMEND;
        }else if(sortType == 1){
            stringSortType = WEEK_HOT;
        }else{
            stringSortType = DAY_NEW;
        }
        // Each type code selects one endpoint. Codes outside 2 to 10, such as 1 or 11, fall to
        // default, so no request is made and the view gets neither callback.
        switch (type){
            case 2:
                getAvatarElement(isRefresh,stringSortType,navType,tagId);
                break;
            case 3:
                getPictureElement(isRefresh,stringSortType,navType,tagId);
                break;
            case 10:
                // The forum list takes the raw sort index and no tag; getPostElement applies its
                // own mapping.
                getPostElement(isRefresh,sortType,navType);
                break;
            case 9:
                // The tag id is turned into a string here so the loader can test for its absence
                // with TextUtils.isEmpty.
                getSecretElement(isRefresh,sortType,tag == null ? null : tag.getTag_id()+"");
                break;
            case 8:
                getSelfieElement(isRefresh,stringSortType,navType,tagId);
                break;
            case 5:
                getNetNameElement(isRefresh,stringSortType,navType,tagId);
                break;
            case 6:
                getSignElement(isRefresh,stringSortType,navType,tagId);
                break;
            case 7:
                getGroupElements(isRefresh,stringSortType,navType,tagId);
                break;
            case 4:
                getWallpaperElement(isRefresh,stringSortType,navType,tagId);
                break;
            default:
                break;
        }
    }

    /**
     * Public loader for type 9. It relies on getElementList having already moved the page counter,
     * so calling it directly resends the current page.
     */
    public void getSecretElement(boolean isRefresh, int index, String tag_id) {
        String sort_type = null;
        // Own sort mapping: 0 is "recommend", 1 is "hot", and anything else is "new". These differ
        // from the WEEK_HOT and DAY_NEW strings the generic lists send.
        if(index == 0){
            sort_type = "recommend";
        }else if(index == 1){
            sort_type = "hot";
        }else{
            sort_type = "new";
        }
        // time_type is fixed to day and have_comment to 1 for this list; tag_id is added further
        // down, and only when one is given.
        PostFormBuilder formBuilder = post().url("http://api.hotfeed.example/aos2/mimi/list")
                .addParams("sort_type",sort_type)
                .addParams("time_type","day")
                .addParams("have_comment","1")
                .addParams("page",page+"");
        // TextUtils.isEmpty is true for both null and "", so an absent tag sends no tag_id field
        // at all.
        if(!TextUtils.isEmpty(tag_id)){
            formBuilder.addParams("tag_id",tag_id);
        }
        signRequest(formBuilder).build().execute(new JsonCallback<PageResult<SecretElement>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<SecretElement> data) {
                // The double cast through List<?> hands the same list object to the view as
                // List<IElement> without copying it; this compiles because generic types are
                // erased.
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }
            @Override
            public void onFailure(int statusCode, String error) {
                // Only a load-more rolls back. If page 4 fails, the counter returns to 3, and the
                // next load-more requests page 4 again. A failed refresh leaves the counter at 1.
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    private void getPictureElement(boolean isRefresh,String sort_type, int nav_type, int tag_id) {
        // Parameter set shared by the six generic loaders: the sort string, the nav type sent as
        // cat_id, tag_id (0 when there is no tag), have_comment fixed at 1, and the page.
        signRequest(post().url("http://api.hotfeed.example/aos2/pic/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new AsyncCallback<PageResult<PicElement>,PageResult<PicElement>>(provider) {

            @Override
            public void onGetDataSuccess(PageResult<PicElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

            // Calls setImages on every element of the parsed page and returns the same page object
            // it was given.
            @Override
            public PageResult<PicElement> covert(PageResult<PicElement> pageResult) {
                for(PicElement picElement : pageResult.getList()){
                    picElement.setImages();
                }
                return pageResult;
            }
        });
    }

    /**
     * Type 8. The request has the same shape as the picture list but goes to the show endpoint,
     * and its elements also get setImages in covert.
     */
    private void getSelfieElement(boolean isRefresh,String sort_type, int nav_type, int tag_id) {
        signRequest(post().url("http://api.hotfeed.example/aos2/show/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new AsyncCallback<PageResult<SelfieElement>,PageResult<SelfieElement>>(provider) {

            @Override
            public void onGetDataSuccess(PageResult<SelfieElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

            @Override
            public PageResult<SelfieElement> covert(PageResult<SelfieElement> pageResult) {
                for(SelfieElement selfieElement : pageResult.getList()){
                    selfieElement.setImages();
                }
                return pageResult;
            }
        });
    }

    /**
     * Type 5. It uses a plain JsonCallback, so there is no covert step and elements reach the view
     * as parsed.
     */
    private void getNetNameElement(boolean isRefresh, String sort_type, int nav_type, int tag_id) {
        signRequest(post().url("http://api.hotfeed.example/aos2/name/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new JsonCallback<PageResult<NetNameElement>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<NetNameElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    /**
     * Type 7, with the same request shape and callback style as the name list.
     */
    private void getGroupElements(boolean isRefresh, String sort_type, int nav_type, int tag_id) {
        signRequest(post().url("http://api.hotfeed.example/aos2/group/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new JsonCallback<PageResult<GroupElement>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<GroupElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    /**
     * Type 6, with the same request shape and callback style as the name list.
     */
    private void getSignElement(boolean isRefresh, String sort_type, int nav_type, int tag_id) {
        signRequest(post().url("http://api.hotfeed.example/aos2/sign/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new JsonCallback<PageResult<SignElement>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<SignElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    /**
     * Type 2. Its covert step calls setImages on each avatar entry, as the picture list does.
     */
    private void getAvatarElement(boolean isRefresh, String sort_type, int nav_type, int tag_id) {
        signRequest(post().url("http://api.hotfeed.example/aos2/avatar/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new AsyncCallback<PageResult<PortraitElement>,PageResult<PortraitElement>>(provider) {
            @Override
            public PageResult<PortraitElement> covert(PageResult<PortraitElement> pageResult) {
                for(PortraitElement portraitElement : pageResult.getList()){
                    portraitElement.setImages();
                }
                return pageResult;
            }

            @Override
            public void onGetDataSuccess(PageResult<PortraitElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    /**
     * Type 4, sent to the skins endpoint; covert calls setImages on each wallpaper entry.
     */
    private void getWallpaperElement(boolean isRefresh, String sort_type, int nav_type, int tag_id) {
        signRequest(post().url("http://api.hotfeed.example/aos2/skins/list")
                .addParams("sort_type",sort_type)
                .addParams("cat_id",nav_type+"")
                .addParams("tag_id",""+tag_id)
                .addParams("have_comment","1")
                .addParams("page",page+"")).build().execute(new AsyncCallback<PageResult<WallpaperElement>,PageResult<WallpaperElement>>(provider) {


            @Override
            public void onGetDataSuccess(PageResult<WallpaperElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public PageResult<WallpaperElement> covert(PageResult<WallpaperElement> pageResult) {
                for(WallpaperElement wallpaperElement : pageResult.getList()){
                    wallpaperElement.setImages();
                }
                return pageResult;
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    /**
     * Forum thread list, type 10. It sends only sort_type, cat_id and page, with no tag_id or
     * have_comment.
     */
    private void getPostElement(boolean isRefresh, int sort_type, int nav_type) {
        String sorttype = null;
        // This mapping runs the other way from the generic lists: 0 is "new", 1 is "hot", and
        // anything else is "recommend". The same sort index can therefore ask for a different
        // order here.
        if(sort_type == 0){
            sorttype = "new";
        }else if(sort_type == 1){
            sorttype = "hot";
        }else{
            sorttype = "recommend";
        }
        signRequest(post().url("http://api.hotfeed.example/aos2/forum/threadlist")
                .addParams("sort_type",sorttype)
                .addParams("cat_id",nav_type+"")
                .addParams("page",page+"")).build().execute(new JsonCallback<PageResult<PostElement>>(provider) {
            @Override
            public void onGetDataSuccess(PageResult<PostElement> data) {
                view.getElementSuc(isRefresh,(List<IElement>)(List<?>)data.getList(),data.isEnd());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(!isRefresh){ page = page - 1; }
                view.getElementFail(isRefresh);
            }

        });
    }

    /**
     * Every loader starts from post(), so each request from this presenter carries session_uid
     * while a user is logged in; logged-out requests go without it.
     */
    @Override
    protected PostFormBuilder post() {
        PostFormBuilder builder = super.post();
        if(UserManager.getInstance().isLogin()){
            builder.addParams("session_uid",UserManager.getInstance().getUid());
        }
        return builder;
    }
}
