/*
 * Shows one avatar post: its images in a list, a header with the title and a footer with the
 * author, time, like and drop counts and vote buttons. onCreate adds the header and footer to the
 * list, binds views, builds both request objects and reads the starting "avatarId" from the
 * intent. onResume loads the post while avatarDetailEntity is null. AvatarDetailAsyncTask fetches
 * by the current avatarId and fills the adapter, header, footer and preId/nextId; the previous and
 * next buttons copy those ids into avatarId and reload. Tapping an image opens a context menu to
 * save or share it, and VoteAsyncTask sends like or drop votes for avatarId.
 */
package cc.qzone.ui.avatar;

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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarDetailAdapter;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.entity.AvatarDetailEntity;
import cc.qzone.entity.VoteEntity;
import cc.qzone.httpRequest.AvatarHttpRequest;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.CommonHttpRequest;
import cc.qzone.listener.PicClickListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.ImageUtil;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.MyToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SdCardPath")
public class AvatarDetailActivity extends BaseActivity{

	private ListView listview;
	private AvatarDetailAdapter avatarDetailAdapter;
	private ImageButton refreshBtn,preBtn,nextBtn;
	private ImageView likeImageView,dropImageView;
	private View list_footer_loadding;
	private ImageView selectedImageView;
	/**
	 * avatarId is the post to load; preId and nextId come from the last loaded post, and a null id
	 * makes its button do nothing.
	 */
	private String avatarId,preId,nextId;
	private View footerView,headerView;
	private AvatarHttpRequest request;
	private CommonHttpRequest commonHttpRequest;
	private Activity activity;
	/**
	 * The last loaded post; while it is null, onResume starts another load.
	 */
	private AvatarDetailEntity avatarDetailEntity;
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo){
    	if (v instanceof ImageView) {
    		// Remembers which image the menu is for, since onContextItemSelected only receives the
    		// menu item. Item id 0 saves the image and id 1 shares it.
    		selectedImageView = (ImageView)v;
    		menu.add(0, 0, 0, "保存到手机");
    		menu.add(0, 1, 0, "分享图片");
    	}
    	
    	super.onCreateContextMenu(menu, v, menuInfo);

	}
	

    public boolean onContextItemSelected(MenuItem item) {

        if (selectedImageView != null) {
            // The image's content description is used as its URL when looking up the bitmap to
            // save.
            String imageUrl = (String) selectedImageView.getContentDescription();

            Bitmap mBitmap = ImageUtil.getImageViewBitmap(imageUrl, selectedImageView, activity);
            if (mBitmap != null) {
                if (item.getItemId() == 0) {
                    // insertImage returns the content URI string of the new media row, or null on
                    // failure; the same string is shown in the toast.
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "", "");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast is sent with the file URI resolved from the media row,
                    // and it is skipped when that cannot be resolved.
                    Uri uri = getSavedImageFileUri(url);
                    if (uri != null) {
                        intent.setData(uri);
                        activity.sendBroadcast(intent);
                    }
                    MyToast.makeText(AvatarDetailActivity.this, url, Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == 1) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The share is given the image view's tag as the image path.
                    params.put("imagePath", selectedImageView.getTag());
                    ShareSDKUtil.showShare(activity, params);
                }
            } else {
                // With no bitmap available yet, neither saving nor sharing happens; only this
                // toast is shown.
                MyToast.makeText(AvatarDetailActivity.this, "图片还没下载好，请稍等！", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Queries the DATA column of the media row named by url and returns a file URI for that path.
     * It returns null for a null url, a null cursor, an empty result or a null path, and the
     * finally block closes the cursor on every path after the query.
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

		listview = (ListView) findViewById(R.id.listview); 
        // 添加listview底部  
        footerView = getLayoutInflater().inflate(  
                R.layout.list_item_bottom_avatar, null);  

        // 添加listview头部  
        headerView = getLayoutInflater().inflate(  
                R.layout.list_item_top_title, null);  

        // Header and footer are attached before setAdapter runs in onPostExecute, and findView
        // reads the vote buttons out of footerView, so this inflation must come before findView.
        listview.addHeaderView(headerView);  
        listview.addFooterView(footerView);  
		
		findView();
		initClass();
		addListener();
		avatarDetailAdapter = new AvatarDetailAdapter(AvatarDetailActivity.this, listview);
		avatarDetailAdapter.setPicClickListener(new PicClickListener(){
			public void ImageViewClicked(ImageView img){
				registerForContextMenu(img);
				img.showContextMenu();
			}
		});
		Bundle extras = getIntent().getExtras();
		// onResume runs after onCreate, so the first load fetches this id.
		avatarId=extras.getString("avatarId");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(avatarDetailEntity == null){
			// After a successful load, returning to the screen does not fetch again; refresh is
			// done with the refresh button.
			new AvatarDetailAsyncTask(true,AvatarDetailActivity.this).execute(request);
		}	
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void initTitleBar(){
		titleBar.setTitle("QQ头像");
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

	
	private void findView(){
		refreshBtn = (ImageButton) findViewById(R.id.refreshBtn);
		preBtn = (ImageButton) findViewById(R.id.preBtn);
		nextBtn = (ImageButton) findViewById(R.id.nextBtn);
		
		likeImageView = (ImageView) footerView.findViewById(R.id.likeImageView);
		dropImageView = (ImageView) footerView.findViewById(R.id.dropImageView);
		
		list_footer_loadding = findViewById(R.id.list_footer_loadding);
		View baiduad = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduad);
	}

	private void addListener(){
		refreshBtn.setOnClickListener(btnListener);
		preBtn.setOnClickListener(btnListener);
		nextBtn.setOnClickListener(btnListener);
		likeImageView.setOnClickListener(likeListener);
		dropImageView.setOnClickListener(dropListener);
	}
	
	private void initClass(){
		request = new AvatarHttpRequest(AvatarDetailActivity.this);
		commonHttpRequest = new CommonHttpRequest(AvatarDetailActivity.this);
		activity = AvatarDetailActivity.this;
	}
	
	public OnClickListener likeListener = new OnClickListener(){
		
		public void onClick(View v){
			
			if(v instanceof ImageView ){
				// Votes "like" for the post currently shown, through commonHttpRequest, using the
				// avatar tab type.
				new VoteAsyncTask(avatarId,"like",AvatarListAdapter.TabType.AVATARTAB).execute(commonHttpRequest);
			}
		}
	};
	
	public OnClickListener dropListener = new OnClickListener(){
		
		public void onClick(View v){
			
			if(v instanceof ImageView ){
				new VoteAsyncTask(avatarId,"drop",AvatarListAdapter.TabType.AVATARTAB).execute(commonHttpRequest);
			}
		}
	};
	
	public OnClickListener btnListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Refresh reloads the same avatarId. Previous and next first switch avatarId to preId
			// or nextId, and they do nothing while that id is null.
			switch(v.getId()){
			case R.id.refreshBtn:
				new AvatarDetailAsyncTask(true,this).execute(request);
				break;
			case R.id.preBtn:
				if(preId != null){
					avatarId = preId;
					new AvatarDetailAsyncTask(true,this).execute(request);
				}
				
				break;
			case R.id.nextBtn:
				if(nextId != null){
					avatarId = nextId;
					new AvatarDetailAsyncTask(true,this).execute(request);
				}
				
				break;
			default:
				break;
				
			}
		
		}
	};
	
	public class AvatarDetailAsyncTask extends AsyncTask<BaseHttpRequest, String, AvatarDetailEntity> {
		private boolean mUseCache;
		private Activity activity;

		
		public AvatarDetailAsyncTask(boolean useCache,AvatarDetailActivity hostActivity){
			this.mUseCache = useCache;
			this.activity = hostActivity;
		}

		public AvatarDetailAsyncTask(boolean useCache,View.OnClickListener onClickListener){
		}

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list is hidden behind the loading footer until onPostExecute shows it again.
			listview.setVisibility(View.GONE);
			list_footer_loadding.setVisibility(View.VISIBLE);
		}

		@Override
		protected AvatarDetailEntity doInBackground(BaseHttpRequest... params) {
		  
				BaseHttpRequest dao = params[0];
			    if(dao instanceof AvatarHttpRequest){
			    	// avatarId is read when the task runs, so an id switched just before execute
			    	// is the one fetched.
			    	AvatarDetailEntity entity  = request.mapperJsonAvatarListEntity(avatarId,true);
			    	if(entity != null){
			    		return entity;
			    	}
			    }else{
			    	LogUtil.d("dao over", "dao over");
			    }
				return null;
		}

		@Override
		protected void onPostExecute(AvatarDetailEntity entity) {
			try {
			
			listview.setVisibility(View.VISIBLE);
			list_footer_loadding.setVisibility(View.GONE);
			// A null entity is stored too, so onResume retries; the image access below then
			// throws, and the catch leaves the list shown with its earlier content.
			avatarDetailEntity = entity;
			// Header, footer and preId/nextId are updated only when the post has at least one
			// image; otherwise they keep the values from the previous post.
			if(entity.image.size()>0){				
				avatarDetailAdapter.listItem = entity.image;
				listview.setAdapter(avatarDetailAdapter);
				
				TextView titleView = (TextView) headerView.findViewById(R.id.titleView);
				ImageView avatarImageView = (ImageView) footerView.findViewById(R.id.avatarImageView);
				
				TextView userNameView = (TextView) footerView.findViewById(R.id.userNameView);
				TextView timeView = (TextView) footerView.findViewById(R.id.timeView);
				TextView likeView = (TextView) footerView.findViewById(R.id.likeView);
				TextView dropView = (TextView) footerView.findViewById(R.id.dropView);
				
				titleView.setText(entity.title);
				userNameView.setText(entity.user_name);
				timeView.setText(entity.add_time);
				// Counts are shown in parentheses; for example, like_count 12 displays as "(12)".
				likeView.setText("("+entity.like_count+")");
				dropView.setText("("+entity.drop_count+")");
				
				
				preId = entity.prev_id;
				nextId = entity.next_id;

				if(entity.user_avatar != null){
					// The author thumbnail loads asynchronously and arrives through imageCallback.
					ImageUtil.setAVATARThumbnailView(entity.user_avatar,avatarImageView,activity,imageCallback,false);
				}
			}
			} catch (Exception e) {
				
			}
			
			super.onPostExecute(entity);
		}
		
	    ImageUtil.ImageCallback imageCallback = new ImageUtil.ImageCallback() {
	        @Override
	        public void loadImage(Bitmap loadedImage, String imageUrl) {
	            // Finds the footer ImageView whose tag equals the loaded URL, so the thumbnail
	            // view must carry that tag for the bitmap to be set.
	            ImageView img = (ImageView) footerView.findViewWithTag(imageUrl);
	            img.setImageBitmap(loadedImage);
	        }
	    };

		
	}
	
	/**
	 * Sends a "like" or "drop" vote for voteId and toasts the server's msg; a null result or an
	 * exception toasts a failure.
	 */
	public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity> {
		private String voteId;
		private String voteType;
		private AvatarListAdapter.TabType voteTType;
		
		public VoteAsyncTask(String id,String type, AvatarListAdapter.TabType tType){
			this.voteId = id;
			this.voteType = type;
			this.voteTType = tType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			 
			
			try {
				  
					BaseHttpRequest dao = params[0];
				    if(dao instanceof CommonHttpRequest){
				    	// If the first call returns null, the request is made once more and that
				    	// result is returned even if it is null.
				    	VoteEntity entity  = commonHttpRequest.mapperJsonVoteEntity(voteId,voteType,voteTType);
				    	if(entity != null){
				    		return entity;
				    	}
						return commonHttpRequest.mapperJsonVoteEntity(voteId,voteType,voteTType);
				    }else{
				    	LogUtil.d("dao over", "dao over");
				    }
			} catch (Exception e) {
				
			}

				return null;
		}

		@Override
		protected void onPostExecute(VoteEntity entity) {
			if(entity != null){
				MyToast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
			}else{
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
    
}
