/*
 * Lists users with avatar, display name, signature and a follow toggle icon. A tap on the row or
 * on the avatar opens the user's profile. A tap on the follow icon first passes the login check
 * and then asks the shared presenter to follow or unfollow, based on the current is_followed
 * value. Child clicks only reach the listener for the ids that convert registers with
 * addOnClickListener.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeFollowUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    Context context;
    private MFollowVotePresenter followVotePresenter;

    public HomeFollowUserAdapter(Context context, @Nullable List<UserInfo> data, MFollowVotePresenter followVotePresenter) {
        super(R.layout.item_home_follow_user, data);
        this.context = context;
        this.followVotePresenter = followVotePresenter;
        // Users with an empty uid are ignored for every child click.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                if (!TextUtils.isEmpty(userInfo.getUid())) {
                    switch (view.getId()) {
                        case R.id.iv_avatar:
                            CommUtils.seePersonalInfo(context, userInfo.getUid(), userInfo);
                            break;
                        case R.id.ic_follow_status:
                            // When isLoginIntercept returns true, nothing is sent to the
                            // presenter.
                            if (UserManager.isLoginIntercept(context)) {
                                return;
                            }
                            // 0 means not followed and 1 means followed; any other value does
                            // nothing. Unlike the recommend adapter, no local flag is changed
                            // here, so the icon only changes when the item is rebound.
                            if (userInfo.getIs_followed() == 0) {
                                followVotePresenter.followUser(userInfo.getUid(), userInfo);
                            } else if (userInfo.getIs_followed() == 1) {
                                followVotePresenter.unFollowUser(userInfo.getUid(), userInfo);
                            }
                            break;
                    }
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                if (!TextUtils.isEmpty(userInfo.getUid())) {
                    CommUtils.seePersonalInfo(context, userInfo.getUid(), userInfo);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        CircleImageView iv_avatar = helper.itemView.findViewById(R.id.iv_avatar);
        TextView tv_user_name = helper.itemView.findViewById(R.id.tv_user_name);
        TextView tv_user_like = helper.itemView.findViewById(R.id.tv_user_like);
        ImageView ic_follow_status = helper.itemView.findViewById(R.id.ic_follow_status);

        //设置头像
        CommUtils.setAvatarUrl(context, iv_avatar, item.getAvatar());
        // With no name, a single space keeps the text line in place. Otherwise the note name is
        // shown when present, and the real name when it is not.
        if (TextUtils.isEmpty(item.getName())) {
            tv_user_name.setText(" ");
        } else {
            tv_user_name.setText(TextUtils.isEmpty(item.getNote_name())?item.getName():item.getNote_name());
        }
        //设置签名
        tv_user_like.setText(TextUtils.isEmpty(item.getSignature()) ? "这家伙很懒 什么都没留下" : item.getSignature());
        //关注
        if (item.getIs_followed() == 0) {
            ic_follow_status.setImageResource(R.drawable.ic_user_un_follow);
        } else {
            ic_follow_status.setImageResource(R.drawable.ic_user_have_follow);
        }

        // These two ids are the only views whose clicks reach the child-click listener set in the
        // constructor.
        helper.addOnClickListener(R.id.ic_follow_status).addOnClickListener(R.id.iv_avatar);

    }
}
