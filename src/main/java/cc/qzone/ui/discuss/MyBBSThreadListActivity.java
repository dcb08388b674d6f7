/*
 * Shows a paged list of discussion threads for one category (starting with `MyBBSThread`), under a
 * header that shows the logged-in user. `onCreate` builds the views, adapters and listeners.
 * `onResume` refreshes the header and loads page 1 only while no threads are held.
 * `getAndRefreshData` sends `mType` and `currentParams` to `BBSHttpRequest.mythreadlist`; its
 * handler swaps the ListView between a loading footer, an empty view and the thread adapter. The
 * header's category switch, the previous/next buttons and the page chooser all change
 * `currentPage`/`currentParams` (and possibly `mType`) and then call `getAndRefreshData` again.
 */
package cc.qzone.ui.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.BBSThreadListAdapter;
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
import cc.qzone.entity.BBSReplyEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.BBSHttpRequest;
import cc.qzone.listener.DisscussSubTopHeaderViewClickListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.widget.DisscussUserHomeHeaderView;
import cc.qzone.widget.ListChooser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyBBSThreadListActivity extends BaseActivity
{
  
	private static final CommonLog log = LogFactory
	        .createLog("MyBBSThreadListActivity");
	public BBSThreadListAdapter adapter;

	/**
	 * Given to the adapter at construction; on a successful load it is cleared and refilled in
	 * place. `onResume` uses its emptiness to decide whether to fetch.
	 */
	public ArrayList<BBSThreadEntity> listItem = new ArrayList<BBSThreadEntity>();
	/**
	 * Holds the parsed response of the last load, which supplies the current page id, page count
	 * and ad flag.
	 */
	private ListEntity<BBSThreadEntity> list = new ListEntity<BBSThreadEntity>();
	/**
	 * Category sent with each request; the header can change it, and it is then copied into
	 * `adapter.mType` so both stay in step.
	 */
	private Constants.MyBBSEnum mType = Constants.MyBBSEnum.MyBBSThread;

	/**
	 * Request parameters, keyed by "page". Null until `resetCurrentParams` runs;
	 * `getAndRefreshData` creates it on demand.
	 */
	private Map<String, Object> currentParams;
	public FootLoaddingAdapter footAdapter;
	public FootEmptyAdapter emptyAdapter;
	public ListView listview;
	public TextView preBtn;
	public TextView nextBtn;
	public TextView choosePageBtn;
	public ListChooser pageChooser;
	/**
	 * 1-based page number taken from the server response and kept within 1..`totalPage` by the
	 * page buttons.
	 */
	public int currentPage;
	public int totalPage;
	private DisscussUserHomeHeaderView headerView;

	@Override
	public void initTitleBar() {
		try {
			titleBar.setTitle("讨论组");
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Order matters: `findView` creates `listview` and `headerView`, which `initClass` and
			// `addListener` then use. An exception here skips every later step.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ui_activity_listview);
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
		// The header is refilled on every resume, so a login or logout made elsewhere shows up on
		// return. Data is fetched only when the list is empty, so coming back from a detail screen
		// keeps the current page.
		try {
			if (LoginUserDb.getInstance().isLogin()) {
				UserInfoEntity entity = LoginUserDb.getInstance()
				        .getUserInfo();
				headerView.fillUserInfo(entity);
			} else {
				headerView.fillUserInfo(null);
			}
			
			if (listItem.size()==0) {
				resetCurrentParams();
				getAndRefreshData();
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void findView() {
		try {
			listview = (ListView) findViewById(R.id.listview);
			headerView = new DisscussUserHomeHeaderView(self,3);
			// The header is added before any `setAdapter` call, as older Android versions require.
			// It also shifts item positions by the header count.
			listview.addHeaderView(headerView);
			pageChooser = (ListChooser) findViewById(R.id.page_chooser);

			preBtn = (TextView) findViewById(R.id.preBtn);
			nextBtn = (TextView) findViewById(R.id.nextBtn);
			choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			log.e("initClass "+listview);
			footAdapter = new FootLoaddingAdapter(this);
			emptyAdapter = new FootEmptyAdapter(this);
			adapter = new BBSThreadListAdapter(this, listItem, listview,
			        mType);
			listview.setAdapter(adapter);

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void addListener() {
		// Without a sub-header there is no category switching; only paging works.
		if (headerView.subTopHeaderView != null) {
			headerView.subTopHeaderView.headerViewClickListener = new DisscussSubTopHeaderViewClickListener() {

				@Override
				public void SubHeaderClicked(
				        cc.qzone.config.Constants.SortTypeEnum type) {

				}

				@Override
				public void SubHeaderClicked(Constants.MyBBSEnum type) {
					// Switching category restarts at page 1 and syncs the adapter's type before
					// reloading.
					resetCurrentParams();
					mType = type;
					adapter.mType = mType;
					getAndRefreshData();
				}
			};
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				try {
					// `position` counts header rows: with one header, position 1 maps to
					// `listItem` index 0.
					int i = position - listview.getHeaderViewsCount();
					BBSThreadEntity entity = listItem.get(i);
					// Closed or banned threads show a toast instead of opening the detail screen.
					if (entity.threadClickLevel == Constants.ThreadClickLevelEnum.ThreadClickLevelOfClose) {
						MyToast.showToast("该帖子已关闭", Toast.LENGTH_SHORT);
					} else if (entity.threadClickLevel == Constants.ThreadClickLevelEnum.ThreadClickLevelOfBanned) {
						MyToast.showToast("该帖子已屏蔽", Toast.LENGTH_SHORT);
					} else {
						Intent intent = new Intent();
						intent.setClass(self, BBSThreadDetailActivity.class);
						// An entry without `thread_id` takes the thread id from its "from" reply,
						// and the post id and page from its "position" reply, so the detail screen
						// can jump to that reply. Each extra is added only if the value is a
						// `BBSReplyEntity`.
						if (StringUtils.isEmpty(entity.getString("thread_id"))) {
							// thread_id 为空时从 from / position 中取帖子信息
							if (entity.get("from") != null
							        && entity.get("from") instanceof BBSReplyEntity) {
								intent.putExtra(
								        "threaddetail_id",
								        ((BBSReplyEntity) entity.get("from"))
								                .getString("thread_id"));
							}

							if (entity.get("position") != null
							        && entity.get("position") instanceof BBSReplyEntity) {
								BBSReplyEntity replyEntity = (BBSReplyEntity) entity
								        .get("position");
								intent.putExtra("threaddetail_post_id",
								        replyEntity.getString("post_id"));
								intent.putExtra("threaddetail_page",
								        replyEntity.getString("page"));
							}
						} else {
							intent.putExtra("threaddetail_id",
							        entity.getString("thread_id"));
						}
						
						startActivity(intent);
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});

		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
	}

	public void getAndRefreshData() {
		try {
			log.e("getAndRefreshData");
			if (currentParams == null) {
				resetCurrentParams();
			}

			// Every outcome must set an adapter back, because `onStart` replaces the thread
			// adapter with the loading footer.
			BBSHttpRequest.mythreadlist(mType,currentParams,
			        this, new MyResponseHandler() {
				        @Override
				        public void onFailure(int statusCode, Header[] headers) {
					        super.onFailure(statusCode, headers);
					        // On failure, threads already held are shown again; otherwise the
					        // empty view is shown.
					        if (listItem.size() > 0) {
						        currentPage = list.getCurrentPageId();
						        listview.setAdapter(adapter);
					        } else {
						        listview.setAdapter(emptyAdapter);
					        }
				        }

				        @Override
				        public void onStart() {
					        super.onStart();
					        log.e("listview" + listview);
					        log.e("footAdapter" + footAdapter);
					        listview.setAdapter(footAdapter);

				        }

				        @Override
				        public void onSuccess(int statusCode, Header[] headers,
				                JSONObject response) {
					        super.onSuccess(statusCode, headers, response);
					        log.e("response " + response);
					        // status 处理
					        if (StatusEntity.hasStatusEntity(response)) {
						        // 错误提示
						        StatusEntity statusEntity = new StatusEntity();
						        statusEntity.parseData(response);
						        if (statusEntity.status == 0
						                && !StringUtils.isEmpty(statusEntity.msg)) {
							        MyToast.showToast(statusEntity.msg,
							                Toast.LENGTH_SHORT);
						        }
						        choosePageBtn.setText("1/1");
						        listview.setAdapter(emptyAdapter);
					        } else {
						        // Ads are shown or hidden according to the page's ad flag before
						        // the rows are replaced.
						        list.loadPageData(BBSThreadEntity.class,
						                response);
						        if (list.getIsAdShow() > 0) {
									showBaiduAd(R.id.baidu_ads_bottom);
								} else {
									hideBaiduAd(R.id.baidu_ads_bottom);
								}
						        listItem.clear();
						        listItem.addAll(list.getList());

						        // 当前页没有数据
						        if (listItem.size() == 0) {
							        choosePageBtn.setText("1/1");
							        listview.setAdapter(emptyAdapter);
						        } else {
							        currentPage = list.getCurrentPageId();
							        totalPage = list.getPageCount();
							        // A page count of 0 is shown like an empty page, labelled
							        // "1/1".
							        if (totalPage>0) {
									
							        	// Builds page labels "1" through `totalPage`; for example,
							        	// a `totalPage` of 3 gives "1", "2", "3".
							        	initPageChooser(0, totalPage, totalPage);
								        choosePageBtn.setText(currentPage + "/"
								                + totalPage);
								        if (listItem != null
								                && listItem.size() > 0) {
									        listview.setAdapter(adapter);
									        adapter.notifyDataSetChanged();
								        }
							        }else {
									choosePageBtn.setText("1/1");
							        listview.setAdapter(emptyAdapter);
								}
						        }
					        }
				        }
			        });
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * A new map drops any page value set earlier, so the next load asks for page 1.
	 */
	public void resetCurrentParams() {
		try {
			currentParams = new HashMap<String, Object>();
			currentParams.put("page", "1");
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Makes labels `start_count`+1 through `start_count`+`length`; for example, (2, 3) gives "3",
	 * "4", "5". `count` is passed straight to the widget.
	 */
	public void initPageChooser(int start_count, int length, int count) {
		try {
			List<String> pagelist = new ArrayList<String>();
			for (int i = start_count; i < (length + start_count); i++) {
				String page = String.valueOf(i + 1);
				pagelist.add(page);
			}
			pageChooser.initWidget(new ListChooserListener() {

				@Override
				public void selectedText(String text) {
					// The chosen label is parsed back to a page number and stored in the params as
					// an Integer.
					int page_id = Integer.parseInt(text);
					currentPage = page_id;
					currentParams.put("page", currentPage);
					getAndRefreshData();
				}

			}, pagelist, count);
			pageChooser.setPageEditVisible();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * One listener serves the previous, next and page-chooser buttons, dispatched by view id.
	 */
	public View.OnClickListener pageListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try {
				switch (v.getId()) {
					case R.id.preBtn:
						// Moves back only when `currentPage` is above 1; for example, page 2 goes
						// to 1, while on page 1 a toast appears.
						if ((currentPage - 1) > 0) {
							currentPage--;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(MyBBSThreadListActivity.this, "您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.nextBtn:
						// Moves forward only while the next page exists; for example, on page 3 of
						// 3 a toast appears.
						if ((currentPage + 1) <= totalPage) {
							currentPage++;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(MyBBSThreadListActivity.this, "您已经在最后一页了哦!", Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.choose_page_btn:
						// Opens the chooser positioned at the current page.
						pageChooser.show(currentPage);
						break;
					default:
						break;
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};
}
