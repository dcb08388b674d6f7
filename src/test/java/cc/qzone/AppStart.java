package cc.qzone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric from the manifest's Application,
 * launches the launcher activity twice (a first install, then a later launch) and lets each go on
 * as the code decides, printing every screen reached (activity name and visible texts) and, where
 * native graphics work (-Drobolectric.graphicsMode=NATIVE), writing a PNG of it under
 * BUILD_DIR/start/. Not a test (its name does not end in Test).
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    private int shot;

    @Test
    public void start() throws Exception {
        AppTesting.startApiServer();
        for (String launch : new String[]{"first launch", "next launch"}) {
            System.out.println("=== " + launch);
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = AppTesting.launch(launcher);
            show(activity);
            // The splash counts down four seconds, then goes on by itself.
            AppTesting.advance(4500);
            Intent next = AppTesting.nextStartedActivity();
            if (next == null || next.getComponent() == null) {
                System.out.println("(no screen started after " + activity.getClass().getSimpleName() + ")");
                continue;
            }
            Activity screen = AppTesting.launch(next);
            // Let the screen's first requests come back.
            long end = System.currentTimeMillis() + 3000;
            AppTesting.idleUntil(() -> System.currentTimeMillis() > end, 10000);
            show(screen);
        }
    }

    private void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("--- screen: " + activity.getClass().getName());
        for (String text : AppTesting.visibleTexts(root)) {
            System.out.println("    " + text);
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("buildDir", "target"), "start");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    [png " + png.getPath() + "]");
        } catch (Throwable e) {
            System.out.println("    (no picture: " + e + ")");
        }
    }
}
