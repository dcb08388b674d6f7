/*
 * Shows a list of search keywords for one content category and opens that category's list screen
 * with a keyword the user taps or types. onCreate binds the views, builds the SearchHttpRequest
 * and then attaches listeners. onResume loads keywords for the avatar category while
 * searchItemList is empty, and each spinner selection reloads them for the nav id at the same
 * position in R.array.searchValue. SearchAsyncTask fetches off the UI thread and rebuilds
 * keyword_layout with one clickable TextView per keyword. The search button and the keyword views
 * both end in SearchAction, which picks the target screen from SelectedTypeIndex, the spinner
 * position shared by these paths.
 */
package cc.qzone.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.config.Configs;
import cc.qzone.entity.SearchEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.SearchHttpRequest;
import cc.qzone.ui.avatar.AvatarListActivity;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.ui.daily.DailyListActivity;
import cc.qzone.ui.name.NameListActivity;
import cc.qzone.ui.pic.PicListActivity;
import cc.qzone.ui.sign.SignListActivity;
import cc.qzone.ui.skin.SkinListActivity;
import cc.qzone.utils.InputMethodUtils;
import cc.qzone.utils.LogUtil;
import cc.qzone.widget.LineBreakLayout;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@SuppressLint("ResourceAsColor")
public class SearchActivity extends BaseActivity{

	/**
	 * Keywords from the last successful load. onPostExecute replaces them only on a non-null
	 * result, and onResume loads again while the list is empty.
	 */
	private ArrayList<SearchEntity> searchItemList = new ArrayList<SearchEntity>();
	private LineBreakLayout keyword_layout;
	private View foot_loadding;
	private EditText searchEditText;
	private Button searchBtn;
	private SearchHttpRequest request;
	private ScrollView scrollView;
	private TextView bg;
	
	private Spinner typeSpinner;
	/**
	 * Spinner position, written in onItemSelected and read by SearchAction to choose the target
	 * screen. It stays 0 until the spinner reports a selection.
	 */
	private int SelectedTypeIndex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// addListener attaches handlers to searchEditText, bg and searchBtn, so findView must bind
		// them first or addListener fails on null fields.
		findView();
		initClass();
		addListener();

		
	}
	
	
	@Override
	protected void onResume() {

		super.onResume();
		
		//关键字还没下载下来时，加载关键字
		if(searchItemList.size()==0){
			// Runs on every resume until a load returns keywords, so an empty or failed result is
			// retried the next time the screen comes back.
			new SearchAsyncTask(true,this,Configs.AvatarListNavId).execute(request);
		}
			
	}
	
	private void findView(){
		searchEditText = (EditText) findViewById(R.id.search_edit);
		searchBtn = (Button) findViewById(R.id.search_btn);
		searchBtn.setVisibility(View.VISIBLE);
		// The click handler reads this tag back as the Activity to launch the result screen from.
		searchBtn.setTag(SearchActivity.this);
		bg=(TextView)findViewById(R.id.bg);
		// bg is an overlay that starts hidden; the touch listener shows it while typing, and
		// tapping it hides it again along with the keyboard.
		bg.setVisibility(View.GONE);
		keyword_layout = (LineBreakLayout) findViewById(R.id.keyword_layout);
		foot_loadding = findViewById(R.id.foot_loadding);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		final Activity searchActivity = this;
		
		typeSpinner = (Spinner) findViewById(R.id.spinnertype);
		
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				SelectedTypeIndex = position;
				// The spinner position indexes searchValue directly, so that array needs at least
				// as many entries as the spinner has items.
				String[] value =getResources().getStringArray(R.array.searchValue);

				String nav_id = value[position];
				
		
				// Each selection starts a new cached keyword load for the chosen category.
				new SearchAsyncTask(true,searchActivity,nav_id).execute(request);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				

			}});


	}
	
	private void initClass(){
		request = new SearchHttpRequest(SearchActivity.this);

	}
	
	/**
	 * Focuses the field and shows the overlay. Returning false leaves the event unconsumed, so the
	 * EditText still handles the touch itself.
	 */
	private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			searchEditText.requestFocus();
			searchEditText.setCursorVisible(true);
			bg.setVisibility(View.VISIBLE);
			searchEditText.setVisibility(View.VISIBLE);

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int touchX = (int) event.getX();
				break;
			}

			return false;
		}
	};

	
	private void addListener(){
		
		searchEditText.setOnTouchListener(txtSearch_OnTouch);

		bg.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				bg.setVisibility(View.GONE);
				InputMethodUtils.hideKeyboard(searchEditText);
			}
		});
		
		searchBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				
				if (v instanceof Button) {
				Button btn = (Button) v;
				Activity activity = (Activity) btn.getTag();
					if (activity instanceof Activity) {
						
						// Input that is empty after trimming only shows a toast and opens nothing.
						if(searchEditText.getText().toString().trim().length()==0){						
							MyToast.makeText(SearchActivity.this,"请输入关键字进行搜索",Toast.LENGTH_SHORT).show();
							return;
						}
						// Drops any trailing run of characters that are not ASCII letters, digits
						// or CJK characters U+4E00–U+9FA5, then removes every space; for example
						// "cat pic!!" becomes "cat pic" and then "catpic".
						String searchContent = searchEditText.getText().toString().replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5]*$", "").replaceAll(" ", "");
						
						SearchAction(activity,searchContent);
					}
				}
			}
		});
	}

	@Override
	public void initTitleBar(){
		titleBar.setTitle("搜索");
		titleBar.setTitleTextColor(R.color.titlebar_text_color);
	}
	
	
	/**
	 * Takes the request as its parameter and returns the keyword list for nav_id. It runs the
	 * fetch in the background and redraws the keyword views on the UI thread.
	 */
	public class SearchAsyncTask extends AsyncTask<BaseHttpRequest, String, List<SearchEntity>> {
		private boolean mUseCache;
		private Activity activity;
		private String nav_id;

		public SearchAsyncTask(boolean useCache,Activity hostActivity,String nav_id){
			this.mUseCache = useCache;
			this.activity = hostActivity;	
			this.nav_id = nav_id;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list is hidden and the loading footer shown until onPostExecute reverses both.
			scrollView.setVisibility(View.GONE);
			foot_loadding.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<SearchEntity> doInBackground(BaseHttpRequest... params) {
		  
				BaseHttpRequest dao = params[0];
			    if(dao instanceof SearchHttpRequest){
			    	// The fetch goes through the activity's request field; the passed argument
			    	// only decides whether the fetch runs at all.
			    	List<SearchEntity> list = request.mapperJsonSearchEntityList(nav_id,mUseCache);
			    	if(list != null){
			    		return list;
			    	}
			    }else{
			    	LogUtil.d("dao over", "dao over");
			    }
				return null;
		}

		@Override
		protected void onPostExecute(List<SearchEntity> list) {
			if(list !=null ){
				// A null result keeps the previous keywords, so a failed reload redraws the old
				// ones.
				searchItemList.clear();
				searchItemList.addAll(list);	
			}				
			
			
			// Old views are removed before rebuilding so repeated loads do not stack duplicate
			// keywords.
			keyword_layout.removeAllViews();

			for(int i=0;i<searchItemList.size();i++){
				final SearchEntity entity = searchItemList.get(i);				
				
				TextView btn = new TextView(activity);
				btn.setText(entity.keyword);
				// KeyWordListener reads this tag back as the Activity to start the search from.
				btn.setTag(activity);
				btn.setTextColor(getResources().getColor(R.color.desc_color));
				btn.setTextSize(14);				
				Drawable drawable = getResources().getDrawable(R.drawable.selector_search_list); 
				btn.setBackground(drawable);
				
				keyword_layout.addView(btn);
				
				btn.setOnClickListener(KeyWordListener);
	            
			}

			
			scrollView.setVisibility(View.VISIBLE);
			foot_loadding.setVisibility(View.GONE);
			
			super.onPostExecute(list);
		}
	}
	
	/**
	 * Uses the tapped view's text as the keyword as it is, without the trimming and filtering that
	 * typed input gets.
	 */
	public OnClickListener KeyWordListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof TextView) {
				TextView btn = (TextView) v;
				Activity activity = (Activity) btn.getTag();
				if (activity instanceof Activity) {
					String keyword = (String) btn.getText();					
					SearchAction(activity,keyword);
					
				}
			}
		}
	};
	
	
	@Override
    public void onPause() {
        super.onPause();
        InputMethodUtils.hideKeyboard();
	}
	

	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  

	}  	
	
	
	/**
	 * Puts the keyword in the "keyword" extra and picks the screen by spinner position: 0
	 * AvatarListActivity, 1 PicListActivity, 2 SkinListActivity, 3 SignListActivity, 4
	 * NameListActivity, 5 DailyListActivity; for example, position 3 opens SignListActivity.
	 */
	private void SearchAction(Activity activity,String keyword){
		 
		 Intent intent=new Intent();  
		 intent.putExtra("keyword", keyword );
		 
		 switch (SelectedTypeIndex){
		 case 0:
			 intent.setClass(activity, AvatarListActivity.class);			
			 break;
		 case 1:
			 intent.setClass(activity, PicListActivity.class);			 
			 break;			 
		 case 2:
			 intent.setClass(activity, SkinListActivity.class);			 
			 break; 
		 case 3:
			 intent.setClass(activity, SignListActivity.class);			 
			 break; 
		 case 4:
			 intent.setClass(activity, NameListActivity.class);			 
			 break;
		 case 5:
			 intent.setClass(activity, DailyListActivity.class);			 
			 break;
		 }
		  
		 startActivity(intent);								
	}
	

}
