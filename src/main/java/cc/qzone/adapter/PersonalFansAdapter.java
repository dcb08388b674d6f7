/*
 * Binds a mixed list of fan, followed-user, visitor and title rows to their own layouts, and keeps
 * row data in step with follow and remark-name changes. convert picks a branch by item type and
 * casts the item to the matching bean, so each entry's type id must match its class. Avatar and
 * name clicks are registered for every row, and fan and followed rows also register their follow
 * icon. getItemPosition and changeNoteName change beans in mData in place and find the row to
 * refresh. isPersonal decides whether the follow icon is shown at all.
 */
package cc.qzone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.Fans;
import cc.qzone.bean.user.FollowUser;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.Visitor;
import cc.qzone.presenter.FollowUserPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PersonalFansAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_FANS = 1;
    public static final int TYPE_FOLLOW_USER = 2;
    public static final int TYPE_VISITOR=3; //访客
    public static final int TYPE_TITLE=99;
    /**
     * Set only by the boolean constructor; while false, the follow icon in fan and followed rows
     * is GONE.
     */
    private boolean isPersonal=false;
    /**
     * Text to highlight in fan names; while empty, setName shows plain names.
     */
    private String keyword = "";

    /**
     * Starts with an empty list and maps each of the four type ids to its layout; isPersonal stays
     * false.
     */
    public PersonalFansAdapter(FollowUserPresenter presenter) {
        super(new ArrayList<MultiItemEntity>(1));
        addItemType(TYPE_FANS, R.layout.item_fans_list);
        addItemType(TYPE_FOLLOW_USER, R.layout.item_follow_user_list);
        addItemType(TYPE_VISITOR, R.layout.item_visitor_list);
        addItemType(TYPE_TITLE, R.layout.item_list_title);
    }

    public PersonalFansAdapter(boolean isPersonal) {
        // Passes null so layout registration happens in one place.
        this(null);
        this.isPersonal=isPersonal;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        CircleImageView ivAvatar = (CircleImageView) helper.itemView.findViewById(R.id.iv_avatar);
        TextView tvUserName = (TextView) helper.itemView.findViewById(R.id.tv_user_name);
        // Avatar and name clicks reach the adapter's child-click listener from every row type.
        helper.addOnClickListener(R.id.iv_avatar).addOnClickListener(R.id.tv_user_name);
        switch (item.getItemType()) {
            case TYPE_FANS: {
                TextView tvSign = (TextView) helper.itemView.findViewById(R.id.tv_user_like);
                TextView tvStatus = (TextView) helper.itemView.findViewById(R.id.tv_status);
                ImageView imgSex = (ImageView) helper.itemView.findViewById(R.id.img_gender);
                TextView tvLevel = (TextView) helper.itemView.findViewById(R.id.tv_lv);
                ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.ic_follow_status);
                final Fans user = (Fans) item;
                setAvatar(ivAvatar, user.getAvatar());
                // The remark name wins over the account name, and a single space is used when both
                // are empty; e.g. note_name "" and name "abc" shows "abc".
                String name = TextUtils.isEmpty(user.getNote_name()) ? (TextUtils.isEmpty(user.getName()) ? " " : user.getName()) : user.getNote_name();
                // Only fan rows pass true, so only they can get keyword highlighting.
                setName(tvUserName, name, true);
                // VIP users (is_vip 1) get main_color names, everyone else black text.
                tvUserName.setTextColor(ContextCompat.getColor(mContext, user.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                tvSign.setText(TextUtils.isEmpty(user.getSignature()) ? "" : user.getSignature());
                // is_followed 0 shows "未关注" (not followed); any other value shows "正在关注"
                // (following).
                if (user.getIs_followed() == 0) {
                    tvStatus.setText("未关注");
                } else {
                    tvStatus.setText("正在关注");
                }
                if (user.getIs_followed() == 0) {
                    imageView.setImageResource(R.drawable.ic_user_un_follow);
                } else {
                    imageView.setImageResource(R.drawable.ic_user_have_follow);
                }
                // The raw follow flag is stored as the icon's tag, so the current state can be
                // read from the view alone.
                imageView.setTag(user.getIs_followed());
                helper.addOnClickListener(R.id.ic_follow_status);
                // Registered click or not, the icon is only visible on a personal list.
                imageView.setVisibility(isPersonal?View.VISIBLE:View.GONE);
                imgSex.setVisibility(user.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
                //用户级别
                if (UserGroup.isVisible(user.getGroup_id())) {
                    FlagUtils.setLevelResource(mContext, tvLevel, UserGroup.getIconId(user.getGroup_id()));
                } else {
                    FlagUtils.setLevelResource(mContext, tvLevel, user.getLevel());
                }
            }
            break;
            case TYPE_FOLLOW_USER: {
                TextView tvSign = (TextView) helper.itemView.findViewById(R.id.tv_user_like);
                ImageView sex = (ImageView) helper.itemView.findViewById(R.id.img_gender);
                TextView lv = (TextView) helper.itemView.findViewById(R.id.tv_lv);
                ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.ic_follow_status);
                FollowUser user = (FollowUser) item;
                //头像
                setAvatar(ivAvatar, user.getAvatar());
                //名字
                String name = TextUtils.isEmpty(user.getNote_name()) ? (TextUtils.isEmpty(user.getName()) ? " " : user.getName()) : user.getNote_name();
                setName(tvUserName, name, false);
                tvUserName.setTextColor(ContextCompat.getColor(mContext, user.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                //个性签名
                if (TextUtils.isEmpty(user.getSignature())) {
                    // Followed rows show a placeholder signature ("this person is lazy, left
                    // nothing"); fan and visitor rows show empty text instead.
                    tvSign.setText("这家伙很懒 什么都没留下");
                } else {
                    tvSign.setText(user.getSignature());
                }
                sex.setVisibility(user.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
                if (UserGroup.isVisible(user.getGroup_id())) {
                    FlagUtils.setLevelResource(mContext, lv, UserGroup.getIconId(user.getGroup_id()));
                } else {
                    FlagUtils.setLevelResource(mContext, lv, user.getLevel());
                }
                //满足条件显示关注图标
                if (user.getIs_followed() == 0) {
                    imageView.setImageResource(R.drawable.ic_user_un_follow);
                } else {
                    imageView.setImageResource(R.drawable.ic_user_have_follow);
                }
                // Same tag convention as fan rows: the raw follow flag.
                imageView.setTag(user.getIs_followed());
                helper.addOnClickListener(R.id.ic_follow_status);
                imageView.setVisibility(isPersonal?View.VISIBLE:View.GONE);
            }
            break;
            case TYPE_VISITOR:{
                TextView lv = (TextView) helper.itemView.findViewById(R.id.tv_lv);
                TextView tvTime=(TextView)helper.itemView.findViewById(R.id.tv_time);
                Visitor visitor = (Visitor) item;
                //头像
                setAvatar(ivAvatar, visitor.getAvatar());
                //名字
                String name = TextUtils.isEmpty(visitor.getNote_name()) ? (TextUtils.isEmpty(visitor.getName()) ? " " : visitor.getName()) : visitor.getNote_name();
                setName(tvUserName, name, false);
                tvUserName.setTextColor(ContextCompat.getColor(mContext, visitor.getIs_vip() == 1 ? R.color.main_color : R.color.black_color_text));
                // Forced visible because visitor rows always show a level or group badge.
                lv.setVisibility(View.VISIBLE);
                //用户级别
                if (UserGroup.isVisible(visitor.getGroup_id())) {
                    FlagUtils.setLevelResource(mContext, lv, UserGroup.getIconId(visitor.getGroup_id()));
                } else {
                    FlagUtils.setLevelResource(mContext, lv, visitor.getLevel());
                }
                //访问时间
                tvTime.setText(TextUtils.isEmpty(visitor.getCreate_time())?"":visitor.getCreate_time().split(" ")[1]);
                TextView tvSign=(TextView)helper.itemView.findViewById(R.id.tv_sign);
                tvSign.setText(TextUtils.isEmpty(visitor.getSignature())?"":visitor.getSignature());
            }
            break;
            case TYPE_TITLE:{
                TextView tvTitle=(TextView)helper.itemView.findViewById(R.id.tv_title);
                QzoneListTitle title=(QzoneListTitle)item;
                tvTitle.setText(title.getTitle());
            }
            break;
        }
    }

    private void setAvatar(CircleImageView avatar, String avatarUrl) {
        CommUtils.setAvatarUrl(mContext, avatar, avatarUrl);
    }

    /**
     * Highlighting applies only when the caller says it is a fan row and keyword is non-empty;
     * matches of keyword get main_color, the rest black text.
     */
    private void setName(TextView tvName, String name, boolean isFans) {
        if (isFans&&!TextUtils.isEmpty(keyword)) {
            tvName.setText(SpanStringUtils.getCorlorString(name,
                    keyword,
                    ContextCompat.getColor(mContext, R.color.main_color),
                    ContextCompat.getColor(mContext, R.color.black_color_text)));
        }else {
            tvName.setText(name);
        }
    }

    /**
     * Finds the first fan or followed row whose uid equals toUid, sets its follow flag to 1 or 0
     * from isFollow, and returns its index in mData, or -1 if none matches. The index does not
     * include header rows, unlike changeNoteName, which adds getHeaderLayoutCount.
     */
    public int getItemPosition(String toUid, boolean isFollow) {
        for (MultiItemEntity multiItemEntity : mData) {
            // Visitor and title rows are skipped here, before the switch casts by type.
            if (!(multiItemEntity instanceof Fans) && !(multiItemEntity instanceof FollowUser)) {
                continue;
            }
            switch (multiItemEntity.getItemType()) {
                case TYPE_FANS:
                    Fans fans = (Fans) multiItemEntity;
                    if (TextUtils.equals(fans.getUid(), toUid)) {
                        fans.setIs_followed(isFollow ? 1 : 0);
                        return mData.indexOf(multiItemEntity);
                    }
                    break;
                case TYPE_FOLLOW_USER:
                    FollowUser followUser = (FollowUser) multiItemEntity;
                    if (TextUtils.equals(followUser.getUid(), toUid)) {
                        followUser.setIs_followed(isFollow ? 1 : 0);
                        return mData.indexOf(multiItemEntity);
                    }
                    break;
            }
        }
        return -1;
    }

    /**
     * 修改备注的时候
     */
    public void changeNoteName(String uid,String noteName){
        // Every matching fan or followed row gets the new remark, but position ends as the last
        // match's index, so only that row is refreshed.
        int position=-1;
        for (MultiItemEntity multiItemEntity:mData){
            if (multiItemEntity instanceof FollowUser){
                FollowUser followUser=(FollowUser)multiItemEntity;
                if (TextUtils.equals(uid,followUser.getUid())){
                    followUser.setNote_name(noteName);
                    position=mData.indexOf(multiItemEntity);
                }
            }else if (multiItemEntity instanceof Fans){
                Fans fans=(Fans)multiItemEntity;
                if (TextUtils.equals(uid,fans.getUid())){
                    fans.setNote_name(noteName);
                    position=mData.indexOf(multiItemEntity);
                }
            }
        }
        if (position>-1&&position<mData.size()){
            // The header count is added because notifyItemChanged takes adapter positions, which
            // count header views before mData.
            notifyItemChanged(position+getHeaderLayoutCount());
        }
    }
}
