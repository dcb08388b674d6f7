/*
 * Shows a ranking list whose content depends on the rank type chosen in a header view and, only
 * for the like ranking, a sub-type chosen in a second header. Each header click reloads the data
 * by starting TopActivity_ListAsyncTask with the shared TopHttpRequest. onCreate looks up the
 * views, then builds the adapters, then wires the listeners; that order matters because the
 * adapter takes the list view and the listeners are set on the header views. A row tap opens the
 * ranked user's home page.
 */
package cc.qzone.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.qzone.R;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.adapter.TopAdapter;
import cc.qzone.asynctask.TopActivity_ListAsyncTask;
import cc.qzone.base.listener.TopHeaderViewClickListener;
import cc.qzone.base.listener.TopSubHeaderViewClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.TopEntity;
import cc.qzone.httpRequest.TopHttpRequest;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.widget.TopHeaderView;
import cc.qzone.widget.TopSubHeaderView;

import java.util.ArrayList;

public class TopActivity extends BaseActivity {
    private final static CommonLog log = LogFactory.createLog("TopActivity");
    public ListView listview;
    public TopAdapter adapter;
    public TopHttpRequest topHttpRequest;
    public FootLoaddingAdapter footAdapter;
    /**
     * Passed to TopAdapter in initClass; onResume treats an empty list as not loaded yet.
     */
    public ArrayList<TopEntity> listItem = new ArrayList<TopEntity>();
    private TopHeaderView headerView = null;
    private TopSubHeaderView subHeaderView = null;

    @Override
    public void initTitleBar() {
        this.titleBar.setTitle("排行");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_channel_top_activity);
        this.findView();
        this.initClass();
        this.addListener();
        this.initBaiduAdHeight(R.id.baidu_ads_bottom);// 初始化广告条的高度
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the list is empty, so returning from a user's home page keeps the
        // current ranking instead of fetching it again.
        if (listItem.size() == 0) {
            this.getAndRefreshData();
        }

    }

    /**
     * 找到活动所有对象
     */
    private void findView() {
        try {
            listview = (ListView) findViewById(R.id.listview);
            headerView = (TopHeaderView) findViewById(R.id.top_header_view);
            subHeaderView = (TopSubHeaderView) findViewById(R.id.top_sub_header_view);
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    private void initClass() {
        try {
            footAdapter = new FootLoaddingAdapter(this);
            topHttpRequest = new TopHttpRequest(this);
            adapter = new TopAdapter(this, listItem, listview);
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    private void addListener() {
        // The header views call these listeners through their public listener fields; the
        // sub-header is visible only for the like ranking.
        headerView.listener = new TopHeaderViewClickListener() {
            public void Clicked(Constants.TopEnum type) {
                if (type == Constants.TopEnum.LIKETOP) {
                    subHeaderView.setVisibility(View.VISIBLE);
                } else {
                    subHeaderView.setVisibility(View.GONE);
                }
                getAndRefreshData();
            }
        };
        subHeaderView.listener = new TopSubHeaderViewClickListener() {
            public void Clicked(Constants.TopSubEnum topSubType) {
                // The refresh reads the current sub-type back from subHeaderView.topSubType rather
                // than using the passed value.
                getAndRefreshData();
            }
        };
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> viewGroup, View view,
                                    int position, long id) {
                try {
                    int headerViewCount = TopActivity.this.listview
                            .getHeaderViewsCount();
                    // The list position includes header views, so they are subtracted to index
                    // listItem. With one header view, tapping position 3 gives index 2; tapping a
                    // header gives -1, so get throws and the error is only logged.
                    int realPostion = position - headerViewCount;
                    TopEntity entity = listItem.get(realPostion);
                    String user_id = entity.user_id;
                    Intent intent = new Intent(); // Itent就是我们要发送的内容
                    intent.setClass(self, HomePageActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                } catch (Exception ex) {
                    log.e(ex);
                }
            }
        });
    }

    public void getAndRefreshData() {
        try {
            // The adapter's type is updated before the reload, so the rows are drawn for the
            // ranking being requested.
            this.adapter.topType = this.headerView.topType;
            // The sub-type matters only for the like ranking; every other type requests
            // TOPSUBTOTAL, so any earlier sub-header choice is ignored.
            if (this.headerView.topType == Constants.TopEnum.LIKETOP) {
                new TopActivity_ListAsyncTask(this, this.headerView.topType,
                        this.subHeaderView.topSubType, true)
                        .execute(this.topHttpRequest);
            } else {
                new TopActivity_ListAsyncTask(this, this.headerView.topType,
                        Constants.TopSubEnum.TOPSUBTOTAL, true)
                        .execute(this.topHttpRequest);
            }
        } catch (Exception ex) {
            log.e(ex);
        }
    }
}
