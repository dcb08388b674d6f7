/*
 * Picks a video player in a RecyclerView to start automatically once scrolling stops. onScroll
 * caches the visible window, and an idle scroll state calls playVideo, which looks for the first
 * item whose player view (id playId) is fully visible and in a state that needs starting. That
 * player is wrapped in a PlayRunnable posted 400 ms later, and the runnable starts it only if the
 * player's vertical center lies within the on-screen range [rangeTop, rangeBottom]. On a non-Wi-Fi
 * network the start waits for the user to confirm. The single pending runnable is shared state: a
 * new request replaces it.
 */
package cc.qzone.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.ui.video.QZoneBaseVideoPlayer;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

public class ScrollCalculatorHelper {

    /**
     * These three values are cached by onScroll and read by playVideo; visibleCount bounds the
     * child scan.
     */
    private int firstVisible = 0;

    private int lastVisible = 0;

    private int visibleCount = 0;

    /**
     * Screen y-coordinates in pixels, compared against getLocationOnScreen, with both ends
     * inclusive.
     */
    private int rangeTop;

    private int rangeBottom;

    /**
     * new Handler() binds to the looper of the thread that builds the helper, so delayed starts
     * run on that thread.
     */
    private Handler playHandler = new Handler();

    /**
     * View id looked up inside each item view to find its player.
     */
    private int playId;

    /**
     * The start that is currently delayed, or null; kept so a later idle event can cancel it.
     */
    private PlayRunnable runnable;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);
        }
    }

    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // Values are refreshed only when the first visible item changes, so lastVisible and
        // visibleCount can lag behind while that item stays the same.
        if (firstVisible == firstVisibleItem) return;
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    /**
     * 视频播放
     */
    void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        QZoneBaseVideoPlayer gsyVideoPlayer = null;
        boolean isListNeedPlay = false;
        /*判断一页内的播放*/
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(playId) != null) {
                gsyVideoPlayer = layoutManager.getChildAt(i).findViewById(playId);
                Rect rect = new Rect();
                gsyVideoPlayer.getLocalVisibleRect(rect);
                int size = gsyVideoPlayer.getHeight();
                // Fully visible means the local visible rect spans the whole height: with a height
                // of 300, a rect of 0..300 passes and 50..300 fails. The loop stops at the first
                // such player even if it needs no start.
                if (rect.top == 0 && rect.bottom == size) {
                    // 仅在状态为 0 或 7 时需要播放
                    isListNeedPlay = gsyVideoPlayer.getCurrentPlayer().getCurrentState() == QZoneBaseVideoPlayer.CURRENT_STATE_NORMAL
                            || gsyVideoPlayer.getCurrentPlayer().getCurrentState() == 7;
                    break;
                }
            }
        }
        /*完整可见的播放器需要播放时，延迟开始播放*/
        if (gsyVideoPlayer != null && isListNeedPlay) {
            // 取消待执行的播放，同一个播放器则不再重复
            if (runnable != null) {
                // Any pending start is cancelled; if it targeted this same player, the method
                // returns without posting a new one.
                QZoneBaseVideoPlayer videoPlayer = runnable.videoPlayer;
                playHandler.removeCallbacks(runnable);
                runnable = null;
                if (videoPlayer == gsyVideoPlayer) {
                    return;
                }
            }
            runnable = new PlayRunnable(gsyVideoPlayer);
            // Waits 400 ms so the position is checked again after the list settles.
            playHandler.postDelayed(runnable, 400);
        }
    }


    private class PlayRunnable implements Runnable {

        QZoneBaseVideoPlayer videoPlayer;

        public PlayRunnable(QZoneBaseVideoPlayer gsyVideoPlayer) {
            videoPlayer = gsyVideoPlayer;
        }

        @Override
        public void run() {
            if (videoPlayer != null) {
                // 播放器中心点在范围内才播放
                int[] location = new int[2];
                videoPlayer.getLocationOnScreen(location);
                // Center example: a top of 600 and height 400 give y = 800, which passes a range
                // of 200..1000.
                int y = location[1] + videoPlayer.getHeight() / 2;
                boolean canPlay = y >= rangeTop && y <= rangeBottom;
                if (canPlay) {
                    startPlayLogic(videoPlayer, videoPlayer.getContext());
                }
            }
        }
    }

    private void startPlayLogic(QZoneBaseVideoPlayer qZoneBaseVideoPlayer, Context context) {
        // Off Wi-Fi the start is deferred to the confirmation dialog instead of playing at once.
        if (!CommonUtil.isWifiConnected(context)) {
            showWifiDialog(qZoneBaseVideoPlayer, context);
            return;
        }
        qZoneBaseVideoPlayer.startPlayLogic();
    }

    /**
     * 显示wifi确认框
     */
    private void showWifiDialog(final QZoneBaseVideoPlayer videoPlayer, Context context) {
        // With no network available at all, nothing is shown and the video does not start.
        if (!NetworkUtils.isAvailable(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming starts this runnable's player directly, with no further range check.
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
