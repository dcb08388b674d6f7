/*
 * Screen behind the "/base/personal/followUser" route that shows either the follow list or the
 * visitor list for one user, chosen by the "uid" and "type" extras. initView sets the bar title
 * and places the matching fragment in fragment_container.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/personal/followUser")
public class PersonalFollowUserActivity extends BaseActivity {

  public final static int TYPE_FOLLOW = 0;//我的关注
  public final static int TYPE_VISITOR = 1;//访客
  @BindView(R.id.tv_bar_title) TextView tvTitle;

  @Autowired String uid;
  @Autowired int type=TYPE_FOLLOW;

  @OnClick(R.id.img_back)
  public void onClick() {
    finish();
  }
  @Override
  protected boolean isOpenSwipe() {
    return false;
  }

  @Override
  protected int setLayoutID() {
    return R.layout.activity_personal_follow_user;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    // The extras are read here directly. A type other than 0 or 1 leaves the title unset and adds
    // no fragment.
    uid = getIntent().getStringExtra("uid");
    type = getIntent().getIntExtra("type",TYPE_FOLLOW);
    if (type == TYPE_FOLLOW) {
      tvTitle.setText("关注");
      // Adding only when savedInstanceState is null avoids a second copy after recreation. The
      // value 2 lets the fragment toggle follows and open a profile on item tap.
      if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, PersonalFollowUserFragment.newInstance(uid,2))
          .commit();
    }else if (type==TYPE_VISITOR){
      tvTitle.setText("访客");
      if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
              .add(R.id.fragment_container, PersonalVisitorFragment.newInstance(uid))
              .commit();
    }
  }
}
