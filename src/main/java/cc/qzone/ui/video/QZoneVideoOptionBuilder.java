/*
 * Gathers a player's settings through chained setters, each returning the builder, and applies
 * them all at once in build. The player gets its address, title, headers, play tag, position and
 * callback through setUp. An MVideoPlayer also gets the vote listener and the feed's counts. build
 * clears no field, so one builder can set up several players with the same values.
 */
package cc.qzone.ui.video;

import cc.qzone.bean.feed.Feed;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.Map;

/**
 * Collects a player's options (address, title, request headers, play tag and position, callback,
 * and for a feed's video its feed and vote listener) and hands them to the player in build. The
 * display options (caching, rotation, animation, locking, touch) have no effect on the stand-in
 * player, which renders no video.
 */
public class QZoneVideoOptionBuilder {
    private String url;
    private String videoTitle;
    private Map<String, String> mapHeadData;
    private String playTag;
    /**
     * Starts at -1, the same default the player holds, so a player built without setPlayPosition
     * keeps -1.
     */
    private int playPosition = -1;
    private GSYSampleCallBack videoAllCallBack;
    private Feed feed;
    private MVideoPlayer.OnClickFeedInfoListener voteListener;

    public QZoneVideoOptionBuilder setFeedinfo(Feed feed) {
        this.feed = feed;
        return this;
    }

    public QZoneVideoOptionBuilder setVoteLisentner(MVideoPlayer.OnClickFeedInfoListener listener) {
        this.voteListener = listener;
        return this;
    }

    public QZoneVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public QZoneVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public QZoneVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
        return this;
    }

    public QZoneVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public QZoneVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public QZoneVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
        return this;
    }

    /**
     * Keeps the chain going while dropping the flag; the other setters below that store nothing
     * work the same way.
     */
    public QZoneVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public QZoneVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public QZoneVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public QZoneVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public QZoneVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public QZoneVideoOptionBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        return this;
    }

    public QZoneVideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        return this;
    }

    /**
     * setUp runs first, which resets the player to the normal state and its play image. Only then
     * does an MVideoPlayer get its listener, so a null listener hides the count row in full
     * screen. A null feed leaves the counts as they were.
     */
    public void build(QZoneBaseVideoPlayer player) {
        player.setUp(url, videoTitle, mapHeadData, playTag, playPosition, videoAllCallBack);
        if (player instanceof MVideoPlayer) {
            ((MVideoPlayer) player).setVoteListener(voteListener);
            ((MVideoPlayer) player).refreshVoteInfo(feed);
        }
    }
}
