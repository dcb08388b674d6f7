/*
 * Sends a partner invitation as a signed POST whose UserPartner form fields carry the invited
 * user's uid, the requested role and a message, and reports the outcome to view.showVisiteResult.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalAddPartnerContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonalAddPartnerPresenter extends BasePresenter<PersonalAddPartnerContact.View> implements PersonalAddPartnerContact.Presenter{

    @Override
    public void visitePartner(String partnerUid,String partnerRole,String message) {
        // The token travels in the access-token query string and to signPost; the request is
        // tagged with this presenter.
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 +"/user/partner/invite?access-token="+UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserPartner[partner_uid]", partnerUid)
                .addParams("UserPartner[partner_role]", partnerRole)
                .addParams("UserPartner[message]",message)
                .build()
                .execute(new JsonCallback<Result>(provider) {

                    @Override
                    public void onGetDataSuccess(Result result) {
                        if(result.isSuc()){
                            view.showVisiteResult(true,result.getMessage());
                        }else{
                            // A body flagging token expiry goes to UserManager instead of the
                            // view; any other unsuccessful body passes the server's message.
                            if(result.isTokenExpired()){
                                UserManager.tokenIsExpired(getContext(),"");
                            }else{
                                view.showVisiteResult(false,result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Transport failures are split the same way: HTTP 401 expires the token,
                        // and any other code shows a failed result with an empty message.
                        if(code==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.showVisiteResult(false,"");
                        }
                    }
                });
    }
}
