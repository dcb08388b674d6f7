/*
 * Sends profile edits and a new avatar to the app service and reports success or failure to the
 * view. The profile form carries the user's uid and only the fields that hold text, except gender,
 * which is always sent. The avatar is compressed into a temporary file, uploaded with a signed
 * file request, and the temporary file is removed when the request ends.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.ModifyInfo;
import cc.qzone.bean.Result;
import cc.qzone.contact.ModifyUserInfoContact;
import cc.qzone.utils.Compressor;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoContact.View> implements ModifyUserInfoContact.Presenter{
    @Override
    public void modifyUserInfo(ModifyInfo modifyInfo) {
        // The session uid identifies whose profile is changed; it is added before any optional
        // field.
        PostFormBuilder builder= post().url("http://api.appservice.example/aos2/my/setuserinfo")
                .addParams("session_uid", UserManager.getInstance().getUid());
        // An empty or null name leaves the field out, so the server keeps the stored value.
        if(!TextUtils.isEmpty(modifyInfo.getUser_name())){
            builder.addParams("user_name",modifyInfo.getUser_name());
        }
        // Gender is sent even when empty.
        builder.addParams("user_gender",modifyInfo.getUser_gender());
        if(!TextUtils.isEmpty(modifyInfo.getUser_qq())){
            builder.addParams("user_qq",modifyInfo.getUser_qq());
        }
        // The year gates all three date parts: month and day are sent only with a non-empty year,
        // and are not checked themselves.
        if(!TextUtils.isEmpty(modifyInfo.getBirth_year())){
            builder.addParams("birth_year",modifyInfo.getBirth_year());
            builder.addParams("birth_month",modifyInfo.getBirth_month());
            builder.addParams("birth_day",modifyInfo.getBirth_day());
        }
        if(!TextUtils.isEmpty(modifyInfo.getUser_emotion())){
            builder.addParams("user_emotion",modifyInfo.getUser_emotion());
        }
        if(!TextUtils.isEmpty(modifyInfo.getUser_sign())){
            builder.addParams("user_sign",modifyInfo.getUser_sign());
        }
        // The city gates the province, so a province without a city is never sent.
        if(!TextUtils.isEmpty(modifyInfo.getArea_city())){
            builder.addParams("area_province",modifyInfo.getArea_province());
            builder.addParams("area_city",modifyInfo.getArea_city());
        }
        // Only the server's result reaches the view here; this callback overrides no failure
        // handler.
        signRequest(builder).build().execute(new JsonCallback<Result<String>>(provider){
            @Override
            public void onGetDataSuccess(Result<String> stringResult) {
                if(stringResult.isSuc()){
                    view.modifyUserInfoSuc();
                }else{
                    view.modifyUserInfoFail(stringResult.getMsg());
                }
            }
        });
    }

    @Override
    public void modifyAvatar(String picPath) {
        File compeessFile = null;
        try {
            // If compression throws IOException, nothing is uploaded and the view is told of the failure.
            compeessFile = new Compressor(context).compressToFile(new File(picPath));

            // A final copy is needed so the anonymous callback can reach the compressed file for
            // cleanup.
            final File finalCompeessFile = compeessFile;
            // The compressed file is uploaded under the field "image", while the original path is
            // given as its file name.
            signFileRequest(OkHttpUtils.post().tag(this).url("http://api.appservice.example/aos2/my/setavatar")
                    .addParams("session_uid", UserManager.getInstance().getUid())
                    .addFile("image",picPath,finalCompeessFile)
            ).build().execute(new JsonCallback<Result<ImageData>>(provider) {
                @Override
                public void onGetDataSuccess(Result<ImageData> result) {
                    if(result.isSuc()){
                        view.modifyAvatarSuc();
                    }else{
                        view.modifyAvatarFail(result.getMsg());
                    }
                }

                @Override
                public void onAfter(int id) {
                    // The compressed copy is deleted once the upload has ended, answered or failed.
                    finalCompeessFile.delete();
                    super.onAfter(id);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // The exception message may be null, in which case the view receives null as its
            // failure text.
            view.modifyAvatarFail(e.getMessage());
        }

    }
}
