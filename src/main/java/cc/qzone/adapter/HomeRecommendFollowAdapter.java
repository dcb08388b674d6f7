/*
 * Lists recommended users with a follow toggle, and shows a bundled default picture when a user
 * has no avatar. Following is optimistic: a tap sends the request through the presenter, flips
 * is_followed locally right away, and rebinds the row. The view tag on the follow icon acts as a
 * one-shot guard. convert stores is_followed in the tag, the click handler acts only while the tag
 * is non-null and clears it, and the rebind from notifyItemChanged sets it again.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeRecommendFollowAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    Context context;
    private MFollowVotePresenter followVotePresenter;

    public HomeRecommendFollowAdapter(Context context, @Nullable List<UserInfo> data, MFollowVotePresenter followVotePresenter) {
        super(R.layout.item_home_recommend_user, data);
        this.context = context;
        this.followVotePresenter = followVotePresenter;
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                if (!TextUtils.isEmpty(userInfo.getUid())) {
                    switch (view.getId()) {
                        case R.id.ic_follow_status:
                            if (UserManager.isLoginIntercept(context)) {
                                return;
                            }
                            // A second tap between the first tap and the rebind finds a null tag
                            // and is ignored, so only one request is sent. A null presenter also
                            // disables the toggle.
                            if (followVotePresenter != null && view.getTag() != null) {
                                if (userInfo.getIs_followed() == 0) {
                                    followVotePresenter.followUser(userInfo.getUid(), userInfo);
                                    // The flag is set to 1 before the presenter's request
                                    // finishes, and the shown code never rolls it back.
                                    userInfo.setIs_followed(1);
                                    // This rebinds the row, which redraws the icon and sets the
                                    // tag again, so the icon can be tapped once more.
                                    notifyItemChanged(position);
                                } else if (userInfo.getIs_followed() == 1) {
                                    followVotePresenter.unFollowUser(userInfo.getUid(), userInfo);
                                    userInfo.setIs_followed(0);
                                    notifyItemChanged(position);
                                }
                                view.setTag(null);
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
                // This listener checks for a null item, while the child-click listener does not.
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getUid())) {
                        CommUtils.seePersonalInfo(context, userInfo.getUid(), userInfo);
                    }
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
        if (TextUtils.isEmpty(item.getAvatar())) {
            // An empty avatar URL falls back to the bundled default drawable instead of calling
            // setAvatarUrl.
            Glide.with(context).load(R.drawable.ic_sercet_boy1).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_avatar);
        } else {
            CommUtils.setAvatarUrl(context, iv_avatar, item.getAvatar());
        }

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
        // The tag is boxed as an Integer; the click handler only checks it for null and never
        // reads its value.
        ic_follow_status.setTag(item.getIs_followed());
        helper.addOnClickListener(R.id.ic_follow_status);

    }
}
