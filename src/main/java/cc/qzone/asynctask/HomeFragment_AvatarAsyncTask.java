/*
 * Loads one channel's list for the home fragment off the main thread and swaps it into the
 * fragment's list view. onPreExecute puts the fragment's footAdapter on the list. doInBackground
 * picks the request method of the fragment's indexHttpRequest by mType. onPostExecute copies the
 * entity's list into the fragment's listItem and switches the list to the fragment's adapter. The
 * fragment's listview, footAdapter, indexHttpRequest, listItem and adapter must all be set before
 * execute is called.
 */
package cc.qzone.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.entity.ChannelListEntity;
import cc.qzone.httpRequest.IndexHttpRequest;
import cc.qzone.ui.indexpage.fragment.HomeFragment;

public class HomeFragment_AvatarAsyncTask extends AsyncTask<IndexHttpRequest, String, ChannelListEntity> {
    private static final CommonLog log = LogFactory.createLog("HomeFragment_AvatarAsyncTask");

    /**
     * Taken from AppManager when the task object is built, so it is the activity that was current
     * at construction, not when the task runs.
     */
    Activity activity = AppManager.getInstance().currentActivity();

    private boolean mUseCache;
    private HomeFragment mFragment;
    public ChannelEnum mType;

    /**
     * Leaves mType null, so doInBackground matches no branch and the task returns null.
     */
    public HomeFragment_AvatarAsyncTask(boolean useCache, HomeFragment fragmet) {
        mUseCache = useCache;
        mFragment = fragmet;
    }

    public HomeFragment_AvatarAsyncTask(boolean useCache, HomeFragment fragmet, ChannelEnum type) {
        mUseCache = useCache;
        mFragment = fragmet;
        this.mType = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The footAdapter stays on the list until onPostExecute finds a non-null list; any other
        // outcome leaves it in place.
        mFragment.listview.setAdapter(mFragment.footAdapter);
    }

    @Override
    protected ChannelListEntity doInBackground(IndexHttpRequest... params) {
        try {
            ChannelListEntity channelListEntity = null;
            // Each branch returns only a non-null entity. A null or unmatched mType, a null result
            // or any exception all end in null, and only an exception is logged.
            if (mType == ChannelEnum.AVATARCHANNEL) {
                channelListEntity = mFragment.indexHttpRequest.mapperJsonAvatarListEntity(mUseCache);
                if (channelListEntity != null) {
                    return channelListEntity;
                }
            } else if (mType == ChannelEnum.PICCHANNEL) {
                channelListEntity = mFragment.indexHttpRequest.mapperJsonPicListEntity(mUseCache);
                if (channelListEntity != null) {
                    return channelListEntity;
                }
            } else if (mType == ChannelEnum.SIGNCHANNEL) {
                channelListEntity = mFragment.indexHttpRequest.mapperJsonSignListEntity(mUseCache);
                if (channelListEntity != null) {
                    return channelListEntity;
                }
            } else if (mType == ChannelEnum.NAMECHANNEL) {
                channelListEntity = mFragment.indexHttpRequest.mapperJsonNameListEntity(mUseCache);
                if (channelListEntity != null) {
                    return channelListEntity;
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(ChannelListEntity entity) {
        try {
            // A null entity throws here and the exception is logged. A null list skips the swap.
            // In both cases listItem keeps its old contents and the list keeps footAdapter.
            if (entity.list != null) {
                mFragment.listItem.clear();
                mFragment.listItem.addAll(entity.list);
                mFragment.listview.setAdapter(mFragment.adapter);
            }
        } catch (Exception e) {
            log.e(e);
        }
        super.onPostExecute(entity);
    }
}
