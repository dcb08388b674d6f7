package cc.qzone.bean.config;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title row in a mixed list (row type 99), or one choice in a plain list of titles.
 */
public class QzoneListTitle implements MultiItemEntity {
    private String title;

    public QzoneListTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 99;
    }
}
