/*
 * Lists channels and their topics in one grid and lets the user pick a topic. The presenter's
 * result is sorted and flattened into a single list, each channel followed by its topics. Each
 * topic is stamped with its channel id so that a click can post a SelectTopicEvent carrying both
 * ids. Posting that event and closing this screen is how the choice reaches other screens.
 */
package cc.qzone.ui.channel;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.ChannelListAdapter;
import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Topic;
import cc.qzone.contact.ChannelListContact;
import cc.qzone.event.SelectTopicEvent;
import cc.qzone.presenter.ChannelListPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/base/channelList")
public class ChannelListActivity extends BaseActivity<ChannelListPresenter> implements ChannelListContact.View {

    @BindView(R.id.rv_channel_list)
    RecyclerView rvList;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;

    private List<MultiItemEntity> topics = new ArrayList<>();
    private ChannelListAdapter adapter;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_channel_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("频道");
        Point screenSize = UiUtils.getScreen(this);

        // The grid gets one span per ten pixels of screen width, so a 1080-pixel-wide screen gives
        // 108 spans.
        int count = screenSize.x / 10;
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // The decor view is passed only so the footer gets layout params; with attachToRoot false
        // it is not added there.
        foot = getLayoutInflater().inflate(R.layout.rv_foot, rootView, false);


        if (rvList.getLayoutManager() == null) {
            GridLayoutManager manager = new GridLayoutManager(this,count);
            rvList.setLayoutManager(manager);
        }
        rvList.setNestedScrollingEnabled(false);
        adapter = new ChannelListAdapter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 items are topics; a click on any other type, such as a channel header,
                // does nothing.
                int itemType = ((MultiItemEntity) adapter.getItem(position)).getItemType();
                if(itemType == 0){
                    Topic  item = (Topic) adapter.getItem(position);
                    String topicId = item.getTopic_id();
                    String channelId = item.getChannelId();
                    // The event goes out before finish, so subscribers already know the new
                    // channel and topic when this screen closes.
                    EventBus.getDefault().post(new SelectTopicEvent(channelId,topicId));
                    finish();
                }
            }
        });
        adapter.setFooterView(foot);
        rvList.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        super.initData();
        mPresenter.getChannelList(1,1);
    }


    @OnClick(R.id.img_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
        }
    }


    @Override
    public void getChannelListSuc(List<Channel> list) {
        // Sorting uses Channel's own ordering and reorders the presenter's list in place.
        Collections.sort(list);
        for (Channel channel :  list) {
            topics.add(channel);
            for (Topic topic : channel.getTopic()) {
                // Topics arrive without a channel id of their own; copying it here is what lets
                // the click handler post it.
                topic.setChannelId(channel.getChannel_id());
                topics.add(topic);
            }
        }

        adapter.setNewData(topics);

    }

    View foot;
    @Override
    public void getChannelListFail(String e) {

    }
}
