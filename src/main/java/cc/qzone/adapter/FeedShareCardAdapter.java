/*
 * Builds a single share-card view for one feed. convert inflates a layout chosen by the feed's
 * type and wraps it in a BaseViewHolder. It then fills the text and the type-specific media: video
 * player, audio block, link preview or photo grid. setBaseElementView hides the user, hot comment,
 * vote and divider areas and rebuilds the tag row from chips made by getFlowChildTextView, and
 * setPhotoContents hands image URLs to a PhotoGridAdapter. The fields helper, contentView and feed
 * are overwritten on every convert call, so one instance builds one card at a time, while the dp
 * sizes are computed once in the constructor.
 */
package cc.qzone.adapter;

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
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.feed.data.LinkData;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.ui.video.MVideoPlayer;
import cc.qzone.ui.video.QZoneVideoOptionBuilder;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ImgUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.view.CopyTextView;
import cc.qzone.view.image.QZoneImageView;
import cc.qzone.view.photo.PhotoContents;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.utils.UiUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class FeedShareCardAdapter {
    BaseViewHolder helper;
    /**
     * Pixel sizes for 13, 10 and 5 dp at the context's density. They are used for chip horizontal
     * padding, the chip icon's square size, and the icon gap and chip margin.
     */
    int dp13, dp10, dp5;
    View contentView;
    Drawable drawable_left;
    private Context mContext;
    private Feed feed;
    private QZoneVideoOptionBuilder videoOptionBuilder;
    private LifecycleProvider provider;

    /**
     * The provider is not used here directly; it is only passed on to each PhotoGridAdapter
     * created in setPhotoContents.
     */
    public FeedShareCardAdapter(Context context, LifecycleProvider provider) {
        this.mContext = context;
        this.provider = provider;
        dp13 = UiUtils.dip2px(mContext, 13);
        dp10 = UiUtils.dip2px(mContext, 10);
        dp5 = UiUtils.dip2px(mContext, 5);
    }

    /**
     * Returns a newly inflated view on every call. f must be non-null, because getContentView
     * reads its type before any check. It must also be a Feed at runtime, because it is cast to
     * Feed; the instanceof test passes for every non-null BaseFeed.
     */
    public View convert(BaseFeed f) {
        contentView = getContentView(f);
        helper = new BaseViewHolder(contentView);

        if (f instanceof BaseFeed) {
            feed = (Feed) f;
            this.setBaseElementView(helper, feed);
        }

        // TextView,正文输出
        CopyTextView textView = (CopyTextView) helper.getView(R.id.tv_content);
        textView.setMaxLines(100);
        textView.setSpacing(0.26f);
        // Null or empty text is rendered as an empty string, and the view is collapsed with GONE
        // so no blank line is left.
        String text = TextUtils.isEmpty(feed.getText()) ? "" : feed.getText();
        textView.setText(SpanStringUtils.getEmotionContent(mContext, textView, text));
        textView.setVisibility(TextUtils.isEmpty(feed.getText()) ? View.GONE : View.VISIBLE);

        ImageView video_cover;
        TextView link_title;
        PhotoContents photoContents;

        // The type codes match getContentView: 1 picture, 2 video, 3 audio, 4 link, and anything
        // else is text only. Each case looks up view ids that it expects in the layout inflated
        // for the same type.
        switch (f.getFeedType()) {
            case 2:
                // 视频
                videoOptionBuilder = new QZoneVideoOptionBuilder();
                VideoData video = feed.getVideo();
                MVideoPlayer player = helper.itemView.findViewById(R.id.video_item_player);
                // The vote overlay is hidden before the null check. A video feed without video
                // data therefore still loses its vote view but gets no cover, title or URL.
                player.getVoteView().setVisibility(View.GONE);
                TextView tv_video_title = helper.itemView.findViewById(R.id.tv_video_title);
                if (video == null) {
                    break;
                }
                player.loadCoverImage(video.getImage_url(), ImgUtils.getRandomBg());
                String url = video.getVideo_url();
                tv_video_title.setText(video.getTitle());
                // Requests for the stream carry the feed's quote URL as the Referer header.
                Map<String, String> Head = new HashMap<>();
                Head.put("Referer", feed.getQuote_url());
                //防止错位，离开释放
                String playTag = feed.getFeedId() + feed.getTime();
                // Muting is set on the shared GSYVideoManager singleton, so it applies to playback
                // globally and not only to this player.
                GSYVideoManager.instance().setNeedMute(true);
                // Turns off gestures in normal and full-screen mode, auto-rotation, full-screen
                // lock and caching while playing. build then applies all of these options to the
                // player found above.
                videoOptionBuilder.setIsTouchWiget(false)
                        .setMapHeadData(Head)
                        .setUrl(url)
                        .setVideoTitle(video.getTitle())
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(false)
                        .setPlayTag(playTag)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(false)
                        .setIsTouchWiget(false)
                        .setIsTouchWigetFull(false)
                        .setThumbPlay(true)
                        .build(player);
                break;

            case 3:
                // 音频
                AudioData audioData = feed.getAudio();
                QZoneImageView iv_audio_avatar = helper.itemView.findViewById(R.id.iv_audio_avatar);
                ImageView audio_play = helper.itemView.findViewById(R.id.audio_play);
                TextView et_audio_title = helper.itemView.findViewById(R.id.et_audio_title);
                TextView et_audio_des = helper.itemView.findViewById(R.id.et_audio_des);

                // Without audio data, the cover, title, description and play icon keep whatever
                // the layout defines.
                if (audioData != null) {
                    CommUtils.setImageUrl(mContext, iv_audio_avatar, audioData.getImage_url(), R.drawable.bg_audio_cover, 3);
                    et_audio_title.setText(audioData.getTitle());
                    et_audio_des.setText(audioData.getDescription());
                    audio_play.setImageResource(R.drawable.ic_play_audio_link);
                }
                break;

            case 4:
                // 图文链接
                video_cover = helper.itemView.findViewById(R.id.video_cover);
                ImageView play = helper.itemView.findViewById(R.id.play);
                link_title = helper.itemView.findViewById(R.id.link_title);

                LinkData linkData = feed.getLink();
                if (linkData != null) {
                    // Text links keep the play icon's space by using INVISIBLE. Any link type
                    // other than the three listed leaves the icon exactly as inflated.
                    switch (linkData.getType()) {
                        case LinkData.LINK_TYPE_TEXT:
                            play.setVisibility(View.INVISIBLE);
                            break;
                        case LinkData.LINK_TYPE_MUSIC:
                            play.setVisibility(View.VISIBLE);
                            play.setImageResource(R.drawable.ic_play_audio_link);
                            break;
                        case LinkData.LINK_TYPE_VIDEO:
                            play.setVisibility(View.VISIBLE);
                            play.setImageResource(R.drawable.ic_play_video_link);
                            break;
                    }
                    CommUtils.setImageUrl(mContext, video_cover, linkData.getImage_url(), R.drawable.bg_feed_link, 3);
                    link_title.setText(linkData.getTitle());
                }

                break;
            case 1:
                // 图片
                photoContents = helper.getView(R.id.circle_image_container);
                List<ImageData> images = feed.getImage();
                // The grid is filled only for a non-empty list. A null or empty list collapses the
                // container with GONE on the next line.
                if (images != null && images.size() > 0) {
                    setPhotoContents(photoContents, images);
                }
                photoContents.setVisibility(images != null && images.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

        return contentView;
    }

    /**
     * 获取不同类型的动态内容视图
     */
    private View getContentView(IFeed feed) {
        int resId;
        switch (feed.getFeedType()) {
            case 2:
                resId = R.layout.item_feed_type_video;
                break;
            case 3:
                resId = R.layout.item_feed_type_audio;
                break;
            case 4:
                resId = R.layout.item_feed_type_link;
                break;
            case 1:
                resId = R.layout.item_feed_type_picture;
                break;
            default:
                resId = R.layout.item_feed_type_text;
                break;
        }

        // The view is inflated with no parent, so it gets no container layout params until the
        // caller attaches it somewhere.
        return View.inflate(mContext, resId, null);
    }

    /**
     * @param item feed基础数据对象，包含必要元素数据，与样式无关，可以是Feed，也可以是IFeed子类
     */
    private void setBaseElementView(BaseViewHolder helper, final BaseFeed item) {
        View viewUserInfo = helper.itemView.findViewById(R.id.view_user_info);
        View view_hot_comment = helper.itemView.findViewById(R.id.view_hot_comment);
        View viewVote = helper.itemView.findViewById(R.id.ll_vote);
        View paddingLine = helper.itemView.findViewById(R.id.padding_line);

        // All four areas are hidden unconditionally, so the card shows only content and tags.
        viewUserInfo.setVisibility(View.GONE);
        view_hot_comment.setVisibility(View.GONE);
        viewVote.setVisibility(View.GONE);
        paddingLine.setVisibility(View.GONE);

        FlowLayout fl_feed_tag_label = helper.itemView.findViewById(R.id.fl_feed_tag_label);

        // The row is cleared first, so binding the same view again does not stack chips from an
        // earlier feed on top of new ones.
        fl_feed_tag_label.removeAllViews();
        if (item.getFeedTags() != null && item.getFeedTags().size() > 0) {
            fl_feed_tag_label.setVisibility(View.VISIBLE);
            // Each tag becomes one chip with blue text on bg_feed_tag. The chip keeps the tag's
            // feed_tag_id as its view tag.
            for (FeedTag tag : item.getFeedTags()) {
                fl_feed_tag_label.addView(
                        getFlowChildTextView(tag.getName(), R.color.blue_color_text, R.drawable.bg_feed_tag, false, tag.getFeed_tag_id())
                );
            }
        } else {
            fl_feed_tag_label.setVisibility(View.GONE);
        }

    }

    /**
     * Creates a new chip TextView for the flow row: 13sp centered text, 13dp horizontal padding, a
     * 10dp-square check icon 5dp left of the text, and a 5dp right margin that spaces chips apart.
     * The icon is fetched fresh for each chip and also stored in drawable_left, which ends up
     * holding only the last one.
     */
    private TextView getFlowChildTextView(String text, int colorId, int bgId, boolean iscircle, String tagId) {
        drawable_left = ContextCompat.getDrawable(mContext, R.drawable.ic_subject_checked_blue);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(text);
        textView.setTag(tagId);
        textView.setPadding(dp13, 0, dp13, 0);
        textView.setTextColor(ContextCompat.getColor(mContext, colorId));
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the icon has zero size.
        drawable_left.setBounds(0, 0, dp10, dp10);
        textView.setCompoundDrawablePadding(dp5);
        textView.setCompoundDrawables(drawable_left, null, null, null);
        textView.setBackgroundResource(bgId);

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, dp5, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * @Description : 写朋友圈的样式
     */
    private void setPhotoContents(PhotoContents photoContents, List<ImageData> images) {
        photoContents.setElementType(14);

        // 获取图片列表数组
        List<String> urlArray = new ArrayList<>();
        // Collects one URL per ImageData, in list order.
        for (ImageData data : images) {
            urlArray.add(data.getImage_url());
        }

        photoContents.setElementType(13);
        // A container that already has an adapter gets its data swapped through updateData instead
        // of receiving a new adapter. In both branches the total size equals the number of URLs
        // collected.
        if (photoContents.getAdapter() == null) {
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(mContext, provider, urlArray, 13);
            photoContents.setAdapter(gridAdapter);
            gridAdapter.setTotalSize(images.size());
        } else {
            PhotoGridAdapter gridAdapter = (PhotoGridAdapter) photoContents.getAdapter();
            gridAdapter.updateData(urlArray, 13);
            gridAdapter.setTotalSize(images.size());
        }
    }
}
