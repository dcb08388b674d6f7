package cc.qzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A category of elements or forum threads (cat_id, cat_name), with the picker's selected mark.
 */
public class Category implements MultiItemEntity, Serializable {
    private String cat_id;
    private String cat_name;
    private String nav_id;
    private String nav_type;
    private boolean select;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name == null ? "" : cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getNav_type() {
        return nav_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
