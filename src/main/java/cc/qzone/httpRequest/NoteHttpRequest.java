/*
 * Requests daily notes: a paged list mapped into AvatarListEntity, and the detail of one note.
 * Both build a versioned URL from a parameter map, fetch it through RequestCacheUtil with the
 * caller's cache flag, and map the text with Jackson. On any exception they log it and return
 * null. The detail request wraps its one NoteEntity in a new list, so callers get either null or a
 * one-item list.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.NoteEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * @描述： 每日说有关的HTTP请求
 */
public class NoteHttpRequest extends BaseHttpRequest {
	/**
	 * Hides the inherited mapper; this instance does the parsing.
	 */
	public ObjectMapper mObjectMapper = new ObjectMapper();

    private CommonLog log = new CommonLog();

    public NoteHttpRequest(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public NoteHttpRequest(Activity activity, String url) {
        super(activity);
        mActivity = activity;
    }
    
    /**
     * @描述： 每日说列表数据解析
     */
    public AvatarListEntity mapperJsonAvatarListEntity(Map<String, Object> mPram, boolean Cache) {
        try {
            // A null map means the recommended feed, is_recommend=1; a caller's map is sent
            // unchanged.
            if (mPram == null) {
                mPram = new HashMap<String, Object>();
                mPram.put("is_recommend", "1");
            }
            String BaseUrl = String.format("http://api.appserver.example/aos/note/list?ver=%s", ApplicationConfig.getInstance().getVersionName());
            String Url = Urls.getUrl(BaseUrl, mPram);
            String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", Cache);
            return mObjectMapper.readValue(AvatarStr, new TypeReference<AvatarListEntity>() {
            });
        } catch (Exception e) {
            log.error("NoteHttpRequest " + e.toString()); // 记录log
        }

        return null;
    }

    /**
     * @描述： 每日说详情解析
     */
    public List<NoteEntity> mapperJsonAvatarListEntity(String id, boolean Cache) {
        // Stays null if the fetch or mapping throws, or if Jackson yields null. Callers must
        // handle null as well as a one-item list.
        List<NoteEntity> list = null;
        try {
            /**
             * 加载每日说详情，必传参数 id：每日说ID
             */
            HashMap<String, Object> mPram = new HashMap<String, Object>();
            // The id travels through the parameter map here, while the avatar and picture detail
            // requests format it straight into the URL.
            mPram.put("id", id);

            String BaseUrl = String.format("http://api.appserver.example/aos/note/detail?ver=%s", ApplicationConfig.getInstance().getVersionName());
            String Url = Urls.getUrl(BaseUrl, mPram);

            String NoteStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", Cache);
            NoteEntity mNoteEntity = mObjectMapper.readValue(NoteStr, new TypeReference<NoteEntity>() {
            });
            // Jackson returns null for a JSON null body; in that case no list is built.
            if (mNoteEntity != null) {
                list = new ArrayList<NoteEntity>();
                list.add(mNoteEntity);
            }

        } catch (Exception e) {
            log.error("NoteHttpRequest " + e.toString()); // 记录log
        }
        return list;
    }

}
