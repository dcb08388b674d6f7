/*
 * Requests content for the channels, each named by a channel string in the path, as well as
 * topics, search, comments, votes, uploads and new posts. The instance methods call MyHttpClient
 * with the constructor's Activity, get the response text back directly and parse it into
 * ChannelDetailEntity, ChannelListEntity or TopicListEntity. In those methods any exception is
 * logged and turned into a null return, so callers must check for null. The static methods instead
 * pass a RequestParams body or a query map to MyHttpClient, together with a MyResponseHandler that
 * receives the outcome.
 */
package cc.qzone.httpRequest;

import android.app.Activity;
import android.content.Context;

import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelDetailEntity;
import cc.qzone.entity.ChannelListEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.TopicListEntity;
import cc.qzone.utils.ChannelUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 不同频道的客户端请求
 * 
 */
public class ChannelHttpRequest {

	private static final CommonLog log = LogFactory
			.createLog("ChannelHttpRequest");

	/**
	 * Context for the requests made by the instance methods; both constructors set it.
	 */
	protected Activity mActivity;

	// 将json转换为java bean对象的工具类
	public ObjectMapper mObjectMapper = new ObjectMapper();

	public ChannelHttpRequest(Activity activity) {
		this.mActivity = activity;
	}

	public ChannelHttpRequest(Activity activity, String url) {
		this.mActivity = activity;
	}

	// 根据频道ID和类型获取频道详情
	public ChannelDetailEntity mapperJsonChannelDetailEntity(String detailId,
			Constants.ChannelEnum mType, boolean useCache) {
		try {
			// The enum is turned into the path segment that names the channel, and detailId goes
			// into the query as id.
			String channelStr = ChannelUtils.changeChannelEnumToString(mType);
			String baseUrl = String.format(
					"http://api.appserver.example/aos/%s/detail?id=%s", channelStr,
					detailId);

			if (baseUrl != null) {
				// This overload returns the response text directly instead of through a handler,
				// so the calling thread waits until the reply has arrived.
				String avatarStr = MyHttpClient.PostFromWebByHttpClient(
						mActivity, baseUrl, null);

				// The reply must be a JSON object; a parse failure or a failed request lands in
				// the catch and the method returns null. parseData fills the entity using the
				// shared ObjectMapper.
				JSONObject item = new JSONObject(avatarStr);
				ChannelDetailEntity entity = new ChannelDetailEntity();
				entity.parseData(item, mObjectMapper);

				return entity;
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}

	// 根据频道类型获取频道列表
	public ChannelListEntity mapperJsonChannelListEntity(
			Map<String, Object> params, String channelStr, boolean useCache) {
		try {
			// A null params means the recommended list, so a fresh map with is_recommend=1 is
			// used. A map passed in by the caller is used as it is and gets no is_recommend entry.
			if (params == null) {
				// 推荐数据
				params = new HashMap<String, Object>();
				params.put("is_recommend", "1");
			}

			String baseUrl;
			// A non-empty topic_id switches to the topic detail endpoint for that id instead of
			// the channel list. topic_id must be stored as a String, because the cast throws for
			// any other type and the method then returns null. The map, topic_id included, is
			// still passed to makeURL.
			if (params.get("topic_id") != null
					&& !StringUtils.isEmpty((String) params.get("topic_id"))) {
				String topic_id = params.get("topic_id")
						.toString();
				baseUrl = String.format(
						"http://api.appserver.example/aos/special/detail?id=%s", topic_id);
			} else {
				baseUrl = String.format("http://api.appserver.example/aos/%s/list",
						channelStr);
			}

			String Url = UrlHelper.makeURL(baseUrl, params);

			if (Url != null) {
				String avatarStr = MyHttpClient.PostFromWebByHttpClient(
						mActivity, Url, null);

				ChannelListEntity entity = new ChannelListEntity();
				// The raw response text is handed to setAvatarEntityList. No status check is made
				// here, unlike in the mine-content method.
				entity.setAvatarEntityList(avatarStr);
				return entity;
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}

	// 根据频道类型和当前登录用户获取频道列表
	public ChannelListEntity mapperJsonMineContentChannelListEntity(
			Map<String, Object> params, String channelStr,
			Constants.MineContentEnum type, boolean useCache) {
		try {
			if (params == null) {
				params = new HashMap<String, Object>();
			}

			String baseUrl = null;
			// Only the favourites and published types have an endpoint; any other type leaves
			// baseUrl null, and the method returns null without sending a request. channelStr
			// becomes the nav_type query value.
			if (type == Constants.MineContentEnum.MineContentFav) {
				baseUrl = String.format("http://api.appserver.example/aos/my/favlist?nav_type=%s", channelStr);
			} else if (type == Constants.MineContentEnum.MineContentPublish) {
				baseUrl = String.format("http://api.appserver.example/aos/my/publish?nav_type=%s",
						channelStr);
			}

			if (baseUrl != null) {
				String Url = UrlHelper.makeURL(baseUrl, params);

				if (Url != null) {
					String avatarStr = MyHttpClient.PostFromWebByHttpClient(
							mActivity, Url, null);

					// When StatusEntity.hasStatusEntity reports true for the reply, no list is
					// built and null is returned, so callers see such a reply the same way as a
					// failure.
					if (!StatusEntity.hasStatusEntity(avatarStr)) {
						ChannelListEntity entity = new ChannelListEntity();
						entity.setAvatarEntityList(avatarStr);
						return entity;
					}
				}
			}

		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}

	// 搜索
	public ChannelListEntity mapperJsonChannelListEntity(
			Map<String, Object> params, String channelStr, String keyword,
			boolean useCache) {
		try {
			// This overload differs from the channel list one by its extra keyword argument.
			// params goes to makeURL as given, possibly null, and keyword is sent as the single
			// form pair in the body.
			String Url = UrlHelper.makeURL("http://api.appserver.example/aos/search/list", params);

			if (Url != null) {
				BasicNameValuePair pair = new BasicNameValuePair(
						"keyword", keyword);
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(pair);

				String avatarStr = MyHttpClient.PostFromWebByHttpClient(
						mActivity, Url, pairs);

				ChannelListEntity entity = new ChannelListEntity();
				entity.setAvatarEntityList(avatarStr);
				return entity;
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}

	// 获取专题列表
	public TopicListEntity mapperJsonTopicListEntity(
			Map<String, Object> params, String channelStr, boolean useCache) {
		try {
			if (params == null) {
				params = new HashMap<String, Object>();
			}

			String baseUrl = String.format("http://api.appserver.example/aos/special/list?type=%s",
					channelStr);

			String Url = UrlHelper.makeURL(baseUrl, params);

			if (Url != null) {
				String avatarStr = MyHttpClient.PostFromWebByHttpClient(
						mActivity, Url, null);
				// Jackson maps the whole reply straight onto TopicListEntity, and the anonymous
				// TypeReference subclass carries the target type. A reply that cannot be mapped
				// makes readValue throw, which ends in a null return.
				return mObjectMapper.readValue(avatarStr, new TypeReference<TopicListEntity>() {
				});
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}

	// 列表搜素热词
	public static void getSearchEntityList(String nav_id, Context context,
			MyResponseHandler handler) {
		// nav_id goes straight into the query string, and no body is sent.
		String Url = String.format("http://api.appserver.example/aos/search/top?nav_id=%s", nav_id);

		MyHttpClient.PostFromWebByHttpClient(context, Url, null, handler);
	}

	// 上传图片(/aos/{channel}/upload)
	public static void uploadImage(File image, String channelStr,
			Context context, MyResponseHandler handler) {
		// 这里是表单
		try {
			RequestParams postParams = new RequestParams();

			// Putting a File into RequestParams throws FileNotFoundException when it cannot be
			// opened; the catch logs it and no upload is sent. The channel string picks the upload
			// path.
			postParams.put("image", image);
			String Url = String
					.format("http://api.appserver.example/aos/%s/upload", channelStr);

			MyHttpClient
					.PostFromWebByHttpClient(context, Url, postParams, handler);

		} catch (FileNotFoundException e) {
			log.e(e);
		}
	}

	/**
	 * 评论列表(/aos/{channel}/thread)
	 *
	 * @param params
	 * @param channelStr
	 * @param context
	 * @param handler
	 */
	public static void getThreadList(Map<String, Object> params, String channelStr,
									 Context context, MyResponseHandler handler) {
		// Which item's comments are listed comes only from params through makeURL; no body is
		// sent.
		String baseUrl = String.format("http://api.appserver.example/aos/%s/thread", channelStr);
		String Url = UrlHelper.makeURL(baseUrl, params);

		MyHttpClient.PostFromWebByHttpClient(context, Url, null, handler);
	}

	/**
	 * 发表评论(/aos/{channel}/actthread)
	 *
	 * @param id
	 * @param message
	 * @param quote_id
	 * @param quote_udid
	 * @param channelStr
	 * @param context
	 * @param handler
	 */
	public static void actThread(String id, String message, String quote_id,
								 String quote_udid, String channelStr, Context context,
								 MyResponseHandler handler) {
		try {
			RequestParams postParams = new RequestParams();

			String Url = String.format("http://api.appserver.example/aos/%s/actthread", channelStr);

			// id is always sent. message, quote_id and quote_udid are added only when non-empty,
			// so a plain comment leaves the quote fields out.
			postParams.put("id", id);
			if(!StringUtils.isEmpty(message)){
				postParams.put("message", message);
			}
			if(!StringUtils.isEmpty(quote_id)){
				postParams.put("quote_id", quote_id);
			}
			if (!StringUtils.isEmpty(quote_udid)) {
				postParams.put("quote_udid", quote_udid);
			}

			MyHttpClient
					.PostFromWebByHttpClient(context, Url, postParams, handler);

		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	/**
	 * 发布(/aos/{channel}/actadd)
	 * 群组、签名、名字频道用 message_1, message_2，其他频道用 title, message
	 */
	public static void actAdd(String title, String message, String img_id, String cateId,
			String channelStr, ArrayList<String> selectedTagList, Context context, MyResponseHandler handler){
		try {
			// The channel string is mapped back to an enum only to decide which field names to
			// use.
			Constants.ChannelEnum type = ChannelUtils
					.changeStringToChinaEnum(channelStr);

			RequestParams postParams = new RequestParams();
			// Group, sign and name channels send title as message_1 and message as message_2,
			// while every other channel sends title and message. In both cases empty values are
			// left out.
			if(type == Constants.ChannelEnum.GROUPCHANNEL
					|| type == Constants.ChannelEnum.SIGNCHANNEL
					|| type == Constants.ChannelEnum.NAMECHANNEL){
				if(!StringUtils.isEmpty(title)){
					postParams.put("message_1", title);
				}
				if(!StringUtils.isEmpty(message)){
					postParams.put("message_2", message);
				}
			}else{
				if(!StringUtils.isEmpty(title)){
					postParams.put("title", title);
				}
				if(!StringUtils.isEmpty(message)){
					postParams.put("message", message);
				}
			}
			// 标签以逗号拼接
			String tagStr = null;
			// Joins the tags with commas, so ["3", "7", "9"] becomes "3,7,9". An empty list leaves
			// tagStr null and no tag_id is sent. A null list throws, the catch logs it, and
			// nothing is posted.
			for (int i = 0; i < selectedTagList.size(); i++) {
				String tag = selectedTagList.get(i);

				if (tagStr == null) {
					tagStr = tag;
				} else {
					tagStr = String.format("%s,%s", tagStr, tag);
				}
			}
			
			if(!StringUtils.isEmpty(tagStr)){
				postParams.put("tag_id", tagStr);
			}
			if(!StringUtils.isEmpty(img_id)){
				postParams.put("img_id", img_id);
			}
			// cate id
			if(!StringUtils.isEmpty(cateId)){
				postParams.put("cat_id", cateId);
			}
			// The endpoint is built after the body, from the same channel string.
			String Url = String.format("http://api.appserver.example/aos/%s/actadd", channelStr);

			MyHttpClient
					.PostFromWebByHttpClient(context, Url, postParams, handler);
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	// 投票
	// 调用地址: /aos/{channel}/actvote
	public static void actVote(String action, String detailId,
			String channelStr, Context context, MyResponseHandler handler) {
		try {
			// id and type go into the query string; no body and no session_id are sent.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", detailId);
			params.put("type", action);
			String baseUrl = String.format("http://api.appserver.example/aos/%s/actvote",
					channelStr);
			String Url = UrlHelper.makeURL(baseUrl, params);

			MyHttpClient.PostFromWebByHttpClient(context, Url, null, handler);
		} catch (Exception ex) {
			// Failures are only logged, and the handler then gets no callback.
			log.e(ex);
		}
	}
}
