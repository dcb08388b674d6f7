package cc.qzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a mixed list that is no bean of its own (a section header, a "more" row): its row type,
 * the value it shows, and the item it belongs to (tag).
 */
public class MultiResult<T> implements MultiItemEntity {
    private int type;
    private T data;
    private Object tag;
    /** Whether the row is chosen or expanded (a "more" row that has loaded everything). */
    private boolean select;

    public MultiResult(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public MultiResult(int type, T data, Object tag) {
        this(type, data);
        this.tag = tag;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
