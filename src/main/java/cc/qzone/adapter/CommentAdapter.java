/*
 * Renders a threaded comment list from four row types: top-level comments, replies under them, a
 * "more replies" toggle row, and ad rows. The order of items matters, because reply rows look at
 * their neighbours' types to decide which corners to round, so a run of replies between a comment
 * and its toggle draws as one rounded block. Comment images go into a PhotoContents grid that
 * reuses its PhotoGridAdapter when a view is recycled, and a tap on a picture opens the
 * full-screen photo browser with thumbnail and original URL lists. Taps on avatar, name, reply
 * text and similar views are registered as child clicks and handled outside this class.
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
import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.helper.AdHelper;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.view.photo.PhotoContents;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundLinearLayout;
import com.tellelix.utils.UiUtils;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type values returned by the entities; they select the layout registered in the
     * constructor and the branch taken in convert.
     */
    public static final int COMMENT_TYPE = 1;
    public static final int SUB_COMMENT_TYPE = 2;
    public static final int MORE_COMMENT_TYPE = 3;

    /**
     * Passed through to every PhotoGridAdapter created here.
     */
    private LifecycleProvider provider;

    public CommentAdapter(LifecycleProvider provider) {
        super(new ArrayList<MultiItemEntity>(1));
        addItemType(COMMENT_TYPE, R.layout.item_comment);
        addItemType(SUB_COMMENT_TYPE, R.layout.item_sub_comment);
        addItemType(MORE_COMMENT_TYPE, R.layout.item_comment_more);
        // Type 100 is the ad row, rendered by AdHelper with a close button registered as a child
        // click.
        addItemType(100, R.layout.item_comment_ad);
        this.provider = provider;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 100:
                AdHelper.renderAd(helper, (AD)item);
                helper.addOnClickListener(R.id.close_ad);
                break;
            case COMMENT_TYPE:
                ElementComment comment = (ElementComment) item;
                ImageView imageView = (ImageView) helper.getView(R.id.civ_portrait);
                String name;
                // Comments whose nav is "mimi" show a generated avatar and a masked name built
                // from gender and the comment's random value, and hide the level and VIP badges;
                // other comments show the real avatar, name, level and VIP badge.
                if ("mimi".equals(comment.getNav())) {
                    CommUtils.setSecretAvatarUrl(mContext, imageView, comment.getUser_info().getUser_gender() + "", comment.getRandom());
                    name = CommUtils.getSecretName(comment.getUser_info().getUser_name());
                    helper.setVisible(R.id.tv_lv, false).setVisible(R.id.img_vip, false);
                } else {
                    CommUtils.setAvatarUrl(mContext, imageView, comment.getUser_info().getUser_avatar());
                    name = comment.getUser_info().getUser_name();
                    helper.setVisible(R.id.tv_lv, true).setVisible(R.id.img_vip, true);
                    //等级
                    FlagUtils.setLevelResource(mContext, (TextView) helper.getView(R.id.tv_lv), Integer.parseInt(comment
                            .getUser_info().getGroup_icon()));
                    // Overrides the visibility just set above, so the VIP badge shows only when
                    // is_vip is 1.
                    helper.setVisible(R.id.img_vip, comment.getUser_info().getIs_vip() == 1);

                }
                // setGone with a true value shows the view, so the reply text is visible only when
                // the message is non-empty; the name is drawn in the primary color for VIP users.
                helper.addOnClickListener(R.id.civ_portrait)
                        .addOnClickListener(R.id.tv_name)
                        .addOnClickListener(R.id.tv_reply_content)
                        .addOnClickListener(R.id.img_vip)
                        .setGone(R.id.tv_fav_count, false)
                        .setGone(R.id.img_fav, false)
                        .setText(R.id.tv_name, name)
                        .setGone(R.id.tv_reply_content, !TextUtils.isEmpty(comment.getMessage()))
                        .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, comment
                                .getUser_info().getIs_vip() == 1 ? R.color.colorPrimary : R.color
                                .center_color)).setText(R.id.tv_time, comment.getAdd_time())
                        .setText(R.id.tv_reply_content, SpanStringUtils.getEmotionContent(mContext,
                                (TextView) helper.getView(R.id.tv_reply_content), comment
                                        .getMessage()));
                PhotoContents imageContainer = helper.getView(R.id.circle_image_container);
                // Hides the grid when there are no images, so a recycled view does not keep the
                // previous comment's pictures.
                if (comment.getImage() != null && comment.getImage().size() > 0) {
                    setPhotoContents(imageContainer, comment.getImage(), comment.getImage().size());
                    imageContainer.setVisibility(View.VISIBLE);
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.img_comment);
                break;
            case SUB_COMMENT_TYPE:
                // Adapter position is used because the corner logic compares with the item types
                // directly before and after this row.
                int position = helper.getAdapterPosition();
                RoundLinearLayout roundLinearLayout = helper.getView(R.id.rl_sub);
                int radius = UiUtils.dip2px(mContext, 4);

                // Top corners are rounded only for the first reply under a comment. For example,
                // with COMMENT at 5, SUB at 6 and 7, and MORE at 8, row 6 gets rounded top corners
                // and row 7 flat ones.
                if (getItemViewType(position - 1) == COMMENT_TYPE) {
                    roundLinearLayout.getDelegate().setCornerRadius_TL(radius);
                    roundLinearLayout.getDelegate().setCornerRadius_TR(radius);
                } else {
                    roundLinearLayout.getDelegate().setCornerRadius_TL(0);
                    roundLinearLayout.getDelegate().setCornerRadius_TR(0);
                }

                // The bounds check keeps the lookup from running past the last item. Bottom
                // corners stay flat when the next row is another reply or the toggle, so in the
                // example above both 6 and 7 get flat bottoms, and a reply that ends the thread
                // gets rounded ones.
                if ((getItemCount() - 1 >= position + 1) && ((getItemViewType(position + 1) ==
                        MORE_COMMENT_TYPE) || (getItemViewType(position + 1) == SUB_COMMENT_TYPE))) {
                    roundLinearLayout.getDelegate().setCornerRadius_BL(0);
                    roundLinearLayout.getDelegate().setCornerRadius_BR(0);
                } else {
                    roundLinearLayout.getDelegate().setCornerRadius_BL(radius);
                    roundLinearLayout.getDelegate().setCornerRadius_BR(radius);
                }

                comment = (ElementComment) item;
                // Replies show a "see picture" link instead of a grid; it is visible only when
                // images exist.
                helper.setGone(R.id.tv_see_pic, (comment.getImage() != null && comment.getImage()
                        .size() > 0));

                // The four-argument call also renders the at_content text with the message when
                // at_content is non-empty.
                if (TextUtils.isEmpty(comment.getAt_content())) {
                    SpanStringUtils.setCommentText((TextView) helper.getView(R.id
                            .tv_comment_content), comment.getUser_info(), comment.getMessage(),
                            false);
                } else {
                    SpanStringUtils.setCommentText((TextView) helper.getView(R.id
                            .tv_comment_content), comment.getUser_info(), comment.getAt_content(),
                            comment.getMessage(), false);
                }
                helper.addOnClickListener(R.id.tv_comment_content)
                        .addOnClickListener(R.id.tv_see_pic);
                break;
            case MORE_COMMENT_TYPE:
                MultiResult result = (MultiResult) item;
                // Because of precedence the ternary picks between "收起" and the whole
                // concatenation, so an expanded toggle shows only "收起" and a collapsed one shows
                // the reply count from getData.
                helper.setText(R.id.tv_more, result.isSelect() ? "收起" : "查看" + result.getData() + "条回复");
                break;
        }
    }



    /**
     * Builds parallel lists of thumbnail and original URLs, so index i in one matches index i in
     * the other for the photo browser. A recycled container keeps its PhotoGridAdapter and only
     * gets new data, instead of getting a new adapter on every bind. The click listener is
     * replaced on each bind, so it always captures the lists of the comment currently shown.
     */
    private void setPhotoContents(final PhotoContents parent, final List<ImageCollection> data, int totalNum){
        // Element type 13 is set on the container and also passed to the grid adapter on create
        // and on update, so the two stay consistent.
        parent.setElementType(13);
        final List<String> tempDataList = new ArrayList<>();
        final List<String> tempLargeDataList = new ArrayList<>();
        if(data != null){
            for (ImageCollection key : data){
                tempDataList.add(key.getImage_url());
                tempLargeDataList.add(key.getOrigin_image());
            }
        }
        if(parent.getAdapter() == null){
            PhotoGridAdapter adapter = new PhotoGridAdapter(mContext, provider, tempDataList, 13);
            parent.setAdapter(adapter);
            adapter.setTotalSize(totalNum);
        } else {
            PhotoGridAdapter adapter = (PhotoGridAdapter)parent.getAdapter();
            adapter.updateData(tempDataList, 13);
            adapter.setTotalSize(totalNum);
        }
        parent.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int index) {
                // Passes the on-screen rectangles of the thumbnails along with the tapped index,
                // so the browser opens on that image; the context must be an Activity for the cast
                // to succeed.
                PhotoBrowseInfo photoInfo = PhotoBrowseInfo.create(tempDataList, tempLargeDataList, parent.getContentViewsDrawableRects(), index);
                PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, photoInfo);
            }
        });
    }



}
