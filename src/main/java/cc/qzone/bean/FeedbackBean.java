package cc.qzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An entry of the feedback box, or a reply to one. The list rows tell the two apart by parentId:
 * "0" is a top-level entry (item type 0), anything else a reply (item type 1). A top-level entry
 * carries its first replies in list, with count and page_size of its reply paging; currentPage is
 * the next reply page to load, 2 until more are loaded.
 */
public class FeedbackBean implements MultiItemEntity {

    private String id;
    private SimpleUserBean user_info;
    private String message;
    private int count;
    private int page_size;
    private List<FeedbackBean> list;
    private String parentId;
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

    public int getCount() {
        return count;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<FeedbackBean> getList() {
        return list;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getItemType() {
        return "0".equals(parentId) ? 0 : 1;
    }
}
