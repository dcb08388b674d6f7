/*
 * Shows one kind of the user's own channel list, a page at a time, and opens a channel's detail
 * screen on tap. The kind comes from the "mychannel_type" extra and also sets the title, while the
 * channel type comes from the top header view and changes when the header is clicked. The page
 * buttons and the page chooser update currentPage and the "page" entry of currentParams, then call
 * getAndRefreshData. Each call builds a new MyChannelActivity_ContentAsyncTask from those
 * parameters and this activity. Nothing loads until onResume finds listItem empty.
 */
package cc.qzone.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.UserHomeListAdapter;
import cc.qzone.adapter.FootEmptyAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.asynctask.MyChannelActivity_ContentAsyncTask;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.MyChannelTopHeaderViewClickListener;
import cc.qzone.ui.channel.ChannelDetailActivity;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.MineContentUtils;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.MyChannelTopHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyChannelActivity extends BaseActivity {

	private static final CommonLog log = LogFactory
			.createLog("MyChannelActivity");// 写入日志

	/**
	 * Stays null when the intent has no extras; initTitleBar turns it into the Chinese title.
	 */
	private Constants.MineContentEnum my_type;// 当前页内容类型

	private MyChannelTopHeaderView mychannel_top_header_view;
	public android.widget.ListView listview;
	public FootEmptyAdapter emptyAdapter;
	public UserHomeListAdapter adapter; 
	public FootLoaddingAdapter footAdapter;
	public ArrayList<ChannelEntity> listItem = new ArrayList<ChannelEntity>();// 当前的List
	/**
	 * Starts from the header view's channelType in findView, is replaced on each header click, and
	 * goes both to the load task and to the detail intent.
	 */
	public Constants.ChannelEnum type = null;

	/******************** 分页显示页码 ******************/
	public ListChooser pageChooser;
	public TextView preBtn;
	public TextView nextBtn;
	public TextView choosePageBtn;
	/**
	 * Pages count from 1; the previous and next buttons keep currentPage between 1 and totalPage.
	 */
	public int currentPage;
	public int totalPage;

	/******* 请求参数 *****************/
	private Map<String, Object> currentParams;

	/******** Request 请求 ******/
	public ChannelHttpRequest channelHttpRequest = null;

	@Override
	public void initTitleBar() {// 初始化标题
		String title = MineContentUtils.changeMineContentToChinese(my_type);
		titleBar.setTitle(title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_mychannel_activity);
		try {
			// 获取启动页传递过来的type
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				my_type = MineContentUtils.changeStringToMineContent(bundle
						.getString("mychannel_type"));
			}
			findView();
			initClass();// 这个方法主要用于初始化全局变量
			addListener();// 注册事件
			initBaiduAdHeight(R.id.baidu_ads_bottom);// 显示广告，增加界面高度
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Loads only while the list is empty, so coming back from a detail screen keeps the
			// page already shown.
			if (listItem.size() == 0) {// 第一次启动或者是重置参数之后都会在这里进行获取
				resetCurrentParams();// 重置到第一页
				getAndRefreshData();
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void findView() {
		try {
			pageChooser = (ListChooser) findViewById(R.id.page_chooser);
			preBtn = (TextView) findViewById(R.id.preBtn);
			nextBtn = (TextView) findViewById(R.id.nextBtn);
			choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
			listview = (android.widget.ListView) findViewById(R.id.listview);
			mychannel_top_header_view = (MyChannelTopHeaderView) findViewById(R.id.mychannel_top_header_view);
			// The first channel type comes from the header view, so findView has to run before any
			// load.
			type = mychannel_top_header_view.channelType;
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			footAdapter = new FootLoaddingAdapter(this);
			emptyAdapter = new FootEmptyAdapter(this);
			// The adapter is given listItem, the same list that onResume checks for emptiness.
			adapter = new UserHomeListAdapter(this, listItem, listview); 
			channelHttpRequest = new ChannelHttpRequest(this);
            listview.setAdapter(adapter);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void addListener() {
		// 监听点击每一个Item
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				try {
					// Header rows take list positions, so they are subtracted: with one header, a
					// tap at position 3 reads listItem index 2.
					int realPosition = position - listview.getHeaderViewsCount();
                    String channel_id = listItem.get(realPosition).getId();
                    String channel_type = ChannelUtils.changeChannelEnumToString(type);
                    // 跳转到对应的花园
                    Intent intent = new Intent(MyChannelActivity.this,ChannelDetailActivity.class); 
                    intent.putExtra("id", channel_id);
                    intent.putExtra("channel_type", channel_type);
                    startActivity(intent);
				} catch (Exception e) {
					log.e(e);
				}
			}
		});
		
		// 监听 TopHeader的变化，并且刷新数据
		mychannel_top_header_view.listener = new MyChannelTopHeaderViewClickListener() {
			@Override
			public void Clicked(Constants.ChannelEnum type) {
				MyChannelActivity.this.type = type;
				// The new type starts again from its first page.
				resetCurrentParams();// 重置到第一页
				getAndRefreshData();// 刷新新的页面
			}
		};

		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
	}

	public View.OnClickListener pageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.preBtn:
					// Moves back only from page 2 or later: on page 3 it loads page 2, and on page
					// 1 it shows a toast instead.
					if ((currentPage - 1) > 0) {
						currentPage--;
						currentParams.put("page",currentPage);
						getAndRefreshData();
					} else {
						MyToast.makeText(MyChannelActivity.this, "您已经在第一页了哦!",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.nextBtn:
					// Moves forward only while a later page exists: on page 4 of 5 it loads page
					// 5, and on page 5 of 5 it shows a toast.
					if ((currentPage + 1) <= totalPage) {
						currentPage++;
						currentParams.put("page",currentPage);
						getAndRefreshData();
					} else {
						MyToast.makeText(MyChannelActivity.this, "您已经在最后一页了哦!",Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.choose_page_btn:
					// Opens the chooser at the current page; a selection comes back through the
					// listener set in initPageChooser.
					pageChooser.show(currentPage);
					break;
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/************************** 刷新化界面使用 ********************************************/
	// 刷新数据
	public void getAndRefreshData() {
		try {
			if(currentParams==null){
				resetCurrentParams();
			}
			// A new task is built for every load because an AsyncTask instance can run only once;
			// it gets the current params, both type values and this activity.
			MyChannelActivity_ContentAsyncTask asyncTask = new MyChannelActivity_ContentAsyncTask(currentParams,this,type,my_type,true);
			asyncTask.execute(channelHttpRequest);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Starts a fresh map holding only page "1", stored as a String, while the page controls later
	 * store an int.
	 */
	public void resetCurrentParams() {
		currentParams = new HashMap<String, Object>();
		currentParams.put("page", "1");
	}

	// 初始化Page定位器,这些值用于显示分页和对应的跳转
	public void initPageChooser(int start_count, int length, int count) {
		try {
			List<String> pagelist = new ArrayList<String>();
			for (int i = start_count; i < start_count + length; i++) {
				String page = String.valueOf(i + 1);
				pagelist.add(page);
			}

			pageChooser.initWidget(new ListChooserListener() {
				@Override
				public void selectedText(String option) {
					// Parses the chosen label back into currentPage and loads that page with the
					// existing params.
					int page_id = Integer.parseInt(option);
					currentPage = page_id;
					currentParams.put("page", currentPage);
					getAndRefreshData();
				}
			}, pagelist, count);

			pageChooser.setPageEditVisible();
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
