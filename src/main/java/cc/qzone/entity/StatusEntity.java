/*
 * Holds the status part of a request response. The static hasStatusEntity checks tell whether a
 * response carries both "status" and "msg". parseData fills status, msg, id, count, session_uid
 * and error from a generic reply, and parseDataUserLogin also builds the logged-in user's info and
 * stores it in LoginUserDb. Both parsers log errors instead of throwing, so fields set before a
 * failure stay set.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.db.sp.LoginUserDb;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @description 请求返回状态实体类
 */
@SuppressWarnings("serial")
public class StatusEntity implements Serializable {
    
    private static final CommonLog log = LogFactory.createLog("StatusEntity");
    
    /**
     * Null counts as a status response and returns true; otherwise both keys must be present.
     */
    public static boolean hasStatusEntity(JSONObject item) {
        
        if (item == null) {
            return true;
        }
        try {
            return item.has("status") && item.has("msg");
        } catch (Exception ex) {
            log.e(ex);
            return false;
        }
    }


    /**
     * A null or empty string returns true. Text that is not a JSON object is logged and returns
     * false.
     */
    public static boolean hasStatusEntity(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        try {
            JSONObject item = new JSONObject(str);
            return item.has("status") && item.has("msg");
        } catch (Exception ex) {
            log.e(ex);
            return false;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * 请求返回状态 1成功，0失败
     */
    public int status;

    /**
     * 返回的提示信息
     */
    public String msg;

    /**
     * 返回的id
     */
    public String id;

    /**
     * 数量 如果返回实体中有count用这个字段
     */
    public int count;

    public String session_uid;

    public String error;

    /**
     * 注册登录接口的数据
     */
    public UserLoginInfoEntity userLoginInfo;



    public void parseData(Object obj) {
        if (null != obj) {
            try {
                JSONObject jsonObj = (JSONObject) obj;
                MyJSONUtils ju = new MyJSONUtils(jsonObj);
                if (jsonObj.has("session_uid")) {
                    session_uid = (String) ju.get("session_uid");
                }

                // When "error" is present it decides status and "status" is ignored. An error of
                // "0" sets status to 1, and any other value leaves status unchanged.
                if (jsonObj.has("error")) {
                    if (ju.get("error").equals("0")) {
                        status = 1;
                    }
                    error = (String) ju.get("error");
                } else if (jsonObj.has("status")) {
                    status = StringUtils.toInt(ju.get("status"));
                }

                if (jsonObj.has("count")) {
                    count = StringUtils.toInt(ju.get("count"));
                }
                if (jsonObj.has("id")) {
                    id = (String) ju.get("id");
                }
                if (jsonObj.has("msg")) {
                    msg = (String) ju.get("msg");
                }
            } catch (Exception ex) {
                log.e(ex);
            }
        }
    }

    public void parseDataUserLogin(Object obj) {
        if (null == obj)
            return;
        try {
            MyJSONUtils ju = new MyJSONUtils((JSONObject) obj);
            session_uid = (String) ju.get("session_uid");
            error = (String) ju.get("error");
            msg = (String) ju.get("msg");

            // status becomes 1, and the user data reaches LoginUserDb, only after userinfo has
            // parsed. A failure inside leaves status untouched and stores nothing.
            if (ju.get("error").equals("0")) {
                JSONObject item = (JSONObject) ju.get("userinfo");
                MyJSONUtils jUtils = new MyJSONUtils(item);

                userLoginInfo = new UserLoginInfoEntity();
                userLoginInfo.parseDataByJson(jUtils);
                status = 1;
                LoginUserDb.getInstance().putAll(userLoginInfo.getData());
            }
        } catch (Exception ex) {

            log.e(ex);

        }

    }
}
