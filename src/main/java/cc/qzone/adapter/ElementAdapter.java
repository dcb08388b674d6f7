/*
 * Drives a RecyclerView feed of mixed elements through the quick-adapter library. Each item type
 * is registered to a layout, each row is bound in convert, and all child taps go through one
 * listener set up in the constructor. convert renders ad rows (type 100) and returns. For other
 * rows it fills the shared author, counter and comment views, then a switch on item type fills the
 * type-specific body. Like, collect and follow taps change the element's fields and views at once,
 * then call a presenter; comment and row taps open the detail screen with the whole data list and
 * position.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.AD;
import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.bean.element.base.IPicElement;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.IShine;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.FollowVotePresenter;
import cc.qzone.ui.PersonalActivity;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.ImageLoader;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.group.GroupContents;
import cc.qzone.view.photo.PhotoContents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ElementAdapter extends BaseMultiItemQuickAdapter<IElement, BaseViewHolder> {

    /**
     * Loaded once from R.array.home_tabs on first bind and indexed directly by element type, so
     * the array needs an entry at every element type that reaches the label lookup, for example
     * index 6 for sign rows.
     */
    private String[] elementNames;
    /**
     * When true, convert hides the comment background and passes null threads to setCommentView,
     * so no comment previews appear.
     */
    private boolean isCloseComment;
    /**
     * Sets whether group_rec shows in each BaseElement row; set together with followVotePresenter
     * through setRecommend.
     */
    private boolean isRecommend;
    /**
     * Avatar corner radius in pixels, converted once from 34dp with the presenter's context and
     * reused for every avatar load.
     */
    private int avatarRadius;
    /**
     * Assigned only in setRecommend, and the rtv_follow tap calls it, so setRecommend must run
     * before a follow tap can be handled.
     */
    private FollowVotePresenter followVotePresenter;
    /**
     * Supplies the context, the image provider for grid and avatar loads, and the like and
     * favourite requests.
     */
    private ElementVotePresenter elementVotePresenter;

    public ElementAdapter(ElementVotePresenter presenter) {
        // Starts with an empty list of capacity 1; rows arrive later through the base adapter's
        // data methods.
        super(new ArrayList<IElement>(1));
        elementVotePresenter = presenter;
        avatarRadius = UiUtils.dip2px(presenter.getContext(), 34);

        // Keys are the values getItemType returns: 0 to 5 pick the body branch in convert, and 100
        // marks ad rows.
        addItemType(0, R.layout.item_portrait);
        addItemType(1, R.layout.item_sign);
        addItemType(2, R.layout.item_sercet);
        addItemType(4, R.layout.item_group);
        addItemType(3, R.layout.item_double_sign);
        addItemType(5, R.layout.item_post);
        addItemType(100, R.layout.item_ad);


        // Turns off the library's item load animation so rows appear without entrance effects.
        closeLoadAnimation();

        // One handler serves every child view registered with addOnClickListener during binding
        // and dispatches on the tapped view's id.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Ad rows register only close_ad, so any child tap on an ad opens the VIP ad route
                // with position 2 rather than treating the row as an element.
                if (getItem(position).getElementType() == 100) {
                    ARouter.getInstance().build("/base/adVip").withInt("position", 2).navigation();
                } else {
                    // All non-ad items reaching this handler are cast to BaseElement before the id
                    // switch.
                    final BaseElement element = (BaseElement) getItem(position);
                    switch (view.getId()) {
                        case R.id.tv_report:
                            //按举报
                            if (reportHelper == null) reportHelper = new ReportHelper((Activity) mContext);
                            reportHelper.showReportDialog("bbs", element.getId(), element.getUser_info().getUser_id());
                            break;
                        case R.id.img_vip:
                            //点击开通vip
                            ARouter.getInstance().build("/base/vipOpen").navigation();
                            break;
                        case R.id.tv_fav_count://点亮
                        case R.id.img_fav:

                            // The tap can land on either the icon or the count, so both lookups
                            // climb to the shared parent to find the sibling pair; the layouts
                            // must keep them under one parent.
                            View imgLike = ((View) view.getParent()).findViewById(R.id.img_fav);
                            TextView tvLikeCount = (TextView) ((View) imgLike.getParent()).findViewById(R.id.tv_fav_count);

                            // is_love 0 means not yet liked. The flag, count and views change
                            // before the presenter call, so a count of 7 shows 8 right after a
                            // like and 7 again after an unlike. No login check runs before this
                            // branch.
                            if (element.getIs_love() == 0) {
                                element.setIs_love(1);
                                element.setLike_count(element.getLike_count() + 1);
                                tvLikeCount.setText(element.getLike_count() + "");
                                imgLike.setSelected(true);
                                // The shine animation only plays when the hosting context
                                // implements IShine; the state change happens either way.
                                if (mContext != null && mContext instanceof IShine) {
                                    ((IShine) mContext).getShineHelper().showAnim((ImageView) imgLike);
                                }
                                elementVotePresenter.likeElement(element);
                            } else {
                                element.setIs_love(0);
                                element.setLike_count(element.getLike_count() - 1);
                                tvLikeCount.setText(element.getLike_count() + "");
                                imgLike.setSelected(false);
                                // Unliking plays ShineHelper.doShareAnim on the icon instead of
                                // the shine effect.
                                ShineHelper.doShareAnim(imgLike);
                                elementVotePresenter.cancelLikeElement(element);
                            }
                            break;
                        case R.id.tv_collect_count:
                        case R.id.img_collect://收藏 点亮
                            // The collect toggle only runs when UserManager.isLoginIntercept
                            // returns false; otherwise nothing changes.
                            if (!UserManager.isLoginIntercept(mContext)) {
                                View imgCollect = ((View) view.getParent()).findViewById(R.id.img_collect);
                                TextView tvCollectCount = (TextView) ((View) imgCollect.getParent()).findViewById(R.id.tv_collect_count);

                                // Same local toggle as likes, using is_fav and fav_count, e.g. 3
                                // becomes 4 on collect.
                                if (element.getIs_fav() == 0) {
                                    element.setIs_fav(1);
                                    element.setFav_count(element.getFav_count() + 1);
                                    tvCollectCount.setText(element.getFav_count() + "");
                                    imgCollect.setSelected(true);
                                    // The collect animation is tied to HomeActivity itself rather
                                    // than to IShine.
                                    if (mContext != null && mContext instanceof HomeActivity)
                                        ((HomeActivity) mContext).getShineHelper().showAnim((ImageView) imgCollect);
                                    elementVotePresenter.favElement(element);
                                } else {
                                    element.setIs_fav(0);
                                    element.setFav_count(element.getFav_count() - 1);
                                    tvCollectCount.setText(element.getFav_count() + "");
                                    imgCollect.setSelected(false);
                                    ShineHelper.doShareAnim(imgCollect);
                                    elementVotePresenter.cancelFavElement(element);
                                }
                            }
                            break;
                        case R.id.tv_name:
                        case R.id.civ_portrait://个人中心
                            // Element type 9 rows never open the personal page; for other types a
                            // null user_info passes an empty user id.
                            if (element.getElementType() != 9) {
                                String userId = element.getUser_info() == null ? "" : element.getUser_info().getUser_id();
                                PersonalActivity.startActivity(mContext, userId);
                            }
                            break;
                        case R.id.img_share: //分享
                            ShineHelper.doShareAnim(view);
                            // Created lazily on the first share tap like reportHelper, and also
                            // requires an Activity context.
                            if (shareHelper == null) shareHelper = new ShareHelper((Activity) mContext);
                            shareInType(element, shareHelper);
                            break;
                        case R.id.tv_comment_content1:
                        case R.id.tv_comment_content2:
                        case R.id.img_comment:
                        case R.id.tv_comment_count:
                        case R.id.tv_comment_more://点击进入详情评论部分
                            // A view tagged "cancel" ignores one tap: the tag is cleared and
                            // navigation is skipped, so the next tap goes through.
                            if (view.getTag() != null && view.getTag().equals("cancel")) {
                                view.setTag(null);
                                break;
                            }
                            // The extra true argument sets this comment-area entry apart from the
                            // whole-row tap in onItemClick, which leaves it out.
                            CommUtils.goElementDetail(mContext, mData, position, true);
                            break;
                        case R.id.rtv_follow:
                            //关注或取消关注
                            if (!UserManager.isLoginIntercept(mContext)) {
                                // Follow state flips locally once the request is sent. The adapter
                                // position passed here excludes headers, so the header count is
                                // added to refresh the right row, and the rebind updates the
                                // button label.
                                if (!element.getUser_info().isFollow()) {
                                    followVotePresenter.addFollow(element.getUser_info().getUser_id());
                                    element.getUser_info().setFollow(true);
                                } else {
                                    followVotePresenter.cancelFollow(element.getUser_info().getUser_id());
                                    element.getUser_info().setFollow(false);
                                }
                                notifyItemChanged(position + getHeaderLayoutCount());
                            }
                            break;
                    }
                }
            }
        });

        // Whole-row taps open detail only for BaseElement items, so ad rows ignore them.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IElement temp = getData().get(position);
                if (temp instanceof BaseElement) {
                    CommUtils.goElementDetail(mContext, mData, position);
                }
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder helper, IElement item) {

        // Ads are rendered by AdHelper and return before any element binding, leaving close_ad as
        // their only clickable child.
        if (item.getElementType() == 100) {
            AdHelper.renderAd(helper, (AD) item);
            helper.addOnClickListener(R.id.close_ad);
            return;
        }

        // Element type 10 skips the type label, shared views and comment block and goes straight
        // to the body switch.
        if (item.getElementType() != 10) {
            if (elementNames == null)
                elementNames = mContext.getResources().getStringArray(R.array.home_tabs);
            // The label is the home_tabs entry at the element type index, e.g. element type 5
            // reads the sixth entry.
            helper.setText(R.id.tv_type, elementNames[item.getElementType()]);

            // Hides the comment block even for items that are not BaseElement and so never reach
            // setCommentView.
            if (isCloseComment) {
                helper.setGone(R.id.v_comment_bg, false);
            }

            if (item instanceof BaseElement) {
                final BaseElement element = (BaseElement) item;

                setBaseElementView(helper, element);

                // Visibility is set both ways on every bind because views are recycled between
                // rows.
                helper.getView(R.id.group_rec).setVisibility(isRecommend ? View.VISIBLE : View.GONE);
                // The follow label reflects user_info.isFollow; after a follow tap the
                // notifyItemChanged rebind refreshes it here.
                helper.addOnClickListener(R.id.rtv_follow).setText(R.id.rtv_follow, !element.getUser_info().isFollow() ? "关注" : "已关注");

                // Passing null when comments are closed makes setCommentView hide the block.
                setCommentView(helper, isCloseComment ? null : element.getThread_list(), element.getThread_count());
            }
        }

        // The outer switch uses item type, which picks the layout, while the inner switches use
        // element type, so one layout can host several element types.
        switch (item.getItemType()) {
            case 1://普通纯文本
                TextView tvSign = (TextView) helper.getView(R.id.tv_content);
                // Element type 5 text is centered and others start-aligned; gravity is reset each
                // bind for recycled views.
                tvSign.setGravity(item.getElementType() == 5 ? Gravity.CENTER : Gravity.START);

                // Only element types 5 and 6 set content here, cast to NetNameElement and
                // SignElement respectively, with emotion spans applied.
                switch (item.getElementType()) {
                    case 5:
                        NetNameElement netname = (NetNameElement) item;
                        tvSign.setText(SpanStringUtils.getEmotionContent(mContext, tvSign, netname.getMessage_1()));
                        break;
                    case 6:
                        SignElement signElement = (SignElement) item;
                        tvSign.setText(SpanStringUtils.getEmotionContent(mContext, tvSign, signElement.getMessage_1()));
                        break;
                }

                break;
            // Same mapping as item type 1, but fills two text views from message_1 and message_2.
            case 3://双纯文本
                TextView tvSign1 = (TextView) helper.getView(R.id.tv_content);
                TextView tvSign2 = (TextView) helper.getView(R.id.tv_content2);

                tvSign1.setGravity(item.getElementType() == 5 ? Gravity.CENTER : Gravity.START);
                tvSign2.setGravity(item.getElementType() == 5 ? Gravity.CENTER : Gravity.START);

                switch (item.getElementType()) {
                    case 5:
                        NetNameElement netname = (NetNameElement) item;
                        tvSign1.setText(SpanStringUtils.getEmotionContent(mContext, tvSign1, netname.getMessage_1()));
                        tvSign2.setText(SpanStringUtils.getEmotionContent(mContext, tvSign2, netname.getMessage_2()));
                        break;
                    case 6:
                        SignElement signElement = (SignElement) item;
                        tvSign1.setText(SpanStringUtils.getEmotionContent(mContext, tvSign1, signElement.getMessage_1()));
                        tvSign2.setText(SpanStringUtils.getEmotionContent(mContext, tvSign2, signElement.getMessage_2()));
                        break;
                }

                break;
            // The title goes into the nick view with emotion spans; the images go to
            // setPhotoContents along with the element's total image count.
            case 0://单图片+输入文字
                PhotoContents photoContens1 = helper.getView(R.id.circle_image_container);
                TextView nickview = helper.getView(R.id.nick);
                IPicElement picElement = (IPicElement) item;

                nickview.setText(SpanStringUtils.getEmotionContent(mContext, nickview, picElement.getTitle()));
                setPhotoContents(photoContens1, picElement, picElement.getImage_count());

                break;
            case 2://匿名元素
                ImageView ivHeadView = (ImageView) helper.getView(R.id.civ_portrait); //用户头像
                SecretElement secret = (SecretElement) item;

                // The anonymous avatar comes from CommUtils using the gender and the element's
                // random value, not from an avatar URL.
                CommUtils.setSecretAvatarUrl(mContext, ivHeadView, secret.getUser_info().getUser_gender() + "", secret.getRandom());

                // Title and message share one view, joined by a newline.
                helper.setText(R.id.tv_content, secret.getTitle() + "\n" + secret.getMessage());
                setSecretElementView(helper, secret);
                // Secret rows always hide the comment block and level badge, overriding whatever
                // earlier binding in this call showed.
                helper.setGone(R.id.v_comment_bg, false).setGone(R.id.tv_lv, false);
                // Replaces the plain user name set by setSecretElementView with
                // CommUtils.getSecretName of that name.
                helper.setText(R.id.tv_name, CommUtils.getSecretName(secret.getUser_info().getUser_name()));
                break;
            case 4://组图
                final GroupElement group = (GroupElement) (item);
                final GroupContents pcContents = helper.getView(R.id.groupContents);
                helper.setVisible(R.id.img_love, group.isDouble());
                helper.addOnClickListener(R.id.civ_portrait);
                // The grid adapter is created once per recycled view and updated afterwards, so
                // one adapter instance follows the view across items.
                if (pcContents.getAdapter() == null)
                    pcContents.setAdapter(new GroupGridAdapter(mContext, group.getMessages()));
                else ((GroupGridAdapter) pcContents.getAdapter()).updateData(group.getMessages());

                // Replaced on every bind; at tap time it looks up the item's current index in
                // mData instead of keeping the bound position, so it stays correct after inserts
                // or removals.
                pcContents.setmOnItemClickListener(new GroupContents.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int newPos = mData.indexOf(item);
                        CommUtils.goElementDetail(mContext, mData, newPos);
                    }
                });
                break;
            case 5://神奇的帖子
                final PostElement post = (PostElement) item;
                final PhotoContents postContents = helper.getView(R.id.circle_image_container);
                setBaseElementView(helper, post);
                helper.addOnClickListener(R.id.tv_report);
                postContents.setElementType(item.getElementType());
                // Truncates the name with getSubUserName, to 7 for VIP users and 11 otherwise,
                // overriding the full name set by setBaseElementView; a null user_info shows an
                // empty name.
                helper.setText(R.id.tv_name, post.getUser_info() == null ? "" : SpanStringUtils.getSubUserName(post.getUser_info().getUser_name(), post.getUser_info().getIs_vip() == 1 ? 7 : 11));

                TextView tvTitle = (TextView) helper.getView(R.id.tv_post_title);
                TextView tvPost = (TextView) helper.getView(R.id.tv_post_content);
                tvTitle.setText(SpanStringUtils.getEmotionContent(mContext, tvTitle, post.getTitle()));
                tvPost.setText(SpanStringUtils.getEmotionContent(mContext, tvPost, post.getMessage()));
                // Builds matching thumbnail and original lists, so index i refers to the same
                // image in both for PhotoBrowseInfo; a null image list leaves both empty.
                final List<String> smallImgList = new ArrayList<>();
                final List<String> bigImgList = new ArrayList<>();
                if (post.getImage() != null) {
                    for (ImageCollection ic : post.getImage()) {
                        smallImgList.add(ic.getImage_url());
                        bigImgList.add(ic.getOrigin_image());
                    }
                }
                // Reuses the container's existing grid adapter when present, handing it the new
                // thumbnails and element type.
                if (postContents.getAdapter() == null)
                    postContents.setAdapter(new PhotoGridAdapter(mContext, elementVotePresenter.getProvider(), smallImgList, item.getElementType()));
                else
                    ((PhotoGridAdapter) postContents.getAdapter()).updateData(smallImgList, item.getElementType());

                postContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
                    @Override
                    public void onItemClick(ImageView view, int position) {
                        // If the grid adapter marks the tapped cell as a detail cell, this opens
                        // the post's detail at its current index. Otherwise it opens the photo
                        // browser at that index, passing the cells' on-screen rects.
                        if (((PhotoGridAdapter) postContents.getAdapter()).isGoDetail(position)) {
                            int newPos = mData.indexOf(post);
                            CommUtils.goElementDetail(mContext, mData, newPos);
                            return;
                        }

                        PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(smallImgList, bigImgList,
                                postContents.getContentViewsDrawableRects(), position);

                        PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, browseInfo);
                    }
                });
                break;
        }
    }


    /**
     * A null or empty list hides the block and the more link. One thread shows only the first
     * preview. Two or more show two previews and the more link unless commentCount is exactly 2:
     * threads of 3 with count 5 show the link, threads of 2 with count 2 do not. Threads after
     * index 1 are never shown.
     */
    private void setCommentView(BaseViewHolder holder, List<ElementComment> threads, int commentCount) {
        if (threads == null || threads.size() == 0) {
            holder.setGone(R.id.v_comment_bg, false).setGone(R.id.tv_comment_more, false);
            return;
        }

        if (threads.size() == 1) {
            holder.setGone(R.id.v_comment_bg, true).setGone(R.id.tv_comment_content1, true).setGone(R.id.tv_comment_content2, false).setGone(R.id.tv_comment_more, false)
                    .addOnClickListener(R.id.tv_comment_content1);
            SimpleUserBean user = threads.get(0).getUser_info();
            SpanStringUtils.setCommentText(((TextView) holder.getView(R.id.tv_comment_content1)), user, threads.get(0).getMessage(), true);
        } else {
            holder.setGone(R.id.v_comment_bg, true).setGone(R.id.tv_comment_content1, true).setGone(R.id.tv_comment_content2, true).setGone(R.id.tv_comment_more, true)
                    .addOnClickListener(R.id.tv_comment_content1)
                    .addOnClickListener(R.id.tv_comment_content2)
                    .addOnClickListener(R.id.tv_comment_more);
            if (commentCount == 2) {
                holder.setGone(R.id.tv_comment_more, false);
            }
            SimpleUserBean user = threads.get(0).getUser_info();
            SpanStringUtils.setCommentText(((TextView) holder.getView(R.id.tv_comment_content1)), user, threads.get(0).getMessage(), true);
            SimpleUserBean user2 = threads.get(1).getUser_info();
            SpanStringUtils.setCommentText(((TextView) holder.getView(R.id.tv_comment_content2)), user2, threads.get(1).getMessage(), true);
        }
    }

    /**
     * Fills counters, time, click targets and selected state like setBaseElementView, but sets no
     * avatar, VIP badge or level; it also renders tags when the layout has tv_label.
     */
    private void setSecretElementView(BaseViewHolder helper, SecretElement element) {
        helper.setText(R.id.tv_name, element.getUser_info() == null ? "" : element.getUser_info().getUser_name())
                .setText(R.id.tv_fav_count, element.getLike_count() + "")
                .setText(R.id.tv_comment_count, element.getThread_count() + "")
                .setText(R.id.tv_collect_count, element.getFav_count() + "")
                .setText(R.id.tv_time, element.getAdd_time());

        helper.addOnClickListener(R.id.img_share) //分享
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.civ_portrait)
                .addOnClickListener(R.id.img_fav)//点赞
                .addOnClickListener(R.id.tv_fav_count)
                .addOnClickListener(R.id.img_comment)//评论元素
                .addOnClickListener(R.id.tv_comment_count)
                .addOnClickListener(R.id.img_collect)
                .addOnClickListener(R.id.tv_collect_count);

        helper.getView(R.id.img_fav).setSelected(element.getIs_love() == 1);
        helper.getView(R.id.img_collect).setSelected(element.getIs_fav() == 1);
        // Only layouts containing tv_label get tags; each tag name is followed by a space, so tags
        // a and b give "a b ".
        if (helper.getView(R.id.tv_label) != null) {
            //标签
            if (ToolUtil.isListEmpty(element.getTag_list())) {
                helper.setGone(R.id.tv_label, false);
            } else {
                StringBuilder builder = new StringBuilder();
                for (Tag tag : element.getTag_list()) {
                    builder.append(tag.getTag_name()).append(" ");
                }
                helper.setText(R.id.tv_label, builder.toString());
                helper.setGone(R.id.tv_label, true);
            }
        }
    }

    //所有基类需要渲染的内容
    private void setBaseElementView(BaseViewHolder helper, BaseElement element) {
        ImageView ivHeadView = (ImageView) helper.getView(R.id.civ_portrait); //用户头像
        SimpleUserBean user = element.getUser_info();
        // VIP users (is_vip == 1) get the primary colour on their name and a visible VIP badge;
        // others get center_color.
        int colorResId = user.getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color;
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, colorResId))
                .setVisible(R.id.img_vip, user.getIs_vip() == 1) //Vip标志
                .setText(R.id.tv_name, user.getUser_name())//用户昵称
                .setText(R.id.tv_fav_count, element.getLike_count() + "")//元素点亮数量
                .setText(R.id.tv_comment_count, element.getThread_count() + "")//元素评论的数量
                .setText(R.id.tv_collect_count, element.getFav_count() + "")//元素收藏数量
                .setText(R.id.tv_time, element.getAdd_time()) //元素添加的时间

                .addOnClickListener(R.id.img_share) //分享
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.civ_portrait)
                .addOnClickListener(R.id.img_fav)//点赞
                .addOnClickListener(R.id.tv_fav_count)
                .addOnClickListener(R.id.img_comment)//评论元素
                .addOnClickListener(R.id.tv_comment_count)
                .addOnClickListener(R.id.img_collect) //收藏
                .addOnClickListener(R.id.tv_collect_count)
                .addOnClickListener(R.id.img_vip);//点击VIP标识，直接跳转到VIP开通

        // Loads the avatar through the presenter's provider with the radius computed in the
        // constructor.
        ImageLoader.setAvatarUrl(elementVotePresenter.getProvider(), ivHeadView, user.getUser_avatar(), avatarRadius);

        helper.getView(R.id.img_fav).setSelected(element.getIs_love() == 1);
        helper.getView(R.id.img_collect).setSelected(element.getIs_fav() == 1);

        if (element.getUser_info() != null) {
            TextView lv = (TextView) helper.getView(R.id.tv_lv);
            // group_icon is parsed as an int to pick the level resource; a non-numeric value
            // throws NumberFormatException during binding.
            FlagUtils.setLevelResource(mContext, lv, Integer.parseInt(element.getUser_info().getGroup_icon()));
        } else {
            helper.setVisible(R.id.tv_lv, false);
        }

    }


    //渲染图片九宫格
    private void setPhotoContents(final PhotoContents pcContents, final IPicElement element, int image_count) {
        // The element type goes on the container so it knows what kind of element it shows; the
        // grid adapter is created once, then updated on later binds.
        pcContents.setElementType(element.getElementType());
        if (pcContents.getAdapter() == null) {
            PhotoGridAdapter adapter = new PhotoGridAdapter(mContext, elementVotePresenter.getProvider(), element.getSmallImages(), element.getElementType());
            pcContents.setAdapter(adapter);
            // The total size is the full image_count, which can be larger than the thumbnail list
            // handed to the adapter.
            adapter.setTotalSize(image_count);
        } else {
            PhotoGridAdapter adapter = (PhotoGridAdapter) pcContents.getAdapter();
            adapter.updateData(element.getSmallImages(), element.getElementType());
            adapter.setTotalSize(image_count);
        }
        pcContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // Detail cells open the element detail at its current index in mData; other taps
                // open the photo browser with matching small and big image lists.
                if (((PhotoGridAdapter) pcContents.getAdapter()).isGoDetail(position)) {
                    CommUtils.goElementDetail(mContext, mData, mData.indexOf(element));
                    return;
                }

                if (element == null) return;

                PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(element.getSmallImages(), element.getBigImages(),
                        pcContents.getContentViewsDrawableRects(), position);

                PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, browseInfo);
            }
        });
    }

    /**
     * Affects rows bound after the call; rows already on screen keep their state until they are
     * rebound.
     */
    public void setCloseComment(boolean b) {
        isCloseComment = b;
    }

    /**
     * Created on the first share tap and reused; package-visible, unlike reportHelper.
     */
    ShareHelper shareHelper;
    private ReportHelper reportHelper;

    /**
     * Turns the element into a share bean through ShareHelper.getShareBeanByElement and passes it
     * to the given helper.
     */
    private void shareInType(BaseElement element, final ShareHelper shareHelper) {
        shareHelper.share(ShareHelper.getShareBeanByElement(element));
    }

    /**
     * Supplies the follow presenter the rtv_follow tap needs and turns the recommend group on or
     * off for rows bound from now on.
     */
    public void setRecommend(boolean b, FollowVotePresenter presenter) {
        isRecommend = b;
        this.followVotePresenter = presenter;
    }
}
