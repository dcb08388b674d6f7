/*
 * Screen, reachable through its ARouter path, that shows the signed-in user's followed topics. It
 * sets the title and takes the uid from UserManager, which is empty when no user info is present.
 * It then places a FeedTagListFragment of type 2 in the container.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.ui.feed_tag.FeedTagListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/personalFollowFeedTag")
public class PersonalFollowFeedTagActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvTitle;

    @OnClick({R.id.iv_close})
    public void goBack(){
        this.finish();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_follow_feed_tag;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // 标题
        tvTitle.setText("我关注的话题");
        // 加载数据
        String uid = "";
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo != null){
            uid = userInfo.getUid();
        }
        FeedTagListFragment fragment = FeedTagListFragment.newInstance(uid,2,0,0,0,null);
        // The fragment is added only on first creation. After re-creation the fragment manager
        // restores the earlier fragment, and adding again would stack a second copy.
        if (savedInstanceState == null)
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();

    }
}
