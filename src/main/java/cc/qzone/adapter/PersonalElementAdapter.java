/*
 * Binds a user's personal feed of mixed elements into a list, picking one of six row layouts from
 * each item's item type (0 portrait, 1 sign, 2 secret, 3 double sign, 4 group, 5 post). The
 * constructor registers those layouts and two click handlers. convert fills each row and relies on
 * setBaseElementView or setSecretElementView for counters and child click ids, and on
 * setPhotoContents for image grids. Like and collect taps change the element and its visible
 * counter first, then report the change through the ElementVotePresenter. Delete goes through a
 * confirm dialog to the PersonalElementPresenter, and the isMine flag decides whether rows show
 * their close button.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageCollection;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.Tag;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.bean.element.base.IPicElement;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.PersonalElementPresenter;
import cc.qzone.ui.PersonalActivity;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.group.GroupContents;
import cc.qzone.view.photo.PhotoContents;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.view.dialog.BaseDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * getItemType on each item chooses the registered layout, while getElementType, a separate number,
 * chooses the type label and how text is filled inside a layout.
 */
public class PersonalElementAdapter extends BaseMultiItemQuickAdapter<IElement,BaseViewHolder> {

    /**
     * Loaded on the first convert call from the home_tabs string array and indexed directly by
     * element type, so every element type other than 10 must be a valid index into that array.
     */
    private String[] elementNames;
    /**
     * Supplies the image provider handed to each PhotoGridAdapter and performs the delete after
     * the user confirms.
     */
    PersonalElementPresenter elementPresenter;
    /**
     * Built once from the vote presenter's context and reused for every share tap.
     */
    ShareHelper shareHelper;
    /**
     * False until setMine is called; convert reads it on every bind, so a change only reaches rows
     * bound after it.
     */
    private boolean isMine;

    /**
     * The vote presenter is not kept in a field; the anonymous child-click listener captures it
     * for like and collect calls, and it also supplies the context for the ShareHelper.
     */
    public PersonalElementAdapter(ElementVotePresenter presenter, PersonalElementPresenter elementPresenter) {
        // Starts with an empty list; rows appear only once data is given to the base adapter.
        super(new ArrayList<>());
        this.elementPresenter = elementPresenter;
        // These keys must match the values items return from getItemType; convert has a case for
        // each of these six keys and no others.
        addItemType(0, R.layout.item_personal_portrait);
        addItemType(1, R.layout.item_personal_sign);
        addItemType(2, R.layout.item_personal_sercet);
        addItemType(4, R.layout.item_personal_group);
        addItemType(3, R.layout.item_personal_double_sign);
        addItemType(5, R.layout.item_personal_post);
        // Rows appear without the base adapter's load animation.
        closeLoadAnimation();
        shareHelper = new ShareHelper(presenter.getContext());
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast expects the tapped row's item to be a BaseElement; the ids handled
                // below are registered by setBaseElementView and setSecretElementView.
                final BaseElement element = (BaseElement) adapter.getItem(position);
                View parent;
                TextView count;
                switch (view.getId()){
                    case R.id.img_close:
                        // When isLoginIntercept returns true the tap stops here; otherwise a
                        // confirm dialog is shown and nothing is deleted until the user accepts
                        // it.
                        if(!UserManager.isLoginIntercept(mContext)){
                            showDelElementTipDialog(element);
                        }
                        break;
                    case R.id.img_collect:
                    // The icon and its count text share one handler, so both are found from the
                    // clicked view's parent: first the icon by id, then the count from the icon's
                    // own parent. A tap on either one therefore updates the same pair.
                    case R.id.tv_collect_count:{
                        if(!UserManager.isLoginIntercept(mContext)){
                            parent = (View) view.getParent();
                            view = parent.findViewById(R.id.img_collect);
                            count = (TextView) ((View)view.getParent()).findViewById(R.id.tv_collect_count);
                            // The toggle changes the local flag, counter and selected state before
                            // the presenter call. Example: is_fav 0 with fav_count 4 becomes
                            // is_fav 1 and shows 5; a second tap returns to 0 and shows 4.
                            if(element.getIs_fav() == 0){
                                element.setIs_fav(1);
                                element.setFav_count(element.getFav_count() + 1);
                                count.setText(element.getFav_count() + "");
                                view.setSelected(true);
                                // The shine animation plays only when the context is a
                                // PersonalActivity, since that activity holds the ShineHelper
                                // instance.
                                if (mContext != null && mContext instanceof PersonalActivity)
                                    ((PersonalActivity) mContext).getShineHelper().showAnim((ImageView) view);
                                presenter.favElement(element);
                            }else{
                                element.setIs_fav(0);
                                element.setFav_count(element.getFav_count() - 1);
                                count.setText(element.getFav_count() + "");
                                view.setSelected(false);
                                // Un-collecting uses the static animation rather than the
                                // activity's helper, so it runs in any context.
                                ShineHelper.doShareAnim(view);
                                presenter.cancelFavElement(element);
                            }
                        }
                        break;
                    }
                    // Comment taps open the element detail with a final true argument, unlike
                    // plain row taps, which use the shorter call.
                    case R.id.img_comment:
                    case R.id.tv_comment_count:
                        CommUtils.goElementDetail(mContext, mData, position,true);
                        break;
                    // Works like collect but on is_love and like_count; unlike collect, it runs
                    // without the login check.
                    case R.id.img_fav:
                    case R.id.tv_fav_count:{
                        parent = (View) view.getParent();
                        view = parent.findViewById(R.id.img_fav);
                        count = (TextView) ((View)view.getParent()).findViewById(R.id.tv_fav_count);
                        if(element.getIs_love() == 0){
                            element.setIs_love(1);
                            element.setLike_count(element.getLike_count() + 1);
                            count.setText(element.getLike_count() + "");
                            view.setSelected(true);
                            if (mContext != null && mContext instanceof PersonalActivity)
                                ((PersonalActivity)mContext).getShineHelper().showAnim((ImageView) view);
                            presenter.likeElement(element);
                        }else{
                            element.setIs_love(0);
                            element.setLike_count(element.getLike_count() - 1);
                            count.setText(element.getLike_count() + "");
                            view.setSelected(false);
                            ShineHelper.doShareAnim(view);
                            presenter.cancelLikeElement(element);
                        }
                        break;
                    }
                    case R.id.img_share:
                        // The share icon animates with a false second argument, then a ShareBean
                        // built from the element goes to the single ShareHelper.
                        if (mContext != null && mContext instanceof PersonalActivity) {
                            ImageView shareView = (ImageView) view;
                            ((PersonalActivity) mContext).getShineHelper().showAnim(shareView, false);
                        }
                        ShareBean shareBean = ShareHelper.getShareBeanByElement(element);
                        shareHelper.share(shareBean);
                        Toasty.normal(mContext,element.getShare_url());
                        break;
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps open detail only for BaseElement items at a non-negative position; a
                // position of -1 and other IElement kinds do nothing.
                if(position >= 0 && adapter.getData().get(position) instanceof BaseElement)
                CommUtils.goElementDetail(mContext,mData, position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final IElement item) {
        // Rows with element type 10 get no type label; any other type picks its label from
        // elementNames, e.g. type 5 shows the sixth home_tabs entry.
        if(item.getElementType() != 10){
            if(elementNames == null){
                elementNames = mContext.getResources().getStringArray(R.array.home_tabs);
            }
            helper.setText(R.id.tv_type,elementNames[item.getElementType()]);
        }
        // Every BaseElement gets the shared counters and click ids first, and the close button is
        // then shown only while isMine is true.
        if(item instanceof BaseElement){
            setBaseElementView(helper, (BaseElement) item);
            helper.setVisible(R.id.img_close,isMine());
            helper.addOnClickListener(R.id.img_close);
        }
        // Layout follows item type, but cases 1 and 3 branch again on element type: 5 is read as a
        // NetNameElement and 6 as a SignElement, and any other element type leaves the text as the
        // recycled view had it.
        switch (item.getItemType()) {
            case 0:{
                PhotoContents contents = helper.getView(R.id.circle_image_container);
                // Portrait rows need an IPicElement; its image count goes to the grid as a total
                // size, separate from the list of small images given to it.
                IPicElement element = (IPicElement) item;
                helper.setText(R.id.nick, element.getTitle());
                setPhotoContents(contents, element, element.getImage_count());
                break;
            }
            case 1:{
                TextView contents = helper.getView(R.id.tv_content);
                // Net names (element type 5) are centred and everything else is start-aligned;
                // gravity is set on every bind because a recycled view keeps the previous row's
                // setting.
                contents.setGravity(item.getElementType() == 5?Gravity.CENTER:Gravity.START );
                if(item.getElementType() == 5){
                    // The message is passed through SpanStringUtils.getEmotionContent together
                    // with its target TextView before it is displayed.
                    NetNameElement element = (NetNameElement) item;
                    helper.setText(R.id.tv_content,
                            SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content), element.getMessage_1()));
                }else if(item.getElementType() == 6){
                    SignElement shareElement = (SignElement) item;
                    helper.setText(R.id.tv_content,
                            SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content), shareElement.getMessage_1()));
                }
                break;
            }
            case 2:{
                SecretElement element = (SecretElement) item;
                // Title and message are joined with an HTML line break and parsed by
                // Html.fromHtml, so any markup inside either string is read as HTML too.
                helper.setText(R.id.tv_content,Html.fromHtml(element.getTitle() + "<br>" + element.getMessage()));
                // Secret rows also get their own counter setup, which additionally fills the tag
                // label.
                setSecretElementView(helper,element);
                break;
            }
            case 4:{
                GroupElement element = (GroupElement) item;
                GroupContents contents = helper.getView(R.id.groupContents);
                // The love icon shows only for double groups.
                helper.setVisible(R.id.img_love,element.isDouble());
                helper.addOnClickListener(R.id.civ_portrait);
                // A recycled GroupContents keeps its adapter, so the adapter is made once and
                // afterwards only fed this row's messages.
                if(contents.getAdapter() == null){
                    contents.setAdapter(new GroupGridAdapter(mContext, element.getMessages()));
                }else{
                    ((GroupGridAdapter)contents.getAdapter()).updateData(element.getMessages());
                }
                // Every cell tap opens this element's detail; its position is looked up with
                // indexOf at tap time, not captured at bind, so it follows items inserted or
                // removed since then.
                contents.setmOnItemClickListener(new GroupContents.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        CommUtils.goElementDetail(mContext, mData, mData.indexOf(item));
                    }
                });
                break;
            }
            case 3:{
                TextView contents = helper.getView(R.id.tv_content);
                TextView contents2 = helper.getView(R.id.tv_content2);
                // Double-sign rows apply the same element-type rules as case 1 to two text views,
                // filling the second one from getMessage_2.
                contents.setGravity(item.getElementType() == 5?Gravity.CENTER:Gravity.START );
                contents2.setGravity(item.getElementType() == 5?Gravity.CENTER:Gravity.START );
                if(item.getElementType() == 5){
                    NetNameElement element = (NetNameElement) item;
                    helper.setText(R.id.tv_content,
                            SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content), element.getMessage_1()));
                    helper.setText(R.id.tv_content2,
                            SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content2), element.getMessage_2()));
                }else if(item.getElementType() == 6){
                    SignElement signElement = (SignElement) item;
                    helper.setText(R.id.tv_content,
                            SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content), signElement.getMessage_1()));
                    helper.setText(R.id.tv_content2,
                            SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content2), signElement.getMessage_2()));
                }
                break;
            }
            case 5:{
                PostElement element = (PostElement) item;
                final PhotoContents contents = helper.getView(R.id.circle_image_container);
                setBaseElementView(helper, element);
                // The grid is given the element type before its adapter is created or updated.
                contents.setElementType(item.getElementType());
                helper.setText(R.id.tv_post_title,SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_post_title), element.getTitle()))
                    .setText(R.id.tv_post_content,SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_post_content), element.getMessage()));
                // Small and big URL lists are filled in step from getImage, so index i in both
                // refers to the same image; a null image list leaves both empty and the grid gets
                // no images.
                final List<String> smallImgList = new ArrayList<>();
                final List<String> bigImgList = new ArrayList<>();
                if(element.getImage() != null){
                    for(ImageCollection imageCollection : element.getImage()){
                        smallImgList.add(imageCollection.getImage_url());
                        bigImgList.add(imageCollection.getOrigin_image());
                    }
                }
                // On a recycled view the existing PhotoGridAdapter is updated instead of replaced.
                if(contents.getAdapter() == null){
                    contents.setAdapter(new PhotoGridAdapter(mContext,elementPresenter.getProvider(),smallImgList,item.getElementType()));
                }else{
                    ((PhotoGridAdapter)contents.getAdapter()).updateData(smallImgList,item.getElementType());
                }
                contents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
                    @Override
                    public void onItemClick(ImageView itemImageView, int position) {
                        // isGoDetail decides per tapped cell whether it opens detail or the photo
                        // browser; the browser receives both URL lists, the cells' on-screen
                        // drawable rects and the tapped index.
                        if(((PhotoGridAdapter)contents.getAdapter()).isGoDetail(position)){
                            CommUtils.goElementDetail(mContext, mData, mData.indexOf(element));
                        }else{
                            PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(
                                    smallImgList,bigImgList,contents.getContentViewsDrawableRects(), position);
                            // The context is cast to Activity, so this adapter must be built with
                            // an Activity context for photo browsing to start.
                            PhotoBrowseActivity.startToPhotoBrowseActivity((Activity)mContext,photoBrowseInfo);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Writes the three counters and the time, registers every child id the constructor's listener
     * handles plus tv_name and civ_portrait, and restores both icons' selected state.
     */
    private void setBaseElementView(BaseViewHolder helper,final BaseElement element){
        //设置文字
        helper.setText(R.id.tv_fav_count, element.getLike_count() + "")
                .setText(R.id.tv_comment_count, element.getThread_count() + "")
                .setText(R.id.tv_collect_count,element.getFav_count() + "")
                .setText(R.id.tv_time, element.getAdd_time());
        //点击监听
        helper.addOnClickListener(R.id.img_share)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.civ_portrait)
                .addOnClickListener(R.id.img_fav)
                .addOnClickListener(R.id.tv_fav_count)
                .addOnClickListener(R.id.img_close)
                .addOnClickListener(R.id.img_comment)
                .addOnClickListener(R.id.tv_comment_count)
                .addOnClickListener(R.id.img_collect)
                .addOnClickListener(R.id.tv_collect_count);
        // Selected state is set on every bind because views are recycled; a flag of 1 selects the
        // icon and any other value clears it.
        helper.getView(R.id.img_fav).setSelected(element.getIs_love() == 1);
        helper.getView(R.id.img_collect).setSelected(element.getIs_fav() == 1);
    }

    /**
     * Same counters and icon state as setBaseElementView but without the name, portrait and close
     * ids, and with a tag label added.
     */
    private void setSecretElementView(BaseViewHolder helper, final SecretElement element){
        //设置文字
        helper.setText(R.id.tv_fav_count, element.getLike_count() + "")
                .setText(R.id.tv_comment_count, element.getThread_count() + "")
                .setText(R.id.tv_collect_count,element.getFav_count() + "")
                .setText(R.id.tv_time, element.getAdd_time());
        //点击监听
        helper.addOnClickListener(R.id.img_share)
                .addOnClickListener(R.id.img_fav)
                .addOnClickListener(R.id.tv_fav_count)
                .addOnClickListener(R.id.img_comment)
                .addOnClickListener(R.id.tv_comment_count)
                .addOnClickListener(R.id.img_collect)
                .addOnClickListener(R.id.tv_collect_count);

        helper.getView(R.id.img_fav).setSelected(element.getIs_love() == 1);
        helper.getView(R.id.img_collect).setSelected(element.getIs_fav() == 1);
        //处理标签
        if(helper.getView(R.id.tv_label) != null){
            // Tag names are joined with a space after each, e.g. tags a and b give "a b "; setGone
            // with true shows the label and false removes it from the layout.
            if(! ToolUtil.isListEmpty(element.getTag_list())){
                StringBuilder sb = new StringBuilder();
                for(Tag tag : element.getTag_list()){
                    sb.append(tag.getTag_name());
                    sb.append(" ");
                }
                helper.setText(R.id.tv_label,sb.toString());
                helper.setGone(R.id.tv_label,true);
            }else{
                helper.setGone(R.id.tv_label,false);
            }
        }
    }

    /**
     * Creates the PhotoGridAdapter on the first bind of a PhotoContents and updates it on later
     * binds; in both paths setTotalSize runs after the images are set, so the adapter ends up with
     * this element's count.
     */
    private void setPhotoContents(final PhotoContents photoContents, final IPicElement element,int size){
        photoContents.setElementType(element.getElementType());
        if(photoContents.getAdapter() == null){
            PhotoGridAdapter adapter = new PhotoGridAdapter(mContext,elementPresenter.getProvider(),element.getSmallImages(),element.getElementType());
            photoContents.setAdapter(adapter);
            adapter.setTotalSize(size);
        }else{
            PhotoGridAdapter adapter = (PhotoGridAdapter) photoContents.getAdapter();
            adapter.updateData(element.getSmallImages(),element.getElementType());
            adapter.setTotalSize(size);
        }
        // The listener is replaced on every bind so it captures this row's element rather than the
        // one the recycled view showed before.
        photoContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView itemImageView, int position) {
                if(((PhotoGridAdapter)photoContents.getAdapter()).isGoDetail(position)){
                    CommUtils.goElementDetail(mContext, mData, mData.indexOf(element));
                }else{
                    PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(
                            element.getSmallImages(),element.getBigImages(),photoContents.getContentViewsDrawableRects(), position);
                    PhotoBrowseActivity.startToPhotoBrowseActivity((Activity)mContext,photoBrowseInfo);
                }
            }
        });
    }

    /**
     * The tip text names the element kind through CommUtils.getElementTitle; only OK leads to a
     * delete request, while cancel just closes the dialog.
     */
    private void showDelElementTipDialog(final BaseElement element){
        new BaseDialog.Builder(mContext)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_element_tip)
                .setFillWidth(true)
                .setOnClick(R.id.tv_dialog_ok,R.id.tv_dialog_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()){
                            case R.id.tv_dialog_ok: {
                                // The dialog is dismissed right after deleteElements is called.
                                elementPresenter.deleteElements(element);
                                dialog.dismiss();
                                break;
                            }
                            case R.id.tv_dialog_cancel:{
                                dialog.dismiss();
                                break;
                            }
                        }
                    }
                })
                .setDPMargin(60,0,60,0).create()
                .setText(R.id.tv_delete_tip,mContext.getString(R.string.del_tip,CommUtils.getElementTitle(element.getElementType())))
                .show();
    }

    /**
     * Read by convert on every bind to decide whether the close button is visible.
     */
    public boolean isMine() {
        return isMine;
    }

    /**
     * Rows already on screen keep their close-button visibility until they are bound again.
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }
}
