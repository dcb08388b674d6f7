/*
 * Shows a list of signatures that come from one of three sources chosen by the intent extras: a
 * topic, a keyword search, or the general signature list, which may carry fixed filters or, with
 * no extras, a tab header plus a category/tag picker. onCreate must run findView, then initClass,
 * then addListener, because later steps read the views and mode fields that earlier ones set.
 * Every load goes through getAndRefreshData, which starts an AvatarListAsyncTask with the shared
 * currentParams map. The task refills listItem in place and updates the page fields used by the
 * paging buttons. Tapping or long-pressing a row opens a copy/share menu, and vote clicks start a
 * VoteAsyncTask.
 */
package cc.qzone.ui.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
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
import cc.qzone.httpRequest.SearchHttpRequest;
import cc.qzone.httpRequest.SignHttpRequest;
import cc.qzone.httpRequest.TopicHttpRequest;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.CateAndTagListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.listener.VoteClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.ImageUtil;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.CateAndTagView;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名详细列表
 */
public class SignListActivity extends BaseActivity {

	private ListView listview;

	/**
	 * Only when this is true and topic_id is non-null does the activity use the topic request.
	 */
	private boolean is_topic;

 
	private String topic_id;
	
	
	private TopicHttpRequest topicRequest;
	
	private CommonHttpRequest commonHttpRequest;
	
	private String keyword;
	
	private SearchHttpRequest searchRequest;
	
	/**
	 * Found only in default mode (no topic, keyword or filter extras). Otherwise it stays null,
	 * and initClass checks for that before wiring it.
	 */
	private CateAndTagView cate_tag_view;
	
	/**
	 * Non-null only in default mode, so several branches use it as the test for which mode is
	 * active.
	 */
	private TabWidget mTabWidget;
	
	private Activity activity;
	
	private TextView nav_new;
	
	private TextView nav_hot;
	
	private TextView nav_fav;
	
	private TextView nav_recommend;
	
	private SignHttpRequest request;
	
	private FootLoaddingAdapter footAdapter;
	
	private AvatarListAdapter detailAdapter;
	
  	/**
  	 * Shared list handed to detailAdapter. Each load clears and refills it in place, so the
  	 * adapter always sees the current items.
  	 */
  	private ArrayList<AvatarEntity> listItem = new ArrayList<AvatarEntity>(); 
 
  	

  	private TextView preBtn;
  	
  	private TextView nextBtn;
  	
  	private TextView choosePageBtn;
  	
  	private ListChooser pageChooser;
  	
  	/**
  	 * Set from the last response's page and pages, and moved by the previous/next buttons.
  	 */
  	private int currentPage;
  	
  	private int totalPage;
  	
  	private View baiduadLayout;
  	
  	private TreeHttpRequest treeHttpRequest;
  	
  	/**
  	 * Built from cat_id, tag_id and sort_type extras, and only when at least one of them is
  	 * present.
  	 */
  	private Map<String, Object> bannerParams;
  	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 0 (copy) and 1 (share) are the values onContextItemSelected switches on.
		menu.add(0, 0, 0, "复制签名");
		menu.add(0, 1, 0, "分享签名");
		 
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	  
	private int listSelectedIndex = 0;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// If the menu has no AdapterContextMenuInfo, the index saved by the item click listener is
		// used instead.
		int position = listSelectedIndex;
		if(menuInfo != null) {
			// Header views count as list positions, so with the one tab header, position 1 maps to
			// listItem index 0.
			position = menuInfo.position - listview.getHeaderViewsCount();
		} 
		
		String text = "";
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		AvatarEntity entity = null;
		
		if(item.getItemId() == 0) {
			// An out-of-range index leaves entity null; the toast still shows, but nothing is
			// copied.
			if(position >= 0 && position < listItem.size()) {
				entity = listItem.get(position);
			}
			text = "签名复制成功";
			if(entity != null) {
				cmb.setText(entity.message_1);
			}
			MyToast.makeText(SignListActivity.this, text, Toast.LENGTH_SHORT).show();
		} else if(item.getItemId() == 1) {
			if(position >= 0 && listItem.size() > position) {
				entity = listItem.get(position);
			}
			if(entity != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("text", entity.message_1);
				params.put("title", entity.message_1);
				ShareSDKUtil.showShare(activity,params);
			}
		}
		
 
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		// findView runs before initClass because the adapter needs listview, and cate_tag_view is
		// only found in default mode.
		activity = this;
		findView();
		initClass();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		 
		// Loads only when the list is empty, which covers the first visit but skips returns to an
		// already filled list.
		if(listItem.size() == 0) {
			
			Map<String, Object> params = null;
			// The topic request takes only topic_id, so its map only holds the page for the
			// paging buttons.
			if(topic_id != null && is_topic == true) {
				params = new HashMap<String, Object>();
			} else if(bannerParams != null) {
				// The filter map is used directly, so "page" is added to bannerParams itself, and
				// it then becomes currentParams.
				params = bannerParams;
				params.put("page", "1"); 
			}
			else {
				//签名
				params = new HashMap<String, Object>();
				params.put("page", "1");
				if(keyword != null) {
					// Searches add the signature nav id; the keyword itself is passed separately
					// by the search task.
					params.put("nav_id", Configs.SignListNavId );
				} else {
					//请求最新签名列表
					if(mTabWidget != null && currentParams == null) {
						 params.put("sort_type", "new");
					}
				}
			}
			 
			getAndRefreshData(params); 
		}
	 
		
	}
 
	@Override
	@SuppressLint("ResourceAsColor")
	public void initTitleBar() {
		// The dropdown that opens the category/tag picker appears only in default mode.
		if(topic_id == null && is_topic != true && keyword == null && bannerParams == null) {
			titleBar.showDownAndListener();
		}
		if(keyword != null) {
			titleBar.setTitle(keyword);
		} else {
			titleBar.setTitle("签名");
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
				// Toggles the picker using its status flag.
				if(cate_tag_view.status == false) {
					cate_tag_view.show();
				} else {
					cate_tag_view.hide();
				}
			}
		}); 
 		 
	}

	private void initClass() {
		request = new SignHttpRequest(this);
		footAdapter = new FootLoaddingAdapter(this); 
		// The adapter gets listItem by reference, so onPostExecute only needs to refill the list
		// and set the adapter again.
		detailAdapter = new AvatarListAdapter(this, listItem,AvatarListAdapter.TabType.SIGNTAB,listview);
		topicRequest = new TopicHttpRequest(this);
		searchRequest = new SearchHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
		
		detailAdapter.setVoteClickListener(new VoteClickListener() {
			
			@Override
			public void ImageViewVoteClicked(String id,String type,AvatarListAdapter.TabType tType) {
				new  VoteAsyncTask(id,type,tType).execute(commonHttpRequest);
			}			 
		});
		
		if(cate_tag_view != null) {
			treeHttpRequest = new TreeHttpRequest(this);
			// Starts the picker with the signature nav's categories and its level-1 tags.
			ArrayList<TagEntity> tagItemList = treeHttpRequest.mapperJsonTagListEntity(Configs.SignListNavId,1, true);
			ArrayList<CateEntity> cateItemList = treeHttpRequest.mapperJsonCateListEntity(Configs.SignListNavId, true);
 			cate_tag_view.initWidgetWithCateList(cateItemList);
			cate_tag_view.initWidgetWithTagList(tagItemList);
			cate_tag_view.initCateAndTagViewListener(new CateAndTagListener(){

				@Override
				public void selectedTag(String TagId,Activity activity) {
					// A tag pick resets to page 1 and reloads; a null or empty id is sent as "0".
					currentParams.put("page", "1");
					if(TagId != null && TagId.equals("") == false) {
						currentParams.put("tag_id",TagId);
					} else {
						currentParams.put("tag_id","0");
					}
					new AvatarListAsyncTask(true,activity,currentParams).execute(request);
				}

				@Override
				public void selectedCate(String CateId,Activity activity) {
					currentParams.put("page", "1");
					// Changing category drops any tag filter and only edits currentParams; this
					// callback starts no request itself.
					currentParams.remove("tag_id");
					if(CateId != null && CateId.equals("") == false) {
 						currentParams.put("cat_id", CateId);
					} else {
						currentParams.put("cat_id","0");
					}
					
				}

				@Override
				public void refreshTagList(String CateId,Activity activity) {
					// Shows the category's own tags for a real id; an empty id or "0" falls back
					// to the nav-level tags. Either way, the list is then reloaded.
					if(CateId != null && CateId.equals("") == false && CateId.equals("0") == false) {
						ArrayList<TagEntity> tagItemList = treeHttpRequest.mapperJsonTagListEntity(CateId, true);
						cate_tag_view.initWidgetWithTagList(tagItemList);
				 
					} else {
						ArrayList<TagEntity> tagItemList = treeHttpRequest.mapperJsonTagListEntity(Configs.SignListNavId,1, true);
						cate_tag_view.initWidgetWithTagList(tagItemList);
					}
					new AvatarListAsyncTask(true,activity,currentParams).execute(request);
				}
				
			},this);
		}
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		// Makes long presses open the copy/share menu from onCreateContextMenu.
		registerForContextMenu(listview);
		
		preBtn = (TextView) findViewById(R.id.preBtn);
		nextBtn = (TextView) findViewById(R.id.nextBtn);
		choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
		pageChooser = (ListChooser) findViewById(R.id.page_chooser);
		
		baiduadLayout = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);
		 
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			 is_topic = bundle.getBoolean("is_topic"); 
			 topic_id = bundle.getString("topic_id");
			 keyword  = bundle.getString("keyword");
			 
			 String cat_id = bundle.getString("cat_id");
			 String tag_id = bundle.getString("tag_id");
			 String sort_type  = bundle.getString("sort_type");
			 
			 // bannerParams stays null when none of the three filter extras are present, which
			 // keeps the activity in default mode.
			 if(cat_id != null || tag_id != null || sort_type != null) {
				 
				 bannerParams = new HashMap<String, Object>();
				 if(cat_id != null) {
					 bannerParams.put("cat_id", cat_id);
				 }
				 
				 if(tag_id != null) {
					 bannerParams.put("tag_id", tag_id);
				 }
				 
				 if(sort_type != null) {
					 bannerParams.put("sort_type", sort_type);
				 }
			 }
			 
			
		}
		
		// Default mode: none of the topic, keyword or filter extras are present.
		if(topic_id == null && is_topic != true && keyword == null && bannerParams == null) {
			View header = this.getLayoutInflater().inflate(R.layout.list_header_tab,null);
			
			mTabWidget = (TabWidget) header.findViewById(R.id.nav_tab);
			 
			nav_new = (TextView) header.findViewById(R.id.nav_new);
			nav_new.setText("最新签名");
			
			nav_hot = (TextView) header.findViewById(R.id.nav_hot);
			nav_hot.setText("热门签名");
			
			nav_fav = (TextView) header.findViewById(R.id.nav_fav);
			nav_fav.setText("签名排行");
			 
			nav_recommend = (TextView) header.findViewById(R.id.nav_recommend);
			nav_recommend.setText("推荐签名");
			
			// Adding the header raises getHeaderViewsCount to 1, and position math elsewhere
			// subtracts that.
			listview.addHeaderView(header); 
			mTabWidget.setCurrentTab(0);
			
			//分类筛选
 			cate_tag_view = (CateAndTagView) findViewById(R.id.cate_tag_view);
		}
		
		
	 
	}

	private void addListener() {
		// The tab views only exist in default mode.
		if(mTabWidget != null) {
			nav_new.setOnClickListener(tabListener);
			nav_hot.setOnClickListener(tabListener);
			nav_fav.setOnClickListener(tabListener);
			nav_recommend.setOnClickListener(tabListener);
		} 
		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try { 
					// Saves the data index for onContextItemSelected, then opens the same menu a
					// long press would.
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
				// Stops at page 1. The page is stored as an Integer here, while other paths store
				// the string "1".
				if((currentPage - 1) > 0) {
					 
					currentPage--;
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(SignListActivity.this, "您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nextBtn:
				 
				// Stops at totalPage from the last response. With totalPage 0, the next button
				// only shows the toast.
				if((currentPage + 1) <= totalPage) {
					 
					currentPage++;
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(SignListActivity.this, "您已经在最后一页了哦!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.choose_page_btn: 
				pageChooser.show(currentPage);
				break;
			default:
				break;
			} 
		}
	}; 
	
	
	private Map<String, Object> currentParams;
	
	public View.OnClickListener tabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Selects the tab before the request, so the header reflects the choice at once.
			setFocus(v.getId());
			
			Map<String, Object> params = new HashMap<String, Object>();
			// The new sort starts at page 1.
			params.put("page", "1");
			 switch (v.getId()) {
		 
			 case R.id.nav_new:
				 params.put("sort_type", "new"); 
				 // Each tab replaces currentParams with a fresh map, dropping any page, category
				 // or tag from before.
				 currentParams = params;
				 break;
			 case R.id.nav_hot:
				 params.put("sort_type", "hot"); 
				 currentParams = params;
				 break;
			 case R.id.nav_fav:
				 params.put("sort_type", "fav");
				 currentParams = params;
				 break;
			 case R.id.nav_recommend:
				 params.put("is_recommend", "1"); 
				 currentParams = params;
				 break;
			 }
			
				getAndRefreshData(currentParams);
		}
	};
	
	public void setFocus(int resId) {
		// Walks the TabWidget children and selects the one whose id matches the clicked view.
		for(int i = mTabWidget.getChildCount() - 1; i >= 0; i--) {
			View v = mTabWidget.getChildAt(i);
			boolean isFocus = v.getId() == resId ? true : false;
			if(isFocus) {
				mTabWidget.setCurrentTab(i);
			}
		}
	}
	
	public void initPageChooser(int start_count,int length,int count) {
		List<String> pagelist = new ArrayList<String>();
		// Labels are 1-based: start_count 0 and length 3 give "1", "2", "3".
		for(int i = start_count;i < length + start_count;i++) {
			String page = (i + 1) + "";
			pagelist.add(page);
		}
		pageChooser.initWidget(new ListChooserListener() {
			
			@Override
			public void selectedText(String text) {
				// The chosen label becomes the page number and is written into currentParams
				// before reloading.
				int page_id = Integer.parseInt(text);
				currentPage = page_id;
				currentParams.put("page", currentPage);
				getAndRefreshData(currentParams);
			}
		}, pagelist,count);
		pageChooser.setPageEditVisible();
	}
	
	public void getAndRefreshData(Map<String, Object> params) {
		// currentParams adopts only the first non-null map. Later calls pass currentParams itself,
		// so they just reuse it.
		if(currentParams == null && params != null) {
			currentParams = params;
		}
		// Priority order: topic, then search, then the plain list with no params (when neither
		// tabs nor filters exist), then the list with currentParams.
		if(topic_id != null && is_topic == true) {
			new AvatarListAsyncTask(true,this,currentParams).execute(topicRequest);
		} else if(keyword != null) {
			new AvatarListAsyncTask(true,this,currentParams).execute(searchRequest);
		} else if(mTabWidget == null && bannerParams == null) {
			new AvatarListAsyncTask(true,this).execute(request);
		} else {
			new AvatarListAsyncTask(true,this,currentParams).execute(request);
		}
	}
	
	/**
	 * Loads one page in the background. The adapter is swapped around the request so the loading
	 * footer shows until the data arrives.
	 */
	public class AvatarListAsyncTask extends AsyncTask<BaseHttpRequest, String, AvatarListEntity> {
 
		private boolean mUseCache;
		
		private Map<String, Object> params;
		
		private Activity activity;
		
		public AvatarListAsyncTask(boolean useCache,Activity hostActivity) {
			this.mUseCache = useCache;
			activity = hostActivity;
		}
		
		public AvatarListAsyncTask(boolean useCache,Activity hostActivity , Map<String, Object> params) {
			this.mUseCache = useCache;
			activity = hostActivity;
			this.params = params;
		}
		
		public AvatarListAsyncTask(boolean useCache,View.OnClickListener listener) {
 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading adapter until onPostExecute puts detailAdapter back.
			listview.setAdapter(footAdapter);
		}

		@Override
		protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
			// The argument's type only picks the branch; each branch calls the activity's own
			// request field.
			BaseHttpRequest dao = params[0];
			AvatarListEntity entity = null;
			if(dao instanceof SignHttpRequest) {
				// The sign and topic branches always pass true for the cache flag; only the search
				// branch passes mUseCache.
				entity = request.mapperJsonAvatarListEntity(this.params,true);
				if(entity != null) {
					return entity;
				}
			} else if(dao instanceof SearchHttpRequest) {
				entity = searchRequest.mapperJsonAvatarListEntity(this.params, keyword, mUseCache);
				if(entity != null) {
					return entity;
				}
			} else if(dao instanceof TopicHttpRequest) {
				// The topic request takes only topic_id, so params are not used here.
				entity = topicRequest.mapperJsonAvatarListEntity(topic_id, true);
				if(entity != null) {
					return entity;
				} 
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(AvatarListEntity entity) {
			if(entity != null) {
				if(entity.list != null) {
					// The list is replaced only when the response has one, but page data is still
					// updated.
					listItem.clear();
					listItem.addAll(entity.list);
				}
				currentPage = entity.page;
				totalPage = entity.pages;
				if(entity.pages >= 0) {
					initPageChooser(0, entity.pages, entity.pages);
					// Shows the current page over the total, for example "2/5".
					choosePageBtn.setText(entity.page+"/"+entity.pages);
				}
				 
			}
			// Runs even when entity is null, so the previous items reappear after a failed load.
			listview.setAdapter(detailAdapter);
			super.onPostExecute(entity);
		}

		 
		ImageUtil.ImageCallback imageCallback = new ImageUtil.ImageCallback() {
			 
			@Override
			public void loadImage(Bitmap bitmap, String imagePath) {
				 
			}
		};
	
		
	}
	
	/**
	 * Sends one vote in the background and reports the result with a toast.
	 */
	public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity> {
	 
		private String voteId;
		
		private String voteType;
		
		private AvatarListAdapter.TabType voteTType;
		
		public VoteAsyncTask(String id,String type,AvatarListAdapter.TabType tType) {
			voteId = id;
			voteType = type;
			voteTType = tType;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			try {
				BaseHttpRequest dao = params[0];
				if(dao instanceof CommonHttpRequest) {
					// If the first request returns null, the same request is made once more and
					// its result returned as is.
					VoteEntity entity = commonHttpRequest.mapperJsonVoteEntity(voteId,voteType,voteTType);
					if(entity != null) {
						return entity;
					}
					return commonHttpRequest.mapperJsonVoteEntity(voteId,voteType,voteTType);
				} else {
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {}
			return null;
		}
		
		@Override
		protected void onPostExecute(VoteEntity entity) {
			// A null entity means both requests failed.
			if(entity != null) {
				// Shows the server's message from the VoteEntity; activity here is the enclosing
				// activity's field.
				MyToast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
			} else {
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
