package cc.qzone.view.bottom;

import android.content.Context;

/**
 * A bottom bar tab that is only a picture; its picture can be swapped (the home tab shows a
 * "back to top" rocket while the feed is scrolled down).
 */
public class ImageBottomTab extends BottomBarTab {

    public ImageBottomTab(Context context, int iconRes) {
        super(context, iconRes);
    }

    /**
     * Shows iconRes (isTop: the "back to top" picture, or the tab's own).
     */
    public void setTopIcon(int iconRes, boolean isTop) {
        icon.setImageResource(iconRes);
    }
}
