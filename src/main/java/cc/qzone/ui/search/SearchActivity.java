/*
 * Runs a search screen where typed text, the Enter key, a tapped hot or history keyword, a tab
 * change or a SearchTypeEvent all lead through goSearch or findData to refreshSearch on the
 * fragment of the current ViewPager page. Typing is debounced by 500 ms, and its first emission is
 * skipped by the isFrist flag so that opening the screen starts no search. On start the presenter
 * fetches hot keywords and then search history, and the list is filled and the keyboard opened
 * only after the second result. Keywords searched during a session go into keywordHistory, and on
 * pause only the newest one is stored.
 */
package cc.qzone.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.adapter.SearchAdapter;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.bean.config.SearchSectionHeader;
import cc.qzone.constant.Constants;
import cc.qzone.contact.MSearchContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.event.SearchTypeEvent;
import cc.qzone.event.TipEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.IShine;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.MSearchPresenter;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.NavigationTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseActivity;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(path = "/base/search")
public class SearchActivity extends BaseActivity<MSearchPresenter> implements IShine, MSearchContact.View {
    /**
     * Tab positions, in the same order as the fragments array and the title array; a
     * SearchTypeEvent's type is used directly as one of these page indices.
     */
    public final static int SEARCH_ALL = 0;
    public final static int SEARCH_FEED_TAG = 1;
    public final static int SEARCH_FEED = 2;
    public final static int SEARCH_USER = 3;
    @BindView(R.id.img_close)
    ImageView ivClose;
    @BindView(R.id.bt_next)
    TextView tvNext;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.rv_search_keyword)
    RecyclerView rvSearchKeyword;
    @BindView(R.id.tabStrip)
    /**
     * 搜索分类切换菜单
     */
    NavigationTabStrip tabStrip;
    @BindView(R.id.viewPager)
    /**
     * 中间主内容
     */
    ViewPager viewPager;
    /**
     * Not bound by ButterKnife; it is looked up by hand in initView.
     */
    ViewGroup bannerContainer;//广告容器

    /**
     * 热搜与历史关键词
     */
    SearchAdapter searchAdapter;
    /**
     * Filled in order by getHotKeywordSuc and then getSearchHistorySuc, each adding a section
     * header followed by its keywords.
     */
    private List<MultiItemEntity> itemList = new ArrayList<MultiItemEntity>();
    private String keyWord = "";
    /**
     * Entries are replaced by whatever instantiateItem returns, so each slot holds the fragment
     * attached to the pager, including one restored from saved state.
     */
    private BaseFragment[] fragments;
    private ShineHelper mShineHelper;
    /**
     * Distinct keywords searched since the last onPause; contains() prevents duplicates, and the
     * list is emptied on every pause.
     */
    private ArrayList<String> keywordHistory = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bannerContainer = (ViewGroup) findViewById(R.id.fl_banner_ad_view);
        ivClose.setImageResource(R.drawable.ic_black_back);
        tvNext.setVisibility(View.GONE);
        // The text stream is subscribed 100 ms after setup, and debounce waits until typing has
        // paused for 500 ms; only the final text of a burst reaches goSearch.
        RxTaskUtils.delayMain(100, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                RxTextView.textChanges(etSearch).debounce(500, TimeUnit.MILLISECONDS)//去抖动
                        .observeOn(AndroidSchedulers.mainThread())//观察主线程
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence charSequence) {
                                // RxBinding's textChanges emits the field's current text on
                                // subscribe, so the first value is dropped to avoid a search when
                                // the screen opens.
                                if (isFrist) {
                                    isFrist = false;
                                } else {
                                    goSearch(false);
                                }
                            }
                        });
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                //点击回车时，也去搜索
                if (i == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-down event searches; the matching key-up is still consumed, so
                    // Enter never falls through to default handling.
                    if (event.getAction() != KeyEvent.ACTION_DOWN)
                        return true;
                    // Stores the field's text as read now.
                    keyWord = etSearch.getText().toString().trim();
                    // Unlike the debounced path, Enter persists the keyword at once instead of
                    // waiting for onPause.
                    if (!TextUtils.isEmpty(keyWord)) {
                        ToolUtil.storeSearchKeyword(keyWord);
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    goSearch(true);
                    return true;
                }
                return false;
            }
        });


        etSearch.setFocusable(true);
        etSearch.requestFocus();


        // One span per 10 px of screen width, for example 1080 px giving 108 spans.
        int spanCount = UiUtils.getScreen(this).x / 10;//按屏幕宽度动态设置span数,以达到适配的目的
        // Keeps a layout manager that may already be set, for example from the layout file.
        if (rvSearchKeyword.getLayoutManager() == null) {
            GridLayoutManager manager = new GridLayoutManager(this, spanCount);
            rvSearchKeyword.setLayoutManager(manager);
        }

        rvSearchKeyword.setNestedScrollingEnabled(false);
        searchAdapter = new SearchAdapter(this);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                //关键词条目
                if (type == 1) {
                    SearchKeyword searchKeyword = (SearchKeyword) adapter.getItem(position);
                    etSearch.setText(searchKeyword.getContent());
                    goSearch(false);
                }
            }
        });

        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewID = view.getId();
                if (viewID == R.id.iv_delete) {
                    showDeleteTip();
                }
            }
        });
        rvSearchKeyword.setAdapter(searchAdapter);

        String[] titles = getResources().getStringArray(R.array.m_search_tabs);
        // Positions must match the order of the titles array and the SEARCH_ constants, and every
        // fragment is later cast to SearchResultContact.View in findData.
        fragments = new BaseFragment[]{new SearchAllFragment(), new SearchFeedTagFragment(), new SearchFeedFragment(), new SearchUserFragment()};
        mShineHelper = new ShineHelper(this);
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {

            @Override
            public Fragment getItem(int position) {
                // New pages come from this array; instantiateItem puts back the pages restored
                // from saved state, so findData talks to the fragment on screen.
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return fragments[position] = (BaseFragment) super.instantiateItem(container, position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs repeats the current keyword on the newly shown page.
                goSearch(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page alive so that the fragments array still points at attached fragments.
        viewPager.setOffscreenPageLimit(titles.length);
        tabStrip.setViewPager(viewPager);

        String mBannerADID = AdHelper.getRandomAdId(Constants.Tencent_AD_Banner);
        AdHelper.loadBannerAd(this, null, bannerContainer, mBannerADID);
    }

    @OnClick(R.id.img_close)
    public void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            finish();
        }
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the chain hot keywords, then getHotKeywordSuc, then getSearchHistory, then
        // getSearchHistorySuc, which fixes the order of the two sections in itemList.
        mPresenter.getHotKeyword();
    }

    @Override
    public ShineHelper getShineHelper() {
        return mShineHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdHelper.onDestroy(bannerContainer);
    }


    /**
     * isSearch is passed through to refreshSearch; it is true only for the Enter key.
     */
    private void goSearch(boolean isSearch) {
        keyWord = etSearch.getText().toString().trim();
        // With empty text the keyword list is shown again, but the banner hidden by an earlier
        // search stays hidden.
        if (TextUtils.isEmpty(keyWord)) {
            rvSearchKeyword.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
            rvSearchKeyword.setVisibility(View.GONE);
            if (!keywordHistory.contains(keyWord)) {
                keywordHistory.add(keyWord);
            }
            findData(isSearch);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the newest keyword of the session is stored, so with "a" then "b" searched only "b"
        // is saved.
        if (keywordHistory.size() > 0) {
            ToolUtil.storeSearchKeyword(keywordHistory.get(keywordHistory.size() - 1));
        }
        keywordHistory.clear();
    }

    /**
     * 弹出删除历史记录
     */
    private void showDeleteTip() {
        BaseDialog dialog = new BaseDialog.Builder(this).setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_audio)
                .setMargin(ScreenUtil.dip2px(50.0F), 0, ScreenUtil.dip2px(50.0F), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        int viewID = view.getId();
                        if (viewID == R.id.tv_dialog_ok) {//确认
                            // Removes the stored history entries from itemList by equals(),
                            // leaving the "历史" header and the hot keywords in place, and then
                            // clears the store.
                            if (ToolUtil.getSearchKeyword().size() > 0) {
                                itemList.removeAll(ToolUtil.getSearchKeyword());
                                searchAdapter.setNewData(itemList);
                                ToolUtil.deleteAllSearchKeyword();
                            }
                        }
                    }
                }).create();


        TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip_content);
        tvTip.setText("确认删除历史搜索?");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 点击搜索
     */
    private void findData(boolean isSearch) {

        // The null check guards against views cleared by unbind.
        if (etSearch != null) {
            llSearchContent.setVisibility(View.VISIBLE);
            // Sends the search to the page on screen; a SearchTypeEvent reaches here without the
            // empty-text check in goSearch, so an empty keyword can be passed.
            SearchResultContact.View view = (SearchResultContact.View) fragments[viewPager.getCurrentItem()];
            view.refreshSearch(keyWord, isSearch);
        }
    }

    @Override
    public void getHotKeywordSuc(List<SearchKeyword> hostKeyword) {
        itemList.add(new SearchSectionHeader("热搜", 3));
        if (hostKeyword != null && hostKeyword.size() > 0) {
            itemList.addAll(hostKeyword);
        }
        // The offline toast is only a notice; the history request still runs.
        if (!NetUtils.isNetworkConnected(this)) {
            Toasty.normal(this, "请检查网络连接").show();
        }
        mPresenter.getSearchHistory();
    }

    @Override
    public void getRelateKeywordSuc(List<String> relateKeyword) {
    }

    /**
     * 获取历史记录成功,可以展示界面了
     */
    @Override
    public void getSearchHistorySuc(List<SearchKeyword> searchHistory) {
        itemList.add(new SearchSectionHeader("历史", 4));
        if (searchHistory != null && searchHistory.size() > 0) {
            itemList.addAll(searchHistory);
        }
        // The list is shown only once, after both sections have been added.
        searchAdapter.setNewData(itemList);
        openSoftKeybroad();
    }

    public void openSoftKeybroad() {
        RxTaskUtils.delayMain(100, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showKeyboard(true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTypeEvent(SearchTypeEvent typeEvent) {
        // If the page changes, onPageSelected already calls goSearch, so findData runs a second
        // time for the same keyword.
        viewPager.setCurrentItem(typeEvent.type);
        findData(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTipEvent(TipEvent tipEvent) {
        Toasty.normal(this, tipEvent.getTip()).show();
    }

    /**
     * True until the first emission of the debounced text stream has been skipped.
     */
    private boolean isFrist = true;
}
