package cc.qzone.bean;

/**
 * One favourite category row: the element type it lists, its icon and its name.
 */
public class FavTypeBean {

    private int elementType;
    private int drawableId;
    private String name;

    public FavTypeBean(int elementType, int drawableId, String name) {
        this.elementType = elementType;
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getElementType() {
        return elementType;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }
}
