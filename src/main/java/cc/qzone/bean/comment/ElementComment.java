package cc.qzone.bean.comment;

import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.SimpleUserBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an element, or a reply under one (parentId set): its author, text, images, and the
 * first page of its replies (list, count, page, page_size).
 */
public class ElementComment implements MultiItemEntity, Serializable {
    private String id;
    private SimpleUserBean user_info;
    private String message;
    private String add_time;
    private List<ImageCollection> image;
    private List<ElementComment> list;// 回复
    private int count;// 回复总数
    private int page_size;
    private String nav;
    private int random;
    private String parentId;
    private String at_content;// 回复里 @ 的对象
    /** The next reply page to load: 2 until more are loaded (the first page comes inline). */
    private int currentPage = 2;

    public String getId() {
        return id;
    }

    public SimpleUserBean getUser_info() {
        return user_info;
    }

    public String getMessage() {
        return message;
    }

    public String getAdd_time() {
        return add_time;
    }

    public List<ImageCollection> getImage() {
        return image;
    }

    public List<ElementComment> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getNav() {
        return nav;
    }

    public int getRandom() {
        return random;
    }

    public String getAt_content() {
        return at_content;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The comment this one replies to; "0" (or none) for a top-level comment.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 1 for a top-level comment, 2 for a reply (CommentAdapter's row types).
     */
    @Override
    public int getItemType() {
        return parentId == null || "0".equals(parentId) ? 1 : 2;
    }
}
