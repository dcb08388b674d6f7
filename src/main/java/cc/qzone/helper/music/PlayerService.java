package cc.qzone.helper.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cc.qzone.app.QZoneApplication;

/**
 * Started while audio plays, so the app keeps running (and playing) in the background; when the
 * service is ended the player stops.
 */
public class PlayerService extends Service {

    public static void startPlayerService() {
        QZoneApplication app = QZoneApplication.getInstance();
        app.startService(new Intent(app, PlayerService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        MusicPlayer.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
