package cc.qzone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cc.qzone.bean.element.base.BaseElement;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An element as the detail page opens it: its page type (see CommUtils.getElementPosition) and
 * its id.
 */
public class SimpleElement implements Parcelable {
    private int elementType;
    private String id;
    /** The detail page's loading state: the next comment page, the comments counted so far, the
     *  loaded element and the rows of its first comment page. Not parcelled. */
    private int page = 1;
    private int commentCount;
    private BaseElement element;
    private List<MultiItemEntity> comments;

    public SimpleElement(int elementType, String id) {
        this.elementType = elementType;
        this.id = id;
    }

    protected SimpleElement(Parcel in) {
        elementType = in.readInt();
        id = in.readString();
    }

    public int getElementType() {
        return elementType;
    }

    public String getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public BaseElement getElement() {
        return element;
    }

    public void setElement(BaseElement element) {
        this.element = element;
    }

    public List<MultiItemEntity> getComments() {
        return comments;
    }

    public void setComments(List<MultiItemEntity> comments) {
        this.comments = comments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(elementType);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleElement> CREATOR = new Creator<SimpleElement>() {
        @Override
        public SimpleElement createFromParcel(Parcel in) {
            return new SimpleElement(in);
        }

        @Override
        public SimpleElement[] newArray(int size) {
            return new SimpleElement[size];
        }
    };
}
