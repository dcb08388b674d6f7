/*
 * Shows one picture post as a list of its images, with a title header and a footer holding the
 * author, time and like/drop counts, and lets the user refresh, step to the previous or next post,
 * vote, and save or share a single image. `onCreate` reads the post id from the launching intent,
 * and `onResume` starts `PicDetailAsyncTask` while nothing has loaded yet. That task hides the
 * list, fetches the entity for the current `id` in the background, then fills the adapter, header
 * and footer and keeps the neighbour ids for the pre/next buttons. The click listeners and the
 * task share the `id`, `shownId`, `preId` and `nextId` fields. Votes run through `VoteAsyncTask`
 * and end in a toast.
 */
package cc.qzone.ui.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import cc.qzone.httpRequest.PicHttpRequest;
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

public class PicDetailActivity extends BaseActivity {
	// http request
	private PicHttpRequest request;
	/**
	 * Used only for like/drop votes, while `request` fetches post details.
	 */
	private CommonHttpRequest commonHttpRequest;

	private Activity activity;
	/**
	 * Id that the next detail load fetches; the pre/next buttons change it before a load starts.
	 */
	private String id;
	/**
	 * Neighbour ids from the last load that returned images; null until then, and a null id
	 * disables its button.
	 */
	private String preId;
	private String nextId;
	/**
	 * Id of the post now on screen, restored into `id` when a load brings back no images.
	 */
	private String shownId;

	// view declare
	private PicDetailAdapter detailAdapter;
	private ListView listview;
	private ImageButton refreshBtn;
	private ImageButton preBtn;
	private ImageButton nextBtn;
	private ImageView likeImageView;
	private ImageView dropImageView;

	private View footerView;
	private View headerView;

	// loadding
	private View list_footer_loadding;

	/**
	 * Set by every detail load, even to null, so a null value makes `onResume` fetch again.
	 */
	private PicDetailEntity detailEntity;

	// context menu
	private ImageView	selectedImageView;


	/**
	 * Only image views get the two menu items, with ids 0 and 1, and the view is remembered so
	 * `onContextItemSelected` knows which image the menu was opened on.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenuInfo menuInfo) {
		if (v instanceof ImageView) {
			selectedImageView = (ImageView) v;
			menu.add(0, 0, 0, "保存到手机");
			menu.add(0, 1, 0, "分享图片");
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (selectedImageView != null) {
			// The image URL is read from the view's content description; a null bitmap means the
			// image is not available yet, and only a toast is shown.
			String imageUrl = (String) selectedImageView.getContentDescription();
			Bitmap mBitmap = ImageUtil.getImageViewBitmap(imageUrl,selectedImageView, activity);
			if (mBitmap != null) {
				if (item.getItemId() == 0) {
					// Item 0 saves the bitmap to the media store, and the returned content URI
					// string, null on failure, is also what the toast shows.
					String url = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					// The media scanner broadcast is sent only when a file path could be resolved
					// for the new entry.
					Uri uri = getSavedImageFileUri(url);
					if (uri != null) {
						intent.setData(uri);
						activity.sendBroadcast(intent);
					}
					MyToast.makeText(this, url, Toast.LENGTH_SHORT).show();
				} else if (item.getItemId() == 1) {
					Map<String, Object> params = new HashMap<>();
					// Item 1 shares the path kept in the view's tag, not the bitmap.
					params.put("imagePath", selectedImageView.getTag());
					ShareSDKUtil.showShare(activity, params);
				}
			} else {
				MyToast.makeText(this, "图片还没下载好，请稍等！", Toast.LENGTH_SHORT).show();
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Turns a media store content URI into a file URI by reading its DATA column, giving null for
	 * a null URL, a null cursor, an empty result or a null path; the cursor is closed in `finally`
	 * on every path.
	 */
	private Uri getSavedImageFileUri(String url) {
		if (url == null) {
			return null;
		}
		Cursor cursor = getContentResolver().query(Uri.parse(url),
				new String[]{MediaStore.Images.Media.DATA}, null, null, null);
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
		footerView = getLayoutInflater().inflate(R.layout.list_item_bottom_avatar, null);
		headerView = getLayoutInflater().inflate(R.layout.list_item_top_title, null);
		// Header and footer are attached before any adapter is set, and the footer is inflated
		// before `findView`, which looks up the vote buttons inside it.
		listview.addHeaderView(headerView);
		listview.addFooterView(footerView);
		findView();
		initClass();
		addListener();
		detailAdapter = new PicDetailAdapter(this, listview);
		// Clicking an image registers that view for a context menu and opens it at once, which
		// leads to `onCreateContextMenu`.
		detailAdapter.setPicClickListener(new PicClickListener(){
			@Override
			public void ImageViewClicked(ImageView view) {
				PicDetailActivity.this.registerForContextMenu(view);
				view.showContextMenu();
			}
		});
		// The intent must carry an "id" extra; `shownId` starts equal to it.
		id = getIntent().getExtras().getString("id");
		shownId = id;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes keep what is already shown and reload only if no entity is held.
		if (detailEntity == null) {
			new PicDetailAsyncTask(true, this).execute(request);
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar() {
		titleBar.setTitle("图片");
		titleBar.setTitleTextColor(R.color.titlebar_text_color);
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {

			@Override
			public void rightBtnClicked() {
			}

			@Override
			public void leftBtnClicked() {
				PicDetailActivity.this.back();
			}

			@Override
			public void titleBtnClicked() {
			}
		});
	}

	private void findView() {
		refreshBtn = (ImageButton) findViewById(R.id.refreshBtn);
		preBtn = (ImageButton) findViewById(R.id.preBtn);
		nextBtn = (ImageButton) findViewById(R.id.nextBtn);
		likeImageView = (ImageView)footerView.findViewById(R.id.likeImageView);
		dropImageView = (ImageView)footerView.findViewById(R.id.dropImageView);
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

	private void initClass() {
		request = new PicHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
	}


	public View.OnClickListener likeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				// Votes on the current value of `id`, captured when the task is built.
				new VoteAsyncTask(id, "like", TabType.PICTAB ).execute(commonHttpRequest);
			}
		}
	};

	public View.OnClickListener dropListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v instanceof ImageView) {
				new VoteAsyncTask(id, "drop", TabType.PICTAB ).execute(commonHttpRequest);
			}
		}
	};


	public View.OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The task reads the outer `id` when it runs, so pre and next assign `id` before
			// executing.
			switch (v.getId()) {
				case R.id.refreshBtn:
					new PicDetailAsyncTask(true, PicDetailActivity.this).execute(request);
					break;
				// For example, with `preId` "41" and 42 shown, `id` becomes "41" before the load;
				// if that load fails, `id` returns to 42.
				case R.id.preBtn:
					if (preId != null) {
						id = preId;
						new PicDetailAsyncTask(true, PicDetailActivity.this).execute(request);
					}
					break;
				case R.id.nextBtn:
					if (nextId != null) {
						id = nextId;
						new PicDetailAsyncTask(true, PicDetailActivity.this).execute(request);
					}
					break;
				default:
					break;
			}
		}


	};

	public class PicDetailAsyncTask extends AsyncTask<BaseHttpRequest, String, PicDetailEntity> {
		private boolean mUseCache;
		private Activity activity;

		public PicDetailAsyncTask(boolean useCache, PicDetailActivity activity) {
			this.mUseCache = useCache;
			this.activity = activity;
		}

		public PicDetailAsyncTask(boolean useCache, OnClickListener listener) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list stays hidden and the loading view visible until `onPostExecute` swaps them
			// back.
			listview.setVisibility(View.GONE);
			list_footer_loadding.setVisibility(View.VISIBLE);
		}

		@Override
		protected PicDetailEntity doInBackground(BaseHttpRequest... params) {
			BaseHttpRequest dao = params[0];
			if (dao instanceof PicHttpRequest) {
				// The fetch uses the outer `request` field and the outer `id`; the passed argument
				// only picks this branch.
				PicDetailEntity entity = request.mapperJsonAvatarListEntity(id, true);
				if (entity != null) {
					return entity;
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(PicDetailEntity entity) {
			// A no-op callback handed to the avatar loader.
			ImageCallback callback = new ImageCallback() {
				@Override
				public void loadImage(Bitmap bm, String imageViewUrl) {
				}
			};
			try {
				listview.setVisibility(View.VISIBLE);
				list_footer_loadding.setVisibility(View.GONE);
				detailEntity = entity;
				// The list, header, footer and the pre/next ids change only when images came back;
				// otherwise the previous values stay, and `id` goes back to the shown picture.
				if (entity != null && entity.image.size() > 0) {
					shownId = id;
					detailAdapter.listItem = entity.image;
					listview.setAdapter(detailAdapter);
					TextView titleView = (TextView) headerView.findViewById(R.id.titleView);
					ImageView avatarImageView = (ImageView) footerView.findViewById(R.id.avatarImageView);
					TextView userNameView = (TextView) footerView.findViewById(R.id.userNameView);
					TextView timeView = (TextView) footerView.findViewById(R.id.timeView);
					TextView likeView = (TextView) footerView.findViewById(R.id.likeView);
					TextView dropView = (TextView) footerView.findViewById(R.id.dropView);
					titleView.setText(entity.title);
					userNameView.setText(entity.user_name);
					timeView.setText(entity.add_time);
					// Counts are wrapped in parentheses, so a like count of 5 shows as "(5)".
					likeView.setText("("+entity.like_count+")");
					dropView.setText("("+entity.drop_count+")");
					preId = entity.prev_id;
					nextId = entity.next_id;
					// The avatar loads only when the entity names one; otherwise the footer keeps
					// its current image.
					if (entity.user_avatar != null) {
						ImageUtil.setAVATARThumbnailView(entity.user_avatar,
								avatarImageView, activity, callback, false);
					}
				} else {
					id = shownId;
					MyToast.makeText(PicDetailActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			super.onPostExecute(entity);
		}
	}

	/**
	 * Sends one like or drop vote for a post id fixed at construction and shows the server
	 * message.
	 */
	public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity> {
		private String voteId;
		private String voteType;
		private TabType voteTType;

		public VoteAsyncTask(String id, String type, TabType tabType) {
			this.voteId = id;
			this.voteType = type;
			this.voteTType = tabType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			try {
				BaseHttpRequest dao = params[0];
				if (dao instanceof CommonHttpRequest) {
					// If the first call returns null, the same call is made once more and its
					// result, possibly null, is returned, so a vote makes at most two requests.
					VoteEntity entity = commonHttpRequest.mapperJsonVoteEntity(
							voteId, voteType, voteTType);
					if (entity != null) {
						return entity;
					}
					return commonHttpRequest.mapperJsonVoteEntity(
							voteId, voteType, voteTType);
				} else {
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(VoteEntity entity) {
			// the vote request may fail and yield no result
			if (entity == null) {
				// Uses the outer activity set in `onCreate`, since this task has no activity field
				// of its own.
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			MyToast.makeText(activity, entity.msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
