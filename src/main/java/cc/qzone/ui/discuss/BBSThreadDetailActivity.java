/*
 * Shows one discussion thread's floors a page at a time in a ListView. onCreate reads the thread
 * id, a post id to jump to and a starting page from the intent, then builds the header, the three
 * adapters and the page buttons. onResume decides whether to fetch, and getAndRefreshData sends
 * currentParams through BBSHttpRequest.threaddetail. Its handler swaps the list between the
 * loading, empty and thread adapters and flattens each floor into listItem. The prev/next buttons
 * and the page chooser change currentPage and the "page" entry of currentParams before calling
 * getAndRefreshData again.
 */
package cc.qzone.ui.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.BBSThreadDetailAdapter;
import cc.qzone.adapter.FootEmptyAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.BBSFloorBaseEntity;
import cc.qzone.entity.BBSFloorEntity;
import cc.qzone.entity.BBSFloorImageEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.BBSHttpRequest;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.widget.DisscussUserHomeHeaderView;
import cc.qzone.widget.ListChooser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSThreadDetailActivity extends BaseActivity {
	private final static CommonLog log = LogFactory.createLog("MyBBSThreadListActivity");
	/**
	 * Flattened sub-items of every floor on the page now shown; the same list object is handed to
	 * the thread adapter, and each successful response clears and refills it.
	 */
	public  ArrayList<BBSFloorBaseEntity> listItem = new ArrayList<BBSFloorBaseEntity>();
	public BBSThreadDetailAdapter adapter;
	/**
	 * Request parameters; resetCurrentParams and onResume store "page" as a String, while the page
	 * buttons and chooser store it as an Integer.
	 */
	private Map<String,Object> currentParams;
	private ListEntity<BBSFloorEntity> list = new ListEntity<BBSFloorEntity>();
	private DisscussUserHomeHeaderView headerView;
	private String detail_id;
	private BBSThreadEntity threadInfo = null;
	public FootLoaddingAdapter footAdapter;
	public FootEmptyAdapter emptyAdapter;
	/**
	 * Post id to scroll to and highlight; nothing here clears it, so every later load also marks a
	 * floor that matches it.
	 */
	public String toPid = null;
	/**
	 * Starting page, used only by the first fetch and then set to null so later resumes do not
	 * jump back to it.
	 */
	private String toPage = null;
	public Constants.PublishBBSThreadFinishEnum finishType = Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfNone;
	public ListView listview;
	public TextView preBtn,nextBtn,choosePageBtn;
	public ListChooser pageChooser;
	/**
	 * Both page counters are 1-based, matching the "1/1" label and the prev-button check.
	 */
	public int currentPage;
	public int totalPage;

	@Override
	public void initTitleBar() {
		try {
			titleBar.setTitle("讨论组");
		}catch(Exception ex){
			log.e(ex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate (savedInstanceState);
			setContentView(R.layout.ui_activity_listview);
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				detail_id = bundle.getString("threaddetail_id");
				toPid = bundle.getString("threaddetail_post_id");
				toPage = bundle.getString("threaddetail_page");
				log.e("toPid  "+toPid+"  toPage"+toPage);
			}
			findView ();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		}catch(Exception ex){
			log.e(ex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The header is refilled on every resume, so a login or logout made elsewhere shows up
			// on return.
			if(LoginUserDb.getInstance().isLogin()) {
				UserInfoEntity entity =LoginUserDb.getInstance().getUserInfo();
				headerView.fillUserInfo(entity);
			}else{
				headerView.fillUserInfo(null);
			}
			if(finishType!= Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfNone){
				if(finishType== Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfRefresh){
					resetCurrentParams();
				}else if(finishType== Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfRefreshLastPage){
					// When the last loaded page is full, a new post lands on the next page: with
					// page size 20, 20 floors on page 3 requests page 4, while 15 floors stay on
					// page 3.
					int totalSize = list.getList().size();
					if(list.getPageSize()<=totalSize) {
						int pageIndex = list.getCurrentPageId() + 1;
						currentParams.put("page", StringUtils.toString(pageIndex));
					}
				}
				// Reset before fetching so the same finish result is not handled twice.
				finishType = Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfNone;
				getAndRefreshData();
			}else{
				// Fetch only when nothing is loaded yet, so coming back from another screen keeps
				// the current page and scroll position.
				if(listItem.size() == 0) {
					resetCurrentParams();
					if (toPage != null) {
						currentParams.put("page", toPage);
						toPage = null;
					}
					getAndRefreshData();
				}
			}
		}catch(Exception ex){
			log.e(ex);
		}
	}
	//初始化控件
	private void findView(){
		try{
			listview = (ListView) findViewById(R.id.listview);
			headerView = new DisscussUserHomeHeaderView(self,4);
			listview.addHeaderView(headerView);
			pageChooser = (ListChooser) findViewById(R.id.page_chooser);
			preBtn = (TextView) findViewById(R.id.preBtn);
			nextBtn = (TextView) findViewById(R.id.nextBtn);
			choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
		}catch(Exception ex){
			log.e(ex);
		}
	}

	//初始化类
	private void initClass(){
		try{
			footAdapter = new FootLoaddingAdapter(this);
			emptyAdapter = new FootEmptyAdapter(this);
			adapter = new BBSThreadDetailAdapter(this,this.listItem);
			listview.setAdapter(adapter);
		}catch(Exception ex){
			log.e(ex);
		}
	}

	private void addListener(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try {
					position = position - listview.getHeaderViewsCount();
				}catch(Exception e){
					log.e(e);
				}
			}
		});
		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
	}

	/**
	 * Requests the page named in currentParams, creating the defaults first if none exist, and
	 * lets the handler rebuild the list, labels and scroll position.
	 */
	public void getAndRefreshData() {
		try {
			if (currentParams == null) {
				resetCurrentParams();
			}
			BBSHttpRequest.threaddetail(currentParams, this, new MyResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers) {
					super.onFailure(statusCode, headers);
					if (listItem.size() > 0) {
						// prev/next moved the counter before the request; go back to the page shown
						currentPage = list.getCurrentPageId();
					}
					listview.setAdapter(listItem.size() > 0 ? adapter : emptyAdapter);
				}

				@Override
				public void onStart() {
					super.onStart();
					// The loading footer stands in until onSuccess or onFailure swaps in the thread
					// adapter or the empty adapter.
					listview.setAdapter(footAdapter);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// A response that carries a status entity is a message, not page data, and
					// takes the else branch below.
					if(!StatusEntity.hasStatusEntity(response)) {
						if (response.has("thread")) {
							try {
								threadInfo = new BBSThreadEntity();
								threadInfo.parseDataByJson(response.get("thread"));
								if (headerView != null) {
									headerView.fillThreadDetail(threadInfo);
								}
								adapter.threadDetailInfo = threadInfo;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Cleared before loading so only the requested page's items remain.
						listItem.clear();
						list.loadPageData(BBSFloorEntity.class, response);
						if(list.getIsAdShow() > 0) {
							showBaiduAd(R.id.baidu_ads_bottom);
						}else {
							hideBaiduAd(R.id.baidu_ads_bottom);
						}
						adapter.page = list.getCurrentPageId();
						adapter.page_size = list.getPageSize();
						adapter.is_adshow = list.getIsAdShow();
						for(int i=0;i<list.getList().size();i++) {
							BBSFloorEntity entity = list.getList().get(i);
							// Only the first floor of page 1 (or a page id below 1) is marked with
							// the thread's author.
							if(list.getCurrentPageId()<=1 && i==0){
								list.getList().get(0).setIsLouZhu(threadInfo);
							}
							// The floor label comes from the floor's index within this page.
							entity.setFloorStr(i);
							listItem.addAll(entity.getSubListItems());
						}
						if (listItem.size() == 0) {

							choosePageBtn.setText("1/1");
							listview.setAdapter(emptyAdapter);
						} else {
							currentPage = list.getCurrentPageId();
							totalPage = list.getPageCount();
							// A nonzero count of items with a zero page count still shows the
							// empty adapter and "1/1".
							if(totalPage > 0) {
								// Fills the chooser with every page from 1 to totalPage.
								initPageChooser(0, totalPage, totalPage);
								choosePageBtn.setText(currentPage + "/" + totalPage);
								if (listItem != null && listItem.size() > 0) {
									listview.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							}else{
								choosePageBtn.setText("1/1");
								listview.setAdapter(emptyAdapter);
							}
						}
						// Anchor is the first matching item's index plus the header count; with
						// the one header added in findView, a match at index 5 gives selection 6,
						// and 0 means no match.
						int anchor = 0;
						List<String> floorImageList = new ArrayList<String>();
						for (int i = 0; i < listItem.size(); i++) {
							if (listItem.get(i) instanceof BBSFloorImageEntity) {
								BBSFloorImageEntity image = (BBSFloorImageEntity) listItem.get(i);
								// Each image gets its order among this page's images, so the third
								// image gets 2, matching its index in floorImageList.
								image.setPosInPage(floorImageList.size());
								floorImageList.add(image.getString(BBSFloorImageEntity.IMAGE_URL));
							}
							// With toPid null, equals is false and nothing is anchored or
							// highlighted.
							if (listItem.get(i).getPost_id().equals(toPid)) {
								if (anchor == 0) {
									anchor = i + listview.getHeaderViewsCount();
								}
								adapter.setFocusFloorPid(toPid);
							}
						}
						if (anchor > 0) {
							listview.setSelection(anchor);
						}else{
							// Without a match the list goes back to the top.
							listview.setSelection(0);
						}
						adapter.setFloorImageList(floorImageList);

					}else{
						StatusEntity statusEntity = new StatusEntity();
						statusEntity.parseData(response);
						// A toast appears only when status is 0 and a message exists; either way
						// the empty adapter is shown.
						if(statusEntity.status == 0 && !StringUtils.isEmpty(statusEntity.msg)){
							MyToast.showToast(statusEntity.msg,Toast.LENGTH_SHORT);
						}
						choosePageBtn.setText("1/1");
						listview.setAdapter(emptyAdapter);
					}
				}

			});
		}catch(Exception ex){
			log.e(ex);
		}
	}
	/**
	 * Replaces the whole map, dropping any other key, and points back at page 1 of this thread.
	 */
	public void resetCurrentParams(){
		try {
			currentParams = new HashMap<String, Object>();
			currentParams.put("page", "1");
			currentParams.put("thread_id", detail_id);
		}catch (Exception ex){
			log.e(ex);
		}
	}
	/**
	 * Builds labels from start_count + 1 to start_count + length; for example (0, 5, 5) gives "1"
	 * to "5".
	 */
	public void initPageChooser(int start_count,int length,int count) {
		try {
			List<String> pagelist = new ArrayList<String>();
			for (int i = start_count; i < length + start_count; i++) {
				String page = (i + 1) + "";
				pagelist.add(page);
			}
			pageChooser.initWidget(new ListChooserListener() {
				@Override
				public void selectedText(String text) {
					// The chosen label is the page number itself.
					int page_id = Integer.parseInt(text);
					currentPage = page_id;
					currentParams.put("page", currentPage);
					getAndRefreshData();
				}
			}, pagelist, count);
			pageChooser.setPageEditVisible();
		}catch(Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Handles prev, next and the page label; prev/next move currentPage before the request, and
	 * onFailure moves it back.
	 */
	public View.OnClickListener pageListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				switch (v.getId()) {
					case R.id.preBtn:
						// Prev needs currentPage above 1 and next needs currentPage + 1 not beyond
						// totalPage; on 3/3, next only shows a toast.
						if (currentPage - 1 > 0) {
							currentPage = currentPage - 1;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(BBSThreadDetailActivity.this, "您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.nextBtn:
						if (currentPage + 1 <= totalPage) {
							currentPage = currentPage + 1;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(BBSThreadDetailActivity.this, "您已经在最后一页了哦!", Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.choose_page_btn:
						// Opens the chooser at the page now shown.
						pageChooser.show(currentPage);
						break;
				}
			}catch(Exception ex){
				log.e(ex);
			}
		}
	};
}
