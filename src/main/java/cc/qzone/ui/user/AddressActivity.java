/*
 * Two-level picker that lists provinces when opened without an "address_info" extra, and the
 * cities of one province when opened with a province entity. onResume loads the list once while it
 * is empty, asking TreeHttpRequest with the province id (null at the top level) and replacing the
 * list the adapter reads. Tapping a province opens another instance of this screen for it. Tapping
 * a city builds "province city" text, passes it to the previous screen if that is an
 * EditUserInfoActivity, then leaves.
 */
package cc.qzone.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cc.qzone.R;
import cc.qzone.adapter.AddressAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.UIGFooterMoreListView;
import cc.qzone.entity.AddressEntity;
import cc.qzone.httpRequest.TreeHttpRequest;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity{
	private static final CommonLog log = LogFactory.createLog("AddressActivity");
	private AddressAdapter mAdapter;

	public UIGFooterMoreListView mListView;
	public FootLoaddingAdapter footAdapter;
	/**
	 * Owned by this activity and read directly by the adapter, so it must be changed in place and
	 * followed by notifyDataSetChanged.
	 */
	public ArrayList<AddressEntity> listItem = new ArrayList<AddressEntity>();
	/**
	 * Null means the province level; set means the city level of that province, with proviceTitle
	 * as the screen title.
	 */
	private String proviceId = null;
	private String proviceTitle = null;

	@Override
	public void initTitleBar() {
		if(proviceId!=null){
			if(proviceTitle!=null){
				titleBar.setTitle(proviceTitle);
			}else{
				titleBar.setTitle("城市");	
			}			
		}else{
			titleBar.setTitle("省份");	
		}	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				AddressEntity entity = (AddressEntity) bundle.get("address_info");
				// The instanceof test is false for null, so a missing extra keeps the province
				// level.
				if (entity instanceof AddressEntity) {
					proviceId = entity.getString("p_id");
					proviceTitle = entity.getString("name");
				}
			}
			setContentView(R.layout.ui_footermorelistview);
			findView();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the list is empty, so returning to this screen does not reload; an
		// empty or failed response leaves it empty and the next resume tries again.
		if (listItem.size() == 0) {
			getAndRefreshData();
		}
	}
	
	private void findView(){
		try {
			mListView = (UIGFooterMoreListView)findViewById(R.id.listview);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass(){
		try {
			footAdapter = new FootLoaddingAdapter(this);
			mAdapter = new AddressAdapter(self, listItem,mListView);
			mListView.setAdapter(mAdapter);
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	private void addListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view, int position, long id) {
				try {
					// List positions count header views, so they are subtracted; with one header,
					// position 3 maps to listItem index 2.
					int i = position - mListView.getHeaderViewsCount();
					AddressEntity item = listItem.get(i);
					if(proviceId==null){	
						Intent intent = new Intent(self, AddressActivity.class);
						intent.putExtra("address_info", item);
						startActivity(intent);
						finishAnimationNone();
					}else{//向上一layer返回
						Activity activity = AppManager.getInstance().getLastActivity();
						if (activity != null && activity instanceof EditUserInfoActivity) {
							// 上一个页面是编辑资料页时，更新其地址
							EditUserInfoActivity preActivity = (EditUserInfoActivity) activity;
							// Joins the province and city with a space, e.g. "Zhejiang" and
							// "Hangzhou" give "Zhejiang Hangzhou".
							String addressTitle = String.format("%s %s", proviceTitle,item.get("name"));
							preActivity.updateAddress(item, addressTitle);
						}
						finishAnimationNone();
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});	
	}
	
	
	@Override
	public void back() {
		super.back();
	}
	
	// 获取并刷新数据
	public void getAndRefreshData() {
		try {
			TreeHttpRequest.getAddressEntityList(self, proviceId, new MyResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				mListView.setLoadingStatus();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Clearing first makes a reload replace the list instead of appending
					// duplicates.
					listItem.clear();
					for (int i = 0; i < response.length(); i++) {
						JSONObject jsonItem = response.getJSONObject(i);
						AddressEntity item = new AddressEntity();
						item.parseDataByJson(jsonItem);
						listItem.add(item);
					}
					mAdapter.notifyDataSetChanged();
					mListView.onPRListRefreshCompleted();
					// The whole level arrives in one response, so the list is marked ended and the
					// load-more footer is hidden.
					mListView.setEndStatus();
					mListView.setFooterGone();

				} catch (Exception ex) {
					log.e(ex);
				}
			}
		});
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
