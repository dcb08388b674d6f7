/*
 * Acts as a group header row in an expandable comment list. It holds a title and a showOrder flag,
 * keeps FeedComment children through AbstractExpandableItem, and reports item type 0 at level 0,
 * so the adapter can tell it apart from comment rows of type 1.
 */
package cc.qzone.bean.feed;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 评论分组标题
 */

public class FeedCommentLable extends AbstractExpandableItem<FeedComment> implements MultiItemEntity {
    private String title = "";
    private boolean showOrder = false;
    public FeedCommentLable() {
    }

    public FeedCommentLable(String title, boolean showOrder) {
        this.title = title;
        this.showOrder = showOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowOrder() {
        return showOrder;
    }

    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
