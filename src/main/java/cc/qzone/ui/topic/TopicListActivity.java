/*
 * Shows a paged list of topics and opens the matching list screen when one is tapped.
 * currentParams carries the page number; the previous and next buttons and the page chooser change
 * it and call getAndRefreshData, which starts a TopicListAsyncTask. The task shows a loading
 * adapter and fetches one page through the shared TopicHttpRequest in the background. Back on the
 * main thread it refills listItem, stores the page and page count the response reports, rebuilds
 * the page chooser and restores the topic adapter. currentPage and totalPage therefore come from
 * the last successful response.
 */
package cc.qzone.ui.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.ChannelTopicListAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.entity.TopicEntity;
import cc.qzone.entity.TopicListEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.TopicHttpRequest;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.ui.avatar.AvatarListActivity;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.ui.daily.DailyListActivity;
import cc.qzone.ui.name.NameListActivity;
import cc.qzone.ui.pic.PicListActivity;
import cc.qzone.ui.sign.SignListActivity;
import cc.qzone.ui.skin.SkinListActivity;
import cc.qzone.utils.LogUtil;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListActivity extends BaseActivity{

	/**
	 * 加载listview
	 */
	private ListView listview;
	/**
	 * listview的邦定数据
	 */
	private ArrayList<TopicEntity> listItem = new ArrayList<TopicEntity>();
	
	private ChannelTopicListAdapter detailAdapter;
	private TopicHttpRequest request;
	private FootLoaddingAdapter footAdapter;
	
	/**
	 * Set from each successful response; the buttons bound their moves by these values, and both
	 * are 0 until the first page arrives.
	 */
	private int currentPage;
	private int totalPage;
	private TextView preBtn;
	private TextView nextBtn;
	private ListChooser pageChooser;
	private TextView choosePageBtn;
	
	/**
	 * Holds the page key; it starts as the string "1" and later holds an Integer set by the
	 * buttons or the chooser.
	 */
	private Map<String, Object> currentParams;
	
	private View baiduadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		findView();
		initClass();
		addListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads only when the list is empty, so returning to the screen keeps the page that was
		// showing; currentParams is reused if already set, so a retry asks for the page last
		// requested.
		if(listItem.size() == 0){
			if(currentParams == null){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("page", "1");
				this.currentParams = params;
			}
			new TopicListAsyncTask(true, TopicListActivity.this, currentParams).execute(request);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar() {
		titleBar.setTitle("专题");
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
	 * Runs after findView because the adapter keeps the listview reference.
	 */
	private void initClass() {
		request = new TopicHttpRequest(TopicListActivity.this);
		footAdapter = new FootLoaddingAdapter(TopicListActivity.this);
		detailAdapter = new ChannelTopicListAdapter(TopicListActivity.this, listItem, listview);
	}
	
	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		this.preBtn = (TextView) findViewById(R.id.preBtn);
		this.nextBtn = (TextView) findViewById(R.id.nextBtn);
		this.choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
		this.pageChooser = (ListChooser) findViewById(R.id.page_chooser);
		
		baiduadLayout = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);
	}
	
	private void addListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> viewGroup, View view,
					int position, long id) {
				String type;
				String Id;
				try {
					// Header rows come before the data rows, so the header count is subtracted to
					// index listItem; with one header, position 3 maps to item 2.
					int p = position - listview.getHeaderViewsCount();
					type = listItem.get(p).getType();
					Id = listItem.get(p).getId();
					// Each known type opens its own list screen with the topic id and is_topic set
					// to true. Any other type does nothing. Any exception, such as a bad index, is
					// printed and the tap is ignored.
					if(type.equals("avatar")){
						Intent intent = new Intent(TopicListActivity.this, AvatarListActivity.class);
						intent.putExtra("topic_id", Id);
						intent.putExtra("is_topic", true);
						startActivity(intent);
					}else if(type.equals("pic")){
						Intent intent = new Intent(TopicListActivity.this, PicListActivity.class);
						intent.putExtra("topic_id", Id);
						intent.putExtra("is_topic", true);
						startActivity(intent);
					}else if(type.equals("skin")){
						Intent intent = new Intent(TopicListActivity.this, SkinListActivity.class);
						intent.putExtra("topic_id", Id);
						intent.putExtra("is_topic", true);
						startActivity(intent);
					}else if(type.equals("note")){
						Intent intent = new Intent(TopicListActivity.this, DailyListActivity.class);
						intent.putExtra("topic_id", Id);
						intent.putExtra("is_topic", true);
						startActivity(intent);
					}else if(type.equals("sign")){
						Intent intent = new Intent(TopicListActivity.this, SignListActivity.class);
						intent.putExtra("topic_id", Id);
						intent.putExtra("is_topic", true);
						startActivity(intent);
					}else if(type.equals("name")){
						Intent intent = new Intent(TopicListActivity.this, NameListActivity.class);
						intent.putExtra("topic_id", Id);
						intent.putExtra("is_topic", true);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		choosePageBtn.setOnClickListener(TopicListActivity.this.pageListener);
		preBtn.setOnClickListener(TopicListActivity.this.pageListener);
		nextBtn.setOnClickListener(TopicListActivity.this.pageListener);
	}
	
	public View.OnClickListener pageListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.preBtn:
				// Moves back only from page 2 or later: on page 1, 1 - 1 > 0 is false and a toast
				// is shown instead.
				if (TopicListActivity.this.currentPage - 1 > 0)
				{
					TopicListActivity.this.currentPage -= 1;
					// currentPage changes before the response arrives; onPostExecute then
					// overwrites it with the page the response reports.
					currentParams.put("page", TopicListActivity.this.currentPage);
					TopicListActivity.this.getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(TopicListActivity.this, "您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nextBtn:
				// Moves forward only while a later page exists: on page 3 of 3, 4 <= 3 is false
				// and a toast is shown.
				if (TopicListActivity.this.currentPage + 1 <= TopicListActivity.this.totalPage)
				{
					TopicListActivity.this.currentPage += 1;
					currentParams.put("page", TopicListActivity.this.currentPage);
					TopicListActivity.this.getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(TopicListActivity.this, "您已经在最后一页了哦!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.choose_page_btn:
				// Opens the chooser at the page currently shown.
				pageChooser.show(currentPage);
				break;
			}
		}
	};
	
	/**
	 * Builds 1-based page labels for indices start_count to start_count + length - 1; with
	 * start_count 0 and length 3 the labels are "1", "2", "3", and a length of 0 gives an empty
	 * list.
	 */
	public void initPageChooser(int start_count, int length, int count)
	{
		List<String> pagelist = new ArrayList<String>();
		for (int i = start_count; i < start_count + length; ++i) {
			String page = String.valueOf(i + 1);
			pagelist.add(page);
		}
		pageChooser.initWidget(new ListChooserListener() {

			@Override
			public void selectedText(String text) {
				// The chosen label is turned back into a page number and requested the same way
				// the buttons do.
				int page_id = Integer.parseInt(text);
				TopicListActivity.this.currentPage = page_id;
				currentParams.put("page", TopicListActivity.this.currentPage);
				TopicListActivity.this.getAndRefreshData(currentParams);
			}
			
		}, pagelist, count);
		pageChooser.setPageEditVisible();
	}

	public class TopicListAsyncTask extends
			AsyncTask<BaseHttpRequest, String, TopicListEntity> {
		private boolean mUseCache;

		private Activity activity;
		private Map<String, Object> params;

		public TopicListAsyncTask(boolean useCache,
				TopicListActivity listActivity) {
			mUseCache = useCache;
			activity = listActivity;
		}
		
		/**
		 * Keeps the map as passed, so for the activity's calls it is the same object as
		 * currentParams.
		 */
		public TopicListAsyncTask(boolean useCache,
				TopicListActivity listActivity, Map<String, Object> params) {
			mUseCache = useCache;
			activity = listActivity;
			this.params = params;
		}

		public TopicListAsyncTask(boolean useCache, View.OnClickListener onClickListener) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listview.setAdapter(footAdapter);
		}

		@Override
		protected TopicListEntity doInBackground(BaseHttpRequest... params) {
			// The argument only selects the branch; the fetch goes through the activity's request
			// field, with this.params as the query map.
			BaseHttpRequest dao = params[0];
			if (dao instanceof TopicHttpRequest) {
				TopicListEntity entity = request.mapperJsonTopicListEntity(this.params, true);
				if (entity != null) {
					return entity;
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(TopicListEntity entity) {
			if (null != entity) {
				if(entity.list != null){
					listItem.clear();
					listItem.addAll(entity.list);
				}
				// Paging follows the response rather than the requested page, so currentPage
				// matches what is shown.
				currentPage = entity.page;
				totalPage = entity.pages;
				// A page count of 0 still passes, giving an empty chooser and a label ending in
				// /0; for page 2 of 5 the label reads 2/5.
				if(entity.pages >= 0){
					initPageChooser(0, entity.pages, entity.pages);
					choosePageBtn.setText(new StringBuilder().append(entity.page).append("/").append(entity.pages).toString());
				}
			}
			// Runs even when entity is null, replacing the loading row with the previous entries
			// and leaving the paging values as they were.
			listview.setAdapter(detailAdapter);
			super.onPostExecute(entity);
		}
	}
	
	public void getAndRefreshData(Map<String, Object> params){
		new TopicListAsyncTask(true, TopicListActivity.this, params).execute(request);
	}
	
}
