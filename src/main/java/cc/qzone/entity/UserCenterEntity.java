/*
 * Holds one user-centre menu entry as values in the inherited data map. The map is filled either
 * from a JSON object by parseDataByJson or key by key through put. Only keys present in the JSON
 * are copied, and a null argument does nothing.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class UserCenterEntity extends BaseStruct implements Serializable {
    private static final long serialVersionUID = 1L;

    // 标题
    public static final String TITLE = "title";

    // 标注
    public static final String TAG = "tag";

    // 是否有未读互动消息0:没有1:有
    public static final String HAS_CIRCLE = "has_circle";

    // 图片url
    public static final String IMAGE_URL = "image_url";

    // 点击改条跳转的链接
    public static final String CLICK_URL = "click_url";

    @Override
    public void parseDataByJson(Object jo) {

        if (null != jo) {
            JSONObject jsonObj = (JSONObject) jo;
            MyJSONUtils ju = new MyJSONUtils(jsonObj);
            if (jsonObj.has(TITLE)) {
                data.put(TITLE, ju.get(TITLE));
            }
            if (jsonObj.has(TAG)) {
                data.put(TAG, ju.get(TAG));
            }
            if (jsonObj.has(CLICK_URL)) {
                data.put(CLICK_URL, ju.get(CLICK_URL));
            }
            if (jsonObj.has(IMAGE_URL)) {
                data.put(IMAGE_URL, ju.get(IMAGE_URL));
            }
            if (jsonObj.has(HAS_CIRCLE)) {
                data.put(HAS_CIRCLE, ju.get(HAS_CIRCLE));
            }
        }
    }


    /**
     * Writes straight into data without any JSON, which UserCenterListEntity uses to build its
     * default entries. Any key is accepted, not only the constants above.
     */
    public void put(String key, String value) {
        data.put(key, value);
    }
}
