/*
 * Shows one skin as a list of images, with a title header and a footer that holds the author, the
 * time and the like/drop counts. SkinDetailAsyncTask fetches the entry for the shared `id` field.
 * onResume starts it while nothing is loaded, and the refresh, previous and next buttons start it
 * again after changing `id`. `shownId` records the last skin that loaded, so a failed load can
 * restore `id`. Like/drop clicks run VoteAsyncTask. Clicking an image opens a context menu that
 * saves the bitmap to the media store or shares it.
 */
package cc.qzone.ui.skin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter.TabType;
import cc.qzone.adapter.PicDetailAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.entity.PicDetailEntity;
import cc.qzone.entity.VoteEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.CommonHttpRequest;
import cc.qzone.httpRequest.SkinHttpRequest;
import cc.qzone.listener.PicClickListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.ImageUtil;
import cc.qzone.utils.ImageUtil.ImageCallback;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.MyToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SkinDetailActivity extends BaseActivity {
	private PicDetailEntity detailEntity;
	private ListView listview;
	private View footerView;
	private View list_footer_loadding;//底部loading 
	private View headerView;

	private ImageButton refreshBtn ;
	private ImageButton nextBtn ;
	private ImageButton preBtn ;


	/**
	 * The load task reads this field in the background, so the buttons change it before starting a
	 * load.
	 */
	private String id;//列表ID
	private String preId;//上一张
	private String nextId;//下一张
	/**
	 * Id of the skin currently on screen; after a load with no images it is copied back into `id`.
	 */
	private String shownId;
	private SkinHttpRequest  request;
	private PicDetailAdapter detailAdapter;

	private ImageView likeImageView;//喜欢
	private ImageView dropImageView;//不喜欢

	private Activity activity;
	private CommonHttpRequest commonHttpRequest;


	/**
	 * 喜欢的事件
	 */
	public OnClickListener likeListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				// Votes on the current `id`. While a previous/next load is still running, that is
				// already the target skin rather than the one on screen.
				new VoteAsyncTask(id, "like", TabType.SKINSTAB).execute(commonHttpRequest);
			}
		}
	};
	/**
	 * 不喜欢的事件
	 */
	public OnClickListener dropListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				new VoteAsyncTask(id, "drop",TabType.SKINSTAB).execute(commonHttpRequest);
			}
		}
	};



	/**
	 * 点图片保存与分享图片
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// Only image views get items, and item ids 0 and 1 are the ones onContextItemSelected
		// checks for.
		if (v instanceof ImageView) {
			// Kept so the item handler, which receives only the MenuItem, knows which image the
			// menu was opened on.
			selectedImageView = (ImageView) v;
			menu.add(0, 0, 0, "保存到手机");
			menu.add(0, 1, 0, "分享图片");
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * 选择保存与分享图片时事件
	 */
	private ImageView selectedImageView;
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (selectedImageView != null) {
			// The content description holds the image URL that ImageUtil uses to get the bitmap.
			String imageUrl = (String) selectedImageView.getContentDescription();
			Bitmap mBitmap = ImageUtil.getImageViewBitmap(imageUrl,selectedImageView,activity);
			if (mBitmap != null) {
				if (item.getItemId() == 0) {
					// insertImage returns the new content URI as a string, or null if the insert
					// failed; the toast below shows that value either way.
					String url =Images.Media.insertImage(getContentResolver(), mBitmap, "", ""); 
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
					// The scanner broadcast needs a file URI, so the content URI is resolved to
					// its file path, and no broadcast is sent when that fails.
					Uri uri = getSavedImageFileUri(url);
					if (uri != null) {
						intent.setData(uri);
						activity.sendBroadcast(intent);
					}
					MyToast.makeText(this, url, Toast.LENGTH_SHORT).show();
				} else if (item.getItemId() == 1) {
					Map<String, Object> params = new HashMap<String, Object>();
					// The view's tag is passed as the share image path.
					params.put("imagePath", selectedImageView.getTag());
					ShareSDKUtil.showShare(activity,params);
				}
			}else{
				MyToast.makeText(this, "图片还没下载好，请稍等！", Toast.LENGTH_SHORT).show();
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Queries the DATA column of the content URI and wraps the first row's path as a file Uri. It
	 * returns null for a null url, a null cursor, no rows or a null path, and the cursor is closed
	 * on every path.
	 */
	private Uri getSavedImageFileUri(String url) {
		if (url == null) {
			return null;
		}
		Cursor cursor = getContentResolver().query(Uri.parse(url),
				new String[]{Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				return Uri.fromFile(new File(cursor.getString(0)));
			}
		} finally {
			cursor.close();
		}
		return null;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar_detail);
		activity = this;
		listview = (ListView) findViewById(R.id.listview);	
		// Header and footer are inflated here because findView looks up the like/drop views inside
		// footerView, and addListener needs findView's results.
		footerView = getLayoutInflater().inflate(R.layout.list_item_bottom_avatar, null);
		headerView = getLayoutInflater().inflate(R.layout.list_item_top_title, null);

		listview.addHeaderView(headerView);
		listview.addFooterView(footerView);
		findView();
		initClass();
		addListener();
		detailAdapter = new PicDetailAdapter(this, listview);
		detailAdapter.setPicClickListener(new PicClickListener() {
			@Override
			public void ImageViewClicked(ImageView imageView) {
				// The image is registered only when clicked and the menu is opened at once, so a
				// plain click leads to save/share.
				registerForContextMenu(imageView);
				imageView.showContextMenu();
			}
		});

		// The starting intent must carry an "id" extra. Setting shownId to it means a failed first
		// load leaves `id` unchanged.
		id = this.getIntent().getExtras().getString("id");
		shownId = id;
	}

	/**
	 * 界面恢复时
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A failed load stores null in detailEntity, so the next resume tries again. A
		// successful load is kept, so returning to the screen does not reload it.
		if (detailEntity == null) {
			new SkinDetailAsyncTask(true,this).execute(request);
		}
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar() {
		titleBar.setTitle("皮肤");
		titleBar.setTitleTextColor(R.color.titlebar_text_color);
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {

			@Override
			public void titleBtnClicked() {
			}

			@Override
			public void rightBtnClicked() {
			}

			@Override
			public void leftBtnClicked() {
				back();
			}
		});
	}

	private void findView() {
		refreshBtn = (ImageButton) findViewById(R.id.refreshBtn);
		preBtn = (ImageButton) findViewById(R.id.preBtn);
		nextBtn = (ImageButton) findViewById(R.id.nextBtn);

		likeImageView = (ImageView) footerView.findViewById(R.id.likeImageView);
		dropImageView = (ImageView) footerView.findViewById(R.id.dropImageView);
		list_footer_loadding = findViewById(R.id.list_footer_loadding);	
		View baiduadLayout = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);
	}
	private void addListener() {
		refreshBtn.setOnClickListener(btnListener);
		preBtn.setOnClickListener(btnListener);
		nextBtn.setOnClickListener(btnListener);

		likeImageView.setOnClickListener(likeListener);
		dropImageView.setOnClickListener(dropListener);
	}


	/**
	 * Refresh reloads the current `id`. Previous/next act only when the last successful load
	 * supplied that neighbour id, and they set `id` before the task runs.
	 */
	public OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.refreshBtn:
				new SkinDetailAsyncTask(true,SkinDetailActivity.this).execute(request);
				break;
			case R.id.preBtn:
				if(preId != null){
					id = preId;
					new SkinDetailAsyncTask(true,SkinDetailActivity.this).execute(request);
				}
				break;
			case R.id.nextBtn:
				if(nextId != null){
					id = nextId;
					new SkinDetailAsyncTask(true,SkinDetailActivity.this).execute(request);
				}
				break;
			default:
				break;
			}
		}
	};

	private void initClass() {
		request = new SkinHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
	}


	/**
	 * 	投票功能
	 *
	 */
	public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity> {


		private String voteId;
		private String voteType;
		private TabType voteTType;
		/**
		 * `type` is sent as given, either "like" or "drop" from the listeners above.
		 */
		public VoteAsyncTask(String id,String type,TabType tabType){
			this.voteId = id;
			this.voteType = type;
			this.voteTType = tabType;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}

		/**
		 * Only proceeds when given a CommonHttpRequest, and it then calls the activity's own
		 * request object. A null first result triggers one retry, and any exception ends in null,
		 * which onPostExecute reports as a network error.
		 */
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			VoteEntity entity = null;
			try {
				BaseHttpRequest dao = params[0];
				if(dao instanceof CommonHttpRequest){
					entity = commonHttpRequest
							.mapperJsonVoteEntity(voteId,voteType,voteTType);
					if(entity != null){
						return entity;
					}else{
						return commonHttpRequest
								.mapperJsonVoteEntity(voteId,voteType,voteTType);
					}
				}else{
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(VoteEntity result) {
			// A failed request yields no result
			if (result != null) {
				// Shows the server's message from the vote response.
				MyToast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
			} else {
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}



	/**
	 * 加载事件
	 */
	public class SkinDetailAsyncTask extends AsyncTask<BaseHttpRequest, String, PicDetailEntity> {
		private boolean mUseCache;
		private Activity activity;
		public SkinDetailAsyncTask(boolean useCache,SkinDetailActivity activity) {
			mUseCache = useCache;
			this.activity =activity;
		}

		public SkinDetailAsyncTask(boolean useCache,OnClickListener btnListener2) {
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list stays hidden behind the loading view until onPostExecute reverses both.
			listview.setVisibility(View.GONE);
			list_footer_loadding.setVisibility(View.VISIBLE);
		}


		protected PicDetailEntity doInBackground(BaseHttpRequest... params) {
			BaseHttpRequest dao = params[0];
			PicDetailEntity entity = null;
			if(dao instanceof SkinHttpRequest){
				// Uses the `id` value at the moment the background work runs, not at task
				// creation.
				entity = request.mapperJsonAvatarListEntity(id,true);
				if(entity != null){
					return entity;
				}
			}else{
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(PicDetailEntity result) {
			try
			{
				listview.setVisibility(View.VISIBLE);
				list_footer_loadding.setVisibility(View.GONE);
				// Stored even when null, which makes onResume start another load later.
				detailEntity = result;
				// With an empty image list, the header, the footer fields and the prev/next ids
				// keep the values of the previous skin, and `id` goes back to it.
				if (result != null && result.image.size()>0) {
					// Only a result with at least one image counts as shown.
					shownId = id;

					// The adapter is reused, and its item list is replaced before it is set on the
					// list again.
					detailAdapter.listItem = result.image;
					listview.setAdapter(detailAdapter);
					TextView titleView = (TextView) headerView.findViewById(R.id.titleView);
					ImageView avatarImageView = (ImageView) footerView.findViewById(R.id.avatarImageView);
					TextView userNameView = (TextView) footerView.findViewById(R.id.userNameView);
					TextView timeView = (TextView) footerView.findViewById(R.id.timeView);
					TextView likeView = (TextView) footerView.findViewById(R.id.likeView);
					TextView dropView = (TextView) footerView.findViewById(R.id.dropView);

					titleView.setText(result.title);
					userNameView.setText(result.user_name);
					timeView.setText(result.add_time);
					// Counts are wrapped in parentheses, e.g. like_count 12 displays as "(12)".
					likeView.setText("(" + result.like_count + ")");
					dropView.setText("(" + result.drop_count + ")");
					// These may be null, in which case the matching button does nothing.
					preId = result.prev_id;
					nextId = result.next_id;
					// The avatar is fetched only when the response names one, so otherwise the
					// footer keeps the earlier image.
					if (result.user_avatar != null) {
						//头像
						ImageUtil.setAVATARThumbnailView(result.user_avatar, avatarImageView, activity,imageCallback,false);
					}
				} else {
					id = shownId;
					MyToast.makeText(SkinDetailActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
			}
			super.onPostExecute(result);
		}

		ImageCallback imageCallback = new ImageCallback() {
			@Override
			public void loadImage(Bitmap bitmap, String imgUrl) {
			}
		};
	}
	

}
