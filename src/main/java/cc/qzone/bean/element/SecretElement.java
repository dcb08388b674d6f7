/*
 * Models a secret element as a BaseElement with an id, author, category, title, message, counts,
 * tags and comments. Like and favorite state are not kept: getIs_love and getIs_fav always return
 * 0, their setters discard the value, and getShare_url returns null. getRandom lazily assigns a
 * value from 1 to 3 that then stays fixed for the object. getElementType returns 9 and getItemType
 * returns 2.
 */
package cc.qzone.bean.element;

import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;

import java.util.List;
import java.util.Random;

public class SecretElement implements BaseElement {
    private String id;
    private SimpleUserBean user_info;
    private int like_count;
    private String cat_id;
    private int fav_count;
    private int thread_count;
    private List<ElementComment> thread_list;
    private String title;
    /**
     * Read through getMessage; no setter exists in this class.
     */
    private String message;
    private String add_time;
    /**
     * 0 means not yet chosen; getRandom replaces it on first read.
     */
    private int random;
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
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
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

    @Override
    public SimpleUserBean getUser_info() {
        return this.user_info;
    }

    @Override
    public List<ElementComment> getThread_list() {
        return thread_list;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    @Override
    public List<Tag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<Tag> tag_list) {
        this.tag_list = tag_list;
    }

    // Picks a value from 1 to 3 on first access and keeps it.
    public int getRandom() {
        if (this.random == 0){
            // nextInt(3) yields 0, 1 or 2, and the +1 shifts that to 1..3, so a draw of 2 gives 3.
            // The result is never 0, so the check above is true only on the first read unless
            // setRandom(0) resets it.
            this.random = new Random().nextInt(3)+1;
        }
        return this.random;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThread_list(List<ElementComment> thread_list) {
        this.thread_list = thread_list;
    }

    @Override
    public int getThread_count() {
        return thread_count;
    }

    @Override
    public int getIs_love() {
        return 0;
    }

    @Override
    public void setIs_love(int is_like) {
    }


    @Override
    public int getIs_fav() {
        return 0;
    }

    @Override
    public void setIs_fav(int is_fav) {

    }

    @Override
    public String getShare_url() {
        return null;
    }


    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Setting 0 clears the choice, so the next getRandom call draws a new value; any other number,
     * even outside 1..3, is returned as is.
     */
    public void setRandom(int random) {
        this.random = random;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getElementType() {
        return 9;
    }
}
