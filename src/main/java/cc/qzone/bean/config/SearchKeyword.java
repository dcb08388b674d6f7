package cc.qzone.bean.config;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A search word: typed by the user (with the time it was stored) or a hot word from the server
 * (isHot 1). Two are equal when their text is.
 */
public class SearchKeyword implements MultiItemEntity {
    private String content;
    private long time;
    private int isHot;

    public SearchKeyword(String content) {
        this.content = content;
    }

    public SearchKeyword(String content, long time, int isHot) {
        this.content = content;
        this.time = time;
        this.isHot = isHot;
    }

    public String getContent() {
        return content;
    }

    public int getIsHot() {
        return isHot;
    }

    /**
     * 1: a keyword tag of the search screen's grid.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchKeyword && TextUtils.equals(content, ((SearchKeyword) o).content);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
