package cc.qzone.view.slidebar;

/**
 * Told which section of a BubbleScroller the finger is on.
 */
public interface ScrollerListener {
    /**
     * A section was touched; sectionIndex is 0 for the first letter.
     */
    void onSectionClicked(int sectionIndex);

    /**
     * The finger moved along the scroller; percentage is its position from 0 (top) to 1 (bottom).
     */
    void onScrollPositionChanged(float percentage, int sectionIndex);
}
