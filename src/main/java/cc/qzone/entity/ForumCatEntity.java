/*
 * Copies the category id, name and forum id from a JSON object into the inherited data map. Only
 * keys present in the object are written, so absent ones get no entry. A null argument does
 * nothing.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

/**
 * 分类实体类
 */
public class ForumCatEntity extends BaseStruct {

    private static final long serialVersionUID = 1L;

    /**
     * These constants serve both as JSON field names and as keys in the inherited data map.
     */
    public static final String CAT_ID = "cat_id";

    public static final String CAT_NAME = "cat_name";

    public static final String FORUM_ID = "forum_id";

    @Override
    public void parseDataByJson(Object obj) {
        if (null != obj) {
            JSONObject jsonObj = (JSONObject) obj;
            MyJSONUtils ju = new MyJSONUtils(jsonObj);
            if (jsonObj.has(CAT_ID)) {
                data.put(CAT_ID, ju.get(CAT_ID));
            }
            if (jsonObj.has(CAT_NAME)) {
                data.put(CAT_NAME, ju.get(CAT_NAME));
            }
            if (jsonObj.has(FORUM_ID)) {
                data.put(FORUM_ID, ju.get(FORUM_ID));
            }
        }
    }
}
