package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.TopEnum;
import cc.qzone.config.Constants.TopSubEnum;
import cc.qzone.utils.TopUtils;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * Filename:    TopHttpRequest.java  
 * Description: 排行榜接口
 */
public class TopHttpRequest {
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
	

	public  String mapperJsonAvatarListEntity(TopEnum topType,TopSubEnum topSubType,boolean bool) {
		String avatarStr=null;
		try {
			// 封装参数
			Map<String, Object> params = new HashMap<String, Object>();
			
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
}
