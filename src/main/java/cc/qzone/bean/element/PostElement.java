/*
 * Models a thread post as a BaseElement whose fields use different names from the interface. getId
 * and setId work on thread_id, the like and favorite counts on count_like and count_fav, the
 * comment count on count_post, and the add time on last_user_time. getThread_list always returns
 * null, so this type carries no comments. getElementType returns 10 and getItemType returns 5.
 */
package cc.qzone.bean.element;

import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;

import java.util.List;

public class PostElement implements BaseElement {
    /**
     * Shared by getId/setId and getThread_id/setThread_id, so both pairs read and write the same
     * value.
     */
    private String thread_id;
    private String title;
    private SimpleUserBean user_info;
    private List<Tag> tag_list;
    private String cat_id;
    private String message;
    private List<ImageCollection> image;
    /**
     * Returned by getAdd_time, getLast_post_time and getLast_user_time alike; setLast_user_time is
     * the only setter for it.
     */
    private String last_user_time;
    /**
     * Reported as getThread_count; this class has no setter for it.
     */
    private int count_post;
    private int count_fav;
    private int count_like;
    private int is_fav;
    /**
     * Backs getIs_love and setIs_love.
     */
    private int is_like;
    /**
     * Returned by getShare_url; like count_post, it has no setter in this class.
     */
    private String share_url;

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getId() {
        return thread_id;
    }

    @Override
    public void setId(String thread_id) {
        this.thread_id = thread_id;
    }

    @Override
    public String getCat_id() {
        return cat_id;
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

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    @Override
    public int getLike_count() {
        return count_like;
    }

    @Override
    public void setLike_count(int count_like) {
        this.count_like = count_like;
    }

    @Override
    public int getFav_count() {
        return count_fav;
    }

    @Override
    public void setFav_count(int count_fav) {
        this.count_fav = count_fav;
    }

    @Override
    public String getAdd_time() {
        return last_user_time;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    @Override
    public SimpleUserBean getUser_info() {
        return user_info;
    }


    @Override
    public int getThread_count() {
        return count_post;
    }

    @Override
    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getLast_post_time() {
        return last_user_time;
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ImageCollection> getImage() {
        return image;
    }

    public void setImage(List<ImageCollection> image) {
        this.image = image;
    }

    public String getLast_user_time() {
        return last_user_time;
    }

    public void setLast_user_time(String last_user_time) {
        this.last_user_time = last_user_time;
    }

    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public int getElementType() {
        return 10;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public List<ElementComment> getThread_list() {
        // Always null, whatever the post holds, so callers must handle a missing comment list.
        return null;
    }
}
