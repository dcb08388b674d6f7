/*
 * Builds the header view for one element on a detail screen and handles every tap on it. convert
 * inflates a layout chosen by element type, binds the shared author, counter, tag and follow views
 * through setBaseElementView, then binds the content for that type: a group grid, one or two text
 * lines, an anonymous author, or an image grid. Each clickable view is given this object as its
 * listener and the element as its tag. onClick reads the tag back, then opens a profile, shares,
 * or toggles like, collect or follow. For a toggle it first updates the element and the on-screen
 * count or label, then calls the vote or follow presenter.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.bean.element.base.IPicElement;
import cc.qzone.contact.FollowVoteContact;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.ui.ElementDetailActivity;
import cc.qzone.ui.PersonalActivity;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.group.GroupContents;
import cc.qzone.view.photo.PhotoContents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a list adapter. Each convert call inflates a new view and returns it. The only fields are
 * the context, the share helper and two presenters, so no per-item state carries over between
 * calls.
 */
public class ElementDetailContentAdapter implements View.OnClickListener {

    private Context mContext;

    /**
     * Created once in the constructor and reused for every share tap.
     */
    ShareHelper shareHelper;
    private ElementVotePresenter elementVotePresenter;
    private FollowVoteContact.Presenter followVotePresenter;

    public ElementDetailContentAdapter(Context mContext, ElementVotePresenter elementVotePresenter,
                                       FollowVoteContact.Presenter followVotePresenter) {
        this.mContext = mContext;
        this.elementVotePresenter = elementVotePresenter;
        this.followVotePresenter = followVotePresenter;
        // The cast requires the context to be an Activity, and construction fails otherwise. The
        // photo browser launches below use the same cast.
        shareHelper = new ShareHelper((Activity) mContext);
    }

    /**
     * Binding order matters: inflate, then the shared header binding if the item is a BaseElement,
     * then the per-type content. The secret branch deliberately overwrites some header values. A
     * type missing from the switch gets the picture layout but only the header binding.
     */
    public View convert(final IElement item) {
        View contentView = getContentView(item);
        final BaseViewHolder holder = new BaseViewHolder(contentView);

        // Only BaseElement supplies author, counters and tags. Any other IElement gets only its
        // type-specific content.
        if (item instanceof BaseElement) {
            BaseElement baseElement = (BaseElement) item;
            setBaseElementView(holder, baseElement);
        }

        // Each case casts by number: 7 to GroupElement, 5 to NetNameElement, 6 to SignElement, 9
        // to SecretElement, 10 to PostElement, and 2, 3, 4 and 8 to IPicElement. An item whose
        // class does not match its type number throws ClassCastException.
        switch (item.getElementType()) {
            case 7:
                GroupElement groupElement = (GroupElement) item;
                GroupContents gridContent = holder.getView(R.id.groupContents);
                // The love icon is visible only when isDouble() is true and is hidden otherwise.
                holder.setVisible(R.id.img_love, groupElement.isDouble());

                // The portrait listener is set here as well, so group items get it even if the
                // header binding did not run.
                holder.getView(R.id.civ_portrait).setOnClickListener(this);
                // Creates a GroupGridAdapter when the container has none. Otherwise it feeds the
                // new messages to the existing adapter, which must be a GroupGridAdapter for the
                // cast to succeed.
                if (gridContent.getAdapter() == null) {
                    GroupGridAdapter gridAdapter = new GroupGridAdapter(mContext, groupElement.getMessages());
                    gridContent.setAdapter(gridAdapter);
                } else {
                    ((GroupGridAdapter) gridContent.getAdapter()).updateData(groupElement.getMessages());
                }
                break;
            case 5:
            case 6:
                // Item type 3 is the same test getContentView uses to pick the two-line layout. So
                // tv_content2 exists only in this branch.
                if (item.getItemType() == 3) {
                    final TextView mTextView = holder.getView(R.id.tv_content);
                    TextView mTextView2 = holder.getView(R.id.tv_content2);
                    // Type 5 text is centered and type 6 text is start-aligned, for both lines.
                    mTextView.setGravity(item.getElementType() == 5 ? Gravity.CENTER : Gravity.START);
                    mTextView2.setGravity(item.getElementType() == 5 ? Gravity.CENTER : Gravity.START);

                    if (item.getElementType() == 5) {
                        NetNameElement netNameElement = (NetNameElement) item;
                        // Each message is turned into styled text by getEmotionContent, which is
                        // given the view it will be shown in.
                        holder.setText(R.id.tv_content, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_content), netNameElement.getMessage_1()));
                        holder.setText(R.id.tv_content2, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_content2), netNameElement.getMessage_2()));
                    } else if (item.getElementType() == 6) {
                        SignElement signElement = (SignElement) item;
                        holder.setText(R.id.tv_content, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_content), signElement.getMessage_1()));
                        holder.setText(R.id.tv_content2, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_content2), signElement.getMessage_2()));
                    }

                } else {
                    // The single-line layout shows only message_1. message_2 is ignored.
                    final TextView mTextView = holder.getView(R.id.tv_content);
                    mTextView.setGravity(item.getElementType() == 5 ? Gravity.CENTER : Gravity.START);
                    if (item.getElementType() == 5) {
                        NetNameElement netNameElement = (NetNameElement) item;
                        holder.setText(R.id.tv_content, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_content), netNameElement.getMessage_1()));
                    } else if (item.getElementType() == 6) {
                        SignElement signElement = (SignElement) item;
                        holder.setText(R.id.tv_content, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_content), signElement.getMessage_1()));
                    }
                }
                break;
            case 9:
                ImageView imageView = holder.getView(R.id.civ_portrait);
                SecretElement secretElement = (SecretElement) item;
                // The anonymous layout hides the follow button and level badge. It shows the tag
                // text from CommUtils.getTagText in the label instead of the space-joined tags
                // written by the header binding.
                holder.setVisible(R.id.rtv_follow, false);
                holder.setText(R.id.tv_label, CommUtils.getTagText(secretElement.getTag_list()));
                // Title and message share one text view, separated by a newline.
                holder.setText(R.id.tv_content, secretElement.getTitle() + "\n" + secretElement.getMessage());
                // The avatar comes from the gender, turned into a String by concatenation, plus
                // the element's random value, not from the user's avatar URL.
                CommUtils.setSecretAvatarUrl(mContext, imageView, secretElement.getUser_info().getUser_gender() + "", secretElement.getRandom());
                // The shown name is CommUtils.getSecretName applied to the real user name,
                // replacing the name set by the header binding.
                holder.setText(R.id.tv_name, CommUtils.getSecretName(secretElement.getUser_info().getUser_name()));
                holder.setVisible(R.id.tv_lv, false);
                break;
            case 2:
            case 3:
            case 4:
            case 8:
                PhotoContents picContents = holder.getView(R.id.circle_image_container);
                IPicElement picElement = (IPicElement) item;
                holder.setText(R.id.nick, picElement.getTitle());
                // The picture title goes into nick. setPhotoContents gets the image list and
                // image_count, which becomes the adapter's total size.
                setPhotoContents(picContents, picElement.getImage(), item.getElementType(), picElement.getImage_count());
                break;
            case 10:
                PostElement postElement = (PostElement) item;
                final PhotoContents postContents = holder.getView(R.id.circle_image_container);
                // Binds the shared author and counter views inside the post layout.
                setBaseElementView(holder, postElement);
                // Posts keep their own type number, 10, as the grid's view type. The other picture
                // types are mapped to 11 or 12 in setPhotoContents.
                postContents.setElementType(item.getElementType());
                holder.setText(R.id.tv_post_title, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_post_title), postElement.getTitle()))
                        .setText(R.id.tv_post_content, SpanStringUtils.getEmotionContent(mContext, holder.getView(R.id.tv_post_content), postElement.getMessage()));
                // These are parallel lists: index i holds the thumbnail and the original of the
                // same image. The browser relies on this pairing when opening image i.
                final List<String> smallImgList = new ArrayList<>();
                final List<String> bigImgList = new ArrayList<>();
                // A null image list leaves both lists empty, so the grid gets no images.
                if (postElement.getImage() != null) {
                    for (ImageCollection collection : postElement.getImage()) {
                        smallImgList.add(collection.getImage_url());
                        bigImgList.add(collection.getOrigin_image());
                    }
                }
                if (postContents.getAdapter() == null) {
                    PhotoGridAdapter gridAdapter = new PhotoGridAdapter(mContext, elementVotePresenter.getProvider(), smallImgList, item.getElementType());
                    postContents.setAdapter(gridAdapter);
                } else {
                    ((PhotoGridAdapter) postContents.getAdapter()).updateData(smallImgList, item.getElementType());
                }
                // The listener captures the lists built in this call. Tapping cell i passes both
                // lists, the on-screen rectangles of the cell drawables and i to the photo
                // browser.
                postContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
                    @Override
                    public void onItemClick(ImageView view, int i) {
                        PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(smallImgList, bigImgList, postContents.getContentViewsDrawableRects(), i);
                        PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, photoBrowseInfo);
                    }
                });
                break;
        }
        return contentView;
    }

    /**
     * Must stay in step with convert's switch. Types 5 and 6 split on item type 3, and the default
     * picture layout covers 2, 3, 4, 8 and any other number. Inflating with a null parent leaves
     * the root without parent layout params.
     */
    private View getContentView(IElement element) {
        int layoutId;
        switch (element.getElementType()) {
            case 10:
                layoutId = R.layout.item_post_detail;
                break;
            case 7:
                layoutId = R.layout.item_element_detail_group;
                break;
            case 5:
            case 6:
                layoutId = element.getItemType() == 3 ? R.layout.item_element_detail_double_text : R.layout.item_element_detail_text;
                break;
            case 9:
                layoutId = R.layout.item_element_detail_secret;
                break;
            default:
                layoutId = R.layout.item_element_detail_pic;
                break;
        }
        return View.inflate(mContext, layoutId, null);
    }

    /**
     * With a null user_info, the avatar URL is empty, the level badge is hidden, the name is empty
     * in the title color, the follow button is hidden and the VIP icon is gone.
     */
    private void setBaseElementView(BaseViewHolder holder, BaseElement baseElement) {
        ImageView imageView = holder.getView(R.id.civ_portrait);
        SimpleUserBean userBean = baseElement.getUser_info();
        CommUtils.setAvatarUrl(mContext, imageView, userBean == null ? "" : userBean.getUser_avatar());
        if (userBean != null) {
            // group_icon must hold a decimal integer string. Integer.parseInt throws
            // NumberFormatException for anything else.
            FlagUtils.setLevelResource(mContext, (TextView) holder.getView(R.id.tv_lv), Integer.parseInt(userBean.getGroup_icon()));
        } else {
            holder.setVisible(R.id.tv_lv, false);
        }
        // is_vip == 1 colors the name with colorPrimary. Any other value uses title_color.
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, userBean != null && userBean.getIs_vip() == 1 ? R.color.colorPrimary : R.color.title_color));
        // The follow button shows only for another user's element. The check calls equals on
        // user_id, so user_id must be non-null when user_info is present.
        holder.setVisible(R.id.rtv_follow, userBean != null && !userBean.getUser_id().equals(UserManager.getInstance().getUid()));

        // getSubUserName is given 5 for VIP users and 9 otherwise. With BaseViewHolder,
        // setGone(..., true) makes the VIP icon visible, so it shows only when is_vip is 1.
        holder.setText(R.id.tv_name, userBean == null ? "" : SpanStringUtils.getSubUserName(userBean.getUser_name(), userBean.getIs_vip() == 1 ? 5 : 9))
                .setText(R.id.tv_fav_count, baseElement.getLike_count() + "")
                .setText(R.id.tv_comment_count, baseElement.getThread_count() + "")
                .setText(R.id.tv_collect_count, baseElement.getFav_count() + "")
                .setText(R.id.tv_time, baseElement.getAdd_time())
                .setText(R.id.rtv_follow, userBean != null && userBean.isFollow() ? "已关注" : "关注")
                .setGone(R.id.img_vip, userBean != null && userBean.getIs_vip() == 1);
        // Not every layout has tv_label, hence the null check. Tags are joined with a trailing
        // space, so tags "a" and "b" give "a b ". An empty or null list hides the label.
        if (holder.getView(R.id.tv_label) != null) {
            if (!ToolUtil.isListEmpty(baseElement.getTag_list())) {
                StringBuilder labels = new StringBuilder();
                for (Tag tag : baseElement.getTag_list()) {
                    labels.append(tag.getTag_name()).append(" ");
                }
                holder.setText(R.id.tv_label, labels.toString());
                holder.setGone(R.id.tv_label, true);
            } else {
                holder.setGone(R.id.tv_label, false);
            }
        }
        // Every listener is this object. onClick tells the controls apart by view id.
        holder.getView(R.id.img_vip).setOnClickListener(this);
        holder.getView(R.id.img_share).setOnClickListener(this);
        holder.getView(R.id.tv_name).setOnClickListener(this);
        holder.getView(R.id.civ_portrait).setOnClickListener(this);
        holder.getView(R.id.img_fav).setOnClickListener(this);
        holder.getView(R.id.tv_fav_count).setOnClickListener(this);
        holder.getView(R.id.img_comment).setOnClickListener(this);
        holder.getView(R.id.tv_comment_count).setOnClickListener(this);
        holder.getView(R.id.img_collect).setOnClickListener(this);
        holder.getView(R.id.tv_collect_count).setOnClickListener(this);
        holder.getView(R.id.rtv_follow).setOnClickListener(this);

        // The element is stored as the tag of each clickable view except the portrait. The
        // portrait handler reads the tag from its sibling tv_name instead.
        holder.getView(R.id.img_vip).setTag(baseElement);
        holder.getView(R.id.img_share).setTag(baseElement);
        holder.getView(R.id.tv_name).setTag(baseElement);
        holder.getView(R.id.img_fav).setTag(baseElement);
        holder.getView(R.id.tv_fav_count).setTag(baseElement);
        holder.getView(R.id.img_comment).setTag(baseElement);
        holder.getView(R.id.tv_comment_count).setTag(baseElement);
        holder.getView(R.id.img_collect).setTag(baseElement);
        holder.getView(R.id.tv_collect_count).setTag(baseElement);
        // The selected state mirrors is_love and is_fav equal to 1, so each icon starts in the
        // element's current state. onClick flips it on each tap.
        holder.getView(R.id.img_fav).setSelected(baseElement.getIs_love() == 1);
        holder.getView(R.id.img_collect).setSelected(baseElement.getIs_fav() == 1);
        holder.getView(R.id.rtv_follow).setTag(baseElement);
    }

    private void setPhotoContents(final PhotoContents photoContents, List<ImageCollection> listData, int elementType, int totalSize) {
        // element type 4 is shown with view type 11, all other picture types with 12
        int finalElementType = elementType == 4 ? 11 : 12;
        photoContents.setElementType(finalElementType);
        final List<String> smallImgList = new ArrayList<>();
        final List<String> bigImgList = new ArrayList<>();
        if (listData != null) {
            for (ImageCollection collection : listData) {
                smallImgList.add(collection.getImage_url());
                bigImgList.add(collection.getOrigin_image());
            }
        }
        // The total size is set on both paths, so a reused adapter never keeps the previous
        // element's count.
        if (photoContents.getAdapter() == null) {
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(mContext, elementVotePresenter.getProvider(), smallImgList, finalElementType);
            photoContents.setAdapter(gridAdapter);
            gridAdapter.setTotalSize(totalSize);
        } else {
            PhotoGridAdapter adapter = (PhotoGridAdapter) photoContents.getAdapter();
            adapter.updateData(smallImgList, finalElementType);
            adapter.setTotalSize(totalSize);
        }
        // Replaces any earlier listener. The new one captures this call's lists, so taps browse
        // the current images.
        photoContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView view, int i) {
                PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(smallImgList, bigImgList, photoContents.getContentViewsDrawableRects(), i);
                PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) mContext, photoBrowseInfo);
            }
        });
    }


    /**
     * Only two handlers check login: collect and follow return early when
     * UserManager.isLoginIntercept returns true. Like and share proceed without it.
     */
    @Override
    public void onClick(View v) {
        // The portrait carries no tag. The element is taken from tv_name found in the portrait's
        // parent, so both views must share a parent. Type 9 (anonymous) never opens a profile, and
        // a null user opens it with an empty id.
        if (v.getId() == R.id.civ_portrait) {
            View parent = (View) v.getParent();
            TextView textView = parent.findViewById(R.id.tv_name);
            BaseElement baseElement = (BaseElement) textView.getTag();
            if (baseElement.getElementType() != 9) {
                SimpleUserBean userBean = baseElement.getUser_info();
                PersonalActivity.startActivity(mContext, userBean == null ? "" : userBean.getUser_id());
            }
            return;
        }
        // Views without an element tag, including the comment views on non-BaseElement items, are
        // ignored.
        BaseElement baseElement = (BaseElement) v.getTag();
        if (baseElement != null) {
            switch (v.getId()) {
                case R.id.img_vip:
                    // Opens the VIP page through its ARouter path. The element is only used to
                    // pass the null check.
                    ARouter.getInstance().build("/base/vipOpen").navigation();
                    break;
                case R.id.img_share:
                    // The share content is built from the element by
                    // ShareHelper.getShareBeanByElement, then shared through the adapter's single
                    // helper.
                    ShareBean shareBean = ShareHelper.getShareBeanByElement(baseElement);
                    shareHelper.share(shareBean);
                    break;
                case R.id.tv_name:
                    if (baseElement.getElementType() != 9) {
                        SimpleUserBean userBean = baseElement.getUser_info();
                        PersonalActivity.startActivity(mContext, userBean == null ? "" : userBean.getUser_id());
                    }
                    break;
                case R.id.img_fav:
                case R.id.tv_fav_count:
                    // v may be the icon or the count. The icon is found through v's parent, then
                    // the count through the icon's parent, so the same pair is updated whichever
                    // was tapped.
                    View root1 = (View) v.getParent();
                    ImageView favImgView = root1.findViewById(R.id.img_fav);
                    root1 = (View) favImgView.getParent();
                    TextView favCountTextView = root1.findViewById(R.id.tv_fav_count);
                    // The update happens before any server reply. For example, with is_love 0 and
                    // count 4, the element becomes is_love 1 with count 5, the view shows "5", the
                    // icon is selected and likeElement is sent. A second tap restores 4 and sends
                    // cancelLikeElement.
                    if (baseElement.getIs_love() == 0) {
                        baseElement.setIs_love(1);
                        baseElement.setLike_count(baseElement.getLike_count() + 1);
                        favCountTextView.setText(baseElement.getLike_count() + "");
                        favImgView.setSelected(true);

                        // The shine animation runs only when the screen is an
                        // ElementDetailActivity, which supplies the ShineHelper.
                        if (mContext != null && mContext instanceof ElementDetailActivity) {
                            ShineHelper shineHelper = ((ElementDetailActivity) mContext).getShineHelper();
                            shineHelper.showAnim(favImgView);
                        }

                        elementVotePresenter.likeElement(baseElement);
                    } else {
                        baseElement.setIs_love(0);
                        baseElement.setLike_count(baseElement.getLike_count() - 1);
                        favCountTextView.setText(baseElement.getLike_count() + "");
                        favImgView.setSelected(false);

                        // Un-liking plays the static doShareAnim instead of the activity's shine
                        // animation.
                        ShineHelper.doShareAnim(favImgView);
                        elementVotePresenter.cancelLikeElement(baseElement);
                    }
                    break;
                case R.id.img_comment:
                // Opens the keyboard for a comment only when hosted by ElementDetailActivity.
                // Otherwise the tap does nothing.
                case R.id.tv_comment_more:
                    if (mContext != null && mContext instanceof ElementDetailActivity) {
                        ((ElementDetailActivity) mContext).showKeyboard(true);
                    }
                    break;
                case R.id.img_collect:
                case R.id.tv_collect_count:
                    if (UserManager.isLoginIntercept(mContext)) return;
                    // Same parent walk as the like handler, so tapping either the collect icon or
                    // its count updates both views.
                    View root = (View) v.getParent();
                    ImageView collectImgView = root.findViewById(R.id.img_collect);
                    root = (View) collectImgView.getParent();
                    TextView collectCountTextView = root.findViewById(R.id.tv_collect_count);
                    // Mirrors the like toggle with is_fav and fav_count. For example, count 2
                    // becomes 3 with favElement, and tapping again returns it to 2 with
                    // cancelFavElement.
                    if (baseElement.getIs_fav() == 0) {
                        baseElement.setIs_fav(1);
                        baseElement.setFav_count(baseElement.getFav_count() + 1);
                        collectCountTextView.setText(baseElement.getFav_count() + "");
                        collectImgView.setSelected(true);

                        if (mContext != null && mContext instanceof ElementDetailActivity) {
                            ShineHelper shineHelper = ((ElementDetailActivity) mContext).getShineHelper();
                            shineHelper.showAnim(collectImgView);
                        }

                        elementVotePresenter.favElement(baseElement);
                    } else {
                        baseElement.setIs_fav(0);
                        baseElement.setFav_count(baseElement.getFav_count() - 1);
                        collectCountTextView.setText(baseElement.getFav_count() + "");
                        collectImgView.setSelected(false);

                        ShineHelper.doShareAnim(collectImgView);
                        elementVotePresenter.cancelFavElement(baseElement);
                    }
                    break;
                case R.id.rtv_follow:
                    if (UserManager.isLoginIntercept(mContext)) return;
                    // Flips the element's follow flag, sets the button text to the matching label
                    // and shows a toast. Only then does it ask the follow presenter to add or
                    // cancel the follow by user id, so the toast appears before any presenter
                    // result.
                    if (!baseElement.getUser_info().isFollow()) {
                        baseElement.getUser_info().setFollow(true);
                        ((TextView) v).setText("已关注");
                        Toasty.normal(mContext, "关注成功").show();
                        followVotePresenter.addFollow(baseElement.getUser_info().getUser_id());
                    } else {
                        baseElement.getUser_info().setFollow(false);
                        ((TextView) v).setText("关注");
                        Toasty.normal(mContext, "取消关注成功").show();
                        followVotePresenter.cancelFollow(baseElement.getUser_info().getUser_id());
                    }
                    break;
            }
        }
    }
}
