/*
 * Models a picture element as a subclass of IPicElement, holding an id, author, category, title,
 * image list and image count, like and favorite flags and counts, tags and comments. Each
 * overridden accessor returns or stores its own field, and getIs_love and setIs_love are mapped to
 * is_like. getElementType returns 3 and getItemType returns 0. PortraitElement uses the same item
 * code, so the two share an item code but keep distinct element codes.
 */
package cc.qzone.bean.element;

import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.IPicElement;

import java.util.List;

public class PicElement extends IPicElement {
    private String id;
    private SimpleUserBean user_info;
    private String cat_id;
    private String title;
    private int thread_count;
    private List<ElementComment> thread_list;
    /**
     * like_count and fav_count are plain ints set through the setters; nothing here keeps them in
     * step with is_like or is_fav.
     */
    private int like_count;
    private int fav_count;
    /**
     * Kept as its own value and never derived from image, so it can differ from image.size() if
     * the setters disagree.
     */
    private int image_count;
    /**
     * is_like backs getIs_love and setIs_love; the stored int is returned unchanged.
     */
    private int is_like;
    private int is_fav;
    private String add_time;
    private String share_url;
    /**
     * getImage returns this as the same list object that was set, with no copy or null check.
     */
    private List<ImageCollection> image;
    private List<Tag> tag_list;

    @Override
    public String getId() {
        return id;
    }

    @Override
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

    @Override
    public int getIs_love() {
        return is_like;
    }

    @Override
    public void setIs_love(int is_like) {
        this.is_like = is_like;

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
    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    @Override
    public List<ImageCollection> getImage() {
        return image;
    }

    public void setImage(List<ImageCollection> image) {
        this.image = image;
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

    public void setThread_list(List<ElementComment> thread_list) {
        this.thread_list = thread_list;
    }

    @Override
    public int getElementType() {
        // A fixed code, 3 here, distinct from the 2 that PortraitElement returns.
        return 3;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
