/*
 * Reports the text-menu actions of an edit field to a listener after the field has carried them
 * out.
 */
package cc.qzone.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText that tells its listener when a text menu item is used: 1 cut, 2 copy, 3 paste.
 */
public class MLinkEditText extends AppCompatEditText {
    private MenuEventListener menuEventListener;

    public MLinkEditText(Context context) {
        super(context);
    }

    public MLinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuEventListener(MenuEventListener menuEventListener) {
        this.menuEventListener = menuEventListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The platform handles the item first, so the listener sees the text as it is after the
        // cut or paste.
        boolean handled = super.onTextContextMenuItem(id);
        // Any other menu item maps to 0 and is not reported.
        int menuType = id == android.R.id.cut ? 1 : id == android.R.id.copy ? 2 : id == android.R.id.paste ? 3 : 0;
        if (menuType != 0 && menuEventListener != null) {
            menuEventListener.onMenuEvent(menuType);
        }
        return handled;
    }

    public interface MenuEventListener {
        void onMenuEvent(int menuType);
    }
}
