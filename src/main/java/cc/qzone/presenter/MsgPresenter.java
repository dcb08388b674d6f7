/*
 * Loads paged notification lists: one method picks an endpoint by notification type, the other
 * loads system notices. Both request 20 items from an offset. Both set isEnd when a page comes
 * back shorter than 20, so the view can stop paging. Typed notifications are tagged with their
 * type before display. Server refusals and transport failures reach the view as failures, except
 * that a 401 on typed lists routes to the token-expiry handler.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.message.MsgInfo;
import cc.qzone.bean.message.MsgQzoneSystem;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.MsgContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgPresenter extends BasePresenter<MsgContact.View> implements MsgContact.Presenter{
    @Override
    public void getMsgInfo(final boolean isRefresh, final String type, int start) {
        // A type outside the five cases leaves the path empty, so the request goes to DOMAIN_4
        // alone.
        String url = "";
        switch (type) {
            case "follow"://粉丝
                url = "/notification/default/get-fans-list";
                break;
            case "like":
                url = "/notification/default/get-like-list";
                break;
            case "comment":
                url = "/notification/default/get-comment-list";
                break;
            case "at":
                url = "/notification/default/get-at-list";
                break;
            case "guestbook":
                url = "/notification/default/get-guestbook-list";
                break;
        }
        // start is the item offset. len is fixed at 20, the same number isEnd is compared
        // against.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + url), UserManager.getInstance().getToken())
                .addParams("start", "" + start)
                .addParams("len", "20")
                .build()
                .execute(new JsonCallback<Result<List<MsgInfo>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<MsgInfo>> result) {
                        if (result.isSuc()) {
                            // A success with null data calls no view method, so the view gets
                            // neither a result nor a failure.
                            if (result.getData() != null) {
                                // A full page of 20 gives false; 13 items gives true, as does an
                                // empty page.
                                boolean isEnd = (result.getData().size()<Integer.valueOf("20"))?true:false;
                                // Each item is stamped with the requested type before any branch,
                                // so the view can tell categories apart.
                                setMsgType(type,result.getData());
                                // An empty page is shown as a fresh empty list and isEnd is true.
                                // The expiry check below is reached only for non-empty data on a
                                // result already marked successful.
                                if (result.getData().size()==0){
                                    view.getMsgInfoSuc(isRefresh,new ArrayList<MsgInfo>(),isEnd);
                                }else if (result.isTokenExpired()){
                                    UserManager.tokenIsExpired(getContext(),"");
                                }else {
                                    view.getMsgInfoSuc(isRefresh, result.getData(), isEnd);
                                }
                            }
                        } else {
                            view.getMsgInfoFail(isRefresh, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                        // A 401 on a typed list goes to the expiry handler; other codes become a
                        // failure with an empty message.
                        if (responseCode==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            view.getMsgInfoFail(isRefresh, "");
                        }
                    }
                });

    }

    @Override
    public void getQzoneMsg(final boolean isRefresh, int start) {
        // System notices use the same start and len paging as the typed lists.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/system/notification/get-list"), UserManager.getInstance().getToken())
                .addParams("start", "" + start)
                .addParams("len", "20")
                .build()
                .execute(new JsonCallback<Result<List<MsgQzoneSystem>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<MsgQzoneSystem>> result) {
                        // Unlike the typed lists, no expiry check is made, and null data on
                        // success again calls no view method.
                        if (result.isSuc()) {
                            if (result.getData() != null) {
                                boolean isEnd = (result.getData().size()<Integer.valueOf("20"))?true:false;
                                view.getQzoneMsgSuc(isRefresh, result.getData(), isEnd);
                            }
                        } else {
                            view.getQzoneMsgFail(isRefresh, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        super.onFailure(responseCode, errMsg);
                        // Every transport failure, a 401 included, is reported as a plain failure.
                        view.getQzoneMsgFail(isRefresh, "");
                    }
                });

    }

    /**
     * Overwrites the type on every item of the list in place.
     */
    private void setMsgType(String type,List<MsgInfo> mData){
        for (MsgInfo msgInfo:mData){
            msgInfo.setType(type);
        }
    }
}
