/*
 * Binds a post's comment list into a RecyclerView, with four row kinds: a label header, top-level
 * comments, replies under them, and ad rows (type 100). convert picks a layout branch by item
 * type. The label row reads the adapter's order field. Comment and reply rows read isAnymous and
 * authorId, which setAnymous stores, so setAnymous must run before rows are bound; rows already on
 * screen keep their old look until rebound. Child views report taps through the base adapter's
 * child-click mechanism. The delete helpers edit mData directly and then notify the list
 * themselves.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.AD;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentLable;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.helper.AdHelper;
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
 * 帖子评论列表
 */

public class FeedCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Keys passed to addItemType in the constructor; FeedCommentReplayAdapter reuses
     * COMMENT_TYPE_REPLY as its own row key.
     */
    public static final int COMMENT_TYPE_LABLE = 0;// lable(评论标题以及排序方式)
    public static final int COMMENT_TYPE_COMMENT = 1;// comment(评论)
    public static final int COMMENT_TYPE_REPLY = 2;// reply(评论的回复)
    /**
     * Only 0 and 1 are mapped in convert; any other value leaves the label's icon and text as the
     * recycled view last had them.
     */
    private int order = 0;//评论排序方式
    /**
     * When true, rows with is_author == 1 show the anonymous avatar and name instead of the real
     * profile.
     */
    private boolean isAnymous = false;// 是否是匿名用户
    /**
     * Compared against a reply's to_user uid to tell whether a reply targets the post's author.
     */
    private String authorId = "";// 帖子发起者id

    /**
     * May be null; setOrder checks before calling it.
     */
    private Listener mListener;
    private LifecycleProvider provider;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Fired only by setOrder, and only when the value really changes; the adapter does not rebind
     * anything itself, so the receiver must reload or refresh the list.
     */
    public interface Listener {
        void onOrderChangedListener();
    }

    /**
     * Starts with an empty backing list and maps each item type to its layout; ad rows (type 100)
     * use item_ad. provider is handed on to each PhotoGridAdapter created for comment images.
     */
    public FeedCommentAdapter(LifecycleProvider provider) {
        super(new ArrayList<MultiItemEntity>(1));
        addItemType(COMMENT_TYPE_LABLE, R.layout.item_feed_comment_lable);
        addItemType(COMMENT_TYPE_COMMENT, R.layout.item_feed_comment);
        addItemType(COMMENT_TYPE_REPLY, R.layout.item_feed_comment_reply);
        addItemType(100, R.layout.item_ad);
        this.provider = provider;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 100:// 广告
                // The divider is made visible before AdHelper fills the ad; taps on close_ad reach
                // the caller through the child-click listener.
                helper.itemView.findViewById(R.id.padding_line).setVisibility(View.VISIBLE);
                AdHelper.renderAd(helper, (AD) item);
                helper.addOnClickListener(R.id.close_ad);
                break;
            case FeedCommentAdapter.COMMENT_TYPE_LABLE:
                TextView mCommentTitle = helper.itemView.findViewById(R.id.tv_comment_title);
                ImageView mIvOrder = helper.itemView.findViewById(R.id.iv_order);
                TextView mTvOrder = helper.itemView.findViewById(R.id.tv_order);
                View paddingView = helper.itemView.findViewById(R.id.detail_padding);

                FeedCommentLable feedCommentLable = (FeedCommentLable) item;
                mCommentTitle.setText(feedCommentLable.getTitle());
                // The padding view and the order controls are mutually exclusive: showing the
                // order toggle hides the padding, and vice versa.
                paddingView.setVisibility(feedCommentLable.isShowOrder() ? View.GONE : View.VISIBLE);
                mIvOrder.setVisibility(feedCommentLable.isShowOrder() ? View.VISIBLE : View.GONE);
                mTvOrder.setVisibility(feedCommentLable.isShowOrder() ? View.VISIBLE : View.GONE);
                // order 0 shows the time-up icon with the label "倒序", and 1 shows time-down with
                // "正序". The label names the other order, the one a tap would switch to.
                if (order == 0) {
                    mIvOrder.setImageResource(R.drawable.ic_order_by_time_up);
                    mTvOrder.setText("倒序");
                } else if (order == 1) {
                    mIvOrder.setImageResource(R.drawable.ic_order_by_time_down);
                    mTvOrder.setText("正序");
                }
                // The tap is only reported; changing the order happens through setOrder.
                helper.addOnClickListener(R.id.iv_order);
                break;
            case FeedCommentAdapter.COMMENT_TYPE_COMMENT:// 评论
                CircleImageView avatarImg = helper.itemView.findViewById(R.id.iv_avatar); // 头像
                TextView name = helper.itemView.findViewById(R.id.tv_name); // 用户昵称
                TextView mLvCount = helper.itemView.findViewById(R.id.tv_lv);
                TextView mImgVIP = helper.itemView.findViewById(R.id.img_vip);
                TextView mTvTime = helper.itemView.findViewById(R.id.tv_time);
                ImageView mIvLike = helper.itemView.findViewById(R.id.iv_like);
                TextView mTvLikeCount = helper.itemView.findViewById(R.id.tv_like_count);
                TextView mTvContent = helper.itemView.findViewById(R.id.tv_content);
                // helper.getView caches the lookup in the holder, unlike the findViewById calls
                // above.
                PhotoContents mCommentImage = helper.getView(R.id.comment_image);

                helper.addOnClickListener(R.id.iv_avatar).addOnClickListener(R.id.tv_name); // 添加头像和昵称点击
                helper.addOnClickListener(R.id.tv_content);

                FeedComment feedComment = (FeedComment) item;
                UserInfo fromUserInfo = feedComment.getFrom_user_info();
                // With no from_user_info, the avatar, name and level badge are not touched and
                // keep their recycled contents.
                if (fromUserInfo != null) {
                    // The anonymous look needs both the post-wide flag and an author comment. An
                    // empty anonymous_name falls back to "匿名用户", and the level badge is hidden.
                    if (feedComment.getIs_author() == 1 && isAnymous) {
                        CommUtils.setAnonymousAvatar(mContext, avatarImg, fromUserInfo.getGender(), fromUserInfo.getAnonymous_avatar());
                        name.setText(TextUtils.isEmpty(fromUserInfo.getAnonymous_name()) ? "匿名用户" : fromUserInfo.getAnonymous_name());
                        name.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
                        mLvCount.setVisibility(View.GONE);

                    } else {
                        CommUtils.setAvatarUrl(mContext, avatarImg, fromUserInfo.getAvatar());
                        // A note name set for the user wins over their own name.
                        name.setText(TextUtils.isEmpty(fromUserInfo.getNote_name()) ? fromUserInfo.getName() : fromUserInfo.getNote_name()); // 获取用户昵称
                        // VIP users get the main colour; everyone else gets the normal text
                        // colour.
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
                // img_vip marks the post's author (is_author == 1), not VIP status.
                mImgVIP.setVisibility(feedComment.getIs_author() == 1 ? View.VISIBLE : View.GONE);
                mTvTime.setText(TextUtils.isEmpty(feedComment.getCreate_time()) ? "" : feedComment.getCreate_time());
                mIvLike.setVisibility(View.VISIBLE);
                mTvLikeCount.setVisibility(View.VISIBLE);
                mIvLike.setSelected(feedComment.getLike() == 1);
                // An empty count or "0" shows nothing, so "0" gives "" and "12" gives "12".
                if (TextUtils.isEmpty(feedComment.getLike_count()) || TextUtils.equals("0", feedComment.getLike_count())) {
                    mTvLikeCount.setText("");
                } else {
                    mTvLikeCount.setText(feedComment.getLike_count());
                }
                helper.addOnClickListener(R.id.iv_like);
                // The text is always set, but visibility follows the raw content, so a comment
                // with only images hides the text view.
                mTvContent.setText(SpanStringUtils.getCommentContent(mContext, mTvContent, feedComment.getContent(), false));
                if (TextUtils.isEmpty(feedComment.getContent())) {
                    mTvContent.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);
                }
                // The grid appears only for a non-empty image list; the server's image_count is
                // passed as the total rather than the list's size.
                if (feedComment.getImage_list() != null && feedComment.getImage_list().size() > 0) {
                    setPhotoContents(mCommentImage, feedComment.getImage_list(), feedComment.getImage_count());
                    mCommentImage.setVisibility(View.VISIBLE);
                } else {
                    mCommentImage.setVisibility(View.GONE);
                }
                break;
            case FeedCommentAdapter.COMMENT_TYPE_REPLY:// 回复
                CircleImageView replyAvatarImg = helper.itemView.findViewById(R.id.iv_avatar); // 头像
                TextView replyName = helper.itemView.findViewById(R.id.tv_name); // 用户昵称
                TextView replyImgVIP = helper.itemView.findViewById(R.id.img_vip);
                TextView replyContent = helper.itemView.findViewById(R.id.tv_content);
                helper.addOnClickListener(R.id.iv_avatar).addOnClickListener(R.id.tv_name); // 添加头像和昵称点击
                helper.addOnClickListener(R.id.tv_content); // 添加内容点击
                TextView detailReply = helper.itemView.findViewById(R.id.tv_detail);
                helper.addOnClickListener(R.id.tv_detail);

                FeedCommentReply feedReply = (FeedCommentReply) item;
                UserInfo fromUserInfo1 = feedReply.getFrom_user_info();
                if (fromUserInfo1 != null) {
                    if (feedReply.getIs_author() == 1 && isAnymous) {
                        CommUtils.setAnonymousAvatar(mContext, replyAvatarImg, fromUserInfo1.getGender(), fromUserInfo1.getAnonymous_avatar());
                        replyName.setText(TextUtils.isEmpty(fromUserInfo1.getAnonymous_name()) ? "匿名用户" : fromUserInfo1.getAnonymous_name());
                        replyName.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
                    } else {
                        CommUtils.setAvatarUrl(mContext, replyAvatarImg, fromUserInfo1.getAvatar());
                        replyName.setText(TextUtils.isEmpty(fromUserInfo1.getNote_name()) ? fromUserInfo1.getName() : fromUserInfo1.getNote_name()); // 获取用户昵称
                        replyName.setTextColor(fromUserInfo1.getIs_vip() == 1 ? ContextCompat.getColor(mContext, R.color.main_color) : ContextCompat.getColor(mContext, R.color.black_color_text));
                    }
                }
                replyImgVIP.setVisibility(feedReply.getIs_author() == 1 ? View.VISIBLE : View.GONE);
                // Stays null when the reply has no images; otherwise only thumbnail URLs are kept,
                // and they are rendered inline by the span builder rather than in a grid.
                List<String> image_list = null;
                if (feedReply.getImage_list() != null && feedReply.getImage_list().size() > 0) {
                    image_list = new ArrayList<>();
                    List<ImageData> data = feedReply.getImage_list();
                    for (ImageData imageData : data) {
                        image_list.add(imageData.getImage_url());
                    }
                }
                // target_type "comment" means a direct reply to the top-level comment, so no
                // "A回复给B" prefix is built and no target user is passed.
                if (TextUtils.equals("comment", feedReply.getTarget_type())) {// 对评论评论---评论
                    replyContent.setText(SpanStringUtils.AddUserCommentContent(mContext, replyContent, image_list, null, feedReply.getContent(), false, false));
                } else {// 对回复评论---A回复给B
                    UserInfo toUserInfo = feedReply.getTo_user_info();
                    // The last flag is true only when the post is anonymous and the reply's target
                    // uid equals authorId; a null to_user_info always takes the plain branch.
                    if (isAnymous && toUserInfo != null && TextUtils.equals(authorId, toUserInfo.getUid())) {// 是匿名用户并且回复的是楼主
                        replyContent.setText(SpanStringUtils.AddUserCommentContent(mContext, replyContent, image_list, toUserInfo, feedReply.getContent(), true, true));
                    } else {
                        replyContent.setText(SpanStringUtils.AddUserCommentContent(mContext, replyContent, image_list, toUserInfo, feedReply.getContent(), true, false));
                    }
                }
                // tv_detail is shown only on the reply flagged isLast, so it appears once after a
                // comment's replies.
                detailReply.setVisibility(feedReply.isLast() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Splits the images into parallel thumbnail and original URL lists. On a recycled view the
     * existing PhotoGridAdapter is reused through updateData, otherwise a new one is created; in
     * both paths totalSize is applied afterwards. The click listener is replaced on every bind, so
     * it always holds the current item's lists.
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
                // Opens the browser only if there is at least one image and both URL lists line
                // up. mContext must be an Activity for the cast.
                if (imgs.size() > 0 && imgs.size() == imgOriginalUrl.size()) {
                    PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(imgs, imgOriginalUrl, photoContents.getContentViewsDrawableRects(), position);
                    PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, photoBrowseInfo);
                }
            }
        });
    }

    /**
     * Setting the same value does nothing; a new value is stored and the listener is told, but no
     * rows are rebound here.
     */
    public void setOrder(int order) {
        if (this.order != order) {
            this.order = order;
            if (mListener != null) {
                mListener.onOrderChangedListener();
            }
        }
    }

    /**
     * Only stores the values; call before binding, or refresh afterwards for the change to show.
     */
    public void setAnymous(boolean isAnymous, String authorId) {
        this.isAnymous = isAnymous;
        this.authorId = authorId;
    }

    /**
     * 获取匹配到评论的所在index
     *
     * @param commentId 评论id
     * @return 评论的index，未找到返回-1
     */
    public int getReplyCommentIndex(String commentId) {
        // A linear scan that returns the first matching comment's position in mData. This position
        // does not include any header offset.
        int index;
        for (MultiItemEntity item : mData) {
            if (item.getItemType() == COMMENT_TYPE_COMMENT) {
                FeedComment feedComment = (FeedComment) item;
                if (TextUtils.equals(commentId, feedComment.getComment_id())) {
                    index = mData.indexOf(feedComment);
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 删除评论及其下的所有回复
     *
     * @param commentId 要删除评论的id
     */
    public void getCommentReplyIndexs(String commentId) {
        // Despite the name, this deletes the comment and every reply whose comment_id matches.
        // Items are collected first because removing while the for-each runs would throw
        // ConcurrentModificationException.
        List<MultiItemEntity> deleteItems = new ArrayList<>();
        for (MultiItemEntity item : mData) {
            if (item.getItemType() == COMMENT_TYPE_COMMENT) {
                FeedComment feedComment = (FeedComment) item;
                if (TextUtils.equals(commentId, feedComment.getComment_id())) {
                    deleteItems.add(feedComment);
                }
            } else if (item.getItemType() == COMMENT_TYPE_REPLY) {
                FeedCommentReply feedCommentReply = (FeedCommentReply) item;
                if (TextUtils.equals(commentId, feedCommentReply.getComment_id())) {
                    deleteItems.add(feedCommentReply);
                }
            }
        }

        mData.removeAll(deleteItems);
        // When no comment or reply remains, the label and ad rows are cleared too, leaving an
        // empty list.
        if (!isHaveComment()) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * True as soon as one comment or reply row exists; labels and ads do not count.
     */
    private boolean isHaveComment() {
        for (MultiItemEntity item : mData) {
            if (item.getItemType() == COMMENT_TYPE_COMMENT || item.getItemType() == COMMENT_TYPE_REPLY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first reply whose reply_id matches and animates its removal at the position
     * shifted by the header count. If nothing matches, the list is unchanged.
     */
    public void getReplyIndex(String id) {
        int index;
        for (MultiItemEntity item : mData) {
            if (item.getItemType() == COMMENT_TYPE_REPLY) {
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
     * Guards against -1 from indexOf and against stale positions.
     */
    private boolean inRange(int position) {
        return position >= 0 && position < mData.size();
    }
}
