/*
 * Loads a page of signature items from the sign list endpoint into AvatarListEntity. A null
 * parameter map is replaced by is_recommend=1. The versioned URL goes to RequestCacheUtil with the
 * caller's cache flag, and any exception is logged and turned into null.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * @描述： 签名档有关的HTTP请求
 */
public class SignHttpRequest extends BaseHttpRequest {
    /**
     * Hides the inherited mapper; this instance does the parsing.
     */
    public ObjectMapper mObjectMapper = new ObjectMapper();

    private CommonLog log = new CommonLog();

    public SignHttpRequest(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public SignHttpRequest(Activity activity, String url) {
        super(activity);
        mActivity = activity;
    }

    /**
     * @描述： 签名档列表数据解析
     */
    public AvatarListEntity mapperJsonAvatarListEntity(Map<String, Object> mPram, boolean Cache) {
        try {
            // The default parameters ask for recommended signatures only; a caller's map replaces
            // them completely.
            if (mPram == null) {
                mPram = new HashMap<String, Object>();
                mPram.put("is_recommend", "1");
            }
            String BaseUrl = String.format("http://api.appserver.example/aos/sign/list?ver=%s", ApplicationConfig.getInstance().getVersionName());
            String Url = Urls.getUrl(BaseUrl, mPram);
            String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", Cache);
            return mObjectMapper.readValue(AvatarStr, new TypeReference<AvatarListEntity>() {
            });
        } catch (Exception e) {
            log.error("SignHttpRequest " + e.toString()); // 记录log
        }
        return null;
    }

}
