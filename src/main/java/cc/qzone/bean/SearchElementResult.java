/*
 * Groups search hits into eight typed lists, one per element class, under short field names. Each
 * getter returns the exact list its setter stored, or null if that kind never arrived. The class
 * does no merging, filtering or counting across kinds.
 */
package cc.qzone.bean;

import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PicElement;
import cc.qzone.bean.element.PortraitElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.SelfieElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.WallpaperElement;

import java.util.List;

public class SearchElementResult {

    /**
     * avatar holds PortraitElement items and pic holds PicElement items.
     */
    private List<PortraitElement> avatar;
    private List<PicElement> pic;
    private List<SignElement> sign;
    /**
     * name holds NetNameElement items, and group holds GroupElement items.
     */
    private List<NetNameElement> name;
    private List<GroupElement> group;
    /**
     * skin holds WallpaperElement items, show holds SelfieElement items and mimi holds
     * SecretElement items.
     */
    private List<WallpaperElement> skin;
    private List<SelfieElement> show;
    private List<SecretElement> mimi;

    public List<PortraitElement> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<PortraitElement> avatar) {
        this.avatar = avatar;
    }

    public List<PicElement> getPic() {
        return pic;
    }

    public void setPic(List<PicElement> pic) {
        this.pic = pic;
    }

    public List<SignElement> getSign() {
        return sign;
    }

    public void setSign(List<SignElement> sign) {
        this.sign = sign;
    }

    public List<NetNameElement> getName() {
        return name;
    }

    public void setName(List<NetNameElement> name) {
        this.name = name;
    }

    public List<GroupElement> getGroup() {
        return group;
    }

    public void setGroup(List<GroupElement> group) {
        this.group = group;
    }

    public List<WallpaperElement> getSkin() {
        return skin;
    }

    public void setSkin(List<WallpaperElement> skin) {
        this.skin = skin;
    }

    public List<SelfieElement> getShow() {
        return show;
    }

    public void setShow(List<SelfieElement> show) {
        this.show = show;
    }

    public List<SecretElement> getMimi() {
        return mimi;
    }

    public void setMimi(List<SecretElement> mimi) {
        this.mimi = mimi;
    }
}
