/*
 * Runs the tag-list request of the TreeHttpRequest passed to execute in the background and keeps
 * nothing of its result. The task returns null and has no onPostExecute.
 */
package cc.qzone.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.httpRequest.TreeHttpRequest;

import java.util.List;

public class IndexActivity_CateTagAsyncTask extends AsyncTask<TreeHttpRequest, String, List<String>> {

    private static final CommonLog log = LogFactory.createLog("IndexActivity_CateTagAsyncTask");

    Activity activity = AppManager.getInstance().currentActivity();

    private boolean mUseCache;

    public IndexActivity_CateTagAsyncTask(boolean useCache) {
        mUseCache = useCache;
    }

    @Override
    protected List<String> doInBackground(TreeHttpRequest... params) {
        try {
            TreeHttpRequest treeHttpRequest = params[0];
            // The check is false only when params[0] is null. Calling execute with no argument
            // throws on the index, and the exception is logged.
            if (treeHttpRequest instanceof TreeHttpRequest) {
                treeHttpRequest.mapperJsonTagListEntity(mUseCache);
            }
        } catch (Exception e) {
            log.e(e);
        }
        return null;
    }
}
