/*
 * Loads user info for MineFragment in the background. The title bar shows a loading state from
 * onPreExecute until onPostExecute ends it and resets the title, whether or not any info came
 * back.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.indexpage.fragment.MineFragment;

import java.util.HashMap;

public class MineFragment_UserInfoAsyncTask extends AsyncTask<UserHttpRequest, String, UserInfoEntity> {
    private static final CommonLog log = LogFactory.createLog("MineFragment_UserInfoAsyncTask");

    private boolean mUseCache;
    private MineFragment mFragment;
    private String mUserId;

    public MineFragment_UserInfoAsyncTask(String aUserId, MineFragment fragmet, boolean useCache) {
        mUseCache = useCache;
        mFragment = fragmet;
        mUserId = aUserId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mFragment.titleBar.setLoadingStart("连接中...");
    }

    @Override
    protected UserInfoEntity doInBackground(UserHttpRequest... params) {
        UserInfoEntity info = null;
        try {
            HashMap<String, Object> mParams = new HashMap<String, Object>();
            // is_all=1 is sent with every request from this task;
            // HomePageActivity_UserInfoAsyncTask sends an empty map instead.
            mParams.put("is_all", "1");
            info = mFragment.userHttpRequest.mapperJsonUserInfoEntity(mParams, mUserId, mUseCache);
        } catch (Exception e) {
            log.e(e);
        }
        return info;
    }

    @Override
    protected void onPostExecute(UserInfoEntity userInfoEntity) {
        try {
            // With a null result the fragment keeps its previous userInfo, yet the loading state
            // still ends below.
            if (userInfoEntity != null) {
                mFragment.userInfo = userInfoEntity;
                mFragment.fillUserInfoEntity(userInfoEntity);
            }
            // Runs outside the null check, so the title bar leaves its loading state after a
            // failed request too.
            mFragment.titleBar.setLoadingEnd("我的");
            mFragment.titleBar.setTitle("我的");
        } catch (Exception e) {
            log.e(e);
        }
        super.onPostExecute(userInfoEntity);
    }
}
