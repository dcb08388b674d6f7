/*
 * Lays out a tab as either a centred icon or an icon-over-title column, with a badge view added on
 * top in both cases. setSelected forwards the state to the icon, so a selector drawable can swap
 * the picture, and recolours the title when there is one. The unread count is stored as given and
 * drives the badge's visibility and text.
 */
package cc.qzone.view.bottom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qzone.R;

/**
 * A bottom bar tab: icon over title, tinted when selected, with an unread badge in the corner
 * shown for a positive count (99+ above 99).
 */
public class BottomBarTab extends FrameLayout {

    protected final ImageView icon;
    /**
     * Null for the icon-only constructor, which is why setSelected checks it.
     */
    private TextView title;
    private final TextView badge;
    private int unreadCount;

    /**
     * Icon only, for tabs whose picture carries their own label.
     */
    public BottomBarTab(Context context, int iconRes) {
        super(context);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The badge is added after the icon, so the FrameLayout draws it above the icon.
        badge = newBadge(context);
    }

    public BottomBarTab(Context context, int iconRes, String text) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        column.addView(icon);
        title = new TextView(context);
        title.setText(text);
        title.setTextSize(10);
        column.addView(title);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge = newBadge(context);
        // Gives the title its unselected colour from the start; BottomBar then marks the selected
        // tab.
        setSelected(false);
    }

    private TextView newBadge(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(9);
        view.setTextColor(ContextCompat.getColor(context, R.color.white));
        view.setBackgroundResource(R.drawable.bg_unread_badge);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return view;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.text_color));
        }
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
        // Zero or a negative count hides the badge; e.g. 5 shows "5" and 120 shows "99+".
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
