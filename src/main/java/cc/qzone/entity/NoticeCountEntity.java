/*
 * Keeps app-wide unread notice counts as static strings: replies, mentions, likes and a total. It
 * also runs a timer that polls for them. updateCountHandler starts a loop on a Handler that fires
 * after 500 ms and then every AUTO_REFRESH_CYCLE ms; each time it calls getNoticeCountList with
 * isRefresh true, unless pause() was called. getNoticeCountList does nothing while the app is in
 * the background. Otherwise it notifies the listener, then starts a Task if a minute has passed or
 * a refresh is forced, and if not, reports the response at once.
 */
package cc.qzone.entity;

import android.os.AsyncTask;
import android.os.Handler;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.listener.HttpResponseListener;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NoticeCountEntity {

    // replie_num(未读评论数)，at_num(@me数)，zan_num(未读赞数)，count(总数)
    private static String replie_num = "0";

    private static String at_num = "0";

    private static String zan_num = "0";

    private static String count = "0";

    /**
     * Time of the last Task start, in wall-clock ms. Starting at 0 makes the first unforced call
     * pass the throttle check.
     */
    private static long last_request_time = 0;

    /**
     * 60,000 ms: both the poll interval and the minimum gap between unforced requests.
     */
    private static long AUTO_REFRESH_CYCLE = 1000 * 60;

    private static boolean paused = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have one.
     */
    private static Handler handler = new Handler();

    public static class Task extends AsyncTask<Object, Integer, Object> {

        HttpResponseListener listener;

        public Task(HttpResponseListener listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object... params) {
        	return null;
        }

    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    /**
     * Both "0" and an empty total count as no messages. The total must never be set to null, or
     * this throws.
     */
    public static boolean hasMessage() {
        if (getTotalCount().equals("0")) {
            return false;
        } else if (getTotalCount().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each call posts its own Runnable that reschedules itself, so two calls run two loops.
     * Pausing only skips the fetch; the loop keeps rescheduling.
     */
    public static void updateCountHandler(final HttpResponseListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    getNoticeCountList(true, listener);
                }

                // Run again later
                handler.postDelayed(this, AUTO_REFRESH_CYCLE);
            }
        }, 500);
    }

    public static void getNoticeCountList(HttpResponseListener listener) {
        getNoticeCountList(false, listener);
    }

    public static void getNoticeCountList(boolean isRefresh, HttpResponseListener listener) {
        if (!ApplicationConfig.getInstance().isRunningForeground()) {
            return;
        }

        if (listener != null) {
            listener.httpBeforeRequest();
        }

        // Example: last start at 0 s and a call at 30 s without refresh. 30,000 is not over
        // 60,000, so no Task runs and the listener gets httpGetResponse straight away.
        if (System.currentTimeMillis() - last_request_time > AUTO_REFRESH_CYCLE || isRefresh) {
            Task task = new Task(listener);
            task.execute();
            // The time is stamped when the Task is started, not when it finishes.
            last_request_time = System.currentTimeMillis();
        } else {
            if (listener != null) {
                listener.httpGetResponse();
            }
        }
    }

    public static String getReplieCount() {
        return replie_num;
    }

    public static String getAtCount() {
        return at_num;
    }

    public static String getZanCount() {
        return zan_num;
    }

    public static String getTotalCount() {
        return count;
    }

    public static void setTotalCount(String total) {
        count = total;
    }

}
