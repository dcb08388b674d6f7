/*
 * Screen that shows one diary entry in a list, loaded in the background by an id from the
 * launching intent. Buttons reload the entry or step to the previous or next entry, whose ids
 * arrive with each load. Tapping or long-pressing a row opens a one-item context menu that shares
 * the entry's title, link and, if already cached, its first image. Votes run on a separate
 * background task that tries the request twice and reports the server message or a network error
 * in a toast.
 */
package cc.qzone.ui.daily;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.adapter.DailyDetailAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.entity.ImageDetailEntity;
import cc.qzone.entity.NoteEntity;
import cc.qzone.entity.VoteEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.CommonHttpRequest;
import cc.qzone.httpRequest.NoteHttpRequest;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.listener.VoteClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.ImageUtil;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SdCardPath")
public class DailyDetailActivity extends BaseActivity
{
	private Activity activity;
	private ListView listview;

	private String detailId;
	private String preId;
	private String nextId;
	private NoteHttpRequest request;
	private DailyDetailAdapter detailAdapter;
	private FootLoaddingAdapter footAdapter;
	private List<NoteEntity> listEntity;
	private ImageButton refreshBtn, nextBtn, preBtn;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.add(0, 0, 0, "分享日志");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Row index adjusted for header views, recorded when a row is tapped.
	 */
	private int listSelectedIndex = 0;

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int listItemIndex = 0;
		// Converts the list position to an entity index; for example, with one header view,
		// position 3 maps to entity 2.
		if (menuInfo != null) listItemIndex = menuInfo.position - listview.getHeaderViewsCount();
		NoteEntity entity = null;
		if (item.getItemId() == 0)
		{
			// A list not yet loaded or an index past its end leaves entity null, and nothing is shared.
			if (listEntity != null && listEntity.size() > listItemIndex)
			{
				entity = listEntity.get(listItemIndex);
			}

			if (entity != null)
			{
				Map<String, Object> params = new HashMap<String, Object>();
				String text = String.format("%s\t%s", entity.title, entity.share_url);
				params.put("text", text);
				params.put("title", entity.title);
				params.put("url", entity.share_url);

				if (entity.image.size() > 0)
				{
					ImageDetailEntity detailEntity = entity.image.get(0);
					if (detailEntity.image_url != null && !detailEntity.image_url.equals(""))
					{
						// The image is shared only if it can already be loaded from its local
						// path; otherwise a toast asks the user to wait and the share still opens
						// with the text and link.
						String imagePath = ImageUtil.getImagePath(detailEntity.image_url, activity);
						Bitmap image = ImageUtil.getImageFromImagePath(detailEntity.image_url, activity);
						if (image != null)
						{
							params.put("imagePath", imagePath);
						}
						else
						{
							MyToast.makeText(this, "图片还没下载好，请稍等！", Toast.LENGTH_SHORT).show();
						}
					}
				}

				ShareSDKUtil.showShare(activity, params);
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_avatar_detail);
		activity = this;
		// findView must run first because it reads the views and the detailId extra, and
		// DailyDetailAdapter in initClass is built around the list view.
		findView();
		initClass();
		addListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Loads only while no list is held, so returning from the share screen does not refetch; a
		// failed load leaves listEntity null, and the fetch is retried on the next resume.
		if (listEntity == null) new DailyDetailAsyncTask(true, this).execute(request);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar()
	{
		titleBar.setTitle("日志");
		titleBar.setTitleTextColor(R.color.titlebar_text_color);
		titleBar.setBtnOnClickListener(new TitleBarClickListener()
		{
			@Override
			public void rightBtnClicked()
			{
			}

			@Override
			public void leftBtnClicked()
			{
				back();
			}

			@Override
			public void titleBtnClicked()
			{
			}
		});
	}

	private void findView()
	{
		listview = (ListView) findViewById(R.id.listview);
		registerForContextMenu(listview);
		refreshBtn = (ImageButton) findViewById(R.id.refreshBtn);
		preBtn = (ImageButton) findViewById(R.id.preBtn);
		nextBtn = (ImageButton) findViewById(R.id.nextBtn);

		// getExtras() must not be null, so the activity has to be started with a detailId extra.
		this.detailId = this.getIntent().getExtras().getString("detailId");
		View baiduadLayout = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);
	}

	private void addListener()
	{
		refreshBtn.setOnClickListener(btnListener);
		preBtn.setOnClickListener(btnListener);
		nextBtn.setOnClickListener(btnListener);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					listSelectedIndex = position - listview.getHeaderViewsCount();
					// A plain tap opens the same share menu as a long press.
					listview.showContextMenuForChild(view);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void initClass()
	{
		this.footAdapter = new FootLoaddingAdapter(this);
		this.request = new NoteHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
		detailAdapter = new DailyDetailAdapter(this, listview);
		detailAdapter.setVoteClickListener(new VoteClickListener()
		{
			@Override
			public void ImageViewVoteClicked(String id, String Type, AvatarListAdapter.TabType tType)
			{
				// Votes raised from list rows go through the same task as the like and drop
				// listeners, using the id, type and tab that the adapter reports.
				new VoteAsyncTask(id, Type, tType).execute(commonHttpRequest);
			}
		});
	}

	
	private CommonHttpRequest commonHttpRequest;
	/**
	 * The like and drop listeners both vote on the entry currently held in detailId, and they
	 * react only to clicks on an ImageView.
	 */
	public View.OnClickListener likeListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v instanceof ImageView)
			{
				new VoteAsyncTask(detailId, "like", AvatarListAdapter.TabType.DAILYTAB).execute(commonHttpRequest);
			}
		}
	};

	public View.OnClickListener dropListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v instanceof ImageView)
			{
				new VoteAsyncTask(detailId, "drop", AvatarListAdapter.TabType.DAILYTAB).execute(commonHttpRequest);
			}
		}
	};

	public class DailyDetailAsyncTask extends AsyncTask<BaseHttpRequest, String, List<NoteEntity>>
	{
		private boolean mUseCache;
		private Activity activity;

		public DailyDetailAsyncTask(boolean useCache, Activity hostActivity)
		{
			mUseCache = useCache;
			this.activity = hostActivity;
		}

		// Used from click listeners; leaves the fields unset
		public DailyDetailAsyncTask(boolean useCache, View.OnClickListener onClickListener)
		{
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shows the loading footer while the request runs, replacing any entry that was shown.
			listview.setAdapter(footAdapter);
		}

		@Override
		protected List<NoteEntity> doInBackground(BaseHttpRequest... params)
		{
			BaseHttpRequest dao = params[0];

			if (dao instanceof NoteHttpRequest)
			{

				// Uses the outer request and whatever detailId holds when the task runs, which is
				// why the previous and next buttons set detailId before starting it; params[0]
				// only selects this branch.
				List<NoteEntity> list = request.mapperJsonAvatarListEntity(detailId, true);

				if (list != null) return list;
			}
			else
			{
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<NoteEntity> result)
		{
			try
			{
				listEntity = result;
				// A null result throws here and is silently caught, leaving the loading footer in
				// place; an empty list also keeps the footer.
				if (listEntity.size() > 0)
				{
					detailAdapter.listItem = listEntity;
					listview.setAdapter(detailAdapter);
					NoteEntity entity = listEntity.get(0);
					// Neighbor ids come from the first entity and are what the previous and next
					// buttons navigate to.
					preId = entity.prev_id;
					nextId = entity.next_id;
				}
			}
			catch (Exception e)
			{
			}
			super.onPostExecute(listEntity);
		}
	}

	public View.OnClickListener btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.refreshBtn:
					// Passing this selects the listener constructor, which leaves the task's own
					// fields unset; the task body only uses the outer activity's fields.
					new DailyDetailAsyncTask(true, this).execute(request);
					break;
				case R.id.preBtn:
					// A null id means there is no entry in that direction, and the tap is ignored.
					if (preId != null)
					{
						detailId = preId;
						new DailyDetailAsyncTask(true, this).execute(request);
					}
					break;
				case R.id.nextBtn:
					if (nextId != null)
					{
						detailId = nextId;
						new DailyDetailAsyncTask(true, this).execute(request);
					}
					break;
			}
		}
	};

	public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity>
	{
		private String voteId;
		private String voteType;
		private AvatarListAdapter.TabType voteTType;

		public VoteAsyncTask(String id, String Type, AvatarListAdapter.TabType tType)
		{
			this.voteId = id;
			this.voteType = Type;
			this.voteTType = tType;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params)
		{
			try
			{
				BaseHttpRequest dao = params[0];
				if (dao instanceof CommonHttpRequest)
				{
					// Uses the outer commonHttpRequest rather than params[0], which only has to be
					// a CommonHttpRequest for the call to happen.
					VoteEntity voteEntity = commonHttpRequest.mapperJsonVoteEntity(voteId, voteType, voteTType);

					// A null response is requested once more before giving up; any exception
					// yields null and a failure toast.
					if (voteEntity != null)
					{
						return voteEntity;
					}
					else
					{
						voteEntity = commonHttpRequest.mapperJsonVoteEntity(voteId, voteType, voteTType);
					}
					return voteEntity;
				}
				else
				{
					LogUtil.d("dao over", "dao over");
				}
			}
			catch (Exception e)
			{

			}
			return null;
		}

		@Override
		protected void onPostExecute(VoteEntity result)
		{
			if (result != null)
			{
				// Shown on the outer activity set in onCreate, with the server message displayed
				// as given.
				MyToast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
			}
			else
			{
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
