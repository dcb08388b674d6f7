/*
 * Binds user rows in search results, each with a follow toggle, in two modes chosen by flag. User
 * search shows a level or group badge; friend search shows a gender icon and age. Each bind stores
 * is_followed in the follow icon's tag, and the click listener clears it after acting, so only one
 * request goes out per bind. Taps are first checked by UserManager.isLoginIntercept. A value of 0
 * sends followUser to the presenter and 1 sends unFollowUser, both with the uid and the user
 * object.
 */
package cc.qzone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.TimeUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private MFollowVotePresenter followVotePresenter;
    public static final int FLAGS_SEARCH_FRIENDS = 0;
    public static final int FLAGS_SEARCH_USER = 1;
    /**
     * Defaults to friend-search mode unless the three-argument constructor sets it.
     */
    private int flag = FLAGS_SEARCH_FRIENDS;

    public SearchUserAdapter(int layoutResId, MFollowVotePresenter presenter) {
        super(layoutResId);
        this.followVotePresenter = presenter;


        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ic_follow_status) {
                    UserInfo userInfo = (UserInfo) adapter.getItem(position);
                    // The login check runs before the tag is touched, so a blocked tap leaves the
                    // toggle ready.
                    if (UserManager.isLoginIntercept(followVotePresenter.getContext())) {
                        return;
                    }
                    // A null tag means this row was already handled since its last bind, so
                    // repeated taps before a rebind send nothing.
                    if (view.getTag() != null) {
                        if (userInfo.getIs_followed() == 0) {
                            followVotePresenter.followUser(userInfo.getUid(), userInfo);
                        } else if (userInfo.getIs_followed() == 1) {
                            followVotePresenter.unFollowUser(userInfo.getUid(), userInfo);
                        }
                        view.setTag(null);
                    }
                }
            }
        });
    }

    /**
     * The flag is set after the delegated constructor has registered the click listener.
     */
    public SearchUserAdapter(int layoutResId, MFollowVotePresenter presenter, int flag) {
        this(layoutResId, presenter);
        this.flag = flag;

    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo userInfo) {
        // Passes the adapter-wide flag to the overload, which then holds all the binding logic.
        convert(holder, userInfo, flag);
    }

    protected void convert(BaseViewHolder holder, UserInfo userInfo, int flag) {
        CircleImageView avatarImg = holder.itemView.findViewById(R.id.iv_avatar);
        TextView tv_user_name = (TextView) holder.itemView.findViewById(R.id.tv_user_name);
        ImageView vipImg = holder.itemView.findViewById(R.id.img_vip);
        TextView levelTextView = holder.itemView.findViewById(R.id.tv_lv);
        TextView groupTextView = holder.itemView.findViewById(R.id.tv_tag);
        TextView user_likeTextView = (TextView) holder.itemView.findViewById(R.id.tv_user_like);
        ImageView followStatusImg = holder.itemView.findViewById(R.id.ic_follow_status);

        ImageView sexImg = holder.itemView.findViewById(R.id.iv_sex);
        Button ageBtn = holder.itemView.findViewById(R.id.bt_age);

        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            CommUtils.setAvatarUrl(mContext, avatarImg, userInfo.getAvatar());
        } else {
            Glide.with(mContext).clear(avatarImg);
        }

        // Only the account name is highlighted; a note name wins and is shown as plain text. With
        // an empty account name, the view is left unchanged.
        if (!TextUtils.isEmpty(userInfo.getName())) {
            if (TextUtils.isEmpty(userInfo.getNote_name())) {
                SpanStringUtils.markKeyword(tv_user_name, userInfo.getName());
            } else {
                tv_user_name.setText(userInfo.getNote_name());
            }
        }

        if (userInfo.getIs_vip() == 1) {
            tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
        }


        vipImg.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);


        // User-search mode hides age and gender and shows a level or group badge. Friend mode does
        // not change the level view's visibility, and any other flag value changes none of these
        // views.
        if (flag == FLAGS_SEARCH_USER) {
            ageBtn.setVisibility(View.GONE);
            sexImg.setVisibility(View.GONE);
            levelTextView.setVisibility(View.VISIBLE);
            if (UserGroup.isVisible(userInfo.getGroup_id())) {
                FlagUtils.setLevelResource(mContext, levelTextView, UserGroup.getIconId(userInfo.getGroup_id()));
            } else {
                FlagUtils.setLevelResource(mContext, levelTextView, userInfo.getLevel());
            }
        } else if (flag == FLAGS_SEARCH_FRIENDS) {
            //性别
            if (userInfo.getGender() == 1) {
                sexImg.setImageDrawable(null);
                sexImg.setImageResource(R.mipmap.ic_common_sex_boy);
                sexImg.setVisibility(View.VISIBLE);
                ageBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_btn_normal_blue));
            } else if (userInfo.getGender() == 2) {
                sexImg.setImageDrawable(null);
                sexImg.setImageResource(R.mipmap.ic_common_sex_gril);
                sexImg.setVisibility(View.VISIBLE);
                ageBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_btn_normal));
            } else {
                sexImg.setVisibility(View.GONE);
            }
            // Age is worked out by TimeUtil.getAge from the birthday string; with no birthday the
            // button is hidden.
            if (!TextUtils.isEmpty(userInfo.getBirthday())) {  //如果有年龄
                ageBtn.setText(TimeUtil.getAge(userInfo.getBirthday()));
                ageBtn.setVisibility(View.VISIBLE);
            } else {
                ageBtn.setVisibility(View.GONE);
            }
        }
        user_likeTextView.setText(userInfo.getSignature());

        // Any value other than 0 shows the followed icon, but the click listener acts only on 0 or
        // 1.
        if (userInfo.getIs_followed() == 0) {
            followStatusImg.setImageResource(R.drawable.ic_user_un_follow);
        } else {
            followStatusImg.setImageResource(R.drawable.ic_user_have_follow);
        }
        // Storing the state re-arms the tag guard that the click listener cleared.
        followStatusImg.setTag(userInfo.getIs_followed());
        holder.addOnClickListener(R.id.ic_follow_status);
    }
}
