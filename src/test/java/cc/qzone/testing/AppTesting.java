package cc.qzone.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared helpers for the app's Robolectric tests and the start command: the API stand-in, waiting
 * for asynchronous work (HTTP callbacks, Rx timers) on the main looper, following the screens an
 * activity starts, and reading what a screen shows.
 */
public final class AppTesting {

    private AppTesting() {
    }

    /**
     * Starts the API stand-in (idempotent); the app's own URLs reach it through the JVM proxy
     * settings it sets.
     */
    public static void startApiServer() {
        standin.api.ApiServer.start();
        reenableClicks();
        settlePreviousTest();
        trustStandIn();
    }

    /**
     * The app's client is built in Application.onCreate, which may come before the stand-in first
     * made its CA the JVM's trust store: the client's TLS is rebuilt on the trust as it is now.
     */
    private static void trustStandIn() {
        try {
            javax.net.ssl.X509TrustManager trust = okhttp3.internal.Util.platformTrustManager();
            javax.net.ssl.SSLContext tls = okhttp3.internal.platform.Platform.get().getSSLContext();
            tls.init(null, new javax.net.ssl.TrustManager[] {trust}, null);
            com.zhy.http.okhttp.OkHttpUtils.initClient(lastClient.newBuilder().sslSocketFactory(tls.getSocketFactory(), trust).build());
            lastClient = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient();
        } catch (java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    private static okhttp3.OkHttpClient lastClient;

    /**
     * Tests share one JVM and one main looper: calls that an earlier test left running would
     * deliver into this one, to that test's screens. Each test's Application builds a new client;
     * the one seen last time is cancelled here and its late callbacks are run off before this test
     * starts its own work.
     */
    private static void settlePreviousTest() {
        okhttp3.OkHttpClient previous = lastClient;
        lastClient = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient();
        if (previous == null || previous == lastClient) {
            return;
        }
        previous.dispatcher().cancelAll();
        long end = System.currentTimeMillis() + 3000;
        while (previous.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException staleScreenFailed) {
            // a screen of the earlier test failed on its late reply: not this test's concern
        }
    }

    /**
     * ButterKnife debounces clicks with a static flag that a posted task sets back; a test that
     * ends before the main looper runs that task would leave every click of the next test ignored.
     */
    private static void reenableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper (and lets worker threads deliver) until condition holds; fails after
     * timeoutMs.
     */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper's tasks due within the next millis of simulated time (timers, delays).
     */
    public static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * The next activity that the app asked to start (from any context), or null.
     */
    public static Intent nextStartedActivity() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates, starts and resumes the activity that intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Texts of the visible TextViews under view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
