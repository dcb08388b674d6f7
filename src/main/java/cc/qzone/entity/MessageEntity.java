/*
 * Copies up to seven message fields from a JSON object into the inherited data map. Each constant
 * is used both as the JSON key and as the map key, so readers of data look values up with the same
 * constants.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

public class MessageEntity extends BaseStruct {

    private static final long serialVersionUID = 1L;
    
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NAME = "user_name";
    public static final String MESSAGE = "message";
    public static final String ADD_TIME = "add_time";
    public static final String NOTICE_COUNT = "notice_count";

    /**
     * Keys missing from the object leave no entry in data, and a null argument is ignored. An
     * argument that is not a JSONObject fails on the cast, and that failure is not caught here.
     */
    @Override
    public void parseDataByJson(Object obj) {
        if (null != obj) {
            JSONObject jsonObj = (JSONObject) obj;
            MyJSONUtils ju = new MyJSONUtils(jsonObj);
            if (jsonObj.has(ID)) {
                data.put(ID, ju.get(ID));
            }
            if (jsonObj.has(USER_ID)) {
                data.put(USER_ID, ju.get(USER_ID));
            }
            if (jsonObj.has(USER_AVATAR)) {
                data.put(USER_AVATAR, ju.get(USER_AVATAR));
            }
            if (jsonObj.has(USER_NAME)) {
                data.put(USER_NAME, ju.get(USER_NAME));
            }
            if (jsonObj.has(MESSAGE)) {
                data.put(MESSAGE, ju.get(MESSAGE));
            }
            if (jsonObj.has(ADD_TIME)) {
                data.put(ADD_TIME, ju.get(ADD_TIME));
            }
            if (jsonObj.has(NOTICE_COUNT)) {
                data.put(NOTICE_COUNT, ju.get(NOTICE_COUNT));
            }
        }
    }

}
