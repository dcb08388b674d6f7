/*
 * Fetches the ranking list from top/list, either as the raw reply string or as parsed TopEntity
 * rows. Both methods build the URL with UrlHelper.makeURL and call MyHttpClient synchronously with
 * the stored Activity. Any exception is logged and gives null.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.TopEnum;
import cc.qzone.config.Constants.TopSubEnum;
import cc.qzone.entity.TopEntity;
import cc.qzone.utils.TopUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * 
 * Filename:    TopHttpRequest.java  
 * Description: 排行榜接口
 */
public class TopHttpRequest extends BaseHttpRequest {
	private static final CommonLog log = LogFactory.createLog("TopHttpRequest");
	public  ObjectMapper mObjectMapper = null;
	protected Activity mActivity = null;
	public TopHttpRequest(Activity mc,String cacheCode)
	{
		this.mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}

	public TopHttpRequest(Activity mc)
	{
		this.mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}
	

	/**
	 * Returns the raw reply body rather than a mapped object.
	 */
	public  String mapperJsonAvatarListEntity(TopEnum topType,TopSubEnum topSubType,boolean bool) {
		String avatarStr=null;
		try {
			// 封装参数
			Map<String, Object> params = new HashMap<String, Object>();
			
			// A null enum leaves its parameter out of the query. Only topType set gives sort_type
			// alone; both null gives the bare top/list URL.
			if(topType!=null)
				params.put("sort_type", TopUtils.changeTopEnumToString(topType));
			if(topSubType!=null)
				params.put("time_type", TopUtils.changeTopSubEnumToString(topSubType));
			// 设置URL地址
			String Url="http://api.service.example/aos/top/list";
			Url=UrlHelper.makeURL(Url, params);

			if (Url != null) {
				 avatarStr=MyHttpClient.PostFromWebByHttpClient(mActivity, Url, null);
			}
			return avatarStr;
		} catch (Exception e) {
			log.error(e.toString());
			return null;
		}

	}

	/**
	 * The ranking that the params choose (sort_type, time_type), as rows; null when the request
	 * fails.
	 */
	public List<TopEntity> mapperJsonTopEntityList(Map<String, Object> params, boolean bool) {
		try {
			// The params map goes to makeURL as given, with no null replacement.
			String Url = UrlHelper.makeURL("http://api.service.example/aos/top/list", params);
			String str = MyHttpClient.PostFromWebByHttpClient(mActivity, Url, null);
			ListEntity<TopEntity> listEntity = new ListEntity<TopEntity>();
			// The reply must be a JSON object that ListEntity.loadPageData can read into TopEntity
			// rows. A parse failure is logged and gives null.
			listEntity.loadPageData(TopEntity.class, new JSONObject(str));
			return listEntity.getList();
		} catch (Exception e) {
			log.error(e.toString());
			return null;
		}
	}
}
