/*
 * Handles search in two requests: the top entries for a navigation id, and a result page for a
 * keyword. The top request sends nav_id in the query and maps the reply to a list of SearchEntity.
 * The result request needs a non-null parameter map to build its URL. It sends the keyword as a
 * POST field with caching off and maps the reply to AvatarListEntity. Any exception is logged and
 * gives null.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.SearchEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * @描述： 搜索有关的HTTP请求
 */
public class SearchHttpRequest extends BaseHttpRequest {

    /**
     * Hides the inherited mapper; this instance does the parsing.
     */
    public ObjectMapper mObjectMapper = new ObjectMapper();

    private CommonLog log = new CommonLog();

    public SearchHttpRequest(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public SearchHttpRequest(Activity activity, String url) {
        super(activity);
        mActivity = activity;
    }

    /**
     * @描述： 搜索首页数据解析
     */
    public List<SearchEntity> mapperJsonSearchEntityList(String nav_id, boolean Cache) {
        List<SearchEntity> list = null;
        try {
            Map<String, Object> mPram = new HashMap<String, Object>();
            mPram.put("nav_id", nav_id);
            String BaseUrl = String.format("http://api.appserver.example/aos/search/top?ver=%s", ApplicationConfig.getInstance().getVersionName());
            String Url = null;
            Url = Urls.getUrl(BaseUrl, mPram);
            // If Urls.getUrl returns null, the request is skipped and list stays null.
            if (Url != null) {
                String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", Cache);
                list = mObjectMapper.readValue(AvatarStr, new TypeReference<List<SearchEntity>>() {
                });
            }
        } catch (Exception e) {
            log.error("SearchHttpRequest " + e.toString()); // 记录log
        }

        return list;

    }

    /**
     * @描述： 搜索数据解析
     */
    public AvatarListEntity mapperJsonAvatarListEntity(Map<String, Object> mPram, String keyword, boolean Cache) {
        AvatarListEntity list = null;
        try {
            String Url = null;
            // Unlike the list requests, a null map gets no default. The URL stays null, so the
            // method returns null without sending anything.
            if (mPram != null) {
                String BaseUrl = String.format("http://api.appserver.example/aos/search/list?ver=%s", ApplicationConfig.getInstance().getVersionName());
                Url = Urls.getUrl(BaseUrl, mPram);
            }
            if (Url != null) {
                // 关键词以 POST 参数提交
                BasicNameValuePair[] mBasicNameValuePair = new BasicNameValuePair[] { new BasicNameValuePair("keyword", keyword) };

                // The cache flag passed to postRequestContent is false, so each search is posted
                // with caching off.
                String AvatarStr = RequestCacheUtil.postRequestContent(mActivity, Url, mBasicNameValuePair, "json", "list", false);

                list = mObjectMapper.readValue(AvatarStr, new TypeReference<AvatarListEntity>() {
                });
            }
        } catch (Exception e) {
            log.error("AvatarHttpRequest " + e.toString()); // 记录log

        }

        return list;
    }

}
