/*
 * Builds on the icon-only tab with no image (resource 0) and adds a centred text view whose colour
 * follows the selected state.
 */
package cc.qzone.view.bottom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A bottom bar tab that is only a word, in selectedColor when selected and normalColor otherwise.
 */
public class TextBottomTab extends BottomBarTab {
    private final TextView text;
    private final int selectedColor;
    private final int normalColor;

    public TextBottomTab(Context context, String title, int textSizeSp, int selectedColor, int normalColor) {
        super(context, 0);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        text.setGravity(Gravity.CENTER);
        // Index 0 places the text before the children the base constructor added, so the badge
        // draws over it.
        addView(text, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // text is null only if setSelected runs before the constructor assigns the field.
        if (text != null) {
            text.setTextColor(selected ? selectedColor : normalColor);
        }
    }
}
