/*
 * Holds the context, title and optional listener given at construction; each doUpdate call builds
 * and shows a new dialog. Both buttons end by calling report, which wraps the answer in a JSON
 * object for the listener.
 */
package cc.qzone.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.kirin.PostChoiceListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether to install a newer version. Updating opens the download address; either answer is
 * reported to the choice listener as {"choice": "update"} or {"choice": "later"}.
 */
public class UpdateDialog {

    private final Context context;
    private final String title;
    private final PostChoiceListener listener;

    public UpdateDialog(Context context, String title, PostChoiceListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Shows the prompt for the version at downUrl, with its release note.
     */
    public void doUpdate(final String downUrl, String updateInfo) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(updateInfo)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                        // Needed when the context is not an Activity, because starting an activity
                        // from another context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // Reported after startActivity; if no app takes the address and
                        // startActivity throws, this is not reached.
                        report("update");
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report("later");
                    }
                })
                .show();
    }

    private void report(String choice) {
        // Without a listener the dialog still works and the answer goes unreported.
        if (listener == null) {
            return;
        }
        try {
            listener.PostUpdateChoiceResponse(new JSONObject().put("choice", choice));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
