/*
 * Extends the list player with a row of the feed's counts, shown only in full screen, and with
 * taps on those counts, the avatar and "more". QZoneVideoOptionBuilder.build supplies the listener
 * and then the feed, through setVoteListener and refreshVoteInfo. The listener decides two things:
 * whether the row appears when full screen starts, and whether any tap is passed on. goBack hides
 * the row again before leaving full screen.
 */
package cc.qzone.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.Feed;

/**
 * The feed's video player: in full screen it shows the feed's like, comment, favourite and share
 * counts, and hands their taps (and the author's avatar and "more") to the feed's listener.
 */
public class MVideoPlayer extends MStandardVideoPlayer implements View.OnClickListener {

    /**
     * One method for each tappable view, called from onClick by view id.
     */
    public interface OnClickFeedInfoListener {
        void clickLike();

        void clickCommnet();

        void clickShare();

        void clickCollect();

        void clickAvatar();

        void clikeMore();
    }

    /**
     * Null means the count row stays hidden in full screen and every tap is ignored.
     */
    private OnClickFeedInfoListener voteListener;
    private final View voteLayout;
    private final TextView tvLike;
    private final TextView tvComment;
    private final TextView tvCollect;
    private final TextView tvShare;

    public MVideoPlayer(Context context) {
        this(context, null);
    }

    public MVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        voteLayout = findViewById(R.id.ll_video_vote);
        tvLike = findViewById(R.id.tv_video_like);
        tvComment = findViewById(R.id.tv_video_comment);
        tvCollect = findViewById(R.id.tv_video_collect);
        tvShare = findViewById(R.id.tv_video_share);
        // The avatar and "more" views are looked up only here, and like the four counts they
        // report to onClick.
        for (View v : new View[]{tvLike, tvComment, tvCollect, tvShare, findViewById(R.id.iv_video_avatar), findViewById(R.id.iv_video_more)}) {
            v.setOnClickListener(this);
        }
    }

    /**
     * The full-screen row of the feed's counts.
     */
    public View getVoteView() {
        return voteLayout;
    }

    /**
     * Package-private, so the listener is set through QZoneVideoOptionBuilder.build.
     */
    void setVoteListener(OnClickFeedInfoListener voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * Shows the feed's counts and like and favourite states.
     */
    public void refreshVoteInfo(Feed feed) {
        // A null feed leaves whatever counts were shown before.
        if (feed == null) {
            return;
        }
        tvLike.setText(feed.getLikeCount());
        // is_like of 1 selects the view, so its selected-state look marks the feed as liked; any
        // other value clears it. The favourite view works the same way with is_fav.
        tvLike.setSelected(feed.getIs_like() == 1);
        tvComment.setText(feed.getCommentCount());
        tvCollect.setText(feed.getFav_count());
        tvCollect.setSelected(feed.getIs_fav() == 1);
        tvShare.setText(feed.getShareCount());
    }

    @Override
    public QZoneBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The row's visibility is set before the base player marks full screen, and it follows
        // whether a listener is present at this moment.
        voteLayout.setVisibility(voteListener != null ? View.VISIBLE : View.GONE);
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    @Override
    public boolean goBack() {
        // Hidden on every call, even when the base returns false because the player was not in
        // full screen.
        voteLayout.setVisibility(View.GONE);
        return super.goBack();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the taps do nothing, although the views stay clickable.
        if (voteListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_video_like) {
            voteListener.clickLike();
        } else if (id == R.id.tv_video_comment) {
            voteListener.clickCommnet();
        } else if (id == R.id.tv_video_collect) {
            voteListener.clickCollect();
        } else if (id == R.id.tv_video_share) {
            voteListener.clickShare();
        } else if (id == R.id.iv_video_avatar) {
            voteListener.clickAvatar();
        } else if (id == R.id.iv_video_more) {
            voteListener.clikeMore();
        }
    }
}
