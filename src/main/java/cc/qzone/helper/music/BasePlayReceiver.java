/*
 * Sends the music player's state changes as in-app broadcasts. Each public method fills a fresh
 * Intent with its own extras and passes it to send, which adds the shared action, this app's
 * package and a type string naming the event. A receiver can therefore filter on ACTION_PLAYER and
 * tell the events apart by EXTRA_TYPE.
 */
package cc.qzone.helper.music;

import android.content.Context;
import android.content.Intent;

import cc.qzone.bean.feed.data.AudioData;

/**
 * Broadcasts of the music player's progress, sent inside the app (action ACTION_PLAYER, with
 * the kind of news in EXTRA_TYPE).
 */
public class BasePlayReceiver {

    public static final String ACTION_PLAYER = "cc.qzone.music.PLAYER";
    public static final String EXTRA_TYPE = "type";

    private static void send(Context context, Intent intent, String type) {
        // setPackage limits delivery to receivers inside this app's package, so other apps never
        // get the player's state.
        intent.setAction(ACTION_PLAYER).setPackage(context.getPackageName()).putExtra(EXTRA_TYPE, type);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastInitSource(Context context, AudioData audio) {
        send(context, new Intent().putExtra("audio", audio), "init_source");
    }

    public static void sendBroadcastPrepared(Context context) {
        send(context, new Intent(), "prepared");
    }

    public static void sendBroadcastBufferingUpdate(Context context, int percent) {
        send(context, new Intent().putExtra("percent", percent), "buffering");
    }

    public static void sendBroadcastPlayStatus(Context context) {
        // The status goes out as the enum constant's name string, read from
        // MusicPlayer.getInstance() at the moment of sending.
        send(context, new Intent().putExtra("status", MusicPlayer.getInstance().getStatus().name()), "play_status");
    }

    public static void sendBroadcastCompletion(Context context) {
        send(context, new Intent(), "completion");
    }

    public static void sendBroadcastError(Context context, int what, int extra) {
        send(context, new Intent().putExtra("what", what).putExtra("extra", extra), "error");
    }
}
