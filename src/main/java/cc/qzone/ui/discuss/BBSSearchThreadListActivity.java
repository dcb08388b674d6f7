/*
 * Searches forum threads by keyword, optionally within a category passed in the "cat_id" extra,
 * and lists the results page by page. The header view's search box stores the keyword and requests
 * page 1. Pull-to-refresh also requests page 1, and scrolling to the bottom requests the next
 * page. getAndRefreshData writes cat_id and page into a parameter map kept between requests and
 * sends it, with the keyword, through BBSHttpRequest.search. Its handler either shows a status
 * message with a no-result title, or loads the page into list and appends its threads to listItem,
 * which backs the adapter.
 */
package cc.qzone.ui.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.BBSThreadListAdapter;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.ScrollToBottomListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.base.widget.UIGFooterMoreListView;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.BBSHttpRequest;
import cc.qzone.widget.DisscussSearchView;
import cc.qzone.widget.DisscussUserHomeHeaderView;
import cc.qzone.widget.SimpleTitleView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class BBSSearchThreadListActivity extends BaseActivity {

    public UIGFooterMoreListView mListView;

    private DisscussUserHomeHeaderView headerView;
    private SimpleTitleView titleHeaderView;

    public BBSThreadListAdapter adapter;
    /**
     * listItem collects threads across all loaded pages. list holds only the most recently parsed
     * page and its paging numbers.
     */
    public ArrayList<BBSThreadEntity> listItem = new ArrayList<BBSThreadEntity>();

    private static final CommonLog log = LogFactory.createLog("BBSThreadListActivity");
    /**
     * list is reused for every response. Its page size, total count, current page and page count
     * drive the title text and the paging decisions below.
     */
    private ListEntity<BBSThreadEntity> list = new ListEntity<BBSThreadEntity>();

    /**
     * keyword stays null until the first search, so onResume sends no request before the user has
     * searched.
     */
    private String keyword = null;
    private String cat_id = null;
    /**
     * currentParams is created lazily and then reused, so cat_id stays set between requests; page
     * is overwritten on every call.
     */
    private Map<String, Object> currentParams;

    @Override
    public void initTitleBar() {
        try {
            titleBar.setTitle("搜索");
        } catch (Exception e) {
            log.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_footermorelistview);
            // getExtras returns null when the activity is started without extras. In that case
            // cat_id stays null and the search is not limited to a category.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                cat_id = bundle.getString("cat_id");
            }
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
            // The header is refilled on every resume, so a login or logout made in another screen
            // shows up on return; null fills it for a logged-out user.
            if (LoginUserDb.getInstance().isLogin()) {
                UserInfoEntity entity = LoginUserDb.getInstance().getUserInfo();
                headerView.fillUserInfo(entity);
            } else {
                headerView.fillUserInfo(null);
            }

            // A search is repeated only when a keyword exists and nothing is listed, so results
            // that are already loaded survive a resume.
            if (!StringUtils.isEmpty(keyword) && listItem.size() == 0){
                getAndRefreshData(1);
            }
        } catch (Exception e) {
            log.e(e);
        }
    }


    private void findView() {
        try {
            mListView = (UIGFooterMoreListView) findViewById(R.id.listview);
            // Both headers occupy the first list positions, user header first and then the result
            // title, so item clicks must subtract the header count.
            headerView = new DisscussUserHomeHeaderView(self,1);
            mListView.addHeaderView(headerView);

            titleHeaderView = new SimpleTitleView(self);
            // The result title stays hidden until a response arrives.
            titleHeaderView.setVisibility(View.GONE);
            mListView.addHeaderView(titleHeaderView);
            // With nothing loaded yet, the list starts in its end state with the footer hidden, so
            // scrolling to the bottom does not load before a search.
            mListView.setEndStatus();
            mListView.setFooterGone();
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    private void initClass() {
        try {
            adapter = new BBSThreadListAdapter(this, listItem,mListView);
            mListView.setAdapter(adapter);
        } catch (Exception e) {
            log.e(e);
        }
    }


    private void addListener() {

        // When the header has no search view, no search listener is attached.
        if (headerView.searchView != null){
            headerView.searchView.setOnSearchBtnListener(new DisscussSearchView.onSearchBtnListener() {
                @Override
                public void searchAction(String mKeyword) {
                    // A newly submitted keyword always restarts from page 1.
                    InputMethodUtils.hideKeyboard();
                    keyword = mKeyword;
                    getAndRefreshData(1);
                }
            });
        }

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
                    // The next page is worked out by the list view from the last page size.
                    // Results of 1 or less are ignored, so reaching the bottom never reloads the
                    // first page.
                    int nextPageId = mListView.getNextPageId(list.getPageSize());
                    if (nextPageId > 1) {
                        getAndRefreshData(nextPageId);
                    }
                } catch (Exception e) {
                    log.e(e);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // i counts header rows too. With the two headers added in findView, position 2
                    // maps to listItem index 0.
                    int headerCount = i - mListView.getHeaderViewsCount();
                    BBSThreadEntity item = listItem.get(headerCount);
                    // Closed and banned threads only show a toast; every other thread opens the
                    // detail screen with its thread_id.
                    if (item.threadClickLevel == Constants.ThreadClickLevelEnum.ThreadClickLevelOfClose) {
                        MyToast.showToast("该帖子已关闭", Toast.LENGTH_SHORT);
                    } else if (item.threadClickLevel == Constants.ThreadClickLevelEnum.ThreadClickLevelOfBanned) {
                        MyToast.showToast("该帖子已屏蔽", Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(self, BBSThreadDetailActivity.class);
                        intent.putExtra("threaddetail_id", item.getString("thread_id"));
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    log.e(ex);
                }
            }
        });
    }


    public void getAndRefreshData(final int page){
        try{
            log.e("getAndRefreshData");
            if (currentParams == null) {
                resetCurrentParams();
            }
            // When a category was given, it is added to every request, including refreshes and
            // later pages.
            if (cat_id != null){
                currentParams.put("cat_id",cat_id);
            }
            // This Integer replaces the string "1" set by resetCurrentParams.
            currentParams.put("page", page);
            BBSHttpRequest.search(keyword,currentParams,this,new MyResponseHandler(){
                @Override
                public void onFailure(int statusCode, Header[] headers) {
                    super.onFailure(statusCode, headers);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mListView.setLoadingStatus();
                    // The title is hidden while loading, so the previous result count is not shown
                    // during the request.
                    titleHeaderView.setVisibility(View.GONE);
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    titleHeaderView.setVisibility(View.VISIBLE);
                    // A status object in the response stands for a result without a thread list. A
                    // status of 0 with a message shows that message. The title then reports no
                    // data, and on page 1 the old threads are cleared.
                    if(StatusEntity.hasStatusEntity(response)){
                        StatusEntity statusEntity = new StatusEntity();
                        statusEntity.parseData(response);
                        if (statusEntity.status == 0 && !StringUtils.isEmpty(statusEntity.msg)) {
                            MyToast.showToast(statusEntity.msg,Toast.LENGTH_SHORT);
                        }
                        titleHeaderView.setText(String.format("\"%s\"       未找到任何数据",keyword,list.getCount()));
                        if (page <= 1){
                            listItem.clear();
                            adapter.notifyDataSetChanged();
                        }
                        mListView.setEndStatus();
                        mListView.onPRListRefreshCompleted();
                    }else{
                        // loadPageData parses this page's threads and paging numbers into list,
                        // replacing the previous page.
                        list.loadPageData(BBSThreadEntity.class,response);

                        titleHeaderView.setText(String.format("\"%s\"       共%d条搜索结果",keyword,list.getCount()));
                        // The server's flag decides whether the bottom ad is shown for this
                        // result.
                        if (list.getIsAdShow() > 0){
                            showBaiduAd(R.id.baidu_ads_bottom);
                        }else {
                            hideBaiduAd(R.id.baidu_ads_bottom);
                        }
                        // If the server answers with a different page than requested, for example
                        // page 3 for a request of page 4, nothing is appended and paging is marked
                        // as ended.
                        if (list.getCurrentPageId() != page){
                            mListView.setEndStatus();
                            mListView.setFooterGone();
                            mListView.onPRListRefreshCompleted();
                        }else{
                            // Page 1 replaces the old results; later pages are appended after
                            // them.
                            if (page <= 1){
                                listItem.clear();
                                adapter.notifyDataSetChanged();
                            }
                            listItem.addAll(list.getList());
                            adapter.notifyDataSetChanged();
                            mListView.onPRListRefreshCompleted();
                            // Once the current page reaches the page count, for example page 5 of
                            // 5, the footer is hidden and the end state is set.
                            if (list.getCurrentPageId() >= list.getPageCount()) {
                                mListView.setEndStatus();
                                mListView.setFooterGone();
                            }
                        }
                    }
                }
            });
        }catch(Exception ex){
            log.e(ex);
        }
    }

    /**
     * The map starts with page "1" as a string. getAndRefreshData adds cat_id back and overwrites
     * page before each request.
     */
    public void resetCurrentParams() {
        try {
            currentParams = new HashMap<String, Object>();
            currentParams.put("page", "1");
        } catch (Exception e) {
            log.e(e);
        }
    }
}
