/*
 * Builds and sends the forum requests: thread lists, the user's own threads and replies, thread
 * detail, comment pages, search, tips, votes, image upload, and posting, replying to and editing
 * threads and posts. Each static method assembles its endpoint. Query values go into the URL
 * through UrlHelper.makeURL and form values go into a RequestParams body. The request is then
 * handed to MyHttpClient or AsyncHttpUtils with the caller's MyResponseHandler, which receives the
 * outcome. Several methods read LoginUserDb and add session_id only while a user is logged in.
 */
package cc.qzone.httpRequest;

import android.app.Activity;
import android.content.Context;

import cc.qzone.base.https.AsyncHttpUtils;
import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.utils.SortTypeUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class BBSHttpRequest {

	/**
	 * Shared logger for every static method here, used both to trace the chosen URL and to record
	 * exceptions that are caught and not rethrown.
	 */
	private static final CommonLog log = LogFactory
			.createLog("BBSHttpRequest");

	protected Activity mActivity;

	// 将json转换为java bean对象的工具类
	public ObjectMapper mObjectMapper = new ObjectMapper();

	public BBSHttpRequest(Activity activity) {
		this.mActivity = activity;
	}

	public BBSHttpRequest(Activity activity, String url) {
		this.mActivity = activity;
	}

	// 获取帖子列表(/aos/forum/threadlist)
	public static void threadlist(Constants.SortTypeEnum mType,
			Map<String, Object> params, Activity mActivity,
			MyResponseHandler handler) {
		String baseUrl = "https://api.appserver.example/aos/forum/threadlist";

		log.e("base Url " + baseUrl);
		if (baseUrl != null) {
			// Converts the sort enum to the server's sort_type string. It is put into params
			// before the URL is built, so a map passed in by the caller still holds the sort_type
			// entry afterwards.
			String sort_type = SortTypeUtils.changeSortTypeEnumToString(mType);
			// A null params is replaced by a fresh map so that sort_type always has somewhere to
			// go.
			if (params == null) {
				params = new HashMap<String, Object>();
			}

			params.put("sort_type", sort_type);

			String Url = UrlHelper.makeURL(baseUrl, params);

			RequestParams pair = new RequestParams();
			// The session id travels in the POST body, not in the URL, and only for a logged-in
			// user; an anonymous request carries no form fields.
			if (LoginUserDb.getInstance().isLogin()) {
				pair.put("session_id", LoginUserDb
						.getInstance().getSessionId());
			}

			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, pair, handler);
		}
	}

	// 获取我的帖子列表
	public static void mythreadlist(Constants.MyBBSEnum mType,
			Map<String, Object> params, Activity mActivity,
			MyResponseHandler handler) {

		// Starts as null, so an enum value that matches none of the four branches leaves it null.
		// The guard below then sends nothing and the handler is never called.
		String baseUrl = null;
		if (mType == Constants.MyBBSEnum.MyBBSFav) {
			baseUrl = "https://api.appserver.example/aos/forum/myfav";
		} else if (mType == Constants.MyBBSEnum.MyBBSReply) {
			baseUrl = "https://api.appserver.example/aos/forum/myreply";
		} else if (mType == Constants.MyBBSEnum.MyBBSReplyMe) {
			baseUrl = "https://api.appserver.example/aos/forum/replytome";
		} else if (mType == Constants.MyBBSEnum.MyBBSThread) {
			baseUrl = "https://api.appserver.example/aos/forum/mythread";
		}

		log.e("base Url " + baseUrl);
		if (baseUrl != null) {
			// Unlike threadlist, params is passed on as given, so a null map reaches makeURL
			// unchanged.
			String Url = UrlHelper.makeURL(baseUrl, params);

			RequestParams pair = new RequestParams();
			if (LoginUserDb.getInstance().isLogin()) {
				pair.put("session_id", LoginUserDb
						.getInstance().getSessionId());
			}

			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, pair, handler);
		}
	}

	/**
	 * 帖子详情
	 * 
	 * @param params
	 * @param mActivity
	 * @param handler
	 */
	public static void threaddetail(Map<String, Object> params,
			Activity mActivity, MyResponseHandler handler) {
		String baseUrl = "https://api.appserver.example/aos/forum/detail";
		// The thread to show is identified only by what the caller put in params; this method adds
		// nothing to the query.
		String Url = UrlHelper.makeURL(baseUrl, params);

		RequestParams pair = new RequestParams();
		if (LoginUserDb.getInstance().isLogin()) {
			pair.put("session_id", LoginUserDb
					.getInstance().getSessionId());
		}

		MyHttpClient.PostFromWebByHttpClient(mActivity, Url, pair, handler);
	}

	/**
	 * 评论列表(/aos/forum/postpage)
	 * 
	 * @param params
	 * @param mActivity
	 * @param handler
	 */
	public static void postpage(Map<String, Object> params,
			Activity mActivity, MyResponseHandler handler) {
		String baseUrl = "https://api.appserver.example/aos/forum/postpage";
		String Url = UrlHelper.makeURL(baseUrl, params);

		RequestParams pair = new RequestParams();
		if (LoginUserDb.getInstance().isLogin()) {
			pair.put("session_id", LoginUserDb
					.getInstance().getSessionId());
		}

		MyHttpClient.PostFromWebByHttpClient(mActivity, Url, pair, handler);
	}

	// 投票
	public static void actVote(String action, String detailId, Context context,
			MyResponseHandler handler) {

		try {
			// Both values go into the query string. The request body is null, so a vote carries no
			// session_id even when a user is logged in.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("thread_id", detailId);
			params.put("type", action);
			String Url = UrlHelper.makeURL("https://api.appserver.example/aos/forum/actvote",
					params);

			MyHttpClient.PostFromWebByHttpClient(context, Url, null, handler);

		} catch (Exception ex) {
			// Any failure while building or starting the request is only logged, and the handler
			// then gets no callback.
			log.e(ex);
		}
	}

	// 上传图片
	public static void uploadImage(File image, Context context,
			MyResponseHandler handler) {
		// 这里是表单
		try {
			RequestParams postParams = new RequestParams();

			// Putting a File into RequestParams throws FileNotFoundException when the file cannot
			// be opened; the catch below logs it and no upload is started.
			postParams.put("image", image);

			MyHttpClient.PostFromWebByHttpClient(context,
					"https://api.appserver.example/aos/forum/uploadpic", postParams, handler);

		} catch (FileNotFoundException e) {
			log.e(e);
		}
	}

	/**
	 * 获取论坛版块列表(/aos/forum/catlist)
	 * 
	 * @param context
	 * @param handler
	 */
	public static void getForumCatList(Context context,
			MyResponseHandler handler) {
		// String.format with no arguments returns the text unchanged. This is the only request
		// here that goes out as a GET through AsyncHttpUtils, and it sends no session_id.
		String baseUrl = String.format("http://api.appserver.example/aos/forum/catlist");
		AsyncHttpUtils.get(baseUrl, context, handler);
	}

	/**
	 * 发表，回复，编辑帖子(/aos/forum/actthread)
	 * 
	 * @param context
	 * @param handler
	 */
	public static void actThread(Context context, String thread_id,
			String cat_id, String title, String message, List<String> img_id,
			MyResponseHandler handler) {
		String baseUrl;
		RequestParams postParams = new RequestParams();
		// The action depends on which values are filled. No thread_id means a new thread (add,
		// with title). A thread_id with an empty title means a reply. A thread_id with a title
		// means an edit that sends the new title. For example, thread_id "42" with title "" gives
		// action_type=reply, with thread_id=42 in the body.
		if (StringUtils.isEmpty(thread_id)) {
			// 发表
			baseUrl = String.format("https://api.appserver.example/aos/forum/actthread?action_type=%s",
					"add");
			postParams.put("title", title);
		} else {
			// 回复或编辑
			if (StringUtils.isEmpty(title)) {
				// 回复1级
				baseUrl = String.format("https://api.appserver.example/aos/forum/actthread?action_type=%s",
						"reply");
			} else {
				baseUrl = String.format("https://api.appserver.example/aos/forum/actthread?action_type=%s",
						"edit");
				postParams.put("title", title);
			}
			postParams.put("thread_id", thread_id);
		}

		// cat_id, message and img_id are put for every action, replies included, whatever their
		// values. The img_id argument is handed over as the whole list.
		postParams.put("cat_id", cat_id);
		postParams.put("message", message);
		postParams.put("img_id", img_id);

		MyHttpClient
				.PostFromWebByHttpClient(context, baseUrl, postParams, handler);
	}

	/**
	 * 回复帖子回复(/aos/forum/actpost?action_type=reply)
	 * 
	 * @param post_id
	 * @param context
	 * @param handler
	 */
	public static void actPost(Context context, String post_id, String message,
			MyResponseHandler handler) {
		String baseUrl;
		RequestParams postParams = new RequestParams();
		// action_type travels in the query string, while post_id and message go in the form body;
		// no session_id is added here.
		baseUrl = String.format("https://api.appserver.example/aos/forum/actpost?action_type=%s",
				"reply");
		postParams.put("post_id", post_id);
		postParams.put("message", message);

		MyHttpClient
				.PostFromWebByHttpClient(context, baseUrl, postParams, handler);
	}

	/**
	 * 编辑帖子回复(/aos/forum/actpost?action_type=edit)
	 * 
	 * @param post_id
	 * @param context
	 * @param handler
	 */
	public static void editPost(Context context, String post_id,
			String message, List<String> img_id, MyResponseHandler handler) {
		String baseUrl;
		RequestParams postParams = new RequestParams();
		// Same endpoint as actPost but with action_type=edit, and it also sends the img_id list
		// alongside post_id and message.
		baseUrl = String.format("https://api.appserver.example/aos/forum/actpost?action_type=%s",
				"edit");
		postParams.put("post_id", post_id);
		postParams.put("message", message);
		postParams.put("img_id", img_id);

		MyHttpClient
				.PostFromWebByHttpClient(context, baseUrl, postParams, handler);
	}

	/**
	 * 帖子搜索
	 * 
	 * @param keyword
	 * @param params
	 * @param mActivity
	 * @param handler
	 */
	public static void search(String keyword, Map<String, Object> params,
			Activity mActivity, MyResponseHandler handler) {

		String baseUrl = "https://api.appserver.example/aos/forum/search";
		log.e("base Url " + baseUrl);
		if (baseUrl != null) {
			// A null params becomes an empty map before makeURL is called; the keyword itself goes
			// in the form body rather than the URL.
			if (params == null) {
				params = new HashMap<String, Object>();
			}

			String Url = UrlHelper.makeURL(baseUrl, params);

			RequestParams pair = new RequestParams();
			pair.put("keyword", keyword);
			if (LoginUserDb.getInstance().isLogin()) {
				pair.put("session_id", LoginUserDb
						.getInstance().getSessionId());
			}

			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, pair, handler);
		}
	}

	/**
	 * 提示信息
	 * 
	 * @param mActivity
	 * @param handler
	 */
	public static void tipsinfo(Activity mActivity, MyResponseHandler handler) {
		String Url = "https://api.appserver.example/aos/forum/tipsinfo";

		// Sends no query values. The only form field is session_id, and it is sent only for a
		// logged-in user.
		RequestParams pair = new RequestParams();
		if (LoginUserDb.getInstance().isLogin()) {
			pair.put("session_id", LoginUserDb
					.getInstance().getSessionId());
		}

		MyHttpClient.PostFromWebByHttpClient(mActivity, Url, pair, handler);
	}
}
