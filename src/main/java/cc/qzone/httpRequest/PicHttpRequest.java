/*
 * Requests pictures: the detail of one picture as PicDetailEntity, and a paged list as
 * AvatarListEntity. Each builds a versioned URL and fetches it through RequestCacheUtil with the
 * caller's cache flag. It then maps the text with Jackson; on any exception it logs it and returns
 * null.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.PicDetailEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class PicHttpRequest extends BaseHttpRequest {

	/**
	 * Hides the inherited mapper; this instance does the parsing.
	 */
	public ObjectMapper mObjectMapper = new ObjectMapper();

	private CommonLog log = new CommonLog();

	public PicHttpRequest(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	public PicHttpRequest(Activity activity, String url) {
		super(activity);
		mActivity = activity;
	}

	public PicDetailEntity mapperJsonAvatarListEntity(String id, boolean Cache) {
		PicDetailEntity list = null;
		try {
			// The id is inserted as given into the query string, without encoding.
			String BaseUrl = String.format(
					"http://api.appserver.example/aos/pic/detail?id=%s&ver=%s", id,
					ApplicationConfig.getInstance().getVersionName());

			String AvatarStr = RequestCacheUtil.getRequestContent(mActivity,
					BaseUrl, "json", "list", Cache);

			list = mObjectMapper.readValue(AvatarStr,
					new TypeReference<PicDetailEntity>() {
					});
		} catch (Exception e) {
			log.error("PicHttpRequest " + e.toString()); // 记录log

		}
		return list;
	}

	/**
	 * @描述： 图片列表数据解析
	 */
	public AvatarListEntity mapperJsonAvatarListEntity(
			Map<String, Object> mPram, boolean Cache) {
		try {
			// A null map falls back to is_recommend=1; otherwise the caller's parameters are sent
			// as they are.
			if (mPram == null) {
				mPram = new HashMap<String, Object>();
				mPram.put("is_recommend", "1");
			}
			String BaseUrl = String.format(
					"http://api.appserver.example/aos/pic/list?ver=%s", ApplicationConfig.getInstance().getVersionName());
			String Url = Urls.getUrl(BaseUrl, mPram);
			String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", Cache);
			return mObjectMapper.readValue(AvatarStr, new TypeReference<AvatarListEntity>() { });
		} catch (Exception e) {
			log.error("PicHttpRequest " + e.toString()); // 记录log
		}
		return null;

	}

}
