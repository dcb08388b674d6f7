package cc.qzone.bean.config;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title row of the search keyword grid ("热搜" type 3, "历史" type 4).
 */
public class SearchSectionHeader implements MultiItemEntity {
    private String name;
    private int type;

    public SearchSectionHeader(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
