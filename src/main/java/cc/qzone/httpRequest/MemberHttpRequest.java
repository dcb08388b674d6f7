package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import com.loopj.android.http.RequestParams;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * Filename:    MemberHttpRequest.java  
 * Description: 用户模块接口
 */
public class MemberHttpRequest {
	private static final CommonLog log = LogFactory.createLog("MemberHttpRequest");
	public  ObjectMapper mObjectMapper = null;
	protected Activity mActivity = null;
	public MemberHttpRequest(Activity mc)
	{
		mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}
	
	public   void	postActEmail(String email,String password,MyResponseHandler response){
		try {
			String Url="http://api.service.example/aos?ctl=member&act=actemail";
			RequestParams params= new RequestParams();
			params.put("email", email);
			params.put("password", password);
			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, params,response);
		} catch (Exception ex) {
			log.e(ex);

		}

	}
	/**
	 * 
	* @Title: postActQQ 
	* @Description: QQ登陆
	* @param @param openid
	* @param @param access_token
	* @param @param nick_name
	* @param @param gender
	* @param @param user_avatar
	* @param @param response
	* @return void    返回类型 
	 */
	public   void	postActQQ(String openid,String access_token,String nick_name,String gender,String user_avatar,MyResponseHandler response){
		try {
			//?ctl=member&act=actqq&openid=openid&access_token=access_token&nick_name=昵称&gender=性别&
			//user_avatar=用户头像
			String Url="http://api.service.example/aos?ctl=member&act=actqq";
			RequestParams params= new RequestParams();
			params.put("openid", openid);
			params.put("access_token", access_token);
			params.put("nick_name", nick_name);
			params.put("gender", gender);
			params.put("user_avatar", user_avatar);
			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, params,response);
		} catch (Exception ex) {
			log.e(ex);

		}

	}
	
	/**
	 * 
	* @Title: postActAuthSet 
	* @Description: 提交邮箱、用户名和密码
	* @param @param email
	* @param @param user_name
	* @param @param password
	* @param @param rpassword
	* @param @param response
	* @return void    返回类型 
	 */
	public   void	postActAuthSet(String email,String user_name,String password,String rpassword,MyResponseHandler response){
		try {
			String Url="http://api.service.example/aos?ctl=member&act=actauthset";
			RequestParams params= new RequestParams();
			params.put("email", email);
			params.put("user_name", user_name);
			params.put("password", password);
			params.put("rpassword", rpassword);
			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, params,response);
		} catch (Exception ex) {
			log.e(ex);

		}

	}
	
	
	
	/**
	* @Title: postActBind 
	* @Description: 登陆以后关联到邮箱中
	* @param @param email
	* @param @param password
	* @param @param response
	* @return void    返回类型 
	 */
	
	public   void	postActBind(String email,String password,MyResponseHandler response){
		try {
			String Url="http://api.service.example/aos?ctl=member&act=actbind";
			RequestParams params= new RequestParams();
			params.put("email", email);
			params.put("password", password);
			MyHttpClient.PostFromWebByHttpClient(mActivity, Url, params,response);
		} catch (Exception ex) {
			log.e(ex);

		}
	}

}
