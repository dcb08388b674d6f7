/*
 * Fetches the home screen data: recommended lists for four channels and the banner list. Each
 * method makes a waiting MyHttpClient call with the constructor's Activity, passes the response
 * text to the entity's setter and returns that entity. Any exception is logged and null is
 * returned instead.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.BannerListEntity;
import cc.qzone.entity.ChannelListEntity;

import org.codehaus.jackson.map.ObjectMapper;

public class IndexHttpRequest {
	private static final CommonLog log = LogFactory
			.createLog("HomeFragment");

	/**
	 * Context for every request; both constructors set it.
	 */
	protected Activity mActivity;

	// 将json转换为java bean对象的工具类
	public ObjectMapper mObjectMapper = new ObjectMapper();

	public IndexHttpRequest(Activity activity) {
		this.mActivity = activity;
	}

	public IndexHttpRequest(Activity activity, String url) {
		this.mActivity = activity;
	}

	public ChannelListEntity mapperJsonAvatarListEntity( boolean useCache) {
		try {
			// String.format with no arguments returns the text unchanged. is_recommend=1 is part
			// of the fixed query, so only recommended entries are requested.
			String baseUrl = String.format("http://api.appserver.example/aos/avatar/list?is_recommend=1");

			String avatarStr = MyHttpClient.PostFromWebByHttpClient(
					mActivity, baseUrl, null);

			// The pic, name and sign methods below repeat this same flow and differ only in the
			// channel segment of the path.
			ChannelListEntity entity = new ChannelListEntity();
			entity.setAvatarEntityList(avatarStr);
			return entity;
		} catch (Exception e) {
			log.error("IndexHttpRequest " + e.toString());
		}
		return null;
	}

	public ChannelListEntity mapperJsonPicListEntity( boolean useCache) {
		try {
			String baseUrl = String.format("http://api.appserver.example/aos/pic/list?is_recommend=1");

			String avatarStr = MyHttpClient.PostFromWebByHttpClient(
					mActivity, baseUrl, null);

			ChannelListEntity entity = new ChannelListEntity();
			entity.setAvatarEntityList(avatarStr);
			return entity;
		} catch (Exception e) {
			log.error("IndexHttpRequest " + e.toString());
		}
		return null;
	}

	public ChannelListEntity mapperJsonNameListEntity( boolean useCache) {
		try {
			String baseUrl = String.format("http://api.appserver.example/aos/name/list?is_recommend=1");

			String avatarStr = MyHttpClient.PostFromWebByHttpClient(
					mActivity, baseUrl, null);

			ChannelListEntity entity = new ChannelListEntity();
			entity.setAvatarEntityList(avatarStr);
			return entity;
		} catch (Exception e) {
			log.error("IndexHttpRequest " + e.toString());
		}
		return null;
	}

	public ChannelListEntity mapperJsonSignListEntity( boolean useCache) {
		try {
			String baseUrl = String.format("http://api.appserver.example/aos/sign/list?is_recommend=1");

			String avatarStr = MyHttpClient.PostFromWebByHttpClient(
					mActivity, baseUrl, null);

			ChannelListEntity entity = new ChannelListEntity();
			entity.setAvatarEntityList(avatarStr);
			return entity;
		} catch (Exception e) {
			log.error("IndexHttpRequest " + e.toString());
		}
		return null;
	}

	public BannerListEntity mapperJson( boolean useCache) {
		try {
			String baseUrl = String.format("http://api.appserver.example/aos/index/bannerlist");

			String avatarStr = MyHttpClient.PostFromWebByHttpClient(
					mActivity, baseUrl, null);

			BannerListEntity entity = new BannerListEntity();
			// Banner replies go through setBannerEntityList rather than setAvatarEntityList. A
			// failure leaves the caller with null, so the calling code must handle a missing
			// banner list.
			entity.setBannerEntityList(avatarStr);
			return entity;
		} catch (Exception e) {
			log.error("IndexHttpRequest " + e.toString());
		}
		return null;
	}

}
