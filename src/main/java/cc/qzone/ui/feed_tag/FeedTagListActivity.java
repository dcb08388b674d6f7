/*
 * Shows one FeedTagListFragment chosen by the type extra, with a header title to match. initView
 * first injects the extras, then reads the logged-in user's uid, using "" when no user is signed
 * in. It then adds the fragment to fragment_container only on a fresh start. Only types 2, 3, 4
 * and 6 are handled; any other value adds no fragment and sets no title.
 */
package cc.qzone.ui.feed_tag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/feedTagList")
public class FeedTagListActivity extends BaseActivity {

  //头部Title
  @BindView(R.id.tv_bar_title) TextView tvTitle;

  //2:我关注的 3:今日最热 4:我创建的 6:分类的话题列表
  @Autowired int type;

  //所对应分类的feedTagGroupId
  @Autowired int feedTagGroupId;

  //传入的Title值
  @Autowired String title;

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @Override protected int setLayoutID() {
    return R.layout.activity_feed_tag_list;
  }

  @OnClick(R.id.img_back) public void goBack() {
    finish();
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    // Must run before the switch; without it type stays 0 and the default branch runs. For
    // example, an extra of type 3 selects the today's hot fragment.
    ARouter.getInstance().inject(this);

    UserInfo userInfo = UserManager.getInstance().getUserInfo();
    String uid = "";
    if (userInfo != null) {
      uid = userInfo.getUid();
    }

    switch (type) {

      //2:我关注的
      case 2:
        tvTitle.setText("\u6211\u5173\u6ce8\u7684\u8bdd\u9898");
        FeedTagListFragment feedTagListFragmentMyFollow =
            FeedTagListFragment.newInstance(uid, FeedTagListFragment.TYPE_USER_FOLLOWED_FEED_TAG,
                0, 0, 0, null);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again only when savedInstanceState is null avoids a second copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment_container, feedTagListFragmentMyFollow)
            .commit();
        break;
      //3:今日最热
      case 3:
        tvTitle.setText("\u4eca\u65e5\u6700\u70ed\ud83d\udd25");
        FeedTagListFragment feedTagListFragmentToday =
            FeedTagListFragment.newInstance(uid, FeedTagListFragment.TYPE_TODAY_TOP_FEED_TAG, 0, 0, 0,
                null);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment_container, feedTagListFragmentToday)
            .commit();
        break;
      //4:我创建的
      case 4:
        tvTitle.setText("\u6211\u521b\u5efa\u7684\u8bdd\u9898");
        FeedTagListFragment feedTagListFragmentMyCreate =
            FeedTagListFragment.newInstance(uid, FeedTagListFragment.TYPE_FOUNDER_FEED_TAG, 0, 0,
                0, null);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment_container, feedTagListFragmentMyCreate)
            .commit();
        break;

      //6:分类的话题列表 title 自定义赋值
      case 6:
        tvTitle.setText(title);
        // Only this branch passes feedTagGroupId; the other types pass 0 in that position.
        FeedTagListFragment feedTagListFragment =
            FeedTagListFragment.newInstance(uid, FeedTagListFragment.TYPE_FEED_TAG_GROUP_ITEM,
                feedTagGroupId, 0, 0, null);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment_container, feedTagListFragment)
            .commit();

        break;
      // For unknown types the container stays empty.
      default:
        break;
    }
  }
}
