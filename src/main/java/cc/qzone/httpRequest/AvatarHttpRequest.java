/*
 * Fetches avatar data from the app server and turns the JSON into entities. Both methods build a
 * URL carrying the app version, pass it to RequestCacheUtil with the caller's cache flag, and map
 * the returned text with Jackson. On any exception they log it and return null. The detail method
 * writes the id straight into the query string. The list method builds its query from a parameter
 * map and defaults to recommended items.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.AvatarDetailEntity;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * @描述： 头像详情有关的HTTP请求
 */
public class AvatarHttpRequest extends BaseHttpRequest {

    /**
     * Hides the mapper inherited from BaseHttpRequest; the methods here parse with this one.
     */
    public ObjectMapper mObjectMapper = new ObjectMapper();

    private CommonLog log = new CommonLog();

    public AvatarHttpRequest(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public AvatarHttpRequest(Activity activity, String url) {
        super(activity);
        mActivity = activity;
    }

    /**
     * @描述： 头像详情数据解析
     */
    public AvatarDetailEntity mapperJsonAvatarListEntity(String id, boolean Cache) {
        AvatarDetailEntity list = null;
        try {
            // The id is inserted as given, without URL encoding.
            String BaseUrl = String.format("http://api.appserver.example/aos/avatar/detail?id=%s&ver=%s", id, ApplicationConfig.getInstance().getVersionName());
            String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, BaseUrl, "json", "list", Cache);
            list = mObjectMapper.readValue(AvatarStr, new TypeReference<AvatarDetailEntity>() {
            });
        } catch (Exception e) {
            log.error("AvatarHttpRequest " + e.toString()); // 记录log
        }

        return list;

    }

    /**
     * @描述： 头像列表数据解析
     */
    public AvatarListEntity mapperJsonAvatarListEntity(Map<String, Object> mPram, boolean Cache) {
        try {
            // A null map means the default feed, so only is_recommend=1 is sent. A non-null map is
            // sent unchanged.
            if (mPram == null) {
                mPram = new HashMap<String, Object>();
                mPram.put("is_recommend", "1");
            }
            String BaseUrl = String.format("http://api.appserver.example/aos/avatar/list?ver=%s", ApplicationConfig.getInstance().getVersionName());
            String Url = Urls.getUrl(BaseUrl, mPram);
            // If Urls.getUrl returns null, no request is made and the method falls through to
            // return null.
            if (Url != null) {
                String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", Cache);
                return mObjectMapper.readValue(AvatarStr, new TypeReference<AvatarListEntity>() {
                });
            }
        } catch (Exception e) {
            log.error("AvatarHttpRequest " + e.toString()); // 记录log
        }

        return null;

    }

}
