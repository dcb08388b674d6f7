/*
 * Models an element that carries one or two message strings, together with the author, category,
 * like and favorite flags and counts, tags and comments that the BaseElement interface exposes.
 * Every accessor reads or writes one field, and getIs_love and setIs_love use is_like. The only
 * derived value is getItemType, which picks between two codes depending on whether message_2 has
 * text, while getElementType always returns 5.
 */
package cc.qzone.bean.element;

import android.text.TextUtils;

import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;

import java.util.List;

public class NetNameElement implements BaseElement {
    private String id;
    private String cat_id;
    private String message_1;
    /**
     * Optional second message; null or empty means the element has only message_1.
     */
    private String message_2;
    private SimpleUserBean user_info;
    private int is_like;
    /**
     * is_fav and is_like are int flags stored exactly as set; nothing here limits them to 0 or 1.
     */
    private int is_fav;
    private List<Tag> tag_list;
    private int like_count;
    private String add_time;
    private int thread_count;
    private List<ElementComment> thread_list;
    private int fav_count;
    private String share_url;

    /**
     * Explicit no-argument constructor; all fields start at null or 0 and are filled through the
     * setters.
     */
    public NetNameElement() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getMessage_1() {
        return message_1;
    }

    public void setMessage_1(String message_1) {
        this.message_1 = message_1;
    }

    public String getMessage_2() {
        return message_2;
    }

    public void setMessage_2(String message_2) {
        this.message_2 = message_2;
    }

    @Override
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    @Override
    public int getIs_love() {
        return is_like;
    }

    @Override
    public void setIs_love(int is_like) {
        this.is_like = is_like;

    }

    @Override
    public int getLike_count() {
        return like_count;
    }

    @Override
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    @Override
    public int getFav_count() {
        return fav_count;
    }

    @Override
    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    @Override
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public SimpleUserBean getUser_info() {
        return user_info;
    }

    // A second message switches to the extended layout.
    @Override
    public int getItemType() {
        // TextUtils.isEmpty is true for both null and an empty string, so a message_2 of null or
        // "" gives 1, and "abc" gives 3.
        return TextUtils.isEmpty(message_2)?1:3;
    }

    @Override
    public int getIs_fav() {
        return is_fav;
    }

    @Override
    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public List<ElementComment> getThread_list() {
        return thread_list;
    }

    public void setThread_list(List<ElementComment> thread_list) {
        this.thread_list = thread_list ;
    }

    @Override
    public int getThread_count() {
        return thread_count;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    @Override
    public int getElementType() {
        // Fixed regardless of content, unlike getItemType, which varies with message_2.
        return 5;
    }

    @Override
    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
    }

}
