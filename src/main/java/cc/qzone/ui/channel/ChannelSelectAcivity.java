/*
 * Lets the user pick feed tags (topics) and returns the picked tags to the calling screen as an
 * activity result. A channel list on one side loads grouped topics on the other. A debounced
 * search box queries tags page by page into a third list. Picking a tag, from a topic or from
 * search, goes through lableChanged, which adds or removes a chip in the flow layout. For a user
 * pick it then finishes with ensureSelect. Tags passed in by the caller are replayed with
 * isInitFeedTag set, so they only show the confirm bar. selectFeedTags and the flow layout's chips
 * are kept in the same order, which chip removal relies on.
 */
package cc.qzone.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.ChanelSearchFeedTagAdapter;
import cc.qzone.adapter.ChannelSelectAdapter;
import cc.qzone.adapter.TopicAdapter;
import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.ChannelSelectContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ChannelSelectPresenter;
import cc.qzone.presenter.SearchResultPresenter;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.view.manager.QZoneLinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundLinearLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apmem.tools.layouts.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 选择话题的界面
 *
 */
@Route(path = "/base/addFeedTag")
public class ChannelSelectAcivity extends BaseActivity<ChannelSelectPresenter> implements
        ChannelSelectContact.View, TopicAdapter.ClickfeedListener, SearchResultContact.View {

    @BindView(R.id.rv_channel)
    RecyclerView rvChannel;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.img_close)
    ImageView ivClose;
    @BindView(R.id.bt_next)
    TextView tvNext;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fl_label)
    FlowLayout flowLayout;
    @BindView(R.id.ll_channel_info)
    View chanelInfo;
    @BindView(R.id.ll_ensure)
    View ensureView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * A second presenter, separate from mPresenter, used only for the tag search requests and
     * their SearchResultContact callbacks.
     */
    @Presenter
    SearchResultPresenter searchPresenter;
    @BindView(R.id.rll_search)
    RoundLinearLayout rllSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private ChannelSelectAdapter mChannelAdapter;
    private TopicAdapter mTopicAdapter;

    /**
     * Drives the search list's loading, empty and failure states together with emptyView and
     * feedTagAdapter. It is built near the end of initView.
     */
    private RefreshHelper<FeedTag> refreshHelper;
    private RecyclerEmptyView emptyView;
    private ChanelSearchFeedTagAdapter feedTagAdapter;
    /**
     * Last text sent to search; load-more and refresh reuse it, and the "no tag found" header
     * shows it.
     */
    private String keyword = "";
    /**
     * Next search page to request. goSearch and refresh reset it to 1, and each non-null search
     * result raises it by one. Example: the first search asks for page 1, a result moves it to 2,
     * and the next load-more asks for page 2.
     */
    private int page = 1;

    @Autowired
    List<FeedTag> feedTags;
    private List<Channel> channels = new ArrayList<>();
    private List<MultiItemEntity> topics = new ArrayList<>();
    /**
     * Pixel sizes for the chips, set in initView before initFeedTag builds any chip.
     */
    int dp13 = 0;
    int dp10 = 0;
    int dp5 = 0;
    /**
     * Header shown above search results when a fresh search finds nothing.
     */
    private View noFeedTagView;
    @Override
    protected boolean isOpenSwipe() {
        return false;
    }
    @Override
    protected int setLayoutID() {
        return R.layout.activity_channel_select;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        dp13 = UiUtils.dip2px(this, 13);
        dp10 = UiUtils.dip2px(this, 10);
        dp5 = UiUtils.dip2px(this, 5);
        ivClose.setVisibility(View.VISIBLE);
        tvNext.setText("取消");
        tvNext.setVisibility(View.GONE);
        // Reads the caller's list as a Serializable extra under the same key the injector uses,
        // replacing whatever was injected.
        feedTags = (List<FeedTag>) getIntent().getSerializableExtra("feedTags");
        etSearch.clearFocus();
        mChannelAdapter = new ChannelSelectAdapter(R.layout.item_channel_select, channels);
        if (rvChannel.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvChannel.setLayoutManager(manager);
        }
        mChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clicking the channel that is already selected does nothing. Another channel
                // loads its topics, auto-selecting when its is_hot flag is "1".
                String cureentChannelID = mChannelAdapter.getSelectChannel();
                Channel channel = (Channel) adapter.getData().get(position);
                if (!cureentChannelID.equals(channel.getChannel_id())) {
                    if (channel.getIs_hot().equals("1")) {
                        getChannelInfo(channel.getChannel_id(), true);
                    } else {
                        getChannelInfo(channel.getChannel_id(), false);
                    }
                }
            }
        });
        rvChannel.setAdapter(mChannelAdapter);
        mTopicAdapter = new TopicAdapter(topics);
        if (rvTopic.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvTopic.setLayoutManager(manager);
        }
        mTopicAdapter.setClickfeedListener(this);
        rvTopic.setAdapter(mTopicAdapter);
        // Must run after mTopicAdapter exists and the dp sizes are set, because replaying the tags
        // calls into the adapter and builds chips.
        initFeedTag();

        rvTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        rvChannel.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        etSearch.setHint("查找更多话题");
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Subscribes to text changes inside the delayMain callback. With the 500 ms debounce,
        // typing starts one search after the user pauses, and clearing the field runs goSearch
        // with an empty keyword.
        RxTaskUtils.delayMain(100, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                RxTextView.textChanges(etSearch)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence charSequence) {
                                goSearch();
                            }
                        });
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // goSearch runs only on key-down, but both the down and up Enter events hide the
                // keyboard and are consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                        goSearch();
                    // 用IMM为触发操作的view隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the current page of the current keyword with isFresh false,
                // so results are appended.
                searchPresenter.requestSearch(1, keyword, false, page);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;

                searchPresenter.requestSearch(1, keyword, true, page);

                refreshHelper.overTime(ChannelSelectAcivity.this, ChannelSelectAcivity.this, refreshLayout);
            }
        });
        if (rvSearch.getLayoutManager() == null) {
            QZoneLinearLayoutManager linearLayoutManager = new QZoneLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvSearch.setLayoutManager(linearLayoutManager);
        }

        feedTagAdapter = new ChanelSearchFeedTagAdapter(R.layout.item_channel_search_feedtag);
        rvSearch.setAdapter(feedTagAdapter);
        emptyView = new RecyclerEmptyView.Builder(this, rvSearch)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(true)
                .create();
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, feedTagAdapter);

        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        // A search hit goes through addFeedTag, which clears the search box and so, after the
        // debounce, hides the search results.
        feedTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedTag item = (FeedTag) adapter.getItem(position);
                addFeedTag(item);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests channels only while the list is empty, with channel id "0".
        if (channels.size() == 0) {
            mPresenter.getChannelList(true, "0");
        }
    }

    private void initFeedTag() {
        // isInitFeedTag is true only during this loop. That makes lableChanged show the confirm
        // bar instead of finishing the activity for each passed-in tag.
        if (feedTags != null && feedTags.size() > 0) {
            mTopicAdapter.setSelectTag(feedTags);
            isInitFeedTag = true;
            for (FeedTag feedTag : feedTags) {
                lableChanged(feedTag, 1);
            }
            isInitFeedTag = false;
        }
    }

    @Override
    public void getChannelSuc(List<Channel> list) {
        channels.clear();
        channels.addAll(list);
        mChannelAdapter.notifyDataSetChanged();
    }

    /**
     * @param autoSelect 是否自动选中热门标签
     */
    @Override
    public void showChannelInfo(List<Topic> list, boolean autoSelect) {
        // A null list leaves the current topics as they are.
        if (list != null) {
            initFeedTag(list, autoSelect);
        }
    }

    @OnClick({R.id.img_close, R.id.bt_ensure, R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.bt_next:
                // bt_next is shown as the cancel button during a search. Passing null only clears
                // the search text.
                addFeedTag(null);
                break;
            case R.id.bt_ensure:
                ensureSelect();
                break;
        }

    }

    /**
     * Called from the debounced text watcher and from the Enter key. Any view being null, as can
     * happen before binding or after the activity goes away, ends the call.
     */
    private void goSearch() {
        try {
            if (etSearch == null || ivClose == null || tvNext == null || refreshLayout == null) return;
        } catch (Exception e) {
            Log.e("qzone",e.getMessage());
            return;
        }

        // Each search starts again from page 1 with an empty result list. A non-empty keyword
        // shows the search panel in place of the close icon and requests page 1. An empty keyword
        // hides the panel and the keyboard.
        page = 1;
        keyword = etSearch.getText().toString();
        if (feedTagAdapter != null) {
            feedTagAdapter.getData().clear();
            feedTagAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(keyword)) {
                ivClose.setVisibility(View.GONE);
                tvNext.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.startLoading();
                searchPresenter.requestSearch(1, keyword, true, page);
            } else {
                ivClose.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        }
    }

    private void addFeedTag(FeedTag feedTag) {
        if (feedTag != null) {
            // Search results may carry highlighted names, so the plain text is restored before the
            // tag is selected. Clearing the text afterwards closes the search through goSearch.
            feedTag.setName(SpanStringUtils.getOriginText(feedTag.getName()));
            addCreateFeedTag(feedTag);
        }
        etSearch.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal CREATE_FEED_TAG. A returned tag is
        // selected at once. With no tag, the dialog says the new topic was submitted for review. A
        // null intent does nothing.
        if (requestCode == Constants.CREATE_FEED_TAG &&
                resultCode == Constants.CREATE_FEED_TAG) {
            if (data != null) {
                FeedTag serializableExtra = (FeedTag) data.getSerializableExtra("select_feed_tag");
                if (serializableExtra != null) {
                    addCreateFeedTag(serializableExtra);
                    etSearch.setText("");
                } else {
                    showCreatedDialog();
                    etSearch.setText("");
                }
            }

        }
    }

    /**
     * Informational dialog: any of its two clickable views dismisses it, and the OK case takes no
     * further action.
     */
    private void showCreatedDialog() {
        new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_feedtag_create_tip)
                .setFillWidth(true)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                break;
                        }
                    }
                })
                .setDPMargin(50, 0, 50, 0)
                .create()
                .setText(R.id.tv_tip_content, "已提交")
                .setText(R.id.tv_tip_content_text, "话题已提交, 等待审核...")
                .setText(R.id.tv_dialog_ok, "知道了")
                .show();

    }

    /**
     * Marks the channel selected in the adapter first, so a repeated click on it is ignored, then
     * asks the presenter for that channel's data.
     */
    private void getChannelInfo(String channelId, boolean isHot) {
        mChannelAdapter.setSelectChannel(channelId);
        mPresenter.getChannelList(isHot, channelId);
    }

    /**
     * 初始化话题列表
     *
     * @param autoSelect 是否自动选中没有 id 的标签;
     */
    private void initFeedTag(List<Topic> list, boolean autoSelect) {
        // Each Topic's feed tags become its sub-items, so expandAll can show them under the topic
        // header. firstFeedTag ends up as the last tag with an empty id across all topics.
        topics.clear();
        FeedTag firstFeedTag = null;    //最后一个没有 id 的标签
        for (Topic topic : list) {
            for (FeedTag feedTag : topic.getFeed_tag()) {
                topic.addSubItem(feedTag);
                if (TextUtils.isEmpty(feedTag.getFeed_tag_id())) {
                    firstFeedTag = feedTag;
                }
            }
            topics.add(topic);
        }

        // A fixed item of view type 2 always goes at the end of the list, after all topics.
        topics.add(new MultiItemEntity() {
            @Override
            public int getItemType() {
                return 2;
            }
        });
        // Auto-selection only happens when requested, when some tag has no id, and when nothing is
        // selected yet.
        if (autoSelect && firstFeedTag != null && mTopicAdapter.getSelectTags().size() == 0) {  //还没有选中的标签且需要自动选中时
            List<FeedTag> featags = new ArrayList<>();
            featags.add(firstFeedTag);
            mTopicAdapter.setSelectTag(featags);
        }
        mTopicAdapter.expandAll();
        mTopicAdapter.notifyDataSetChanged();
    }


    private void ensureSelect() {
        Intent intent = new Intent();
        // selectFeedTags is an ArrayList, so it can go in the intent as a Serializable under
        // "feed_tags", with GET_FEED_TAG as the result code.
        intent.putExtra("feed_tags", selectFeedTags);

        setResult(Constants.GET_FEED_TAG, intent);
        finish();
    }

    @Override
    public void showFeedTag(String tagId) {
        ARouter.getInstance().build("/feedtag/detail")
                .withString("feedTagId", tagId)
                .navigation(this);
    }

    @Override
    public void clickNoFind() {
        // The create screen opens only while fewer than two tags are selected, with an empty name
        // and CREATE_FEED_TAG as the request code.
        if (selectFeedTags.size() < 2) {
            ARouter.getInstance().build("/base/createFeedTag")
                    .withString("feedTagName", "")
                    .navigation(this, Constants.CREATE_FEED_TAG);
        } else {
            showMessage("最多添加1个话题哟");
        }
    }


    @Override
    public void showMessage(String message) {
        Toasty.normal(this, message).show();
    }

    /**
     * Selected tags in the order their chips sit in flowLayout.
     */
    private ArrayList<FeedTag> selectFeedTags = new ArrayList<>();
    /**
     * True only while initFeedTag replays the caller's tags.
     */
    private boolean isInitFeedTag;

    /**
     * @param num     选中是1 ， 去掉是-1
     */
    @Override
    public void lableChanged(FeedTag feedTag, int num) {
        // Removal finds the index of the last selected tag whose id matches and removes the chip
        // at that index. This depends on chips and selectFeedTags sharing one order. If nothing
        // matches, the index stays 0. A null tag skips removal but still updates the bar and the
        // adapter.
        if (num <= 0) {
            int position = 0;
            if (feedTag != null) {
                for (int i = 0; i < selectFeedTags.size(); i++) {
                    if (selectFeedTags.get(i).getFeed_tag_id().equals(feedTag.getFeed_tag_id())) {
                        position = i;
                    }
                }
                selectFeedTags.remove(feedTag);
                flowLayout.removeViewAt(position);
            }
        } else {
            // Adding is skipped when FeedTag.isContains finds the tag already selected, so no
            // duplicate chip appears.
            if (!FeedTag.isContains(selectFeedTags, feedTag)) {
                selectFeedTags.add(feedTag);
                flowLayout.addView(getFlowChildTextView(feedTag.getName(), R.color.blue_color_text, R.drawable.bg_feed_tag, true, feedTag.getFeed_tag_id()));
            }
        }

        // A user's change returns any non-empty selection to the caller at once through
        // ensureSelect(), which finishes the activity. The tags passed in only show the ensure
        // button, which returns them the same way.
        if (selectFeedTags.size() > 0) {
            if (isInitFeedTag) {
                ensureView.setVisibility(View.VISIBLE);
            } else {
                ensureSelect();
            }
        } else {
            ensureView.setVisibility(View.GONE);
        }
        // Refreshes the topic list after every change so its selection marks follow
        // selectFeedTags.
        mTopicAdapter.notifyDataSetChanged();
    }

    /**
     * Selection goes through the topic adapter, which reports back through lableChanged.
     */
    private void addCreateFeedTag(FeedTag feedTag) {
        mTopicAdapter.setSelectFeedTag(feedTag);
    }

    Drawable drawable_left, drawable_right;

    /**
     * Looks up the last selected tag with this id. The adapter and lableChanged receive null if
     * none matches.
     */
    private void removeCreateFeedTag(String tag_id) {
        FeedTag selected = null;
        for (int i = 0; i < selectFeedTags.size(); i++) {
            if (selectFeedTags.get(i).getFeed_tag_id().equals(tag_id)) {
                selected = selectFeedTags.get(i);
            }
        }

        mTopicAdapter.removeFeedTag(selected);
        lableChanged(selected, -1);


    }

    /**
     * Builds one chip: a text label whose view tag holds the tag id, a check icon on the left, and
     * a delete icon on the right only when leftChecked is true. Both icons are sized dp10 by dp10.
     */
    private TextView getFlowChildTextView(String text, int color, int background, boolean leftChecked, final String tag) {
        drawable_left = ContextCompat.getDrawable(this, R.drawable.ic_subject_checked_blue);
        drawable_right = ContextCompat.getDrawable(this, R.drawable.ic_subject_delete);

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(text);
        tv.setTag(tag);

        tv.setPadding(dp13, 0, dp13, 0);
        tv.setTextColor(ContextCompat.getColor(this,color));
        drawable_left.setBounds(0, 0, dp10, dp10);
        drawable_right.setBounds(0, 0, dp10, dp10);
        tv.setCompoundDrawablePadding(dp5);
        if (leftChecked) {
            tv.setCompoundDrawables(drawable_left, null, drawable_right, null);
        } else {
            tv.setCompoundDrawables(drawable_left, null, null, null);
        }
        tv.setBackgroundResource(background);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, dp5, 0);
        tv.setLayoutParams(lp);
        // A tap unselects the tag. A tag known to the topic adapter goes through that adapter; any
        // other tag, such as one picked from search or newly created, is removed here.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicAdapter.isIncude(tag)) {
                    mTopicAdapter.removeSelectTag(tag);
                } else {
                    removeCreateFeedTag(tag);
                }
            }
        });
        return tv;
    }

    @Override
    public void getTagSearchInfoSuc(boolean isFresh, List<FeedTag> data, boolean hasMore, int offset) {
        // Non-null data always counts as a loaded page and raises page. Null data is reported as a
        // failure for the fresh or more load.
        emptyView.stopLoading();
        if (data != null) {
            page++;
            // A fresh search with offset 0 and no results shows the "no tag found" header with the
            // keyword. A fresh result with a positive offset drops the header.
            if (isFresh && offset == 0 && data.size() == 0) {
                feedTagAdapter.removeAllHeaderView();
                noFeedTagView = getLayoutInflater().inflate(R.layout.no_feed_tag_tip_view, null);
                feedTagAdapter.setHeaderView(initNoFeedTagView(keyword));
            } else if (isFresh && offset > 0) {
                feedTagAdapter.removeAllHeaderView();
            }
            refreshHelper.setData(isFresh, data, hasMore);
            // The adapter's built-in empty view is turned off after each successful load.
            feedTagAdapter.isUseEmpty(false);
        } else {
            refreshHelper.onFail(isFresh, "");
        }
    }

    /**
     * Reuses the header view when it exists and fills in the keyword. Its create link opens the
     * create screen with that keyword as the suggested name.
     */
    private View initNoFeedTagView(String keyword) {
        if (noFeedTagView == null) {
            noFeedTagView = getLayoutInflater().inflate(R.layout.no_feed_tag_tip_view, null);
        }
        TextView tvFeedTagName = noFeedTagView.findViewById(R.id.tv_feed_tag_name);
        TextView tvToCreate = noFeedTagView.findViewById(R.id.tv_to_create);
        tvToCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/base/createFeedTag")
                        .withString("feedTagName", keyword)
                        .navigation(ChannelSelectAcivity.this, Constants.CREATE_FEED_TAG);
            }
        });
        if (!TextUtils.isEmpty(keyword)) {
            tvFeedTagName.setText(keyword);
        }
        return noFeedTagView;
    }

    /**
     * The other SearchResultContact callbacks are not used by this screen and do nothing.
     */
    @Override
    public void getAllSearchInfoSuc(boolean isFresh, SearchAllBean data, boolean hasMore) {

    }

    @Override
    public void getUserSearchInfoSuc(boolean isFresh, List<UserInfo> data, boolean hasMore, int offset) {

    }

    @Override
    public void getFeedSearchInfoSuc(boolean isFresh, List<IFeed> data, boolean hasMore, int offset) {

    }

    @Override
    public void refreshSearch(String keyword, boolean isSearch) {

    }
}
