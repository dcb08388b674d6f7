/*
 * Describes what to refresh with an element type, a category id and a Tag, each replaceable
 * through its setter.
 */
package cc.qzone.event;

import cc.qzone.bean.Tag;

public class ElementRefreshEvent {

    private int elementType;
    private Tag tag;
    private int categoryId;

    /**
     * The two int parameters, elementType and then categoryId, can be swapped without a compile
     * error; tag comes last although it is declared second.
     */
    public ElementRefreshEvent(int elementType, int categoryId, Tag tag){
        this.elementType = elementType;
        this.tag = tag;
        this.categoryId = categoryId;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
