/*
 * Lets the user pick a location, either from points of interest near the device or by keyword
 * search, using AMap positioning and POI search. A location fix stores the area code and
 * coordinates and, when the city changes, calls getSearchLocation; typed text also calls it after
 * a 500 ms pause. getSearchLocation restarts at page 1 with a new asynchronous query, bounded to
 * 1000 m around the stored point when the keyword is empty, and onPoiSearched fills the shared
 * list and attaches the nearby adapter or the keyword adapter. Both adapters share locationBeans
 * and currentPage, and the chosen location is returned through setResult before the activity
 * finishes.
 */
package cc.qzone.ui.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import cc.qzone.adapter.LocationAdapter;
import cc.qzone.adapter.LocationSearchAdapter;
import cc.qzone.app.LocationManager;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.constant.Constants;
import cc.qzone.view.rv.QZoneLoadMoreView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(path = "/base/searchLocation")
public class SearchLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMapLocationListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.bt_next)
    TextView btCancel;

    @BindView(R.id.rv_location)
    RecyclerView rvLocation;

    @BindView(R.id.rll_search)
    RoundLinearLayout rllSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_action)
    View llAction;
    @BindView(R.id.ll_search)
    View llSearch;

    /**
     * Replaced on every new search; getMore reuses this instance and query to fetch later pages of
     * the same search.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private LocationAdapter locationAdapter;
    private LocationSearchAdapter locationSearchAdapter;

    /**
     * Backs both adapters, so clearing or filling it changes whichever adapter is attached.
     */
    private List<LocationBean> locationBeans = new ArrayList<>();

    private String keyWord = "";
    /**
     * Compared with each successful fix so that a new search runs only when the city changes.
     */
    private String cityCode = "";
    private String adCode = "";
    /**
     * Stays 0.0 until the first successful fix sets the search centre.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;

    /**
     * Page the next result belongs to: 1 after a new search, then advanced after each result.
     */
    private int currentPage = 1;

    /*false时不可以重复请求位置*/
    private boolean canGetLocation = true;

    /* 搜索回调：获取搜索结果 */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result leaves the list and currentPage unchanged.
        if (result != null) {
            ArrayList<PoiItem> pois = result.getPois();
            // Page 1 replaces the list; later pages are appended.
            if (currentPage == 1) {
                locationBeans.clear();
            }
            for (PoiItem item : pois) {
                String title = item.getTitle();
                String describe = item.getSnippet();
                String latitude = String.valueOf(item.getLatLonPoint().getLatitude());
                String longitude = String.valueOf(item.getLatLonPoint().getLongitude());
                LocationBean locationBean = new LocationBean(latitude, longitude, title, describe);
                locationBeans.add(locationBean);
            }
            // With no keyword, nearby mode puts an empty placeholder at index 0, which the nearby
            // click handler treats as the choice of no location.
            if (keyWord.isEmpty()) {
                if (currentPage == 1) {
                    locationBeans.add(0, new LocationBean());
                    // Attaching the adapter again on page 1 is what switches the list between
                    // nearby mode and keyword mode.
                    rvLocation.setAdapter(locationAdapter);
                    locationAdapter.notifyDataSetChanged();
                } else {
                    locationAdapter.loadMoreComplete();
                }
            } else {
                if (currentPage == 1) {
                    locationSearchAdapter.setKeyWord(keyWord);
                    rvLocation.setAdapter(locationSearchAdapter);
                    locationSearchAdapter.notifyDataSetChanged();
                } else {
                    locationSearchAdapter.loadMoreComplete();
                }
            }
            // After page 7 arrives currentPage is 8, and the load-more handlers then end paging,
            // so at most 7 pages of 50 are shown.
            currentPage++;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_location_search;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("添加位置");
        tvNext.setText("完成");
        tvNext.setEnabled(true);
        btCancel.setText("取消");
        imgClose.setVisibility(View.GONE);
        btCancel.setVisibility(View.GONE);
        etSearch.setHint("搜索附近位置");
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard and consumes the key, because searching is driven
                // by text changes.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etSearch.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // Subscribes after a 100 ms delay; RxBinding's textChanges emits the current text on
        // subscribe, so a search with the empty keyword runs about 500 ms later even without
        // typing.
        RxTaskUtils.delayMain(100, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                RxTextView
                        .textChanges(etSearch)
                        .debounce(500, TimeUnit.MILLISECONDS) // default Scheduler is Computation
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence text) {
                                getSearchLocation();
                            }
                        });
            }
        });
        rvLocation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        if (rvLocation.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvLocation.setLayoutManager(layoutManager);
        }
        locationAdapter = new LocationAdapter(R.layout.item_location_select, locationBeans);
        locationAdapter.setLoadMoreView(new QZoneLoadMoreView());
        locationAdapter.setPreLoadNumber(10);
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the placeholder at position 0 clears the selection, so the done button
                // then returns null.
                locationAdapter.setSelectLocation(position == 0 ? null : (LocationBean) adapter.getData().get(position));
                locationAdapter.notifyDataSetChanged();
                LocationBean location = (LocationBean) adapter.getItem(position);
            }
        });
        locationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 500 ms before fetching the next page.
                rvLocation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPage == 8) {
                            locationAdapter.loadMoreEnd();
                        } else {
                            getMore(currentPage);
                        }
                    }
                }, 500);
            }
        }, rvLocation);

        locationSearchAdapter = new LocationSearchAdapter(R.layout.item_location_select, locationBeans);
        locationSearchAdapter.setLoadMoreView(new QZoneLoadMoreView());
        locationSearchAdapter.setPreLoadNumber(10);
        locationSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In keyword mode a tap returns the location immediately, with no separate confirm
                // step.
                goBack((LocationBean) adapter.getData().get(position));
            }
        });
        locationSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvLocation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPage == 8) {
                            locationSearchAdapter.loadMoreEnd();
                        } else {
                            getMore(currentPage);
                        }
                    }
                }, 500);
            }
        }, rvLocation);
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets up the location client here; onDestroy stops it again.
        LocationManager.getInstance(this).initClient(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(this).stopLocation();
    }

    @OnClick({R.id.bt_next, R.id.img_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Returns the selected nearby location, which is null if nothing was picked or the
                // placeholder was picked.
                goBack(locationAdapter.getSelectLocation());
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_next:
                // Clearing the text searches right away in nearby mode; the cleared text also
                // reaches the debounced subscription, which searches again 500 ms later.
                etSearch.setText("");
                getSearchLocation();
                break;
        }
    }

    private void getSearchLocation() {
        // Empties the list and redraws the attached adapter so stale rows disappear before the new
        // results arrive.
        currentPage = 1;
        locationBeans.clear();
        if (rvLocation.getAdapter() != null) {
            rvLocation.getAdapter().notifyDataSetChanged();
        }
        // Text is trimmed, so input made only of spaces counts as empty and selects nearby mode.
        keyWord = etSearch.getText().toString().trim();
        if (keyWord.isEmpty()) {
            llAction.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.GONE);
        } else {
            llAction.setVisibility(View.GONE);
            btCancel.setVisibility(View.VISIBLE);
        }
        query = new PoiSearch.Query(keyWord, "", adCode);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
        query.setPageSize(50);//设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        // Only a nearby search gets a radius bound; a keyword search is limited by adCode alone.
        if (keyWord.isEmpty()) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));//设置搜索区域为以lp点为圆心，其周围1000米范围
        }
        poiSearch.searchPOIAsyn();//异步搜索
    }

    private void getMore(int page) {
        if (query != null && poiSearch != null) {
            // Page size 50 matches the size used for the first page.
            query.setPageSize(50);//设置每页最多返回多少条poiitem
            // Sets the page on the shared query, so the result arrives in onPoiSearched with
            // currentPage above 1 and is appended.
            query.setPageNum(page);
        }
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /*关闭时返回选择的位置*/
    private void goBack(LocationBean location) {
        // The extra may hold null when no location was chosen; the caller receives result code
        // Constants.GET_LOCATION.
        Intent intent = new Intent();
        intent.putExtra("location", location);
        setResult(Constants.GET_LOCATION, intent);
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.i("000", "～～～～onLocationChanged～～～～～～" + aMapLocation.getErrorCode());
        Log.i("000", "～～～～onLocationChanged～～～～～～" + aMapLocation.getErrorInfo());
        Log.i("000", "～～～～latitude～～～～～～" + aMapLocation.getLatitude());
        Log.i("000", "～～～～longitude～～～～～～" + aMapLocation.getLongitude());
        // On code 12 the flag is cleared at once; if it is still false 500 ms later (no successful
        // fix and no onResume in between), the settings dialog is shown.
        if (aMapLocation.getErrorCode() == 12 && canGetLocation) {//有权限问题 ==12
            RxTaskUtils.delayMain(500, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (!canGetLocation) {
                        showDialog();
                    }
                }
            });
            canGetLocation = false;
        } else if (aMapLocation.getErrorCode() == 18 || aMapLocation.getErrorCode() == 19) {
            canGetLocation = false;
            Toasty.normal(this, "请检查网络连接").show();
        } else if (aMapLocation.getErrorCode() == 0) {
            canGetLocation = true;
            // A successful fix without an area code is ignored.
            if (TextUtils.isEmpty(aMapLocation.getAdCode())) {
                return;
            }
            // Repeated fixes in the same city do not reset the list; the first fix always differs
            // from the initial empty cityCode.
            if (!TextUtils.equals(cityCode, aMapLocation.getCityCode())) {
                cityCode = aMapLocation.getCityCode();
                adCode = aMapLocation.getAdCode();
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                getSearchLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen, for example from the settings page, allows the permission
        // dialog to appear again.
        canGetLocation = true;
    }

    private void showDialog() {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_tip)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The dialog closes first; close then ends the activity, and OK opens the
                        // app settings.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.iv_close:
                                finish();
                                break;
                            case R.id.tv_dialog_ok:
                                goSetting();
                                break;
                        }
                    }
                })
                .create();
        TextView tvContent = dialog.findViewById(R.id.tv_tip_content);
        tvContent.setText("需要在设置 中打开定位权限哟");
        dialog.show();
    }

    /**
     * 进入应用的设置界面，提示开启权限
     * */
    private void goSetting(){
        Intent intent = new Intent();
        // Opens the system detail page for this app's package in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }
}
