/*
 * Holds one text post as a plain data bean with one or two message strings, counters, int like and
 * favourite flags, tags and comments. It implements BaseElement directly, so unlike the picture
 * elements it has no title and no image lists. getItemType chooses the list layout from message_2
 * each time it is called, and getElementType always returns 6.
 */
package cc.qzone.bean.element;

import android.text.TextUtils;

import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;

import java.util.List;

public class SignElement implements BaseElement {

    private String          id;
    private String          message_1;
    /**
     * Optional second text; whether it is empty decides the layout that getItemType returns.
     */
    private String          message_2;
    private String          cat_id;
    private SimpleUserBean  user_info;
    private String          add_time;
    /**
     * Backs getIs_love and setIs_love, so BaseElement's love flag is stored under this name.
     */
    private int             is_like;
    private int             like_count;
    private int             is_fav;
    private int             fav_count;
    private String          share_url;
    private int             drop_count;
    private List<ElementComment> thread_list;
    private List<Tag>       tag_list;
    private int             thread_count;

    @Override
    public String getId() {
        return id;
    }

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
    public void setIs_love(int love) {
        this.is_like = love;
    }

    @Override
    public SimpleUserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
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
    public int getItemType() {
        // TextUtils.isEmpty is true for null or a zero-length string, so a message_2 of null or ""
        // gives TEXT_TYPE (1), and any other value, even a single space, gives DOUBLE_TEXT_TYPE
        // (3). The field is read on every call, so setMessage_2 changes the result of the next
        // call.
        return TextUtils.isEmpty(message_2) ? TEXT_TYPE : DOUBLE_TEXT_TYPE;
    }

    @Override
    public int getIs_fav() {
        return is_fav;
    }

    @Override
    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    @Override
    public List<ElementComment> getThread_list() {
        return thread_list;
    }

    public void setThread_list(List<ElementComment> thread_list) {
        this.thread_list = thread_list;
    }

    @Override
    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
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
        // Fixed code for this class, in a different numbering from the item-type constants; it
        // separates text elements from the picture elements, which return 8 and 4.
        return 6;
    }
}
