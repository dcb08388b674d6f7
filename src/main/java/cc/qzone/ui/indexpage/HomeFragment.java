/*
 * Builds the home screen: a list view whose header holds a banner pager that pages itself, four
 * content tabs and shortcut buttons to other list screens. onCreateView wires the header and
 * creates the request objects and adapters, then starts IndexAsyncTask, whose banner URLs go to
 * SetGalleryImg to build the pages and dots and start a Timer. Each timer tick posts the shared
 * counter `what` to viewHandler so the page changes on the main thread, and swipes reset that
 * counter. Tab clicks set tabSelectedIndex and either reuse a filled list or run AvatarAsyncTask,
 * which shows a loading footer until that tab's data arrives.
 */
package cc.qzone.ui.indexpage;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.BannerEntity;
import cc.qzone.entity.BannerListEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.IndexHttpRequest;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.manager.AppManager;
import cc.qzone.ui.SearchActivity;
import cc.qzone.ui.avatar.AvatarDetailActivity;
import cc.qzone.ui.avatar.AvatarListActivity;
import cc.qzone.ui.base.BaseFragment;
import cc.qzone.ui.daily.DailyListActivity;
import cc.qzone.ui.name.NameListActivity;
import cc.qzone.ui.pic.PicDetailActivity;
import cc.qzone.ui.pic.PicListActivity;
import cc.qzone.ui.sign.SignListActivity;
import cc.qzone.ui.skin.SkinListActivity;
import cc.qzone.ui.top.TopListActivity;
import cc.qzone.ui.topic.TopicListActivity;
import cc.qzone.utils.ImageUtil;
import cc.qzone.utils.LogUtil;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeFragment extends BaseFragment implements
		View.OnCreateContextMenuListener {

	private View rootView;
	private ListView listview;
	private ImageView catBtn, topicBtn, picBtn, signBtn, nameBtn, skinBtn, dailyBtn, topBtn;
	/**
	 * Indicator dots, one per banner URL, rebuilt by SetGalleryImg; their length sets the wrap
	 * point in whatOption and the loop bound in onPageSelected.
	 */
	private ImageView[] imageViews = null;
	/**
	 * Holds the most recently created dot; each dot is also stored in imageViews.
	 */
	private ImageView imageView = null;
	private ViewPager advPager = null;
	private TabWidget mTabWidget;
	private TextView home_nav_avatar;
	private TextView home_nav_pic;
	private TextView home_nav_sign;
	private TextView home_nav_name;
	
	private IndexHttpRequest indexHttpRequest;
	private TreeHttpRequest treeHttpRequest;
	private AvatarListAdapter avatarAdapter;
	private AvatarListAdapter picAdapter;
	private AvatarListAdapter signAdapter;
	private AvatarListAdapter nameAdapter;
	private FootLoaddingAdapter footAdapter;
	private Map<String, Object> currentParams;

	/**
	 * Index of the banner page the timer shows on its next tick; written by the Timer thread in
	 * whatOption and by the main thread in onPageSelected.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * The four lists are the backing data of the adapters built in initClass; AvatarAsyncTask
	 * clears and refills them in place, so each adapter keeps its list object.
	 */
	private ArrayList<AvatarEntity> avatarListItem = new ArrayList<AvatarEntity>();
	private ArrayList<AvatarEntity> signListItem = new ArrayList<AvatarEntity>();
	private ArrayList<AvatarEntity> nameListItem = new ArrayList<AvatarEntity>();
	private ArrayList<AvatarEntity> picListItem = new ArrayList<AvatarEntity>();
	/**
	 * 0 = avatar, 1 = picture, 2 = sign, 3 = name, as set by tabListener; it picks the list,
	 * adapter, item click action and context menu.
	 */
	private int tabSelectedIndex = 0;
	/**
	 * List index (position minus header rows) saved by the item click handler for tabs 2 and 3,
	 * read when a context menu item has no menu info.
	 */
	private int listSelectedIndex = 0;
	private Timer galleryTimer;
	
	
	/**
	 * Adds "copy" (id 0) and "share" (id 1) items only on tabs 2 and 3; other tabs add no items of
	 * their own.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (this.tabSelectedIndex == 2) {
			menu.add(0, 0, 0, "复制签名");
			menu.add(0, 1, 0, "分享签名");
		} else if(this.tabSelectedIndex == 3){
			menu.add(0, 0, 0, "复制网名");
			menu.add(0, 1, 0, "分享网名");
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	/**
	 * Both tab lists are read with the same index, so it must match the tab that was shown when
	 * the menu opened.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// When menuInfo is null, the index stored by the item click handler is used instead.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int index = listSelectedIndex;
		if ( menuInfo != null ) {
			// The header row occupies position 0, so with one header a long press on position 3
			// gives index 2.
			index = menuInfo.position - listview.getHeaderViewsCount();
		}
		// A negative index means the header itself was pressed, so no list entry is read.
		if (index < 0) {
			return super.onContextItemSelected(item);
		}
		// Copies message_1 of the chosen sign or name entry to the clipboard.
		if (item.getItemId() == 0) {
			ClipboardManager cmb = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			String text = "";
			AvatarEntity entity = null;
			
			if (this.tabSelectedIndex == 2) {
				entity = this.signListItem.get(index);
				text = "签名复制成功";
			} else if(this.tabSelectedIndex == 3) {
				entity = this.nameListItem.get(index);
				text = "网名复制成功";
			}
			if ( entity != null ) {
				cmb.setText(entity.message_1);
			}

			// The toast text stays empty when the tab is neither 2 nor 3, because no entity or
			// message is picked then.
			MyToast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		} else if (item.getItemId() == 1) {

		}
		return super.onContextItemSelected(item);

	}
	
	/**
	 * Styles the title bar and makes its right button open SearchActivity.
	 */
	@Override
	public void initTitleBar() {
		setTitleBar(titleBar);
		titleBar.init();
		titleBar.setTitleBackground(R.drawable.head_logo_title);
		titleBar.setLeftBtnBackground(R.drawable.head_avatar_button);
		titleBar.setRightBtnBackground(R.drawable.head_search_button);
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {

			@Override
			public void titleBtnClicked() {

			}

			@Override
			public void rightBtnClicked() {
				Intent intent = new Intent();
				intent.setClass(getCurrentActivity(), SearchActivity.class);
				startActivity(intent);

			}

			@Override
			public void leftBtnClicked() {
			}
		});
	}

	/**
	 * Order matters: the header views must be found before bindListener uses them, and initClass
	 * must create indexHttpRequest before refreshBannerList runs a task on it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		this.rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		listview = (ListView) this.rootView.findViewById(R.id.listview);
		// Registering lets long presses and showContextMenuForChild open the tab's copy/share
		// menu.
		this.registerForContextMenu(listview);
		View header = inflater.inflate(R.layout.header_home, null);
		mTabWidget = (TabWidget) header.findViewById(R.id.home_nav_tab);
		home_nav_avatar = (TextView) header.findViewById(R.id.home_nav_avatar);
		home_nav_pic = (TextView) header.findViewById(R.id.home_nav_pic);
		home_nav_sign = (TextView) header.findViewById(R.id.home_nav_sign);
		home_nav_name = (TextView) header.findViewById(R.id.home_nav_name);
		advPager = (ViewPager) header.findViewById(R.id.adv_pager);
		// The header is added before any adapter is set, which older ListView versions require.
		// Because it shifts positions by one, every position handler subtracts
		// getHeaderViewsCount.
		listview.addHeaderView(header);

		catBtn = (ImageView) header.findViewById(R.id.catBtn);
		picBtn = (ImageView) header.findViewById(R.id.picBtn);
		signBtn = (ImageView) header.findViewById(R.id.signBtn);
		nameBtn = (ImageView) header.findViewById(R.id.nameBtn);
		skinBtn = (ImageView) header.findViewById(R.id.skinBtn);
		dailyBtn = (ImageView) header.findViewById(R.id.dailyBtn);
		topBtn = (ImageView) header.findViewById(R.id.topBtn);
		topicBtn = (ImageView) header.findViewById(R.id.topicBtn);

		this.bindListener();
		this.initClass();
		this.refreshBannerList(false);
		return this.rootView;
	}



	/**
	 * Tab labels go to tabListener and shortcut icons to BtnListener.
	 */
	private void bindListener() {
		
		home_nav_avatar.setOnClickListener(this.tabListener);
		home_nav_pic.setOnClickListener(this.tabListener);
		home_nav_sign.setOnClickListener(this.tabListener);
		home_nav_name.setOnClickListener(this.tabListener);
		
		catBtn.setOnClickListener(BtnListener);
		picBtn.setOnClickListener(BtnListener);
		signBtn.setOnClickListener(BtnListener);
		nameBtn.setOnClickListener(BtnListener);
		skinBtn.setOnClickListener(BtnListener);
		dailyBtn.setOnClickListener(BtnListener);
		topBtn.setOnClickListener(BtnListener);
		topicBtn.setOnClickListener(BtnListener);
		
	}


	/**
	 * Sets the item click behavior and loads the first tab's list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// A click on the header row gives -1, so get throws and the exception is
					// caught and printed below.
					int i = position - listview.getHeaderViewsCount();
					if (tabSelectedIndex == 0) {
						String avatarId = avatarListItem.get(i).getId();

						Intent intent = new Intent();
						intent.setClass(getCurrentActivity(),
								AvatarDetailActivity.class);

						intent.putExtra("avatarId", avatarId);
						startActivity(intent);
					} else if (tabSelectedIndex == 1) {
						String picId = picListItem.get(i).getId();

						Intent intent = new Intent();
						intent.setClass(getCurrentActivity(),
								PicDetailActivity.class);
						intent.putExtra("id", picId);
						startActivity(intent);
					} else {
						// Tabs 2 and 3 open the copy/share menu instead of a detail screen; the
						// index is saved because that menu may arrive without position info.
						listSelectedIndex = i;
						listview.showContextMenuForChild(view);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});


		// The first load always uses tab 0, the value tabSelectedIndex already holds, so
		// AvatarAsyncTask fetches the avatar list.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sort_type", "new");
		params.put("page", "1");
		mTabWidget.setCurrentTab(0);
		this.currentParams = params;
		this.getAndRefreshData(params);
		mTabWidget.setCurrentTab(0);
	}

	/**
	 * The task reads tabSelectedIndex when it is constructed, so callers set the tab before
	 * calling this.
	 */
	public void getAndRefreshData(Map<String, Object> params) {
		AvatarAsyncTask task = new AvatarAsyncTask();
		task.execute(this.indexHttpRequest);
	}


	/**
	 * Each adapter is bound to its own backing list and to the list view; this needs getActivity()
	 * to be non-null, so it runs from onCreateView.
	 */
	private void initClass() {
		this.indexHttpRequest = new IndexHttpRequest(this.getActivity());
		this.treeHttpRequest = new TreeHttpRequest(this.getActivity());
		this.picAdapter = new AvatarListAdapter(this.getActivity(),
				this.picListItem, AvatarListAdapter.TabType.PICTAB, this.listview);
		this.avatarAdapter = new AvatarListAdapter(this.getActivity(),
				this.avatarListItem, AvatarListAdapter.TabType.AVATARTAB, this.listview);
		this.nameAdapter = new AvatarListAdapter(this.getActivity(),
				this.nameListItem, AvatarListAdapter.TabType.NAMETAB, this.listview);
		this.signAdapter = new AvatarListAdapter(this.getActivity(),
				this.signListItem, AvatarListAdapter.TabType.SIGNTAB, this.listview);
		this.footAdapter = new FootLoaddingAdapter(this.getActivity());
		
		
	}

	/**
	 * Scans the tab children from last to first and selects the one whose id equals resId; if none
	 * matches, the current tab is unchanged.
	 */
	public void setFocus(int resId) {
		for (int i = mTabWidget.getChildCount() - 1; i >= 0; i--) {
			View v = mTabWidget.getChildAt(i);
			boolean selected = v.getId() == resId ? true : false;
			if (selected) {
				mTabWidget.setCurrentTab(i);
			}
		}
	}
	
	/**
	 * Runs on the Timer thread after each tick and wraps the counter: with 3 banners, 2 becomes 3,
	 * which exceeds 2, so 3 is subtracted to give 0. The sleep then holds that thread for one
	 * second.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-imageViews.length);
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	}

	
	/**
	 * Cancelling the timer stops further page-change messages once the view is gone; the field is
	 * cleared so autogallery starts fresh next time.
	 */
	@Override
	public void onDestroyView() {
		if (galleryTimer != null) {
			galleryTimer.cancel();
			galleryTimer = null;
		}
		super.onDestroyView();
	}

	/**
	 * On each resume, fetches category and tag data 200 ms later through the global handler.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppManager.getGlobalHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				CateTagAsyncTask task3 = new CateTagAsyncTask();
				task3.execute(treeHttpRequest);
			}

		} , 200);
	}

	/**
	 * Starts automatic banner paging for the current imageViews.
	 */
	private void autogallery() {
		if (galleryTimer != null) {
			galleryTimer.cancel();
		}
		Timer time = new Timer();
		galleryTimer = time;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Posts the current page index to viewHandler, because pager changes must run on
				// the main thread, then advances the counter.
				viewHandler.sendEmptyMessage(what.get());
				whatOption();
			}

		};
		// First tick after 8000 ms, then every 5000 ms; each call cancels the previous Timer and creates another, and every
		// banner load reaches here through SetGalleryImg.
		time.schedule(task, 8000, 5 * 1000);

	}
	
	/**
	 * Loads banner URLs in the background; SetGalleryImg then rebuilds the pager from them.
	 */
	public void refreshBannerList(boolean updated) {
		IndexAsyncTask task = new IndexAsyncTask();
		task.execute(this.indexHttpRequest);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};
	
	/**
	 * Calls setFocus with the clicked button's id, then opens the list screen that matches that
	 * id.
	 */
	public View.OnClickListener BtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			setFocus(v.getId());
			switch (v.getId()) {
			case R.id.catBtn:
				intent.setClass(getCurrentActivity(), AvatarListActivity.class);
				break;

			case R.id.picBtn:
				intent.setClass(getCurrentActivity(), PicListActivity.class);
				break;

			case R.id.signBtn:
				intent.setClass(getCurrentActivity(), SignListActivity.class);
				break;

			case R.id.nameBtn:
				 intent.setClass(getCurrentActivity(), NameListActivity.class);
				break;

			case R.id.skinBtn:
				intent.setClass(getCurrentActivity(), SkinListActivity.class);
				break;

			case R.id.dailyBtn:
				intent.setClass(getCurrentActivity(), DailyListActivity.class);
				break;

			case R.id.topBtn:
				intent.setClass(getCurrentActivity(), TopListActivity.class);
				break;

			case R.id.topicBtn:
				intent.setClass(getCurrentActivity(), TopicListActivity.class);
				break;

			default:
				break;
			}
			startActivity(intent);

		}
	};
	
	// handler类接收数据
	private final Handler viewHandler = new Handler() {

		// Runs on the looper of the thread that created the fragment and moves the pager to the
		// page index sent by the timer.
		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);

		}
	};
	
	/**
	 * Builds one ImageView page and one dot per URL, marks the first dot as focused and restarts
	 * the auto-play timer.
	 */
	private void SetGalleryImg(List<String> imgUrl) {
		// If imgUrl is null, the dots and pages are already cleared when the exception is
		// caught and logged, and no auto-play timer starts.
		try {
			ViewGroup group = (ViewGroup) this.rootView
					.findViewById(R.id.viewGroup);
			// Clears the old dots and pages so a second banner load does not duplicate them.
			group.removeAllViews();
			advPager.removeAllViews();

			List<View> advPics = new ArrayList<View>();

			// The dot array is sized to the URL count; with an empty list the pager has no pages,
			// yet the timer still starts.
			imageViews = new ImageView[imgUrl.size()];
			for (int i = 0; i < imgUrl.size(); i++) {
				String url = imgUrl.get(i);
				// 下载图片
				ImageView img = new ImageView(getActivity());
				// Each page keeps its URL as its content description.
				img.setContentDescription(url);
				advPics.add(img);
				// 监听图片
				img.setOnClickListener(listener);
				// 异步下载线程
				ImageUtil.setThumbnailView(url, img, getActivity(), callback1,
						false);

				// Dots are 20 by 20 pixels with a 15-pixel left margin; layout parameter values
				// are raw pixels.
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						20, 20);
				mParams.setMargins(15, 0, 0, 0);
				imageView = new ImageView(getActivity());
				imageView.setLayoutParams(mParams);
				imageViews[i] = imageView;
				if (i == 0) {
					imageViews[i]
							.setBackgroundResource(R.drawable.banner_dian_focus);
				} else {
					imageViews[i]
							.setBackgroundResource(R.drawable.banner_dian_blur);
				}

				group.addView(imageViews[i]);
			}

			// A new adapter wraps the freshly built pages, so the pager shows only this load's
			// banners.
			advPager.setAdapter(new AdvAdapter(advPics));
			advPager.setOnPageChangeListener(new GuidePageChangeListener());
			// The touch listener returns false, so the pager still gets the events and swiping
			// works.
			advPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						break;
					default:
						break;
					}
					return false;
				}
			});

			// 轮播
			autogallery();
		} catch (Exception e) {
			Log.e("HomeFragment", "banner setup failed", e);

		}
	}

	// 异步下载图片的回调接口
	ImageUtil.ImageCallback callback1 = new ImageUtil.ImageCallback() {
		// Finds the view in the pager whose tag equals the loaded image's path and sets the
		// bitmap; findViewWithTag returns null when none matches, and the instanceof check then
		// fails.
		public void loadImage(Bitmap bit, String path) {
			try {
				ImageView img1 = (ImageView) advPager.findViewWithTag(path);
				if (img1 instanceof ImageView) {
					img1.setImageBitmap(bit);
				}
			} catch (NullPointerException e) {
				Log.e("error", "ImageView = null");
			}

		}
	};
	
	/**
	 * Keeps the counter and dots in step with swipes, so auto-play continues from the page the
	 * user chose.
	 */
	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Sets the counter to the shown page. For example, on page 1 of 3, dot 1 gets the
			// focus drawable and dots 0 and 2 get the blur drawable.
			what.getAndSet(position);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.banner_dian_focus);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.banner_dian_blur);
				}
			}

		}
	}

	/**
	 * Pages are the prebuilt views, and each view is its own key.
	 */
	private final class AdvAdapter extends PagerAdapter {
		private List<View> views = null;

		public AdvAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			// The page count is the number of banner views passed in.
			return views.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			// The view is added at index 0 of the pager and returned as its own key, which
			// isViewFromObject matches by identity.
			return views.get(arg1);

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps no pager state across saves.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
	
	/**
	 * Turns the banner list into its image URLs in the background and passes them to SetGalleryImg
	 * on the main thread.
	 */
	public class IndexAsyncTask extends AsyncTask<BaseHttpRequest, String ,List<String> >{

		private boolean mUseCache = true;
		
		public IndexAsyncTask(){
			this.mUseCache = true;
		}
		
		public IndexAsyncTask(boolean useCache) {
			this.mUseCache = useCache;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<String> doInBackground(BaseHttpRequest... params) {
			try {
				
				List<String> list= new ArrayList<String>();
				// The type of params[0] only gates the request; the call itself goes to the
				// indexHttpRequest field.
				BaseHttpRequest dao = params[0];
				if(dao instanceof IndexHttpRequest) {
					BannerListEntity bannerListEntity = indexHttpRequest
							.mapperJson(true);
					if(null!=bannerListEntity){
						for(int i=0;i<bannerListEntity.list.size();i++){
							BannerEntity banner = bannerListEntity.list.get(i);
							// The instanceof test is false for a null entry, so null banners add
							// no URL.
							if(banner instanceof BannerEntity){
								list.add(banner.image_url);
							}
						}
						return list;
					}
				} else {
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {
				Log.e("HomeFragment", "banner load failed", e);
			}
			// Null is returned when no banner entity comes back, the request is another type, or
			// an exception is thrown.
			return null;
		}
			
		@Override
		protected void onPostExecute(List<String> list) {
			SetGalleryImg(list);
			super.onPostExecute(list);
		}
	}
	/**
	 * 获取最新的列表数据
	 */
	public class AvatarAsyncTask extends AsyncTask<BaseHttpRequest, String ,AvatarListEntity >{

		private boolean mUseCache = true;
		/**
		 * Captured when the task is built, so switching tabs during the load does not change which
		 * list this task fills.
		 */
		private final int mTab = tabSelectedIndex;
		
		public AvatarAsyncTask(){
			this.mUseCache = true;
		}
		
		public AvatarAsyncTask(boolean useCache) {
			this.mUseCache = useCache;
		}
		
		/**
		 * Shows the loading footer adapter while the request runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listview.setAdapter(footAdapter);
		}
		/**
		 * Chooses the request by mTab; it returns null when nothing comes back, mTab is outside 0
		 * to 3, or the request is not an IndexHttpRequest.
		 */
		@Override
		protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
			
			BaseHttpRequest dao = params[0];
			if(dao instanceof IndexHttpRequest) {
				if(mTab == 0){
					AvatarListEntity avatarListEntity = indexHttpRequest.mapperJsonAvatarListEntity(true);
					if(null!=avatarListEntity){
						return avatarListEntity;
					}
				}else if(mTab == 1){
					AvatarListEntity avatarListEntity = indexHttpRequest.mapperJsonPicListEntity(true);
					if(null!=avatarListEntity){
						return avatarListEntity;
					}
				}else if(mTab == 2){
					AvatarListEntity avatarListEntity = indexHttpRequest.mapperJsonSignListEntity(true);
					if(null!=avatarListEntity){
						return avatarListEntity;
					}
				}else if(mTab == 3){
					AvatarListEntity avatarListEntity = indexHttpRequest.mapperJsonNameListEntity(true);
					if(null!=avatarListEntity){
						return avatarListEntity;
					}
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}
			
		/**
		 * Refills only mTab's list and shows it only if that tab is still selected. For example, a
		 * tab 0 load that finishes after the user moves to tab 2 fills the avatar list but leaves
		 * the list view alone.
		 */
		@Override
		protected void onPostExecute(AvatarListEntity entity) {
			if(mTab == 0){
				// A null result keeps the previous list contents but still swaps the adapter back
				// from the loading footer while this tab is selected.
				if(entity != null && entity.list != null){
					avatarListItem.clear();
					avatarListItem.addAll(entity.list);
				}
				if(mTab == tabSelectedIndex){
					listview.setAdapter(avatarAdapter);
				}
			}else if(mTab == 1){
				if(entity != null && entity.list != null){
					picListItem.clear();
					picListItem.addAll(entity.list);
				}
				if(mTab == tabSelectedIndex){
					listview.setAdapter(picAdapter);
				}

			}else if(mTab == 2){
				if(entity != null && entity.list != null){
					signListItem.clear();
					signListItem.addAll(entity.list);
				}
				if(mTab == tabSelectedIndex){
					listview.setAdapter(signAdapter);
				}
			}else if(mTab == 3){
				if(entity != null && entity.list != null){
					nameListItem.clear();
					nameListItem.addAll(entity.list);
				}
				if(mTab == tabSelectedIndex){
					listview.setAdapter(nameAdapter);
				}
			}
			super.onPostExecute(entity);
		}
	}
	/**
	 * Sets tabSelectedIndex before getAndRefreshData, because the new task reads it on
	 * construction; a tab whose list already has entries is shown again without a new request.
	 */
	public View.OnClickListener tabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setFocus(v.getId());
			switch (v.getId()) {
				case R.id.home_nav_avatar:
					tabSelectedIndex = 0;
					if(avatarListItem.size() == 0){
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("is_recommend", "1");
						params.put("page", "1");
						currentParams = params;
						getAndRefreshData(params);
					}else{
						listview.setAdapter(avatarAdapter);
					}
					break;
				case R.id.home_nav_pic:
					tabSelectedIndex = 1;
					if(picListItem.size() == 0){
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("is_recommend", "1");
						params.put("page", "1");
						currentParams = params;
						getAndRefreshData(params);
					}else{
						listview.setAdapter(picAdapter);
					}
					break;
				case R.id.home_nav_sign:
					tabSelectedIndex = 2;
					if(signListItem.size() == 0){
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("is_recommend", "1");
						params.put("page", "1");
						currentParams = params;
						getAndRefreshData(params);
					}else{
						listview.setAdapter(signAdapter);
					}
					break;
				case R.id.home_nav_name:
					tabSelectedIndex = 3;
					if(nameListItem.size() == 0){
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("is_recommend", "1");
						params.put("page", "1");
						currentParams = params;
						getAndRefreshData(params);
					}else{
						listview.setAdapter(nameAdapter);
					}
					break;
			}
		}
	};
	
	/**
	 * Runs the category and tag requests one after the other on treeHttpRequest; their results are
	 * not returned, and any exception is caught so the task still returns null.
	 */
	public class CateTagAsyncTask extends AsyncTask<BaseHttpRequest, String ,List<String> >{
		
		@Override
		protected List<String> doInBackground(BaseHttpRequest... params) {
			try {
				BaseHttpRequest dao = params[0];
				if(dao instanceof TreeHttpRequest) {
					treeHttpRequest.mapperJsonCateListEntity(true);
						
					treeHttpRequest.mapperJsonTagListEntity(true);
						
				} else {
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {	}
			return null;
		}
	}
}
