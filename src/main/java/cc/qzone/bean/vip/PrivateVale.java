package cc.qzone.bean.vip;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One choice of a privacy setting: the label shown and the value sent. The item type places it
 * in the sheet (0 first, 1 middle, 2 last); it is 1 unless set.
 */
public class PrivateVale implements MultiItemEntity {
    private String name;
    private int value;
    private int itemType = 1;

    public PrivateVale(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
