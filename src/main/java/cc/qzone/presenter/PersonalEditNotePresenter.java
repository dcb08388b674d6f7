/*
 * Changes the note name for a followed user through a signed POST of UserFollow fields. It reports
 * success or failure to view.showEditResult and sends token expiry to UserManager instead.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalEditNoteContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonalEditNotePresenter extends BasePresenter<PersonalEditNoteContact.View> implements PersonalEditNoteContact.Presenter{
    @Override
    public void editNoteName(String followedUid, String noteName) {
        // Unlike the partner invite, this request is tagged with provider rather than this; the
        // token goes both in the query string and to signPost.
        signPost(OkHttpUtils.post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 +"/user/follow/update-followed-user-note-name?access-token="+UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("UserFollow[followed_uid]", followedUid)
                .addParams("UserFollow[followed_user_note_name]", noteName)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        // On success and on a plain failure, the view gets the server's message;
                        // only a token-expired body bypasses the view.
                        if(result.isSuc()){
                            view.showEditResult(true,result.getMessage());
                        }else if(result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.showEditResult(false,result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // HTTP 401 is treated as token expiry; any other transport failure shows a
                        // failed edit with an empty message.
                        if(code==401){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.showEditResult(false,"");
                        }
                    }
                });
    }
}
