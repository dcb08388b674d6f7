/*
 * Loads a user's info in the background and shows it in HomePageActivity's header view. For
 * PROFILEHOMEPAGE the list also gets footAdapter while loading and profileAdapter once the info
 * arrives; for any other channelEnum value the list is left alone.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.HomePageEnum;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.user.HomePageActivity;

import java.util.HashMap;

public class HomePageActivity_UserInfoAsyncTask extends AsyncTask<UserHttpRequest, String, UserInfoEntity> {
    private static final CommonLog log = LogFactory.createLog("MineFragment_UserInfoAsyncTask");

    private boolean mUseCache;
    private HomePageActivity mActivity;
    private String mUserId;
    private HomePageEnum channelEnum;

    public HomePageActivity_UserInfoAsyncTask(String aUserId, HomePageEnum aChannelEnum, HomePageActivity activity,
            boolean useCache) {
        mUseCache = useCache;
        mActivity = activity;
        mUserId = aUserId;
        channelEnum = aChannelEnum;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (channelEnum == HomePageEnum.PROFILEHOMEPAGE) {
            mActivity.listview.setAdapter(mActivity.footAdapter);
        }
    }

    @Override
    protected UserInfoEntity doInBackground(UserHttpRequest... params) {
        UserInfoEntity userInfoEntity = null;
        try {
            // An empty extra-parameter map is passed here, whereas MineFragment_UserInfoAsyncTask
            // passes is_all=1 at this point.
            HashMap<String, Object> mParams = new HashMap<String, Object>();
            userInfoEntity = mActivity.userHttpRequest.mapperJsonUserInfoEntity(mParams, mUserId, mUseCache);
        } catch (Exception e) {
            log.e(e);
        }
        return userInfoEntity;
    }

    @Override
    protected void onPostExecute(UserInfoEntity userInfoEntity) {

        // A null result, from an exception or a null return, changes nothing, so a profile list
        // keeps footAdapter.
        if (userInfoEntity != null) {
            try {
                // userInfo is set before the header is filled, so the activity holds the info even
                // if fillUserInfo throws.
                mActivity.userInfo = userInfoEntity;
                mActivity.my_header_view.fillUserInfo(userInfoEntity);
                if (channelEnum == HomePageEnum.PROFILEHOMEPAGE) {
                    mActivity.listview.setAdapter(mActivity.profileAdapter);
                }
            } catch (Exception e) {
                log.e(e);
            }
        }
        super.onPostExecute(userInfoEntity);
    }
}
