/*
 * Supplies the list of user-centre menu entries. getUserCenterListFromCache reads the array cached
 * in IndexDb under "USER_CENTER_LIST" and hands it to setUserCenterList. That method either parses
 * the array into UserCenterEntity objects or, when given null, builds seven built-in entries. The
 * class holds no state, and both methods are static and return a new list on each call.
 */
package cc.qzone.entity;

import cc.qzone.db.sp.IndexDb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterListEntity {


    /**
     * If reading the cache throws, the built-in entries are returned instead. A null array from
     * the cache reaches the same default branch, so the caller gets a list either way, never null.
     */
    public static List<UserCenterEntity> getUserCenterListFromCache() {
        List<UserCenterEntity> list;
        try {
            JSONArray ja = IndexDb.getInstance().getJSONArray("USER_CENTER_LIST");
            list = setUserCenterList(ja);

        } catch (Exception e) {
            list = setUserCenterList(null);
        }
        return list;
    }

    /**
     * Only null selects the defaults; an empty array yields an empty list.
     */
    public static List<UserCenterEntity> setUserCenterList(JSONArray ja) {

        List<UserCenterEntity> list = new ArrayList<UserCenterEntity>();

        // The seven defaults are tagged system, visitor, fans, comment, wall, privateLetter and
        // forum, in that order. Each gets an icon url, a title, an empty click url and has_circle
        // "0", so none is flagged as having unread messages.
        if (ja == null) {
            UserCenterEntity item = new UserCenterEntity();
            item.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/system.png");
            item.put(UserCenterEntity.TITLE, "系统通知");
            item.put(UserCenterEntity.TAG, "system");
            item.put(UserCenterEntity.CLICK_URL, "");
            item.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item);

            UserCenterEntity item1 = new UserCenterEntity();
            item1.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/visitor.png");
            item1.put(UserCenterEntity.TITLE, "我的访客");
            item1.put(UserCenterEntity.TAG, "visitor");
            item1.put(UserCenterEntity.CLICK_URL, "");
            item1.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item1);

            UserCenterEntity item2 = new UserCenterEntity();
            item2.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/fans.png");
            item2.put(UserCenterEntity.TITLE, "关注我的");
            item2.put(UserCenterEntity.TAG, "fans");
            item2.put(UserCenterEntity.CLICK_URL, "");
            item2.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item2);

            UserCenterEntity item3 = new UserCenterEntity();
            item3.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/comment.png");
            item3.put(UserCenterEntity.TITLE, "查看评论");
            item3.put(UserCenterEntity.TAG, "comment");
            item3.put(UserCenterEntity.CLICK_URL, "");
            item3.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item3);

            UserCenterEntity item4 = new UserCenterEntity();
            item4.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/wall.png");
            item4.put(UserCenterEntity.TITLE, "查看留言");
            item4.put(UserCenterEntity.TAG, "wall");
            item4.put(UserCenterEntity.CLICK_URL, "");
            item4.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item4);

            UserCenterEntity item5 = new UserCenterEntity();
            item5.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/privateLetter.png");
            item5.put(UserCenterEntity.TITLE, "私信管理");
            item5.put(UserCenterEntity.TAG, "privateLetter");
            item5.put(UserCenterEntity.CLICK_URL, "");
            item5.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item5);


            UserCenterEntity item6 = new UserCenterEntity();
            item6.put(UserCenterEntity.IMAGE_URL, "http://static.app.example/v3/app/forum.png");
            item6.put(UserCenterEntity.TITLE, "讨论组通知");
            item6.put(UserCenterEntity.TAG, "forum");
            item6.put(UserCenterEntity.CLICK_URL, "");
            item6.put(UserCenterEntity.HAS_CIRCLE, "0");
            list.add(item6);


        } else {
            list.clear();
            // Each element is parsed on its own, and one that is not a JSON object is printed and
            // skipped. For example, an array of three whose second element is a plain string
            // yields two entries.
            for (int i = 0; i < ja.length(); i++) {
                try {
                    JSONObject jo = ja.getJSONObject(i);
                    UserCenterEntity item = new UserCenterEntity();
                    item.parseDataByJson(jo);
                    list.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
