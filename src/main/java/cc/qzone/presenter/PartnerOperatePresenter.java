/*
 * Answers partner invitations and ends partner relations through signed GET requests to DOMAIN_4.
 * Results are not sent to a view; they are broadcast as PartnerEvent events on the default
 * EventBus, so any subscribed screen can react. An expired token, seen either in the result or as
 * an HTTP 401, goes to UserManager.tokenIsExpired and posts no event. The two methods differ on
 * transport failure: answering posts nothing, cancelling posts a failed event.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.event.PartnerEvent;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class PartnerOperatePresenter extends BasePresenter {
    public void answerPartnerInvite(final String partnerUid, String status) {
        signGet(OkHttpUtils.get().url(HttpConstant.DOMAIN_4+"/user/partner/deal-invite"),UserManager.getInstance().getToken())
                .addParams("partner_uid",partnerUid)
                .addParams("status",status)
                .build()
                .execute(new JsonCallback<Result>(provider){
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // Posts an event carrying the success flag and the server's message; the
                        // partner uid is not part of this event.
                        if (result.isSuc()){
                            EventBus.getDefault().post(new PartnerEvent.AnswerInviteEvent(true,result.getMessage()));
                        }else if (result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            EventBus.getDefault().post(new PartnerEvent.AnswerInviteEvent(false,result.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        // The base failure handling runs only for codes other than 401, and no
                        // event is posted either way.
                        if (responseCode==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            super.onFailure(responseCode, errMsg);
                        }
                    }
                });
    }

    public void cancelPartner(final String uid) {
        signGet(OkHttpUtils.get().url(HttpConstant.DOMAIN_4+"/user/partner/release-relation-ship"),UserManager.getInstance().getToken())
                .addParams("partner_uid",uid)
                .build()
                .execute(new JsonCallback<Result>(provider){
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()){
                            // The uid rides along in the event so subscribers know which partner
                            // the result concerns.
                            EventBus.getDefault().post(new PartnerEvent.CancelPartnerEvent(true,result.getMessage(),uid));
                        }else if (result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            EventBus.getDefault().post(new PartnerEvent.CancelPartnerEvent(false,result.getMessage(),uid));
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String errMsg) {
                        // The base handling always runs first here, unlike when answering an
                        // invite.
                        super.onFailure(responseCode, errMsg);
                        if (responseCode==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else {
                            // A failed event with an empty message and the uid is posted, so
                            // subscribers learn the request did not succeed.
                            EventBus.getDefault().post(new PartnerEvent.CancelPartnerEvent(false, "",uid));
                        }
                    }
                });
    }
}
