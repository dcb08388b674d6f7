package cc.qzone.event;

/**
 * The tag bar of one element tab (elementType) was expanded; that tab's list scrolls back.
 */
public class ElementScrollEvent {
    public int elementType;

    public ElementScrollEvent(int elementType) {
        this.elementType = elementType;
    }

    public int getElementType() {
        return elementType;
    }
}
