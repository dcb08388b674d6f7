/*
 * Binds the replies under a single comment, giving each reply row the full comment layout: avatar,
 * level badge, author mark, like state, text and image grid. Rows of type 100 are mapped to an ad
 * layout, but convert returns before binding them. setAnymous stores the anonymity state that
 * convert reads when it binds each row, so it must be set before binding. getReplyIndex removes
 * one reply and animates the change.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.view.photo.PhotoContents;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.trello.rxlifecycle.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子回复列表
 */

public class FeedCommentReplayAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * When true, replies by the post's author (is_author == 1) are shown with the anonymous avatar
     * and name.
     */
    private boolean isAnymous = false;// 是否是匿名用户
    /**
     * Checked against a reply's to_user uid to decide the last flag passed to the span builder.
     */
    private String authorId = "";// 帖子发起者id
    private LifecycleProvider provider;

    /**
     * COMMENT_TYPE_REPLY maps to item_feed_comment here, the full comment layout, not the compact
     * reply layout. Type 100 maps to item_feed_comment_ad.
     */
    public FeedCommentReplayAdapter(LifecycleProvider provider) {
        super(new ArrayList<MultiItemEntity>(1));
        addItemType(FeedCommentAdapter.COMMENT_TYPE_REPLY, R.layout.item_feed_comment);
        addItemType(100, R.layout.item_feed_comment_ad);
        this.provider = provider;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Ad rows keep their layout's default content; nothing is bound.
        if (item.getItemType() == 100) {
            return;
        }
        if (item.getItemType() == FeedCommentAdapter.COMMENT_TYPE_REPLY) {// 回复的回复
            CircleImageView avatarImg = helper.itemView.findViewById(R.id.iv_avatar); // 头像
            TextView name = helper.itemView.findViewById(R.id.tv_name); // 用户昵称
            TextView mLvCount = helper.itemView.findViewById(R.id.tv_lv);
            TextView mImgVIP = helper.itemView.findViewById(R.id.img_vip);
            TextView mTvTime = helper.itemView.findViewById(R.id.tv_time);
            ImageView mIvLike = helper.itemView.findViewById(R.id.iv_like);
            TextView mTvLikeCount = helper.itemView.findViewById(R.id.tv_like_count);
            TextView mTvContent = helper.itemView.findViewById(R.id.tv_content);
            PhotoContents mCommentImage = helper.getView(R.id.comment_image);

            FeedCommentReply feedComment = (FeedCommentReply) item;
            UserInfo fromUserInfo = feedComment.getFrom_user_info();

            // Name and avatar taps reach the caller through the child-click listener. Content taps
            // are not registered here.
            helper.addOnClickListener(R.id.tv_name).addOnClickListener(R.id.iv_avatar);
            if (fromUserInfo != null) {
                // The anonymous avatar goes through setAvatarUrl with anonymous_avatar alone.
                // FeedCommentAdapter instead uses setAnonymousAvatar with the gender. The level
                // badge is hidden.
                if (feedComment.getIs_author() == 1 && isAnymous) {
                    CommUtils.setAvatarUrl(mContext, avatarImg, fromUserInfo.getAnonymous_avatar());
                    name.setText(TextUtils.isEmpty(fromUserInfo.getAnonymous_name()) ? "匿名用户" : fromUserInfo.getAnonymous_name());
                    name.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
                    mLvCount.setVisibility(View.GONE);
                } else {
                    CommUtils.setAvatarUrl(mContext, avatarImg, fromUserInfo.getAvatar());
                    // A note name set for the user wins over their own name; VIP users get the
                    // main colour.
                    name.setText(TextUtils.isEmpty(fromUserInfo.getNote_name()) ? fromUserInfo.getName() : fromUserInfo.getNote_name()); // 获取用户昵称
                    name.setTextColor(fromUserInfo.getIs_vip() == 1 ? ContextCompat.getColor(mContext, R.color.main_color) : ContextCompat.getColor(mContext, R.color.black_color_text));
                    mLvCount.setVisibility(View.VISIBLE);
                    // A visible user group's icon replaces the numeric level badge.
                    if (UserGroup.isVisible(fromUserInfo.getGroup_id())) {
                        FlagUtils.setLevelResource(mContext, mLvCount, UserGroup.getIconId(fromUserInfo.getGroup_id()));
                    } else {
                        FlagUtils.setLevelResource(mContext, mLvCount, fromUserInfo.getLevel());
                    }
                }
            }
            // img_vip marks the post's author, not VIP status.
            mImgVIP.setVisibility(feedComment.getIs_author() == 1 ? View.VISIBLE : View.GONE);
            mTvTime.setText(TextUtils.isEmpty(feedComment.getCreate_time()) ? "" : feedComment.getCreate_time());
            mIvLike.setVisibility(View.VISIBLE);
            mTvLikeCount.setVisibility(View.VISIBLE);
            mIvLike.setSelected(feedComment.getLike() == 1);
            // An empty count or "0" shows nothing; any other string is shown as is.
            if (TextUtils.isEmpty(feedComment.getLike_count()) || TextUtils.equals("0", feedComment.getLike_count())) {
                mTvLikeCount.setText("");
            } else {
                mTvLikeCount.setText(feedComment.getLike_count());
            }
            helper.addOnClickListener(R.id.iv_like);

            // For a direct reply to the comment, no target user is passed, and isAnymous itself is
            // the last flag, so it is true whenever the post is anonymous. Visibility follows the
            // raw content.
            if (TextUtils.equals("comment", feedComment.getTarget_type())) {
                mTvContent.setText(SpanStringUtils.AddUserCommentContent(mContext, mTvContent, null, null, feedComment.getContent(), false, isAnymous));
                if (TextUtils.isEmpty(feedComment.getContent())) {
                    mTvContent.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);
                }

            } else {
                // For a reply to another reply, the last flag is true only when the post is
                // anonymous and the target uid equals authorId. The text view is always shown
                // because the "A回复给B" prefix is present.
                UserInfo toUserInfo = feedComment.getTo_user_info();
                if (isAnymous && toUserInfo != null && TextUtils.equals(authorId, toUserInfo.getUid())) {
                    mTvContent.setText(SpanStringUtils.AddUserCommentContent(mContext, mTvContent, null, toUserInfo, feedComment.getContent(), true, isAnymous));
                } else {
                    mTvContent.setText(SpanStringUtils.AddUserCommentContent(mContext, mTvContent, null, toUserInfo, feedComment.getContent(), true, false));
                }
                mTvContent.setVisibility(View.VISIBLE);
            }

            // The list's own size is the total here, unlike FeedCommentAdapter, which passes the
            // server's image_count.
            if (feedComment.getImage_list() != null && feedComment.getImage_list().size() > 0) {
                setPhotoContents(mCommentImage, feedComment.getImage_list(), feedComment.getImage_list().size());
                mCommentImage.setVisibility(View.VISIBLE);
            } else {
                mCommentImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the images into parallel thumbnail and original URL lists. On a recycled view the
     * existing PhotoGridAdapter is reused through updateData, otherwise a new one is created. The
     * click listener is replaced on every bind.
     */
    private void setPhotoContents(final PhotoContents photoContents, List<ImageData> imgUrl, int totalSize) {
        photoContents.setElementType(14);
        final List<String> imgs = new ArrayList<>();
        final List<String> imgOriginalUrl = new ArrayList<>();
        for (ImageData data : imgUrl) {
            imgs.add(data.getImage_url());
            imgOriginalUrl.add(data.getImage_original_url());
        }
        if (photoContents.getAdapter() == null) {
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(mContext, provider, imgs, 14);
            photoContents.setAdapter(photoGridAdapter);
            photoGridAdapter.setTotalSize(totalSize);
        } else {
            PhotoGridAdapter photoGridAdapter = (PhotoGridAdapter) photoContents.getAdapter();
            photoGridAdapter.updateData(imgs, 14);
            photoGridAdapter.setTotalSize(totalSize);
        }

        photoContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView sharedView, int position) {
                // Opens the browser only when both URL lists are non-empty and equal in length.
                // mContext must be an Activity for the cast.
                if (imgs.size() > 0 && imgs.size() == imgOriginalUrl.size()) {
                    PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(imgs, imgOriginalUrl, photoContents.getContentViewsDrawableRects(), position);
                    PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, photoBrowseInfo);
                }
            }
        });
    }

    /**
     * Only stores the values; rows already bound are not refreshed.
     */
    public void setAnymous(boolean isAnymous, String authorId) {
        this.isAnymous = isAnymous;
        this.authorId = authorId;
    }

    /**
     * Removes the first reply whose reply_id matches and notifies at the position shifted by the
     * header count. It returns right away because the for-each cannot continue after mData
     * changes. If nothing matches, nothing happens.
     */
    public void getReplyIndex(String id) {
        int index;
        for (MultiItemEntity item : mData) {
            if (item.getItemType() == FeedCommentAdapter.COMMENT_TYPE_REPLY) {
                FeedCommentReply feedCommentReply = (FeedCommentReply) item;
                if (TextUtils.equals(id, feedCommentReply.getReply_id())) {
                    index = mData.indexOf(feedCommentReply);
                    if (inRange(index)) {
                        mData.remove(index);
                        notifyItemRemoved(index + getHeaderLayoutCount());
                        // 列表已修改，不能继续遍历
                        return;
                    }
                }
            }
        }
    }

    /**
     * Rejects -1 from indexOf and any position past the end of mData.
     */
    private boolean inRange(int position) {
        return position >= 0 && position < mData.size();
    }
}
