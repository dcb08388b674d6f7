/*
 * Calls each push SDK callback directly with message objects built in the test, then checks what
 * the app did. The effects checked are the badge count kept in SPUtils and announced with
 * BadgeEvent, a stored token, a reg id posted to /push/default/reg, or the activity started, read
 * with AppTesting.nextStartedActivity. Tests whose opened screen loads data start the API server
 * first. How a tapped link opens depends on QZoneApplication.isAppForeground(), so one test checks
 * both branches and the lifecycle tests drive an activity into a known state first.
 */
package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.BadgeEvent;
import cc.qzone.receiver.GTPushReceiver;
import cc.qzone.receiver.GtIntentService;
import cc.qzone.receiver.HuaweiPushMessageReceiver;
import cc.qzone.receiver.QzoneMessageReceiver;
import cc.qzone.receiver.VivoPushMessageReceiverImpl;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.LoadingActivity;
import cc.qzone.ui.feed.FeedDetailActivity;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.personal.setting.AboutActivity;
import cc.qzone.utils.SPUtils;

import com.igexin.sdk.message.GTTransmitMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The push SDKs' callbacks: what each receiver hands on to the app's push handling. */
@RunWith(AppTestRunner.class)
public class PushReceiversTest {

    /**
     * Counts BadgeEvent posts. It is only incremented while the first test has this instance
     * registered.
     */
    private int badges;

    @Subscribe
    public void onBadge(BadgeEvent event) {
        badges++;
    }

    /**
     * The Robolectric application, used as the Context for every callback.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void xiaomiCountsArrivedNotificationsAndOpensHomeForAnEmptyOne() {
        EventBus.getDefault().register(this);
        try {
            QzoneMessageReceiver receiver = new QzoneMessageReceiver();
            // Two arrivals give a stored badge_count of 2 and two BadgeEvents, which assumes the
            // count is 0 when this test starts.
            receiver.onNotificationMessageArrived(app(), new MiPushMessage("a"));
            receiver.onNotificationMessageArrived(app(), new MiPushMessage("b"));
            assertEquals(2, SPUtils.getInt(app(), "badge_count"));
            assertEquals(2, badges);

            // A click on a message with empty content opens HomeActivity.
            receiver.onNotificationMessageClicked(app(), new MiPushMessage(""));
            assertEquals(HomeActivity.class.getName(), AppTesting.nextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void xiaomiProfileLinkOpensThatUsersPage() {
        AppTesting.startApiServer();
        // The uid query parameter of the profile link becomes the "uid" extra of the started
        // activity.
        new QzoneMessageReceiver().onNotificationMessageClicked(app(),
                new MiPushMessage("qzone://www.app-host.example/user/user_profile_info?uid=2&from=push"));
        assertEquals("2", AppTesting.nextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void getuiHandsOnItsPayloadAndIgnoresAMissingOne() {
        GtIntentService service = new GtIntentService();
        // A null payload starts nothing, so the next started activity is null.
        service.onReceiveMessageData(app(), new GTTransmitMessage(null));
        assertNull(AppTesting.nextStartedActivity());

        // An empty but present payload is treated as an empty push and opens HomeActivity.
        service.onReceiveMessageData(app(), new GTTransmitMessage("".getBytes(StandardCharsets.UTF_8)));
        assertEquals(HomeActivity.class.getName(), AppTesting.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vivoPostsTheRegIdItReceives() {
        AppTesting.signIn("13800000001");
        // The interceptor runs on OkHttp's threads while the test thread polls this list, so a
        // copy-on-write list is used.
        List<String> posted = new CopyOnWriteArrayList<>();
        // The current client is kept so the finally block can put it back.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // what the app sends to the server's push registration
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().encodedPath().equals("/push/default/reg")) {
                // Only requests to the registration path are read. The cast assumes their body is
                // form-encoded, and each reg_id field value is recorded.
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("reg_id")) posted.add(form.value(i));
                }
            }
            // The request goes on unchanged, so registration still reaches the server.
            return chain.proceed(request);
        }).build());
        try {
            new VivoPushMessageReceiverImpl().onReceiveRegId(app(), "vivo-reg-7");
            // signing in may post the other SDKs' ids, with an empty reg_id, at the same time
            AppTesting.idleUntil(() -> posted.contains("vivo-reg-7"), 10000);
        } finally {
            // Putting the original client back keeps this interceptor out of later tests.
            OkHttpUtils.initClient(client);
        }
    }

    @Test
    public void huaweiKeepsItsTokenAndVivoOpensTheTappedLink() {
        // onToken is given a null third argument; only the stored hms_token is checked.
        new HuaweiPushMessageReceiver().onToken(app(), "hms-42", null);
        assertEquals("hms-42", SPUtils.getString(app(), "hms_token"));

        String link = "qzone://www.app-host.example/feed/feed_info?feed_id=3";
        new VivoPushMessageReceiverImpl().onNotificationMessageClicked(app(), new UPSNotificationMessage("新动态", link));
        Intent opened = AppTesting.nextStartedActivity();
        // Which branch runs depends on whether an earlier test left an activity showing.
        if (QZoneApplication.isAppForeground()) {
            // a screen is showing (left by an earlier test): the push handler opens the link as a JUMP
            assertEquals("JUMP", opened.getAction());
            // resolveActivity applies the manifest's intent filters, so the JUMP intent must
            // resolve to FeedDetailActivity.
            assertEquals(FeedDetailActivity.class.getName(), opened.resolveActivity(app().getPackageManager()).getClassName());
        } else {
            // When no screen is showing, the link is handed on as a VIEW intent carrying the link
            // as its data.
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse(link), opened.getData());
        }
    }

    @Test
    public void anEmptyPushOpensTheAppOnceItsScreenLeftAfterGoingBackAndForth() {
        // the user leaves the screen and comes back twice, then closes it
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().restart().resume()
                .pause().stop().restart().resume().pause().stop().destroy();
        // After two stop and restart cycles and a destroy, no screen is left, and an empty push
        // then starts LoadingActivity.
        new VivoPushMessageReceiverImpl().onNotificationMessageClicked(app(), new UPSNotificationMessage("新动态", ""));
        Intent opened = AppTesting.nextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Opens the screen that the manifest's filters pick for the intent, as the system does. */
    private static android.app.Activity openResolved(Intent intent) {
        // Filling the component from the package manager's resolution turns an implicit intent
        // into the screen the system would pick.
        intent.setComponent(intent.resolveActivity(app().getPackageManager()));
        return AppTesting.launch(intent);
    }

    @Test
    public void getuiLinkInTheBackgroundGoesThroughTheSplashToTheFeed() {
        AppTesting.startApiServer();
        // Stored before the push arrives, so the splash started below reads false.
        SPUtils.put(app(), "isFirst", false);
        // the app was open and the user left it
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();

        // The activity above is stopped but not destroyed, which leaves the app in the background
        // when the push arrives.
        String link = "qzone://www.app-host.example/feed/feed_info?feed_id=2";
        new GTPushReceiver().onReceiveMessageData(app(), new GTTransmitMessage(link.getBytes(StandardCharsets.UTF_8)));
        // With the app in the background, the first activity started for the link is the splash.
        LoadingActivity splash = (LoadingActivity) openResolved(AppTesting.nextStartedActivity());
        // 4500 ms of scheduler time lets the splash's delay run out so it finishes.
        AppTesting.advance(4500);
        assertTrue(splash.isFinishing());

        // The splash then starts the linked feed. waitForTexts waits until the feed's text has
        // come from the server.
        FeedDetailActivity feed = (FeedDetailActivity) openResolved(AppTesting.nextStartedActivity());
        AppTesting.waitForTexts(feed.getWindow().getDecorView(), "今天的晚霞特别好看，想分享给你");
    }
}
