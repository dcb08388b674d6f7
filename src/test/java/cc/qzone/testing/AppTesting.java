package cc.qzone.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.constant.HttpConstant;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared helpers for the app's Robolectric tests and the start command: the API stand-in and its
 * demo accounts, waiting for asynchronous work (HTTP callbacks, Rx timers) on the main looper,
 * following the screens an activity starts, and reading what a screen shows.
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
        routeFromThisApp();
        trackActivities();
        if (com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient() != lastClient) {
            settlePreviousTest();
            trustStandIn();
        }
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

    private static final List<Activity> live = new ArrayList<>();
    private static final List<Activity> started = new ArrayList<>();
    private static android.app.Application tracked;

    /** Keeps the screens this test creates (from its start, AppTestRunner), so that endTest destroys them. */
    public static void trackActivities() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (app == tracked) {
            return;
        }
        tracked = app;
        live.clear();
        started.clear();
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
                live.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                live.remove(activity);
            }
        });
    }

    /**
     * Ends a test (AppTestRunner): its HTTP calls and AsyncTasks are cancelled or finished and what
     * they posted runs now, while its environment is up; a reply arriving after Robolectric's reset
     * would run in the next test's set-up, on this test's screens. Those screens are destroyed first
     * (ending their timers and polls) and taken off EventBus, so that later tests' events don't reach
     * them.
     */
    public static void endTest() {
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity activity = live.get(i);
            try {
                // as Android does, a screen still in front is stopped before it is destroyed: the
                // app counts its screens in front (QZoneApplication.isAppForeground)
                if (started.remove(activity)) {
                    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
                }
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                // as Android does after onDestroy: the window goes, so its views draw no more frames
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
            } catch (RuntimeException destroyFailed) {
                // the screen is left as it is: the rest of the ending still runs
            }
        }
        live.clear();
        started.clear();
        OkHttpClient client = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient();
        if (client != null) {
            client.dispatcher().cancelAll();
        }
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        while (((client != null && client.dispatcher().runningCallsCount() > 0) || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty())
                && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException lateReplyFailed) {
            // the test is over: a screen failing on a late reply is not what it tested
        }
        try {
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            for (String name : new String[] {"subscriptionsByEventType", "typesBySubscriber"}) {
                java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
                field.setAccessible(true);
                ((java.util.Map<?, ?>) field.get(bus)).clear();
            }
            // MyToast.showToast shows one toast in 3 s, timed by a static: this test's toast must not
            // keep the next test's from showing
            java.lang.reflect.Field shown = cc.qzone.base.widget.MyToast.class.getDeclaredField("last_show_toast");
            shown.setAccessible(true);
            shown.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter keeps the Application it was first initialised with and starts the screens of a
     * navigation() without a context from it; each test has an Application of its own.
     */
    private static void routeFromThisApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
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
     * Signs the demo account with this name, mobile or e-mail (password 123456) in as the app's
     * login leaves it: the account kept on the device, token, user and IM account. The user lives
     * on between tests of one JVM.
     */
    public static LoginBean signIn(String account) {
        LoginBean login = new Gson().fromJson(data(postAs(null, "/user/sso/login", "LoginForm[account]", account,
                "LoginForm[password]", "123456")), LoginBean.class);
        cc.qzone.bean.user.UserInfo user = login.getUser_info();
        cc.qzone.utils.ToolUtil.storeUserAccount(new cc.qzone.bean.user.UserAccount(Long.valueOf(user.getUid()), user.getUid(),
                user.getName(), account, "123456", user.getAvatar(), 1, System.currentTimeMillis()));
        UserManager.getInstance().setToken(login.getAccess_token());
        UserManager.getInstance().login(login.getUser_info());
        UserManager.getInstance().setYunxinInfo(login.getYunxin_info());
        return login;
    }

    /** Registers a new account on the stand-in, SMS code and all; the new user's id. */
    public static String register(String mobile, String name, String password) {
        postAs(null, "/user/sso/sendregsmscode", "mobile", mobile);
        return data(postAs(null, "/user/sso/register", "mobile", mobile, "name", name, "password", password,
                "sms_code", standin.api.ApiServer.smsCode(mobile))).getAsJsonObject("user_info").get("uid").getAsString();
    }

    /** Signs the current user out. */
    public static void signOut() {
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /** The token of a demo account (password 123456), for acting as them without signing the app in. */
    public static String tokenOf(String account) {
        return data(postAs(null, "/user/sso/login", "LoginForm[account]", account, "LoginForm[password]", "123456"))
                .get("access_token").getAsString();
    }

    /** Posts the form (name, value...) to the current API as the signed-in user; the reply. */
    public static JsonObject post(String path, String... form) {
        return postAs(UserManager.getInstance().isLogin() ? UserManager.getInstance().getToken() : null, path, form);
    }

    /** Posts the form (name, value...) to the current API as the holder of token (null: nobody). */
    public static JsonObject postAs(String token, String path, String... form) {
        startApiServer();
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String url = HttpConstant.DOMAIN_4 + path + (token == null || token.isEmpty() ? "" : (path.contains("?") ? "&" : "?") + "access-token=" + token);
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The data of a successful reply; fails on any other. */
    public static JsonObject data(JsonObject reply) {
        if (reply.get("status").getAsInt() != 1) {
            throw new AssertionError(reply.toString());
        }
        return reply.getAsJsonObject("data");
    }

    /**
     * Waits until the app's HTTP calls have answered and their replies have run on the main
     * looper.
     */
    public static void settle() {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0, 10000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what the click posted, so the next click is taken too. */
    public static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every text shows under view; fails with the texts shown. */
    public static void waitForTexts(View view, String... texts) {
        try {
            idleUntil(() -> visibleTexts(view).containsAll(Arrays.asList(texts)), 30000);
        } catch (AssertionError e) {
            throw new AssertionError(visibleTexts(view).toString(), e);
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
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes the screen that the app started last, as the system would. */
    public static <T extends Activity> T launchNext() {
        Intent next = nextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        return launch(next);
    }

    /**
     * Starts the API stand-in, then navigates the route as the app's callers do (ARouter, from
     * the Application) and opens the screen that it started.
     */
    public static <T extends Activity> T route(com.alibaba.android.arouter.facade.Postcard postcard) {
        startApiServer();
        postcard.navigation();
        return launchNext();
    }

    /** Starts the API stand-in, then opens the screen of this class with the extras (or none). */
    public static <T extends Activity> T open(Class<T> screen, android.os.Bundle extras) {
        startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(intent);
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
