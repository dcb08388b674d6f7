/*
 * Models one group post as a BaseElement: an id, category, author, like and favorite flags and
 * counts, tags, comments, images and two lists of message strings. Most members read or write a
 * single field, and getIs_love and setIs_love use the is_like field. getMessages builds one
 * display list from the two message lists, uses isDouble to decide whether the second list is
 * included, and caches the result in messages. getElementType and getItemType return fixed codes,
 * 7 and 4, which differ from those of the other element classes.
 */
package cc.qzone.bean.element;

import android.text.TextUtils;

import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;

import java.util.ArrayList;
import java.util.List;

public class GroupElement implements BaseElement {
    private String id;
    private String cat_id;
    private String title;
    private SimpleUserBean user_info;
    private int is_like;
    private int is_fav;
    private List<Tag> tag_list;
    private int like_count;
    private List<String> message_arr_1;
    private List<String> message_arr_2;
    /**
     * Cache for getMessages; it stays null until that method first produces a non-null result.
     */
    private List<String> messages;
    private String add_time;
    private int thread_count;
    private List<ElementComment> thread_list;
    private int fav_count;
    private String share_url;
    private List<ImageCollection> image;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
    public int getIs_fav() {
        return is_fav;
    }

    @Override
    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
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

    @Override
    public SimpleUserBean getUser_info() {
        return user_info;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getMessage_arr_1() {
        return message_arr_1;
    }

    public void setMessage_arr_1(List<String> message_arr_1) {
        this.message_arr_1 = message_arr_1;
    }

    public List<String> getMessage_arr_2() {
        return message_arr_2;
    }

    public void setMessage_arr_2(List<String> message_arr_2) {
        this.message_arr_2 = message_arr_2;
    }

    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
    }

    /**
     * True only when the second list exists, has at least one entry, and its first entry is
     * neither null nor empty. Later entries are not checked, so a list like ["", "x"] still counts
     * as single.
     */
    public boolean isDouble(){
        return message_arr_2 != null && message_arr_2.size() > 0 && !TextUtils.isEmpty(message_arr_2.get(0));
    }

    // Lazily combines both message lists when the second one has content.
    public List<String> getMessages() {
        if (messages == null) {
            if (isDouble()){
                messages = new ArrayList<>();
                // The first list must be non-null here, since addAll on null throws. For example,
                // [a, b] plus [c] gives [a, b, c].
                messages.addAll(message_arr_1);
                messages.addAll(message_arr_2);
            }else{
                // The same list object as message_arr_1 is stored, not a copy, so edits through
                // either reference show in both. Once messages is set, later setMessage_arr_1 or
                // setMessage_arr_2 calls do not change what getMessages returns.
                messages = message_arr_1;
            }
        }
        return messages;
    }

    @Override
    public List<ElementComment> getThread_list() {
        return thread_list;
    }

    public void setThread_list(List<ElementComment> thread_list) {
        this.thread_list = thread_list;
    }

    @Override
    public int getThread_count() {
        return thread_count;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    public List<ImageCollection> getImage() {
        return image;
    }

    public void setImage(List<ImageCollection> image) {
        this.image = image;
    }

    @Override
    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    @Override
    public int getElementType() {
        return 7;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
