/*
 * Shows the forum categories fetched from the server in one request. onCreate builds the list view
 * and binds a ForumCatAdapter to the shared listItem. onResume starts the fetch only while that
 * list is empty. The response handler refills listItem in place, notifies the adapter and puts the
 * list view in its finished state, because the whole category list comes back at once and there is
 * no paging.
 */
package cc.qzone.ui.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cc.qzone.R;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.adapter.ForumCatAdapter;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.UIGFooterMoreListView;
import cc.qzone.entity.ForumCatEntity;
import cc.qzone.httpRequest.BBSHttpRequest;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BBSCatListActivity extends BaseActivity {
    public UIGFooterMoreListView mListView;

    private ForumCatAdapter mAdapter;
    public FootLoaddingAdapter footAdapter;

    /**
     * The adapter is built over this same list instance, so it is cleared and refilled in place
     * rather than replaced; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<ForumCatEntity> listItem = new ArrayList<ForumCatEntity>();

    private static final CommonLog log = LogFactory.createLog("BBSCatListActivity");


    @Override
    public void initTitleBar() {
        titleBar.setTitle("选择分类");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: findView sets mListView, which initClass and addListener both use. An
        // exception at any step is logged and skips the steps after it.
        try {
            setContentView(R.layout.ui_footermorelistview);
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
        // Fetching only when empty lets the activity reuse the loaded categories when it comes
        // back to the front. A response with zero items leaves the list empty, so the request runs
        // again on every resume.
        if (listItem.size() == 0) {
            getAndRefreshData();
        }
    }

    private void findView() {
        try {
            mListView = (UIGFooterMoreListView) findViewById(R.id.listview);
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    private void initClass() {
        try {
            footAdapter = new FootLoaddingAdapter(this);
            mAdapter = new ForumCatAdapter(self,listItem,mListView);
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            log.e(e);
        }
    }


    private void addListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    public void back(){
        super.back();
    }

    public void getAndRefreshData() {
        try {
            BBSHttpRequest.getForumCatList(self, new MyResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    mListView.setLoadingStatus();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // Clearing first means a repeated request replaces the categories instead
                        // of appending duplicates.
                        listItem.clear();
                        for (int i=0;i<response.length();i++) {
                            JSONObject jsonItem = response.getJSONObject(i);
                            ForumCatEntity item = new ForumCatEntity();
                            item.parseDataByJson(jsonItem);
                            listItem.add(item);
                        }

                        // The adapter is notified once after the loop, not once per item. The list
                        // view then leaves its loading state, and since one response holds every
                        // category, it is marked as ended with the footer hidden.
                        mAdapter.notifyDataSetChanged();
                        mListView.onPRListRefreshCompleted();
                        mListView.setEndStatus();
                        mListView.setFooterGone();
                    } catch (Exception e) {
                        log.e(e);
                    }
                }
            });
        } catch (Exception e) {
            log.e(e);
        }
    }
}
