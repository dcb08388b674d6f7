/*
 * Builds the content view of one feed for a detail screen and handles the taps on it. convert
 * inflates a layout chosen by the feed's type and wraps it in a BaseViewHolder. setBaseElementView
 * then fills the shared header, tag row and action counters, and convert binds the body text and
 * the type-specific part: an image grid, an inline video player, an audio card or a link card. The
 * adapter registers itself as the click listener on those views, so onClick acts on the feed
 * field, which convert or setChangeData sets. Likes, unlikes and uncollects go to the
 * FeedVotePresenter, collecting goes through CollectHelper, sharing through ShareHelper, and audio
 * playback through the MusicPlayer singleton.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.feed.data.LinkData;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.helper.CollectHelper;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.ui.video.MStandardVideoPlayer;
import cc.qzone.ui.video.MVideoPlayer;
import cc.qzone.ui.video.QZoneVideoOptionBuilder;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.ImgUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.CopyTextView;
import cc.qzone.view.image.QZoneImageView;
import cc.qzone.view.photo.PhotoContents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.utils.UiUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.trello.rxlifecycle.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 朋友圈详情里头的内容复用
 */

public class FeedDetailContentAdapter implements View.OnClickListener {
    /**
     * Holder and root view from the latest convert call; each call replaces both, so only the most
     * recently built view is tracked.
     */
    BaseViewHolder helper;
    View contentView;
    /**
     * Reassigned with a freshly loaded drawable for every tag chip, so each chip's icon carries
     * its own bounds.
     */
    Drawable drawable_left;
    ShareHelper shareHelper;
    /**
     * Pixel sizes for 13, 10 and 5 dp, computed once in the constructor and used only to lay out
     * tag chips.
     */
    int dp13, dp10, dp5;
    /**
     * Time of the last handled tap in milliseconds; together with clickMine (1000 ms) it forms the
     * tap debounce in onClick.
     */
    private long lastClickTime = 0;
    private long clickMine = 1000;
    private Context mContext;
    private VoteClickListener listener;
    private FeedVotePresenter votePresenter;
    private QZoneVideoOptionBuilder videoOptionBuilder;
    /**
     * The feed whose views were last bound; onClick acts on it, so it must be set by convert or
     * setChangeData before any tap arrives.
     */
    private Feed feed;
    MusicPlayer.MusicPlayStatusListener musicPlayStatusListener;
    CollectHelper collectHelper;

    /**
     * The context is cast to Activity for ShareHelper and CollectHelper, so it must be an
     * Activity; clickAudio additionally casts it to LifecycleProvider.
     */
    public FeedDetailContentAdapter(Context context, FeedVotePresenter presenter, MusicPlayer.MusicPlayStatusListener listener) {
        mContext = context;
        dp13 = UiUtils.dip2px(context, 13);
        dp10 = UiUtils.dip2px(context, 10);
        dp5 = UiUtils.dip2px(context, 5);
        votePresenter = presenter;
        musicPlayStatusListener = listener;
        shareHelper = new ShareHelper((Activity) context);
        collectHelper=new CollectHelper((Activity) context,presenter);
    }

    /**
     * Returns a new, unattached view on every call, which the caller adds to its own layout. The
     * item is cast to Feed, so only Feed instances may be passed. Types 1 to 4 bind a picture,
     * video, audio or link part; any other type binds only the text, header and actions.
     */
    public View convert(final BaseFeed item) {
        contentView = getContentView(item);

        helper = new BaseViewHolder(contentView);
        if (item instanceof BaseFeed) {
            feed = (Feed) item;
            setBaseElementView(helper, feed);
        }
        //正文内容
        CopyTextView content = helper.getView(R.id.tv_content);
        // Body text allows up to 100 lines and passes through SpanStringUtils, so emoticon markup
        // is turned into inline images. Null or empty text becomes "", and the view is hidden.
        content.setMaxLines(100);
        content.setSpacing(0.26f);
        String str = TextUtils.isEmpty(feed.getText()) ? "" : feed.getText();
        content.setText(SpanStringUtils.getEmotionContent(mContext, content, str));
        content.setVisibility(TextUtils.isEmpty(feed.getText()) ? View.GONE : View.VISIBLE);
        //不同状态
        switch (item.getFeedType()) {
            //图片
            case 1:
                PhotoContents photoContainer = helper.getView(R.id.circle_image_container);
                List<ImageData> image_url_list = feed.getImage();
                // The grid is filled only when there is at least one image; otherwise it is
                // hidden, so a null list and an empty list look the same.
                if (image_url_list != null && image_url_list.size() > 0) {
                    setPhotoContents(photoContainer, image_url_list, image_url_list.size());
                }
                photoContainer.setVisibility(image_url_list != null && image_url_list.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            //视频
            case 2:
                // A new option builder is created for each bind, so options from an earlier feed
                // do not carry over.
                videoOptionBuilder = new QZoneVideoOptionBuilder();
                int position = helper.getAdapterPosition();
                VideoData videoData = feed.getVideo();
                MVideoPlayer videoPlayer = helper.itemView.findViewById(R.id.video_item_player);
                TextView tvVideoTitle = helper.itemView.findViewById(R.id.tv_video_title);
                // A type 2 feed without video data binds nothing more, as the audio and link
                // branches do.
                if (videoData == null) {
                    break;
                }
                videoPlayer.loadCoverImage(videoData.getImage_url(), ImgUtils.getRandomBg());
                String videoUrl = videoData.getVideo_url();
                tvVideoTitle.setText(videoData.getTitle());
                // The feed's quote URL is handed to the player as a Referer header for the video
                // requests.
                Map<String, String> mapHeadData = new HashMap<>();
                mapHeadData.put("Referer", feed.getQuote_url());
                String playTag = feed.getFeedId() + feed.getTime();
                // Inline playback starts muted. onEnterFullscreen turns sound on and hides the
                // inline controls; onQuitFullscreen mutes again and shows them.
                GSYVideoManager.instance().setNeedMute(true);
                videoOptionBuilder.setIsTouchWiget(false)
                        .setMapHeadData(mapHeadData)
                        .setUrl(videoUrl)
                        .setVideoTitle(videoData.getTitle())
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(false)
                        .setPlayTag(playTag)//防止错位,增加播放的tag区分
                        .setShowFullAnimation(true)
                        .setNeedLockFull(false)
                        .setIsTouchWiget(false)
                        .setIsTouchWigetFull(false)//设置触摸显示控制ui的消失
                        .setThumbPlay(true)//全屏显示缩略图
                        .setPlayPosition(position)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);

                                // Once the video is prepared inline, mute is reapplied and the
                                // volume, time and start controls are shown. In fullscreen they
                                // stay as onEnterFullscreen left them.
                                if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                    GSYVideoManager.instance().setNeedMute(true);
                                    videoPlayer.getVolumeButtom().setVisibility(View.VISIBLE);
                                    videoPlayer.getTimeView().setVisibility(View.VISIBLE);
                                    videoPlayer.getQZoneStartButton().setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);

                                GSYVideoManager.instance().setNeedMute(true);

                                videoPlayer.getVolumeButtom().setVisibility(View.VISIBLE);
                                videoPlayer.getTimeView().setVisibility(View.VISIBLE);
                                videoPlayer.getQZoneStartButton().setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);

                                GSYVideoManager.instance().setNeedMute(false);

                                videoPlayer.getVolumeButtom().setVisibility(View.GONE);
                                videoPlayer.getTimeView().setVisibility(View.GONE);
                                videoPlayer.getQZoneStartButton().setVisibility(View.GONE);
                                // The first extra callback argument is cast to String and shown as
                                // the fullscreen title.
                                videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }

                            @Override
                            public void onClickStartError(String url, Object... objects) {
                                super.onClickStartError(url, objects);

                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {
                                super.onPlayError(url, objects);

                                // A video that fails to play falls back to opening the feed's
                                // quote URL in the in-app web page, but only when that URL is
                                // non-empty.
                                if (videoData != null
                                        && !TextUtils.isEmpty(feed.getQuote_url())) {
                                    ARouter.getInstance()
                                            .build("/base/qzoneWeb")
                                            .withString("url", feed.getQuote_url())
                                            .navigation();
                                }
                            }
                        }).build(videoPlayer);
                // Tapping anywhere on the player goes to fullscreen through resolveFullBtn.
                videoPlayer.setOnClickListener(v -> resolveFullBtn(videoPlayer));

                break;
            case 3://音频

                View audio_view = helper.getView(R.id.audio_view);
                AudioData audioData = feed.getAudio();
                QZoneImageView ivAudioAvatar = helper.itemView.findViewById(R.id.iv_audio_avatar);
                ImageView audioPlayIv = helper.itemView.findViewById(R.id.audio_play);
                TextView tvAudioTitle = helper.itemView.findViewById(R.id.et_audio_title);
                TextView tvAudioDes = helper.itemView.findViewById(R.id.et_audio_des);
                // Without audio data, the card keeps its inflated defaults and gets no click
                // listener, so taps on it do nothing. The play icon reflects isPlay as of this
                // bind, the same flag clickAudio uses to decide between stopping and starting
                // playback.
                if (audioData != null) {
                    CommUtils.setImageUrl(mContext, ivAudioAvatar, audioData.getImage_url(), R.drawable.bg_audio_cover, 3);
                    tvAudioTitle.setText(audioData.getTitle());
                    tvAudioDes.setText(audioData.getDescription());
                    audio_view.setOnClickListener(FeedDetailContentAdapter.this);
                    //设置播放暂停按钮
                    if (audioData.isPlay()) {
                        audioPlayIv.setImageResource(R.drawable.ic_play_stop);
                    } else {
                        audioPlayIv.setImageResource(R.drawable.ic_play_audio_link);
                    }
                }
                break;
            case 4:

                View viewLink = helper.itemView.findViewById(R.id.view_link);
                ImageView ivPlayVideo = helper.itemView.findViewById(R.id.video_cover);
                ImageView ivPlayBox = helper.itemView.findViewById(R.id.play);
                TextView tvLinkTitle = helper.itemView.findViewById(R.id.link_title);
                LinkData linkData = feed.getLink();
                if (linkData != null) {
                    // Only the play badge differs by link type. Text links hide it but keep its
                    // space; music and video links show their icon; any other type leaves the
                    // badge as inflated.
                    switch (linkData.getType()) {
                        case LinkData.LINK_TYPE_TEXT:
                            ivPlayBox.setVisibility(View.INVISIBLE);
                            break;
                        case LinkData.LINK_TYPE_MUSIC:
                            ivPlayBox.setVisibility(View.VISIBLE);
                            ivPlayBox.setImageResource(R.drawable.ic_play_audio_link);
                            break;
                        case LinkData.LINK_TYPE_VIDEO:
                            ivPlayBox.setVisibility(View.VISIBLE);
                            ivPlayBox.setImageResource(R.drawable.ic_play_video_link);
                            break;
                    }

                    CommUtils.setImageUrl(mContext, ivPlayVideo, linkData.getImage_url(), R.drawable.bg_feed_link, 3);
                    tvLinkTitle.setText(linkData.getTitle());
                    // The link card becomes clickable only when link data exists, which is what
                    // lets clickLink read it without a null check.
                    viewLink.setOnClickListener(FeedDetailContentAdapter.this);
                }
                break;
        }
        return contentView;
    }

    /**
     * Fills the author header, tag row and action counters shared by all feed types, then routes
     * taps on them to onClick.
     */
    private void setBaseElementView(BaseViewHolder helper, Feed item) {
        CircleImageView ivAvatar;
        TextView tvName;
        ImageView ivVip;
        TextView tvLevel;
        TextView tvTime;
        TextView tvLocation;
        ImageView ivLocation;
        TextView tvRecommend;
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvName = helper.getView(R.id.tv_name);
        ivVip = helper.getView(R.id.img_vip);
        tvLevel = helper.getView(R.id.tv_lv);
        tvTime = helper.itemView.findViewById(R.id.tv_time);
        tvLocation = helper.itemView.findViewById(R.id.tv_location);
        ivLocation = helper.itemView.findViewById(R.id.iv_location);
        tvRecommend = helper.itemView.findViewById(R.id.tv_recommend);

        // Without user info, the avatar, name, badges, location and recommend flag are left as
        // inflated; only the time is filled.
        UserInfo userInfo = item.getUserInfo();
        tvTime.setText(item.getTime());
        if (userInfo != null) {
            //是否匿名用户
            if (item.getIs_anonymous() == 1) {
                // Anonymous feeds show an anonymous avatar chosen with the user's gender, and the
                // anonymous name or "匿名用户" when none is set. The level, VIP badge and location are
                // hidden.
                CommUtils.setAnonymousAvatar(votePresenter.getContext(), ivAvatar, userInfo.getGender(), userInfo.getAnonymous_avatar());
                tvName.setText(TextUtils.isEmpty(userInfo.getAnonymous_name())
                        ? "匿名用户" : userInfo.getAnonymous_name());
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
                tvLevel.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
            } else {
                CommUtils.setAvatarUrl(votePresenter.getContext(), ivAvatar, userInfo.getAvatar());
                // A note name, when set, is shown in place of the user's own name; VIP users
                // (is_vip 1) get the main color.
                tvName.setText(TextUtils.isEmpty(userInfo.getNote_name())
                        ? userInfo.getName() : userInfo.getNote_name());
                tvName.setTextColor(ContextCompat.getColor(mContext, userInfo.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                tvLevel.setVisibility(View.VISIBLE);
                // A visible user group's icon takes precedence over the numeric level badge.
                if (UserGroup.isVisible(userInfo.getGroup_id())) {
                    FlagUtils.setLevelResource(mContext, tvLevel, UserGroup.getIconId(userInfo.getGroup_id()));
                } else {
                    FlagUtils.setLevelResource(mContext, tvLevel, userInfo.getLevel());
                }

                ivVip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(TextUtils.isEmpty(item.getLocation()) ? "" : item.getLocation());
                // The location text and its pin are shown together, and only when the location is
                // non-empty.
                if (TextUtils.isEmpty(item.getLocation())) {
                    ivLocation.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                } else {
                    ivLocation.setVisibility(View.VISIBLE);
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(TextUtils.isEmpty(item.getLocation()) ? "" : item.getLocation());
                }
                // Featured feeds (is_featured 1) show a recommend flag labelled "推荐"; all other
                // values hide it.
                if (item.getIs_featured() == 1) {
                    tvRecommend.setVisibility(View.VISIBLE);
                    FlagUtils.setRecommendFeedFlag(mContext, tvRecommend, "推荐");
                } else {
                    tvRecommend.setVisibility(View.GONE);
                }
            }
            tvTime.setText(item.getTime());
        }


        ImageView ivMore = helper.getView(R.id.iv_more);
        FlowLayout flowLayout = helper.itemView.findViewById(R.id.fl_feed_tag_label);
        // Cleared before chips are added, so binding the same holder again does not duplicate
        // tags.
        flowLayout.removeAllViews();

        if (item.getFeedTags() != null && item.getFeedTags().size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);

            // Each chip carries its tag id, which is used when it is tapped to open that tag's
            // detail page.
            for (FeedTag feedTag : item.getFeedTags()) {
                flowLayout.addView(
                        getFlowChildTextView(feedTag.getName(), R.color.blue_color_text,
                                R.drawable.bg_feed_tag, false, feedTag.getFeed_tag_id()));
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        ImageView imgLike = helper.itemView.findViewById(R.id.img_like);
        TextView tvLikeCount = helper.itemView.findViewById(R.id.tv_like_count);
        ImageView imgComment = helper.itemView.findViewById(R.id.img_comment);
        TextView tvCommentCount = helper.itemView.findViewById(R.id.tv_comment_count);
        ImageView imgCollect = helper.itemView.findViewById(R.id.img_collect);
        TextView tvCollectCount = helper.itemView.findViewById(R.id.tv_collect_count);
        ImageView imgShare = helper.itemView.findViewById(R.id.img_share);
        TextView tvShareCount = helper.itemView.findViewById(R.id.tv_share_count);
        // The like and collect icons are selected only when their flags equal exactly 1.
        imgLike.setSelected(item.getIs_like() == 1);
        imgCollect.setSelected(item.getIs_fav() == 1);

        // Counts arrive as strings. Exactly "0" is replaced by a single space, so a zero count
        // shows no number; any other string, for example "12", is shown as is.
        if (!TextUtils.equals("0", item.getLikeCount())) {
            tvLikeCount.setText(item.getLikeCount());
        } else {
            tvLikeCount.setText(" ");
        }

        if (!TextUtils.equals("0", item.getCommentCount())) {
            tvCommentCount.setText(item.getCommentCount());
        } else {
            tvCommentCount.setText(" ");
        }
        if (!TextUtils.equals("0", item.getFavCount())) {
            tvCollectCount.setText(item.getFavCount());
        } else {
            tvCollectCount.setText(" ");
        }

        if (!TextUtils.equals("0", item.getShareCount())) {
            tvShareCount.setText(item.getShareCount());
        } else {
            tvShareCount.setText(" ");
        }

        // All of these views share onClick, which tells them apart by view id.
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        imgLike.setOnClickListener(this);
        tvLikeCount.setOnClickListener(this);
        imgComment.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        imgCollect.setOnClickListener(this);
        tvCollectCount.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        tvShareCount.setOnClickListener(this);

        // In this detail view, the more button and the hot-comment block are hidden and the
        // padding line is shown.
        helper.setVisible(R.id.iv_more, false);
        helper.itemView.findViewById(R.id.view_hot_comment).setVisibility(View.GONE);
        helper.itemView.findViewById(R.id.padding_line).setVisibility(View.VISIBLE);
    }

    /**
     * Taps are debounced with clickMine. With 1000 ms, taps at 0 and 1500 ms are both handled. An
     * ignored tap also moves lastClickTime, so after a handled tap at 0, taps at 600 and 1200 ms
     * are both ignored.
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime < clickMine) {
            lastClickTime = currentTime;
            return;
        }
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                // Anonymous authors get a toast instead of a profile page; when the user info is
                // missing, the tap does nothing.
                if (feed.getIs_anonymous() == 1) {
                    //匿名信息
                    Toasty.normal(mContext, "这是一条匿名的动态😉").show();
                } else if (feed.getUserInfo() != null) {
                    CommUtils.seePersonalInfo(mContext, feed.getUserInfo().getUid(), feed.getUserInfo());
                }
                break;
            //点赞
            case R.id.img_like:
            case R.id.tv_like_count:
                // The cached feed's is_like flag decides: 0 sends a like and any other value
                // cancels it. This method does not change the flag itself.
                if (feed.getIs_like() == 0) {
                    votePresenter.likeFeed(feed.getFeedId(), null);
                } else {
                    votePresenter.cancelLikeFeed(feed.getFeedId(), null);
                }
                break;
            //评论
            case R.id.img_comment:
            case R.id.tv_comment_count:
                // Comment taps only reach the VoteClickListener set through setVoteClickListener;
                // without one they are ignored.
                if (listener != null) {
                    listener.onClickComment();
                }
                break;
            //收藏
            case R.id.img_collect:
            case R.id.tv_collect_count:

                // Collecting requires login. When isLoginIntercept returns true, the tap stops
                // here.
                if (UserManager.isLoginIntercept(mContext)) {
                    break;
                }

                // Collecting goes through CollectHelper's page selection, while uncollecting calls
                // the presenter directly.
                if (feed.getIs_fav() == 0) {

                   collectHelper.selectCollectPages(feed,true);
                } else {

                    votePresenter.cancelCollectFeed(feed.getFeedId(), null);
                }
                break;
            //分享
            case R.id.img_share:
                // The share icon animates before the share sheet for the feed is opened.
                ShineHelper.doShareAnim(v);
                if (shareHelper != null)
                    shareInType(feed);
                break;
            case R.id.view_link:
                clickLink(feed.getLink(), feed.getQuote_url());
                break;
            case R.id.audio_view:
                clickAudio(feed.getAudio(), feed.getQuote_url());
                break;


        }


        // Only taps that pass the debounce reach this point and start a new window.
        lastClickTime = currentTime;
    }

    /**
     * Fullscreen is opened with the presenter's context rather than mContext.
     */
    private void resolveFullBtn(final MStandardVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(votePresenter.getContext(), true, true);
    }

    /**
     * Binds the image grid. ImgUtils derives two URL lists from the same images: display URLs
     * (false) and original URLs (true). An existing adapter is updated rather than replaced.
     * Element type 14 goes to both the container and the adapter, and photoSize is the total image
     * count.
     */
    private void setPhotoContents(final PhotoContents photoContents, List<ImageData> imgIdList, int photoSize) {
        photoContents.setElementType(14);
        List<String> imgUrl = ImgUtils.getImageUrls(imgIdList, false);
        List<String> imgOriginalUrl = ImgUtils.getImageUrls(imgIdList, true);
        if (photoContents.getAdapter() == null) {
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(mContext, votePresenter.getProvider(), imgUrl, 14);
            photoContents.setAdapter(photoGridAdapter);
            photoGridAdapter.setTotalSize(photoSize);
        } else {
            PhotoGridAdapter photoGridAdapter = (PhotoGridAdapter) photoContents.getAdapter();
            photoGridAdapter.updateData(imgUrl, 14);
            photoGridAdapter.setTotalSize(photoSize);
        }

        photoContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // When isGoDetail is true for the tapped position, the photo browser is not
                // opened.
                boolean isGoDetail = ((PhotoGridAdapter) photoContents.getAdapter()).isGoDetail(position);
                if (!isGoDetail) {
                    // Original URLs are passed to the browser only when their list has the same
                    // size as the display list. For example, with 3 display URLs and 2 original
                    // URLs, the browser opens with the display URLs alone.
                    PhotoBrowseInfo photoBrowseInfo = imgOriginalUrl.size() == imgUrl.size() ? PhotoBrowseInfo
                            .create(imgUrl, imgOriginalUrl, photoContents.getContentViewsDrawableRects(), position) :
                            PhotoBrowseInfo.create(imgUrl, photoContents.getContentViewsDrawableRects(), position);
                    PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, photoBrowseInfo);
                }
            }
        });
    }

    /**
     * Maps feed type to layout: 1 picture, 2 video, 3 audio, 4 link, and anything else the text
     * layout. Inflating with a null parent leaves the root without parent layout params until the
     * caller adds it.
     */
    private View getContentView(IFeed item) {
        int layout = R.layout.item_feed_type_text;
        switch (item.getFeedType()) {
            case 1:
                layout = R.layout.item_feed_type_picture;
                break;
            case 2:
                layout = R.layout.item_feed_type_video;
                break;
            case 3:
                layout = R.layout.item_feed_type_audio;
                break;
            case 4:
                layout = R.layout.item_feed_type_link;
                break;
        }
        return View.inflate(mContext, layout, null);
    }

    /**
     * Builds one tag chip: centered 13 sp text, 13 dp side padding, and a 10 dp square icon on the
     * left, 5 dp from the text. The chip has a 5 dp right margin in the FlowLayout. textColor and
     * backgroundRes are resource ids.
     */
    private TextView getFlowChildTextView(final String text, int textColor, int backgroundRes, boolean left,
                                          final String param) {
        drawable_left = ContextCompat.getDrawable(mContext, R.drawable.ic_subject_checked_blue);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(text);
        textView.setTag(param);
        textView.setPadding(dp13, 0, dp13, 0);
        textView.setTextColor(ContextCompat.getColor(mContext, textColor));
        // setCompoundDrawables draws the icon with the bounds it is given, so these must be set
        // first; otherwise the icon would have zero size.
        drawable_left.setBounds(0, 0, dp10, dp10);
        textView.setCompoundDrawablePadding(dp5);// 设置图片和text之间的间距
        textView.setCompoundDrawables(drawable_left, null, null, null);
        textView.setBackgroundResource(backgroundRes);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty tag id makes the chip inert; otherwise the tap routes to the tag
                // detail page with that id.
                if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(param)) {
                    ARouter.getInstance()
                            .build("/feedtag/detail")
                            .withString("feedTagId", param)
                            .navigation(mContext);
                }
            }
        });

        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dp5, 0);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Only text links open the quote URL in the in-app web page; taps on music and video links do
     * nothing here.
     */
    private void clickLink(LinkData linkData, String url) {
        if (linkData.getType() == LinkData.LINK_TYPE_TEXT) {
            ARouter.getInstance()
                    .build("/base/qzoneWeb")
                    .withString("url", url)
                    .navigation();
        }
    }

    /**
     * Reached only when the card had audio data, since the listener is set only then. A playing
     * item is stopped. Otherwise, the quote URL is stored on the data, and ToolUtil.checkAudio
     * decides between queueing and playing it in MusicPlayer and opening the quote URL in the web
     * page.
     */
    private void clickAudio(AudioData data, String url) {
        if (data.isPlay()) {
            MusicPlayer.getInstance().stop();

        } else {
            data.setQury_url(url);
            // mContext must also implement LifecycleProvider for this cast to succeed.
            ToolUtil.checkAudio((LifecycleProvider) mContext, new ToolUtil.checkAudioCallBack() {
                @Override
                public void canPlay(boolean canPlay) {
                    if (canPlay) {
                        MusicPlayer.getInstance().addAudio(data);
                        // Playback status changes are reported to the listener given to the
                        // constructor.
                        MusicPlayer.getInstance().setMusicPlayStatusListener(musicPlayStatusListener);
                        MusicPlayer.getInstance().play();
                    } else {
                        ARouter.getInstance()
                                .build("/base/qzoneWeb")
                                .withString("url", url)
                                .navigation();
                    }
                }
            }, data);
        }

    }

    /**
     * Optional; without a listener, comment taps are ignored.
     */
    public void setVoteClickListener(VoteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on the comment icon or the comment count.
     */
    public interface VoteClickListener {
        void onClickComment();
    }

    private void shareInType(Feed feed) {
        shareHelper.share(ShareHelper.getShareBeanByFeedDetail(feed), true);
    }

    /**
     * Replaces the feed that onClick acts on without rebinding any views. The displayed counts and
     * icons keep their old values until convert runs again.
     */
    public void setChangeData(Feed feed) {
        this.feed = feed;
    }




}
