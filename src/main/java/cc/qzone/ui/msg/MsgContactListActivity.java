/*
 * Contacts screen with two swipeable tabs, the signed-in user's followed users and fans, each a
 * fragment built for the current uid. Tab titles come from a string array resource, and the tab
 * strip follows the pager. The search icon in the title bar opens the at-user route with type
 * FROM_AT.
 */
package cc.qzone.ui.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.ui.personal.PersonalFansFragment;
import cc.qzone.ui.personal.PersonalFollowUserFragment;
import cc.qzone.view.NavigationTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;
import com.tellelix.base.BaseFragment;

@Route(path = "/base/msg/contact")
public class MsgContactListActivity extends BaseActivity {
  /**
   * Values for the "type" extra of the at-user route; this screen sends FROM_AT.
   */
  public final static int FROM_MSG = 0x00;
  public final static int FROM_AT = 0x01;
  public final static int FROM_USER = 0x02;

  private String uid = "";

  @BindView(R.id.tv_bar_title) TextView tvTitle;
  @BindView(R.id.tabStrip) NavigationTabStrip tabStrip;
  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(R.id.img_more) ImageView ivMore;

  /**
   * Built once in initView; the pager adapter returns these instances by index, so the
   * contact_tabs titles must follow the same order: followed users first, fans second.
   */
  private BaseFragment[] fragments;

  @Override protected int setLayoutID() {
    return R.layout.activity_msg_contact;
  }

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @OnClick({
      R.id.img_back, R.id.img_more
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_more:
        ARouter.getInstance()
            .build("/base/atUser")
            .withInt("type", FROM_AT)
            .navigation();
        break;
      default:
        break;
    }
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    tvTitle.setText("通讯录");
    ivMore.setImageResource(R.drawable.ic_search_black);
    ivMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // Read once here; each fragment keeps the uid it was created with.
    uid = UserManager.getInstance().getUid();
    final String[] titles = getResources().getStringArray(R.array.contact_tabs);
    fragments = new BaseFragment[] {
        PersonalFollowUserFragment.newInstance(uid, 0), PersonalFansFragment.newInstance(uid, 0)
    };
    viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {
      @Override public Fragment getItem(int position) {
        return fragments[position];
      }
    });
    // A limit equal to the tab count keeps every page attached, so with two tabs neither fragment
    // is torn down when switching.
    viewPager.setOffscreenPageLimit(titles.length);
    tabStrip.setViewPager(viewPager);
  }
}
