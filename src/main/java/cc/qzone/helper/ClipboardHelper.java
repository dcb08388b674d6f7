/*
 * Wraps the system clipboard service to test for, read and clear its text, through one shared
 * instance created on first use.
 */
package cc.qzone.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardHelper {

    /**
     * The context of the first getInstance call builds the shared instance; later calls reuse it
     * and ignore their argument.
     */
    private static ClipboardHelper clipboardHelper;
    private Context context;
    // Gets a handle to the clipboard service.
    ClipboardManager cm = null;

    public ClipboardHelper(Context context) {
        this.context = context;
        if (cm == null) {
            cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }

    public static ClipboardHelper getInstance(Context context) {
        if (clipboardHelper == null) {
            clipboardHelper = new ClipboardHelper(context);
        }
        return clipboardHelper;
    }

    /**
     * Returns false when reading fails for any reason, such as no clip or a clip without text, and
     * when the text is empty.
     */
    public boolean haveContent() {
        String content;
        try {
            ClipData cmContent = cm.getPrimaryClip();
            content = cmContent.getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Falls back to an empty string on any failure, so callers cannot tell a failure from empty
     * text.
     */
    public String getContent() {
        try {
            ClipData cmContent = cm.getPrimaryClip();
            return cmContent.getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Replaces the clip with empty plain text, after which haveContent returns false.
     */
    public void clearnContent() {
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("", "");
        cm.setPrimaryClip(clip);
    }

}
