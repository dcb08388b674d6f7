/*
 * Shows a paged, pull-to-refresh list of threads for one channel item, named by the "id" and
 * "channel_type" intent extras. onCreate reads the extras and builds the view, then findView,
 * initClass and addListener run in that order, since each one uses what the previous one set up.
 * Every load goes through getAndRefreshData. onResume loads page 1 while the list is empty,
 * pull-to-refresh reloads page 1, and reaching the bottom asks for the next page. Each response is
 * parsed into the shared list entity, and its rows are added to listItem, which backs the adapter.
 */
package cc.qzone.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.qzone.R;
import cc.qzone.adapter.ThreadListAdapter;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.ScrollToBottomListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.UIGFooterMoreListView;
import cc.qzone.config.Constants;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.ThreadEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.listener.ActivityListener;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.utils.ChannelUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道评论列表页面
 */
public class ChannelCommentActivity extends BaseActivity {

    private static final CommonLog log = LogFactory.createLog("ChannelCommentActivity");
    /**
     * The same instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the rows on screen; its size also decides whether onResume
     * loads.
     */
    public ArrayList<ThreadEntity> listItem = new ArrayList<ThreadEntity>();
    public UIGFooterMoreListView mListView;
    public ThreadListAdapter adapter;

    /**
     * Overwritten by each successful response; its page id, page size, page count and ad flag
     * drive the footer state, ad visibility and next-page calculation.
     */
    private ListEntity<ThreadEntity> list = new ListEntity<ThreadEntity>();

    /**
     * Reused across requests; page and id are overwritten on every call, while any other keys
     * stay.
     */
    private Map<String, Object> currentParams = new HashMap<String, Object>();
    /**
     * Stays null when the intent carries no extras, and is then passed as-is to the channel
     * conversion.
     */
    private Constants.ChannelEnum type;
    private String detailId = null;

    @Override
    public void initTitleBar() {
        titleBar.setTitle("评论列表");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 获取ID
            Bundle b = getIntent().getExtras();
            if (b != null) {
                detailId = b.getString("id");
                String channelType = b.getString("channel_type");
                // The channel_type string is converted to an enum here and back to a string for
                // each request.
                type = ChannelUtils.changeStringToChinaEnum(channelType);
            }
            setContentView(R.layout.ui_footermorelistview);
            // findView, initClass and addListener must run in this order, because initClass needs
            // mListView and addListener needs both the adapter and mListView.
            findView();
            initClass();
            addListener();

            initBaiduAdHeight(R.id.baidu_ads_bottom);

        } catch (Exception e) {
            log.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            InputMethodUtils.hideKeyboard();
            // Loading only when nothing is shown keeps a return to this screen from refetching and
            // resetting the scroll.
            if (listItem.size() == 0) {
                getAndRefreshData(1);
            }
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * 寻找控件
     */
    private void findView() {
        try {
            mListView = (UIGFooterMoreListView) findViewById(R.id.listview);
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * 初始化对象
     */
    private void initClass() {
        try {
            adapter = new ThreadListAdapter(self, listItem);
            mListView.setAdapter(adapter);
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * 增加监听器
     */
    private void addListener() {
        // Tapping a user in a row opens that user's home page, passing the id as "user_id".
        adapter.activityListener = new ActivityListener() {
            @Override
            public void homePageClick(String id) {
                try {
                    Intent intent = new Intent(self, HomePageActivity.class);
                    intent.putExtra("user_id", id);
                    startActivity(intent);
                } catch (Exception e) {
                    log.e(e);
                }
            }
        };

        mListView.setPRListOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    getAndRefreshData(1);
                } catch (Exception e) {
                    log.e(e);
                }
            }
        });

        mListView.setScrollToBottomListener(new ScrollToBottomListener() {

            @Override
            public void bottom() {
                try {
                    // The next page is derived from the page size of the last response; only
                    // values above 1 load here, because page 1 is left to onResume and
                    // pull-to-refresh.
                    int page = mListView.getNextPageId(list.getPageSize());
                    if (page > 1) {
                        getAndRefreshData(page);
                    }
                } catch (Exception e) {
                    log.e(e);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            }
        });
    }

    /**
     * 从网络上获取数据并刷新列表
     */
    public void getAndRefreshData(final int currentPage) {
        try {
            if (currentParams == null) {
                resetCurrentParams();
            }
            // The page number and item id are written into the shared map just before each
            // request, so they always match the page this callback compares against.
            currentParams.put("page", currentPage);
            currentParams.put("id", detailId);

            String channel = ChannelUtils.changeChannelEnumToString(type);
            ChannelHttpRequest.getThreadList(currentParams, channel, self, new MyResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    mListView.setLoadingStatus();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers) {
                    super.onFailure(statusCode, headers);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // 有statusEntity，说明访问结果有问题
                    if (StatusEntity.hasStatusEntity(response)) {
                        mListView.setEndStatus();
                        mListView.onPRListRefreshCompleted();
                        return;
                    }
                    // Parsing fills the shared entity, so the checks below read this response's
                    // page id, page count and rows.
                    list.loadPageData(ThreadEntity.class, response);

                    // A positive ad flag in the response shows the bottom banner; zero or less
                    // hides it.
                    if (list.getIsAdShow() > 0) {
                        showBaiduAd(R.id.baidu_ads_bottom);
                    } else {
                        hideBaiduAd(R.id.baidu_ads_bottom);
                    }

                    // A reply for a different page than requested is treated as the end of the
                    // list. Nothing is appended.
                    if (list.getCurrentPageId() != currentPage) {
                        mListView.setEndStatus();
                        mListView.setFooterGone();
                        mListView.onPRListRefreshCompleted();
                        return;
                    } else {
                        // Page 1 clears the rows before appending, so a refresh replaces them. For
                        // example, 20 rows refreshed with 20 new ones leaves 20, not 40.
                        if (currentPage <= 1) {
                            listItem.clear();
                            adapter.notifyDataSetChanged();
                        }
                        listItem.addAll(list.getList());
                        adapter.notifyDataSetChanged();
                    }

                    mListView.onPRListRefreshCompleted();

                    // 已经是最后一页，不再加载更多
                    if (list.getCurrentPageId() >= list.getPageCount()) {
                        mListView.setEndStatus();
                        mListView.setFooterGone();
                    }
                }
            });

        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * 重置初始的页面的参数
     */
    public void resetCurrentParams() {
        try {
            currentParams.clear();
            // Leaves the map holding only the first page, stored as the string "1" rather than a
            // number.
            currentParams.put("page", "1");
        } catch (Exception e) {
            log.e(e);
        }
    }

}
