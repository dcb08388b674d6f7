/*
 * Builds the request URL for a topic list or for one topic's avatar list, fetches the JSON text
 * through RequestCacheUtil with the caller's useCache flag, and maps it with the shared Jackson
 * ObjectMapper into an entity. Both methods catch every exception, log it and return null, so
 * callers must check for null.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.TopicListEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class TopicHttpRequest extends BaseHttpRequest {

    /**
     * One mapper instance serves both methods; each call builds a fresh anonymous TypeReference to
     * name the target type.
     */
    public ObjectMapper mObjectMapper = new ObjectMapper();

    private CommonLog log = new CommonLog();

    public TopicHttpRequest(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public TopicHttpRequest(Activity activity, String url) {
        super(activity);
        this.mActivity = activity;
    }

    public TopicListEntity mapperJsonTopicListEntity(Map<String, Object> params, boolean useCache) {
        TopicListEntity info = null;
        try {
            // The default filter is_recommend=1 applies only when params is null; an empty map
            // that is passed in gets no default.
            if (params == null) {
                params = new HashMap<String, Object>();
                params.put("is_recommend", "1");
            }

            String baseUrl = String
                    .format("http://api.appserver.example/aos/special/list?ver=%s",
                            ApplicationConfig.getInstance().getVersionName());

            // Urls.getUrl joins params onto a base URL that already carries the ver query value.
            String Url = Urls.getUrl(baseUrl, params);

            String avatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", useCache);

            info = mObjectMapper.readValue(avatarStr, new TypeReference<TopicListEntity>() {
            });

        } catch (Exception e) {

            log.error("TopicHttpRequest " + e.toString());
        }

        return info;
    }

    public AvatarListEntity mapperJsonAvatarListEntity(String topic_id, boolean useCache) {
        AvatarListEntity info = null;
        try {
            // topic_id is inserted as given, and String.format writes the text "null" for a null
            // id.
            String baseUrl = String
                    .format("http://api.appserver.example/aos/special/detail?id=%s&ver=%s", topic_id,
                            ApplicationConfig.getInstance().getVersionName());

            String avatarStr = RequestCacheUtil.getRequestContent(mActivity, baseUrl, "json", "list", useCache);

            info = mObjectMapper.readValue(avatarStr, new TypeReference<AvatarListEntity>() {
            });
        } catch (Exception e) {

            log.error("TopicHttpRequest " + e.toString());
        }

        return info;
    }

}
