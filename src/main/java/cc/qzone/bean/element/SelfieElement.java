/*
 * Holds one selfie-style picture post as a plain data bean: string ids and times, like, favourite
 * and comment counters, int flags, tags, comments and an image list. The getters marked @Override
 * satisfy BaseElement and IPicElement, so list and detail code can handle it like any other
 * picture element. The inherited getBigImages and getSmallImages read getImage to build their
 * cached URL lists. getItemType always returns PIC_TYPE and getElementType always returns 8.
 */
package cc.qzone.bean.element;

import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.IPicElement;

import java.util.List;

public class SelfieElement extends IPicElement {
    private String              id;
    private String              title;
    private String              cat_id;
    private SimpleUserBean      user_info;
    private int                 like_count;
    private int                 fav_count;
    private String              add_time;
    private List<Tag>           tag_list;
    private String              share_url;
    /**
     * Stored as it was set; nothing here keeps it in step with the size of the image list.
     */
    private int                 image_count;
    /**
     * Source read by IPicElement.setImages; each entry gives one big URL and one small URL, at the
     * same position in both lists.
     */
    private List<ImageCollection>      image;
    /**
     * Backs getIs_love and setIs_love, so BaseElement's love flag and this like flag are one
     * stored value.
     */
    private int                 is_like;
    private int                 is_fav;
    private List<ElementComment> thread_list;
    private int                 thread_count;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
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

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    @Override
    public int getFav_count() {
        return fav_count;
    }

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
    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    @Override
    public int getIs_love() {
        return is_like;
    }

    /**
     * Writes the same is_like field that getIs_love reads, which fulfils BaseElement's setIs_love.
     */
    public void setIs_love(int is_like) {
        this.is_like = is_like;
    }

    @Override
    public List<ImageCollection> getImage() {
        return image;
    }

    @Override
    public int getIs_fav() {
        return is_fav;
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

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * If this list is replaced after getBigImages or getSmallImages has run, their cached lists
     * stay as they were until setImages is called again.
     */
    public void setImage(List<ImageCollection> image) {
        this.image = image;
    }

    /**
     * Fixed code for this class; the other elements here return 6 and 4, so callers can tell the
     * element kinds apart by this value.
     */
    @Override
    public int getElementType() {
        return 8;
    }

    /**
     * The multi-item list adapter uses this to pick the picture layout for every selfie, whatever
     * its image count.
     */
    @Override
    public int getItemType() {
        return PIC_TYPE;
    }
}
