/*
 * Shows a ranking list whose query is built from two rows of tabs: one picks the sort ("like",
 * "view", "fans", "rank") and the other picks the period ("day", "week", "month", "total").
 * currentParams holds the current pair of choices. Each tab click updates one key and starts a
 * TopListAsyncTask with a copy of the map. The task shows a loading footer, fetches entries
 * through the shared TopHttpRequest off the main thread, refills the shared listItem, then
 * installs the adapter that matches the sort tab. onCreate must call findView before initClass,
 * because the adapters are built with the list view that findView looks up.
 */
package cc.qzone.ui.top;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.adapter.TopListAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.entity.TopEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.TopHttpRequest;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopListActivity extends BaseActivity{

	/**
	 * 加载listview
	 */
	private ListView listview;
	/**
	 * listview的邦定数据
	 */
	private ArrayList<TopEntity> listItem = new ArrayList<TopEntity>();
	
	/**
	 * The four adapters all wrap the same listItem list and differ only in their tab type;
	 * onPostExecute picks one of them after each load, so replacing listItem's contents updates
	 * whichever adapter is shown.
	 */
	private TopListAdapter likeAdapter;
	private TopListAdapter viewAdapter;
	private TopListAdapter fansAdapter;
	private TopListAdapter rankAdapter;
	private TopHttpRequest request;
	/**
	 * Shown while a request runs, replacing the list contents with a loading row until
	 * onPostExecute swaps in a ranking adapter.
	 */
	private FootLoaddingAdapter footAdapter;
	
	private TextView nav_day, nav_week, nav_month, nav_total;
	private TextView nav_like, nav_view, nav_fans, nav_rank;
	private TabWidget titleTabWidget, timeTabWidget;

	/**
	 * Tab types of the last clicked sort and period tabs; each new task captures both at creation,
	 * so a later click does not change which adapter an earlier task installs.
	 */
	private TopListAdapter.TitleTabType titleType;
	private TopListAdapter.TimeTabType timeType;
	
	/**
	 * Request parameters with keys time_type and sort_type; null until the first onResume, which
	 * fills in day and like.
	 */
	private Map<String, Object> currentParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_list);
		
		findView();
		initClass();
		addListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the list is empty, so coming back to a filled screen keeps its data; a
		// failed load leaves the list empty and the next resume tries again with the tabs last
		// chosen.
		if(listItem.size() == 0){
			if(currentParams == null){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("time_type", "day");
				params.put("sort_type", "like");
				this.currentParams = params;
				
				this.titleType = TopListAdapter.TitleTabType.TITLELIKETAB;
				this.timeType = TopListAdapter.TimeTabType.TIMEDAYTAB;
			}
			new TopListAsyncTask(true, TopListActivity.this, new HashMap<String, Object>(currentParams),titleType, timeType).execute(request);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar() {
		titleBar.setTitle("排行");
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
				
			}

		});
	}
	
	/**
	 * Must run after findView: each adapter keeps the listview reference, which is still null
	 * before findView.
	 */
	private void initClass() {
		request = new TopHttpRequest(TopListActivity.this);
		footAdapter = new FootLoaddingAdapter(TopListActivity.this);
		likeAdapter = new TopListAdapter(TopListActivity.this, listItem, listview, TopListAdapter.TitleTabType.TITLELIKETAB);
		viewAdapter = new TopListAdapter(TopListActivity.this, listItem, listview, TopListAdapter.TitleTabType.TITLEVIEWTAB);
		fansAdapter = new TopListAdapter(TopListActivity.this, listItem, listview, TopListAdapter.TitleTabType.TITLEFANSTAB);
		rankAdapter = new TopListAdapter(TopListActivity.this, listItem, listview, TopListAdapter.TitleTabType.TITLERANKTAB);
	}
	
	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		
		titleTabWidget = (TabWidget) findViewById(R.id.title_nav_tab);
		this.nav_like = (TextView) findViewById(R.id.nav_like);
		this.nav_view = (TextView) findViewById(R.id.nav_view);
		this.nav_fans = (TextView) findViewById(R.id.nav_fans);
		this.nav_rank = (TextView) findViewById(R.id.nav_rank);
		// Tab 0 of each row is the default, matching the like and day values that onResume uses
		// for the first load.
		titleTabWidget.setCurrentTab(0);
		
		timeTabWidget = (TabWidget) findViewById(R.id.time_nav_tab);
		this.nav_day = (TextView) findViewById(R.id.nav_day);
		this.nav_week = (TextView) findViewById(R.id.nav_week);
		this.nav_month = (TextView) findViewById(R.id.nav_month);
		this.nav_total = (TextView) findViewById(R.id.nav_total);
		timeTabWidget.setCurrentTab(0);
		
		View baiduadLayout = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);
	}
	
	/**
	 * All eight tabs share one listener, which tells them apart by view id.
	 */
	private void addListener() {
		nav_like.setOnClickListener(TopListActivity.this.tabListener);
		nav_view.setOnClickListener(TopListActivity.this.tabListener);
		nav_fans.setOnClickListener(TopListActivity.this.tabListener);
		nav_rank.setOnClickListener(TopListActivity.this.tabListener);
		
		nav_day.setOnClickListener(TopListActivity.this.tabListener);
		nav_week.setOnClickListener(TopListActivity.this.tabListener);
		nav_month.setOnClickListener(TopListActivity.this.tabListener);
		nav_total.setOnClickListener(TopListActivity.this.tabListener);
	}
	
	public View.OnClickListener tabListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Highlights the clicked tab before the request, so the row reflects the choice while
			// the list shows the loading row.
			TopListActivity.this.setFocus(v.getId());
			
			Map<String, Object> params = new HashMap<String, Object>();
			// A sort tab changes only sort_type and a period tab only time_type, so the other
			// choice carries over; for example, clicking week after fans requests sort_type fans
			// with time_type week.
			switch (v.getId()) {
			case R.id.nav_like: {
				TopListActivity.this.currentParams.put("sort_type", "like");
				TopListActivity.this.titleType = TopListAdapter.TitleTabType.TITLELIKETAB;
				break;
			}
			case R.id.nav_view: {
				TopListActivity.this.currentParams.put("sort_type", "view");
				TopListActivity.this.titleType = TopListAdapter.TitleTabType.TITLEVIEWTAB;
				break;
			}
			case R.id.nav_fans: {
				TopListActivity.this.currentParams.put("sort_type", "fans");
				TopListActivity.this.titleType = TopListAdapter.TitleTabType.TITLEFANSTAB;
				break;
			}
			case R.id.nav_rank: {
				TopListActivity.this.currentParams.put("sort_type", "rank");
				TopListActivity.this.titleType = TopListAdapter.TitleTabType.TITLERANKTAB;
				break;
			}
			case R.id.nav_day: {
				TopListActivity.this.currentParams.put("time_type", "day");
				TopListActivity.this.timeType = TopListAdapter.TimeTabType.TIMEDAYTAB;
				break;
			}
			case R.id.nav_week: {
				TopListActivity.this.currentParams.put("time_type", "week");
				TopListActivity.this.timeType = TopListAdapter.TimeTabType.TIMEWEEKTAB;
				break;
			}
			case R.id.nav_month: {
				TopListActivity.this.currentParams.put("time_type", "month");
				TopListActivity.this.timeType = TopListAdapter.TimeTabType.TIMEMONTHTAB;
				break;
			}
			case R.id.nav_total: {
				TopListActivity.this.currentParams.put("time_type", "total");
				TopListActivity.this.timeType = TopListAdapter.TimeTabType.TIMETOTALTAB;
				break;
			}
			}
			// The task receives a copy of this map, not the map object itself.
			TopListActivity.this.getAndRefreshData(currentParams);
		}
	};
	
	/**
	 * Searches both tab rows for a child with resId and selects its index in whichever row holds
	 * it; a sort tab id changes only the sort row, and an unknown id changes neither row.
	 */
	public void setFocus(int resId) {

		int i = titleTabWidget.getChildCount() - 1;
		for (; i >= 0; i--) {
			boolean isActive = false;
			View v = titleTabWidget.getChildAt(i);
			if (v.getId() == resId) {
				isActive = true;
			}
			if (isActive) {
				titleTabWidget.setCurrentTab(i);
			}
		}
		i = timeTabWidget.getChildCount() - 1;
		for (; i >= 0; i--) {
			boolean isActive = false;
			View v = timeTabWidget.getChildAt(i);
			if (v.getId() == resId) {
				isActive = true;
			}
			if (isActive) {
				timeTabWidget.setCurrentTab(i);
			}
		}
	}

	/**
	 * Runs one ranking request: the loading row first, the fetch in the background, then the
	 * refill and adapter choice on the main thread.
	 */
	public class TopListAsyncTask extends
			AsyncTask<BaseHttpRequest, String, List<TopEntity>> {
		private boolean mUseCache;

		private Activity activity;
		private Map<String, Object> params;
		private TopListAdapter.TitleTabType titleType;
		private TopListAdapter.TimeTabType timeType;

		public TopListAsyncTask(boolean useCache,
				TopListActivity listActivity) {
			mUseCache = useCache;
			activity = listActivity;
		}
		
		/**
		 * The activity passes a fresh copy of currentParams at both of its call sites, so later
		 * tab clicks do not alter the request in flight.
		 */
		public TopListAsyncTask(boolean useCache,
				TopListActivity listActivity, Map<String, Object> params, TopListAdapter.TitleTabType titleType, TopListAdapter.TimeTabType timeType) {
			mUseCache = useCache;
			activity = listActivity;
			this.params = params;
			this.titleType = titleType;
			this.timeType = timeType;
		}

		public TopListAsyncTask(boolean useCache, View.OnClickListener onClickListener) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listview.setAdapter(footAdapter);
		}

		@Override
		protected List<TopEntity> doInBackground(BaseHttpRequest... params) {
			// The argument only selects the branch; the fetch goes through the activity's request
			// field, and this.params is the task's query map rather than the varargs argument of
			// the same name.
			BaseHttpRequest dao = params[0];
			if (dao instanceof TopHttpRequest) {
				List<TopEntity> list = request.mapperJsonTopEntityList(this.params, true);
				if (list != null) {
					return list;
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<TopEntity> list) {
			// A null result keeps the previous entries, so after a failed request the last ranking
			// is shown again under the adapter this task selects.
			if (null != list) {
				listItem.clear();
				listItem.addAll(list);
			}
			// The adapter follows the sort tab captured when the task was created; for example, a
			// task started from the fans tab installs fansAdapter.
			if(this.titleType == TopListAdapter.TitleTabType.TITLEFANSTAB){
				listview.setAdapter(fansAdapter);
			}else if(this.titleType == TopListAdapter.TitleTabType.TITLELIKETAB){
				listview.setAdapter(likeAdapter);
			}else if(this.titleType == TopListAdapter.TitleTabType.TITLERANKTAB){
				listview.setAdapter(rankAdapter);
			}else if(this.titleType == TopListAdapter.TitleTabType.TITLEVIEWTAB){
				listview.setAdapter(viewAdapter);
			}
			super.onPostExecute(list);
		}
	}
	
	/**
	 * Copies params so the running task reads a fixed snapshot, and passes the tab types as they
	 * stand at call time.
	 */
	public void getAndRefreshData(Map<String, Object> params){
		new TopListAsyncTask(true, TopListActivity.this, new HashMap<String, Object>(params), titleType, timeType).execute(request);
	}
	
}
