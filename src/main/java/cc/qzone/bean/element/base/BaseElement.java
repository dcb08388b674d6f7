/*
 * Lists the fields that every shown element shares so that feed code can read ids, owner,
 * counters, tags and comments without knowing the concrete class. The like, favourite and love
 * setters let callers change these values in place. The love flag is stored in fields named
 * is_like by the implementations shown.
 */
package cc.qzone.bean.element.base;

import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;

import java.util.List;

public interface BaseElement extends IElement {

    String getId();

    void setId(String id);

    String getCat_id();

    SimpleUserBean getUser_info();

    int getFav_count();

    void setFav_count(int favCount);

    int getLike_count();

    void setLike_count(int likeCount);

    String getAdd_time();

    String getShare_url();

    List<Tag> getTag_list();

    int getIs_love();

    void setIs_love(int isLove);

    /**
     * Int flags rather than booleans, kept in the form the implementations store them.
     */
    int getIs_fav();

    void setIs_fav(int isFav);

    int getThread_count();

    List<ElementComment> getThread_list();
}
