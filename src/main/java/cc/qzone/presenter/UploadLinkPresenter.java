/*
 * Asks the feed service to parse a quoted link and gives the parsed data to the view, sending
 * expired-token responses to UserManager instead of the view. The access token goes both into the
 * URL query and to signPost, and the request is tagged with provider.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.bean.LinkParseBean;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.UploadLinkContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class UploadLinkPresenter extends BasePresenter<UploadLinkContact.View> implements UploadLinkContact.Presenter {

    @Override
    public void getLinkData(String quoteUrl) {
        signPost(OkHttpUtils.post().tag(provider).url(HttpConstant.DOMAIN_4 + "/feed/publish/parse-link?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("quote_url", quoteUrl)
                .build()
                .execute(new JsonCallback<Result<LinkParseBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<LinkParseBean> result) {
                        // The response branches run in this order: success gives the data; code
                        // 10230 passes the server message; an expired token calls tokenIsExpired
                        // without telling the view; any other code also passes the server message.
                        if (result.isSuc()) {
                            view.getLinkDataSuc(result.getData());
                        } else if(result.getCode()== 10230) {
                            view.getLinkDataFail(result.getMessage());
                        }else if(result.isTokenExpired()){
                            //token过期
                            UserManager.tokenIsExpired(getContext(),"");
                        }
                        else {
                            view.getLinkDataFail(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base failure handling runs first. HTTP 401 is then treated as an
                        // expired token and the view gets no callback; any other code gives the
                        // view an empty message.
                        super.onFailure(code, msg);
                        if(code==401)
                        {
                            //token过期
                            UserManager.tokenIsExpired(getContext(),"");
                        }
                        else {
                            view.getLinkDataFail("");
                        }
                    }
                });
    }
}
