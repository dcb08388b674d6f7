/*
 * Shows a paged list of names in one of four modes chosen from the launch intent: a topic, a
 * keyword search, preset banner filters, or plain browsing with sort tabs and a category/tag
 * panel. onCreate runs findView first, because it reads the extras and finds the views, and then
 * initClass and addListener, which use those views. Every load goes through getAndRefreshData,
 * which starts an AvatarListAsyncTask. The task shows a loading footer, fetches the page, refills
 * the shared listItem and page counters, and puts the list adapter back. Tapping a row opens a
 * copy/share menu, and vote clicks run a VoteAsyncTask.
 */
package cc.qzone.ui.name;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Configs;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.CateEntity;
import cc.qzone.entity.TagEntity;
import cc.qzone.entity.VoteEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.CommonHttpRequest;
import cc.qzone.httpRequest.NameHttpRequest;
import cc.qzone.httpRequest.SearchHttpRequest;
import cc.qzone.httpRequest.TopicHttpRequest;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.CateAndTagListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.listener.VoteClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.CateAndTagView;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NameListActivity extends BaseActivity {
    private Activity activity;
    private View baiduadLayout;

    /**
     * Null unless the intent carried cat_id, tag_id or sort_type. When it is set, onResume adds
     * page "1" to it and it becomes currentParams, so later edits change this same map.
     */
    private Map<String, Object> bannerParams;//从其他入口传入的筛选参数

    //翻页
    private TextView preBtn;
    private TextView nextBtn;
    private ListChooser pageChooser;
    private TextView choosePageBtn;
    private ListView listview;

    private FootLoaddingAdapter footAdapter;

    /**
     * Page number and page count are copied from each response in
     * AvatarListAsyncTask.onPostExecute, and the previous/next buttons check against them.
     */
    private int currentPage;
    private int totalPage;

    /**
     * Handed to detailAdapter in initClass. Loads clear and refill it in place so the adapter
     * keeps seeing the same list, and onResume loads only while it is empty.
     */
    private ArrayList<AvatarEntity> listItem = new ArrayList<AvatarEntity>();
    private AvatarListAdapter detailAdapter;

    //request
    private NameHttpRequest request;
    private TopicHttpRequest topicRequest;
    private SearchHttpRequest searchRequest;
    // 推荐，最新，热门；
    private TextView nav_recommend;
    private TextView nav_new;
    private TextView nav_hot;
    private TextView nav_fav;
    /**
     * Non-null only in plain browse mode (no topic, keyword or banner filters), so several
     * branches use it as the test for that mode.
     */
    private TabWidget mTabWidget;

    // 点赞接口
    private CommonHttpRequest commonHttpRequest;

    //初始化class标识位需要用到这些
    private boolean is_topic;
    private String topic_id;
    private String keyword;

    //搜索条
    private CateAndTagView cate_tag_view;
    private TreeHttpRequest treeHttpRequest;

    //curent action param
    private Map<String, Object> currentParams;


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 0 copies and id 1 shares, and onContextItemSelected branches on these ids.
        menu.add(0, 0, 0, "复制网名");
        menu.add(0, 1, 0, "分享网名");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Row index from the last tap, used when the chosen menu item carries no
     * AdapterContextMenuInfo.
     */
    private int listSelectedIndex = 0;

    @SuppressWarnings("deprecation")
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int index = listSelectedIndex;
        if (menuInfo != null) {
            // Header rows shift adapter positions. With the tab header present, position 3 maps to
            // index 2 in listItem.
            index = menuInfo.position - listview.getHeaderViewsCount();
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String text = "";

        AvatarEntity entity = null;
        if (item.getItemId() == 0) {
            // An out-of-range index leaves entity null, so nothing is copied and the toast text
            // stays empty.
            if (index >= 0 && listItem.size() > index) {
                entity = listItem.get(index);
                text = "网名复制成功";
            }
            if (entity != null)
                cmb.setText(entity.message_1);
            MyToast.makeText(NameListActivity.this, text, Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == 1) {
            if (index >= 0 && listItem.size() > index) {
                entity = listItem.get(index);
            }
            if (entity != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("text", entity.message_1);
                params.put("title", entity.message_1);
                // The same name text is used for both the share text and the title.
                ShareSDKUtil.showShare(activity, params);
            }

        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must come first, because it reads the extras and finds the list and filter
        // views that initClass and addListener use.
        setContentView(R.layout.activity_list_detail);
        activity = this;
        findView();
        initClass();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the list is empty, so coming back to the activity after data has
        // arrived does not fetch again.
        if (listItem.size() == 0) {
            Map<String, Object> params = null;
            // A topic load sends an empty map. The topic task reads only topic_id, so the map
            // only holds the page for the paging buttons.
            if (topic_id != null && is_topic) {//专题
                params = new HashMap<String, Object>();
            } else {
                if (bannerParams != null) {
                    params = bannerParams;
                    // The banner map itself takes the page and, through getAndRefreshData, becomes
                    // currentParams.
                    params.put("page", "1");
                } else {
                    params = new HashMap<String, Object>();
                    params.put("page", "1");
                    if (keyword != null) {
                        // A search also sends the name nav id, and the search task gets this map
                        // together with keyword.
                        params.put("nav_id", Configs.NameListNavId);
                    } else if (mTabWidget != null && currentParams == null) {
                        // Skipped once currentParams exists, because getAndRefreshData would
                        // ignore this map and keep the stored query.
                        params.put("sort_type", "new");
                    }
                }
            }
            getAndRefreshData(params);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initTitleBar() {

        // The filter dropdown is offered only in plain browse mode, the same condition under which
        // findView looks up cate_tag_view.
        if (topic_id == null && !is_topic && keyword == null && bannerParams == null) {//不是从专题来的，就有筛选功能
            titleBar.showDownAndListener();
        }
        if (keyword != null) {
            titleBar.setTitle(keyword);
        } else {
            titleBar.setTitle("网名");
        }
        titleBar.setTitleTextColor(R.color.titlebar_text_color);
        titleBar.setBtnOnClickListener(new TitleBarClickListener() {
            @Override
            public void rightBtnClicked() {
            }

            @Override
            public void leftBtnClicked() {
                back();
            }

            @Override
            public void titleBtnClicked() {
                // The view's status flag tells whether the panel is showing, so each title tap
                // toggles it.
                if (!cate_tag_view.status) {
                    cate_tag_view.show();
                } else {
                    cate_tag_view.hide();
                }
            }
        });
    }

    private void initClass() {
        request = new NameHttpRequest(this);
        footAdapter = new FootLoaddingAdapter(this);
        // The adapter shares listItem and receives listview, which findView must already have set.
        detailAdapter = new AvatarListAdapter(this, listItem, AvatarListAdapter.TabType.NAMETAB,listview);

        topicRequest = new TopicHttpRequest(this);
        searchRequest = new SearchHttpRequest(this);
        commonHttpRequest = new CommonHttpRequest(this);

        //add Vote Listener
        detailAdapter.setVoteClickListener(new VoteClickListener() {

            @Override
            public void ImageViewVoteClicked(String id, String type, AvatarListAdapter.TabType tType) {
                // Each vote click starts its own task against commonHttpRequest.
                new VoteAsyncTask(id, type, tType).execute(commonHttpRequest);
            }
        });
        //init cate and tag view
        if (cate_tag_view != null) {
            treeHttpRequest = new TreeHttpRequest(this);
            ArrayList<TagEntity> tagItemList = treeHttpRequest.mapperJsonTagListEntity(Configs.NameListNavId, 1, true);
            ArrayList<CateEntity> cateItemList = treeHttpRequest.mapperJsonCateListEntity(Configs.NameListNavId, true);
            cate_tag_view.initWidgetWithCateList(cateItemList);
            cate_tag_view.initWidgetWithTagList(tagItemList);
            cate_tag_view.initCateAndTagViewListener(new CateAndTagListener() {

                @Override
                public void selectedTag(String TagId, Activity activity) {
                    // Picking a tag restarts at page 1, sends an empty id as "0" and reloads at
                    // once.
                    currentParams.put("page", "1");
                    if (TagId != null && !TagId.equals("")) {
                        currentParams.put("tag_id", TagId);
                    } else {
                        currentParams.put("tag_id", "0");
                    }
                    new AvatarListAsyncTask(true, activity, currentParams).execute(request);
                }

                @Override
                public void selectedCate(String CateId, Activity activity) {
                    // Choosing a category drops any tag and sets cat_id ("0" when empty) but
                    // starts no load; the fetch happens in refreshTagList.
                    currentParams.put("page", "1");
                    currentParams.remove("tag_id");
                    if (CateId != null && !CateId.equals("")) {
                        currentParams.put("cat_id", CateId);
                    } else {
                        currentParams.put("cat_id", "0");
                    }
                }

                @Override
                public void refreshTagList(String CateId, Activity activity) {
                    // An empty or "0" category falls back to the tags of the name nav. Either way,
                    // the list then reloads with currentParams.
                    if (CateId != null && !CateId.equals("") && !CateId.equals("0")) {
                        ArrayList<TagEntity> tagItemList = treeHttpRequest.mapperJsonTagListEntity(CateId, true);
                        cate_tag_view.initWidgetWithTagList(tagItemList);
                    } else {
                        ArrayList<TagEntity> tagItemList = treeHttpRequest.mapperJsonTagListEntity(Configs.NameListNavId, 1, true);
                        cate_tag_view.initWidgetWithTagList(tagItemList);
                    }
                    new AvatarListAsyncTask(true, activity, currentParams).execute(request);
                }
            }, this);
        }
    }

    private void findView() {
        listview = (ListView) findViewById(R.id.listview);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listview);
        preBtn = (TextView) findViewById(R.id.preBtn);
        nextBtn = (TextView) findViewById(R.id.nextBtn);
        choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
        pageChooser = (ListChooser) findViewById(R.id.page_chooser);

        baiduadLayout = findViewById(R.id.baiduadLayout);
        ApplicationConfig.setBaiduAdsHeight(baiduadLayout);

        Bundle bundle = getIntent().getExtras();
        // Mode flags come from the extras. Without extras they all stay unset and the activity
        // runs in plain browse mode.
        if (bundle != null) {
            is_topic = bundle.getBoolean("is_topic");
            topic_id = bundle.getString("topic_id");
            keyword = bundle.getString("keyword");
            String cat_id = bundle.getString("cat_id");
            String tag_id = bundle.getString("tag_id");
            String sort_type = bundle.getString("sort_type");
            // bannerParams is created only when at least one of the three filters is present, so a
            // null value means no banner filters were given.
            if (cat_id != null || tag_id != null || sort_type != null) {
                bannerParams = new HashMap<String, Object>();
                if (cat_id != null) {
                    bannerParams.put("cat_id", cat_id);
                }
                if (tag_id != null) {
                    bannerParams.put("tag_id", tag_id);
                }
                if (sort_type != null) {
                    bannerParams.put("sort_type", sort_type);
                }
            }
        }

        // In plain browse mode the sort tab header becomes the list's first row, which is why
        // positions elsewhere subtract getHeaderViewsCount.
        if (topic_id == null && !is_topic && keyword == null && bannerParams == null) {//不是从专题来的，就有筛选功能
            View header = getLayoutInflater().inflate(R.layout.list_header_tab, null);
            mTabWidget = (TabWidget) (header.findViewById(R.id.nav_tab));
            nav_new = (TextView) (header.findViewById(R.id.nav_new));
            nav_new.setText("最新网名");
            nav_hot = (TextView) (header.findViewById(R.id.nav_hot));
            nav_hot.setText("热门网名");
            nav_fav = (TextView) (header.findViewById(R.id.nav_fav));
            nav_fav.setText("网名排行");
            nav_recommend = (TextView) (header.findViewById(R.id.nav_recommend));
            nav_recommend.setText("推荐网名");
            listview.addHeaderView(header);
            mTabWidget.setCurrentTab(0);

            cate_tag_view = (CateAndTagView) findViewById(R.id.cate_tag_view);
        }
    }

    private void addListener() {
        // The tab text views exist only when findView built the header.
        if (mTabWidget != null) {
            nav_new.setOnClickListener(tabListener);
            nav_hot.setOnClickListener(tabListener);
            nav_fav.setOnClickListener(tabListener);
            nav_recommend.setOnClickListener(tabListener);
        }
        choosePageBtn.setOnClickListener(pageListener);
        preBtn.setOnClickListener(pageListener);
        nextBtn.setOnClickListener(pageListener);
        //选择一条列表item的单击监听器
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A single tap stores the row index for onContextItemSelected and opens the
                    // same menu as a long press.
                    listSelectedIndex = position - listview.getHeaderViewsCount();
                    listview.showContextMenuForChild(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public View.OnClickListener pageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.preBtn:
                    // Going back needs currentPage to be at least 2. On page 1 only a toast is
                    // shown.
                    if (currentPage - 1 > 0) {
                        currentPage--;
                        currentParams.put("page", currentPage);
                        getAndRefreshData(currentParams);
                    } else {
                        MyToast.makeText(NameListActivity.this, "您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.nextBtn:
                    // With currentPage 3 and totalPage 3, the next page would be 4, which exceeds
                    // the count, so only the toast appears.
                    if (currentPage + 1 <= totalPage) {//下一页不超过总页数才能翻页
                        currentPage++;
                        currentParams.put("page", currentPage);
                        getAndRefreshData(currentParams);
                    } else {
                        MyToast.makeText(NameListActivity.this, "您已经在最后一页了哦!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.choose_page_btn:
                    // Opens the chooser at the current page. The chosen page is handled by the
                    // listener set in initPageChooser.
                    pageChooser.show(currentPage);
                    break;
                default:
                    break;
            }
        }
    };

    public View.OnClickListener tabListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setFocus(v.getId());
            Map<String, Object> params = new HashMap<String, Object>();
            // The new tab starts at page 1. Cat and tag filters are dropped because
            // currentParams is replaced.
            params.put("page", "1");
            switch (v.getId()) {
                case R.id.nav_new:
                    params.put("sort_type", "new");//第二个参数
                    currentParams = params;
                    break;
                case R.id.nav_hot:
                    params.put("sort_type", "hot");//第二个参数
                    currentParams = params;
                    break;
                case R.id.nav_fav:
                    params.put("sort_type", "fav");//第二个参数
                    currentParams = params;
                    break;
                case R.id.nav_recommend:
                    // The recommend tab filters with is_recommend instead of setting a sort_type.
                    params.put("is_recommend", "1");
                    currentParams = params;
                    break;
            }
            // currentParams is non-null here, so getAndRefreshData sends this new map.
            getAndRefreshData(currentParams);
        }
    };

    public void setFocus(int resId) {
        // Selects the index of the tab child whose id matches the clicked view. An unmatched id
        // leaves the selection unchanged.
        for (int i = mTabWidget.getChildCount() - 1; i >= 0; i--) {
            View v = mTabWidget.getChildAt(i);
            boolean isCurr = (v.getId() == resId);
            if (isCurr) {
                mTabWidget.setCurrentTab(i);
            }
        }
    }

    /**
     * Builds labels from start_count+1 to start_count+length. onPostExecute passes (0, pages,
     * pages), so 3 pages give "1", "2", "3".
     */
    public void initPageChooser(int start_count, int length, int count) {
        List<String> pagelist = new ArrayList<String>();
        for (int i = start_count; i < length + start_count; i++) {
            String page = (i + 1) + "";
            pagelist.add(page);
        }
        pageChooser.initWidget(new ListChooserListener() {

            @Override
            public void selectedText(String text) {
                // Labels are page numbers as text, so parsing gives the page to load.
                int page_id = Integer.parseInt(text);
                currentPage = page_id;
                currentParams.put("page", currentPage);
                getAndRefreshData(currentParams);
            }
        }, pagelist, count);
        pageChooser.setPageEditVisible();
    }

    public void getAndRefreshData(Map<String, Object> params) {
        // Only the first call keeps the passed map. After that, params is ignored and the stored
        // currentParams is sent, so callers must edit currentParams before calling.
        if (currentParams == null && params != null) {
            currentParams = params;
        }
        // Modes are checked in order: topic first, then search, then the name list request.
        if (topic_id != null && is_topic) {//专题
            new AvatarListAsyncTask(true, this, currentParams).execute(topicRequest);
        } else if (keyword != null) {//搜索
            new AvatarListAsyncTask(true, this, currentParams).execute(searchRequest);
        } else {
            //--------------此为各分类列表进入的首页，其他页面先此处添加判断，然后给else使用-------------//
            if (mTabWidget == null && bannerParams == null) {
                new AvatarListAsyncTask(true, this).execute(request);
            } else {//将tag和cat传过来的参数放入
                new AvatarListAsyncTask(true, this, currentParams).execute(request);
            }
        }
    }

    /**
     * Fetches one page in the background and refreshes the list. doInBackground picks the request
     * by the runtime type of the argument given to execute.
     */
    public class AvatarListAsyncTask extends AsyncTask<BaseHttpRequest, String, AvatarListEntity> {
        private boolean mUseCache;
        private Activity activity;
        private Map<String, Object> params;

        public AvatarListAsyncTask(boolean useCache, Activity hostActivity) {
            this.mUseCache = useCache;
            this.activity = hostActivity;
        }

        public AvatarListAsyncTask(boolean useCache, Activity hostActivity, Map<String, Object> params) {
            this.mUseCache = useCache;
            this.activity = hostActivity;
            this.params = params;
        }

        /**
         * This constructor sets no fields, so params and activity stay null and mUseCache stays
         * false.
         */
        public AvatarListAsyncTask(boolean useCache, View.OnClickListener listener) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading footer adapter until onPostExecute puts the real adapter back.
            listview.setAdapter(footAdapter);//底部加载添加
        }

        @Override
        protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
            BaseHttpRequest dao = params[0];
            if (dao instanceof NameHttpRequest) {

                // The name request always passes true for caching, whatever mUseCache holds.
                // Search is the only branch that uses mUseCache.
                AvatarListEntity entity = request.mapperJsonAvatarListEntity(
                        this.params, true);
                if (entity != null)
                    return entity;
            } else if (dao instanceof SearchHttpRequest) {
                AvatarListEntity entity = searchRequest.mapperJsonAvatarListEntity(this.params, keyword, mUseCache);
                if (entity != null)
                    return entity;
            } else if (dao instanceof TopicHttpRequest) {
                // Topic lists are fetched by topic_id alone, and the params map is not sent.
                AvatarListEntity entity = topicRequest.mapperJsonAvatarListEntity(
                        topic_id, true);
                if (entity != null)
                    return entity;
            } else {
                LogUtil.d("dao over", "dao over");
            }
            return null;
        }

        @Override
        protected void onPostExecute(AvatarListEntity entity) {
            if (entity != null) {
                // A response with a null list keeps the previous rows but still updates the page
                // counters.
                if (entity.list != null) {
                    listItem.clear();
                    listItem.addAll(entity.list);
                }
                currentPage = entity.page;
                totalPage = entity.pages;
                // The chooser and the "page/pages" label, for example "2/5", are rebuilt from each
                // response.
                if (entity.pages >= 0) {
                    initPageChooser(0, entity.pages, entity.pages);
                    choosePageBtn.setText(entity.page + "/" + entity.pages);
                }
            }

            // Runs even when entity is null, so a failed load still removes the loading footer.
            listview.setAdapter(detailAdapter);//绑定真正的adpter
            super.onPostExecute(entity);
        }

    }

    /**
     * Sends one vote and shows the server's message, or a network error text, in a toast.
     */
    public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity> {
        private String voteId, voteType;
        private AvatarListAdapter.TabType voteTType;

        public VoteAsyncTask(String id, String type, AvatarListAdapter.TabType tType) {
            this.voteId = id;
            this.voteType = type;
            this.voteTType = tType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VoteEntity doInBackground(BaseHttpRequest... params) {
            // Any exception here is swallowed, and null is returned, so a failure toast appears.
            try {
                BaseHttpRequest dao = params[0];
                if (dao instanceof CommonHttpRequest) {
                    // A null result triggers one more identical request before giving up.
                    VoteEntity entity = commonHttpRequest.mapperJsonVoteEntity(voteId, voteType, voteTType);
                    if (entity != null)
                        return entity;
                    else {
                        return commonHttpRequest.mapperJsonVoteEntity(voteId, voteType, voteTType);
                    }
                } else {
                    LogUtil.d("dao over", "dao over");
                }
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(VoteEntity entity) {
            if (entity != null) {
                // activity is the outer activity's field, set in onCreate.
                MyToast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
            } else {
                MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
