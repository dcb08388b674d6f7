/*
 * Binds one user row: avatar, display name, VIP colour and badge, a level or group badge, and the
 * signature. The isSearch flag chosen at construction decides whether the name goes through
 * SpanStringUtils.markKeyword or is set as plain text. Every branch that sets colour, badge
 * visibility and signature writes a value in both cases, so recycled rows do not keep the previous
 * user's state there.
 */
package cc.qzone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchFriendAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private boolean isSearch = false;

    public SearchFriendAdapter(int layout, boolean isSearch, List<UserInfo> userInfoList) {
        super(layout, userInfoList);
        this.isSearch = isSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        CircleImageView iv_avatar = helper.itemView.findViewById(R.id.iv_avatar);
        TextView tv_user_name = (TextView) helper.itemView.findViewById(R.id.tv_user_name);
        TextView tv_user_like = helper.itemView.findViewById(R.id.tv_user_like);
        ImageView img_vip = helper.itemView.findViewById(R.id.img_vip);
        TextView lv = helper.itemView.findViewById(R.id.tv_lv);
        // The avatar is only loaded when a URL is present; otherwise the view is cleared.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // Clearing the avatar also stops a recycled row from keeping the previous user's
            // image.
            CommUtils.setAvatarUrl(mContext, iv_avatar, item.getAvatar());
        } else {
            Glide.with(mContext).clear(iv_avatar);
        }

        //说明是搜索结果的好友
        if (isSearch) {
            // A non-empty note name wins over the account name. If the account name is empty, the
            // name view is left unchanged, even when a note name exists.
            if (!TextUtils.isEmpty(item.getName())) {
                if (TextUtils.isEmpty(item.getNote_name())) {
                    SpanStringUtils.markKeyword(tv_user_name, item.getName());
                } else {
                    SpanStringUtils.markKeyword(tv_user_name, item.getNote_name());
                }
            }
        } else { //我的好友
            if (!TextUtils.isEmpty(item.getName())) {
                if (TextUtils.isEmpty(item.getNote_name())) {
                    tv_user_name.setText(item.getName());
                } else {
                    tv_user_name.setText(item.getNote_name());
                }
            }
        }

        // VIP users get the main colour and everyone else the default text colour.
        if (item.getIs_vip() == 1) {
            tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
        }

        // When the user's group is visible, its icon replaces the numeric level in the same view.
        if (UserGroup.isVisible(item.getGroup_id())) {
            FlagUtils.setLevelResource(mContext, lv, UserGroup.getIconId(item.getGroup_id()));
        } else {
            FlagUtils.setLevelResource(mContext, lv, item.getLevel());
        }
        img_vip.setVisibility(item.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        // An empty or null signature shows a fixed placeholder text.
        if (!TextUtils.isEmpty(item.getSignature())) {
            tv_user_like.setText(item.getSignature());
        } else {
            tv_user_like.setText("这家伙很懒什么都没留下");
        }
    }
}
