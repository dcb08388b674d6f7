/*
 * Hosts a ViewPager of feed lists for one channel and topic, both passed in through the arguments
 * that newInstance sets. initView reads those arguments, then gives the pager one page per entry
 * of the feed_tag_new string array. Each page is a FeedListFragment built from the same channel
 * and topic.
 */
package cc.qzone.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.bean.channel.Channel;
import cc.qzone.contact.ChannelListContact;
import cc.qzone.presenter.ChannelListPresenter;
import cc.qzone.ui.feed.FeedListFragment;

import com.tellelix.base.BaseFragment;

import java.util.List;

public class TabChildFragment extends BaseFragment<ChannelListPresenter> implements ChannelListContact.View {
  public static final String ARG_MSG = "tab";
  public static final String ARG_TOPIC = "topic";

  @BindView(R.id.viewPager)
  ViewPager viewPager;

  private String channelId = "";
  private String topicId = "";

  /**
   * Stores msg under ARG_MSG and topicId under ARG_TOPIC, and initView reads them back from there.
   * A fragment made with the plain constructor has no arguments, so getArguments() is null in
   * initView.
   */
  public static TabChildFragment newInstance(String msg,String topicId) {
    Bundle args = new Bundle();
    args.putString(ARG_MSG, msg);
    args.putString(ARG_TOPIC, topicId);
    TabChildFragment fragment = new TabChildFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    channelId = getArguments().getString(ARG_MSG, "");
    topicId = getArguments().getString(ARG_TOPIC, "");
    String[] mTitles = getResources().getStringArray(R.array.feed_tag_new);
    // The titles array decides how many pages there are. getItem ignores position, so every page
    // runs the same feed query.
    viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), mTitles) {

      @Override
      public Fragment getItem(int position) {
        return FeedListFragment.newInstance(0, channelId, topicId, "", "", "");
      }
    });
  }


  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected boolean isOpenSwipe() {
    return false;
  }

  @Override
  protected int setLayoutID() {
    return R.layout.fragment_tab_base_child;
  }

  @Override
  public void getChannelListSuc(List<Channel> arrayList) {

  }

  @Override
  public void getChannelListFail(String msg) {

  }
}
