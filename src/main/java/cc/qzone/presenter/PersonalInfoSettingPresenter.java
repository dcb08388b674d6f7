/*
 * Submits a profile update as a signed form POST and reports the returned UserInfo to the view.
 * UpdatePersonalInfo adds a UserProfile[...] field only for each argument that TextUtils.isEmpty
 * treats as non-empty, so null and "" are both left out of the request. An expired-token result
 * goes to UserManager.tokenIsExpired, and any other unsuccessful outcome goes to updateFail.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalInfoSettingContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class PersonalInfoSettingPresenter extends BasePresenter<PersonalInfoSettingContact.View> implements PersonalInfoSettingContact
        .Presenter {

    @Override
    public void UpdatePersonalInfo(String nick, String headurl, String gender, String declare, String qq, String emotionState, String province, String city, String birthday, String starSign) {

        PostFormBuilder builder = signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/user/default/update-profile?access-token=" + UserManager.getInstance()
                .getToken()), UserManager
                .getInstance().getToken());

        // only non-empty fields are sent
        if (!TextUtils.isEmpty(headurl)) {
            // Some argument names differ from their keys: headurl is sent as avatar, nick as name
            // and declare as signature. The fields are added in a fixed order that differs from
            // the parameter order.
            builder.addParams("UserProfile[avatar]", headurl);
        }
        if (!TextUtils.isEmpty(nick)) {
            builder.addParams("UserProfile[name]", nick);
        }
        if (!TextUtils.isEmpty(gender)) {
            builder.addParams("UserProfile[gender]", gender);
        }
        if (!TextUtils.isEmpty(declare)) {
            builder.addParams("UserProfile[signature]", declare);
        }
        if (!TextUtils.isEmpty(qq)) {
            builder.addParams("UserProfile[qq]", qq);
        }
        if (!TextUtils.isEmpty(emotionState)) {
            builder.addParams("UserProfile[emotion_state]", emotionState);
        }
        if (!TextUtils.isEmpty(birthday)) {
            builder.addParams("UserProfile[birthday]", birthday);
        }
        if (!TextUtils.isEmpty(province)) {
            builder.addParams("UserProfile[province]", province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.addParams("UserProfile[city]", city);
        }
        if (!TextUtils.isEmpty(starSign)) {
            builder.addParams("UserProfile[star_sign]", starSign);
        }
        // If every argument is empty the request still goes out, carrying only what the signed
        // builder already holds.
        builder.build().execute(new JsonCallback<Result<UserInfo>>(provider) {
            @Override
            public void onGetDataSuccess(Result<UserInfo> result) {
                if (result.isSuc()) {
                    view.updateSuc(result.getData());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.updateFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Unlike onGetDataSuccess, a transport failure, including a 401, goes straight to
                // updateFail with an empty message.
                view.updateFail("");
            }
        });
    }
}
