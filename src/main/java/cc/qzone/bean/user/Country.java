package cc.qzone.bean.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A country or region of the area-code list (built from its code, name and dialling prefix) and
 * the upper-case initial it is grouped under. It is a country row (type 0) of the country list.
 */
public class Country implements MultiItemEntity {

    private String name;
    private String areaCode;
    private String letter;

    public Country(String code, String name, String areaCode, String letter) {
        this.name = name;
        this.areaCode = areaCode;
        this.letter = letter;
    }

    public String getName() {
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
