/*
 * Shows every channel as a tab in a ViewPager, with one feed page per channel, and opens on the
 * channel and topic last chosen through a SelectTopicEvent. On start it asks the presenter for the
 * channel list. The presenter answers through getChannelIndexSuc or getChannelIndexFail. On
 * success, showChannels builds the tab titles, drops any fragments left from an earlier adapter,
 * installs a new pager adapter and jumps to the chosen channel. The topicId and channelId fields
 * are written by the event handler and read when the pages are built, so their values at that
 * moment decide which page and topic open first.
 */
package cc.qzone.ui.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.ChannelIndexContact;
import cc.qzone.event.SelectTopicEvent;
import cc.qzone.presenter.ChannelIndexPresenter;
import cc.qzone.ui.feed_tag.FeedTagListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/channelIndex")
public class ChannelIndexActivity extends BaseActivity<ChannelIndexPresenter> implements ChannelIndexContact.View {
    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindDimen(R.dimen.tab_margin)
    int tabMargin;

    //话题id
    public String topicId;
    public String channelId;
    /**
     * Replaced by each successful load; the pager adapter reads the list passed to showChannels,
     * not this field.
     */
    List<Channel> channels = new ArrayList<>();

    private View getFooterView(View.OnClickListener listener, ViewGroup viewGroup) {
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        View contentView = getLayoutInflater().inflate(R.layout.footer_view, parent, false);
        contentView.setOnClickListener(listener);
        return contentView;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_channel_index;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("全部话题");
    }

    @Override
    protected void initData() {
        super.initData();
        // The reply comes back asynchronously through getChannelIndexSuc or getChannelIndexFail.
        mPresenter.getChannelIndex(true,1,1);
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Being sticky, it is also handed the latest sticky SelectTopicEvent when this subscriber
     * registers, even if that event was posted earlier; it only stores the ids and does not
     * rebuild the pager.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTopicSelectEvent(SelectTopicEvent selectTopicEvent) {
        topicId = selectTopicEvent.topicId;
        channelId = selectTopicEvent.channelId;
    }

    @Override
    public void getChannelIndexSuc(boolean isRefresh, List<Channel> channelList) {
        channels = channelList;
        // Passes the selection as it stands now; a later event changes only the fields, not the
        // pages already built.
        showChannels(channelList,channelId,topicId);
    }

    @Override
    public void getChannelIndexFail(boolean isRefresh, String e) {
        Log.i("qzone", "ChannelIndexActivity -> getChannelIndexFail");
        // A null or empty message falls back to the generic failure text.
        Toast.makeText(this, TextUtils.isEmpty(e) ? "加载失败" : e, Toast.LENGTH_SHORT).show();

    }

    private void showChannels(final List<Channel> datas,String channelId,String topicId) {
        tabLayout.setVisibility(View.VISIBLE);

        final String[] titles = new String[datas.size()];
        for(int i = 0; i <datas.size();i++){
            titles[i] = datas.get(i).getName();
        }
        // Only when an adapter already exists, every fragment the support FragmentManager holds is
        // removed in one transaction, so the previous list's pages are not kept next to the new
        // adapter's.
        if(viewPager.getAdapter() != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    ft.remove(fragment);
                }
            }
            ft.commit();
        }
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(),titles) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                String uid = userInfo != null ?
                        userInfo.getUid() : "";
                // This local int shadows the field, which is why the selection check below spells
                // out ChannelIndexActivity.this.channelId.
                int channelId = Integer.parseInt(datas.get(position).getChannel_id());
                List<Topic> topic = datas.get(position).getTopic();
                // A non-empty topicId is passed to the selected channel's page only. The other
                // pages need at least one topic, or get(0) throws.
                boolean selected = datas.get(position).getChannel_id().equals(ChannelIndexActivity.this.channelId);
                fragment = FeedTagListFragment.newInstance(uid, 7, 0,
                        channelId,(selected && topicId !=null && !topicId.isEmpty())?Integer.parseInt(topicId):Integer.parseInt(topic.get(0).getTopic_id()), (Serializable) topic);

                return fragment;
            }

        });

        tabLayout.setViewPager(viewPager);
        // Falls back to 0 when channelId is null or matches nothing. For ids "3", "5", "8" and
        // channelId "5", the loop stops at i = 1.
        int selectPage = 0;
        for(int i= 0; i <datas.size();i++){
            String id = datas.get(i).getChannel_id();
            if(id.equals(channelId)){
                selectPage = i;
                break;
            }
        }
        //默认显示第一个
        viewPager.setCurrentItem(selectPage);

    }
}
