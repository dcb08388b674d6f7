/*
 * Shows one paged list of notifications or private letters for the user id and list type passed in
 * as intent extras. In single-conversation mode it also lets the user send a letter. onCreate
 * reads the extras first because the layout, the expression bar's visibility, the adapter and the
 * title all depend on type. Pages come from getAndRefreshData, which sends currentParams and
 * merges each page parsed into list into listItem, the collection shared with the adapter. For a
 * conversation, pull-to-refresh brings older pages in at the top; other types reload page 1 on
 * pull and append pages on reaching the bottom.
 */
package cc.qzone.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.qzone.R;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.adapter.MessageListAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.ScrollToBottomListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.UIGFooterMoreListView;
import cc.qzone.base.widget.expression.ExpressionListener;
import cc.qzone.base.widget.expression.ExpressionView;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.MessageEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.MessageHttpRequest;
import cc.qzone.listener.ActivityListener;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.utils.MessageUtils;
import cc.qzone.widget.UIGLoadingProgress;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

	private static final CommonLog log = LogFactory.createLog("MessageActivity");

	/* 视图类 */
	public UIGFooterMoreListView mListView;
	/* 万能适配器 */
	public MessageListAdapter adapter;// 主页的adapter
	public FootLoaddingAdapter footAdapter;// 中间适配器
	private UIGLoadingProgress mLoadingProgress;// 对话框
	/* 仅用来保存数据 */
	public ArrayList<MessageEntity> listItem = new ArrayList<MessageEntity>();// 主页的数据，用于更新爱你
	/**
	 * Holds the paging state of the last loaded page (current page id, page count, page size),
	 * which the refresh and scroll listeners read to choose the next page.
	 */
	private ListEntity<MessageEntity> list = new ListEntity<MessageEntity>();// 从http返回数据，用于保存状态
	/* 参数列表 */
	private Map<String, Object> currentParams = new HashMap<String, Object>();// 参数列表
	private String userId; // 获取数据的用户
	private Constants.MessageListEnum type; // 通知列表的类型

	private ExpressionView expressionView;
	private String title = null;

	@Override
	public void initTitleBar() {
		try {
			title = MessageUtils.changeMessageListEnumToChinese(type);
			titleBar.setTitle(title);
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				type = MessageUtils.changeStringToMessageListEnum(b.getString("messagelist_type"));
				userId = b.getString("user_id");
			}
			// Only the single-conversation type MESSAGELISTLETTER uses the letter layout; every
			// other type shares the plain list layout.
			if (type == Constants.MessageListEnum.MESSAGELISTLETTER) {
				setContentView(R.layout.ui_message_message_letter_activity);
			} else {
				setContentView(R.layout.ui_message_message_activity);
			}
			findView();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Loads page 1 only while nothing is shown, so coming back to this screen keeps the
			// list already loaded.
			if (listItem.size() == 0) {
				getAndRefreshData(1);
			}
			InputMethodUtils.hideKeyboard();
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	public void onDestroy() {
		// Errors here, including a null dialog when initClass failed, are swallowed so that
		// super.onDestroy still runs.
		try {
			mLoadingProgress.dismiss();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	private void findView() {
		try {
			mListView = (UIGFooterMoreListView) findViewById(R.id.listview);
			expressionView = (ExpressionView) findViewById(R.id.expressionView);
			if (type == Constants.MessageListEnum.MESSAGELISTLETTER) {
				expressionView.setVisibility(View.VISIBLE);
			} else {
				expressionView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	private void initClass() {
		try {
			mLoadingProgress = new UIGLoadingProgress(self);
			footAdapter = new FootLoaddingAdapter(this);// 初始化footAdapter
			// The adapter is given listItem itself, so each later change to listItem is followed
			// by notifyDataSetChanged.
			adapter = new MessageListAdapter(userId, this, type, listItem);
			mListView.setAdapter(adapter);
		} catch (Exception e) {
			log.e(e);
		}
	}

	private void addListener() {
		try {
			expressionView.setExpressionListener(new ExpressionListener() {

				@Override
				public void sendClick(final EditText editText) {
					final String message = editText.getText().toString();
					// The field userId from the intent is sent with the text; the request's start
					// and end drive the title bar loading indicator.
					MessageHttpRequest.sendPrivateLetter(userId, message, self, new MyResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers) {
							super.onFailure(statusCode, headers);
							titleBar.setLoadingEnd(self.getResources().getString(R.string.titleBar_loadding));
						}

						@Override
						public void onStart() {
							super.onStart();
							titleBar.setLoadingStart(self.getResources().getString(R.string.titleBar_loadding));
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							titleBar.setLoadingEnd(self.getResources().getString(R.string.titleBar_loadding));
							if (StatusEntity.hasStatusEntity(response)) {
								StatusEntity status = new StatusEntity();
								status.parseData(response);
								// On status 1 the sent text is added locally as a new entry with
								// the logged-in user's avatar and id, with no reload; the local
								// userId here shadows the field.
								if (status.status == 1) {
									String avatar = LoginUserDb.getInstance().getUserInfo().user_avatar;
									String userId = LoginUserDb.getInstance().getUserId();
									MessageEntity messageEntity = new MessageEntity();
									messageEntity.put("message", message);
									messageEntity.put("user_avatar", avatar);
									messageEntity.put("user_id", userId);
									listItem.add(messageEntity);
									list.addData(messageEntity);
									adapter.notifyDataSetChanged();
									// Selecting position listItem.size() scrolls to the end so the
									// new letter is visible; the edit box is cleared only on
									// success, so the text of a failed send stays.
									mListView.setSelection(listItem.size());
									editText.setText("");
								} else {
									// A status other than 1 shows its msg for one second; an empty
									// msg shows nothing.
									if (!StringUtils.isEmpty(status.msg)) {
										showMessage(status.msg);
									}
								}

							}
						}

					});
				}

				@Override
				public void imageClick() {
				}

				@Override
				public void talkTxtOnBlur() {
					mListView.setSelection(listItem.size());
				}

				@Override
				public EditText getFocusEditText() {
					return null;
				}

			});
			adapter.activityListener = new ActivityListener() {
				@Override
				public void homePageClick(String userId) {// 点击用户头像的进入用户个人主页
					try {
						Intent i = new Intent(self, HomePageActivity.class);
						i.putExtra("user_id", userId);
						startActivity(i);
					} catch (Exception e) {
						log.e(e);
					}
				}
			};
			mListView.setPRListOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					try {
						// For a conversation, pulling loads the next older page, e.g. current page
						// 1 of 3 requests page 2; once the current page reaches the page count the
						// pull just ends and the footer hides.
						if (type == Constants.MessageListEnum.MESSAGELISTLETTER) {
							if (list.getCurrentPageId() >= list.getPageCount()) {
								mListView.onPRListRefreshCompleted();
								mListView.setEndStatus();
								mListView.setFooterGone();
							} else {
								int pageId = list.getCurrentPageId() + 1;
								// A current page id of 0 gives pageId 1, which is skipped here, so
								// page 1 comes only from onResume.
								if (pageId > 1) {
									getAndRefreshData(pageId);
								}
							}
						} else {
							getAndRefreshData(1);
						}

					} catch (Exception e) {
						log.e(e);
					}
				}
			});

			mListView.setScrollToBottomListener(new ScrollToBottomListener() {

				@Override
				public void bottom() {
					// getNextPageId works from the page size; any result of 1 or less is ignored,
					// so this listener never reloads the first page.
					int pageId = mListView.getNextPageId(list.getPageSize());
					if (pageId > 1) {
						getAndRefreshData(pageId);
					}
				}
			});
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> viewGroup, View view, int position, long id) {
					try {
						// Only the letter manager list opens conversations; position counts header
						// views, so they are subtracted, e.g. position 3 with one header reads
						// listItem.get(2).
						if (type == Constants.MessageListEnum.MESSAGELISTLETTERMANAGER) {
							int i = position - mListView.getHeaderViewsCount();
							String userId = listItem.get(i).getString("user_id");
							Intent intent = new Intent(self, MessageActivity.class);
							if (userId != null) {
								intent.putExtra("user_id", userId);
								intent.putExtra("messagelist_type", MessageUtils.changeMessageListEnumToString(Constants.MessageListEnum.MESSAGELISTLETTER));
								startActivity(intent);
							}
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			});
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * 数据获取
	 * 
	 * @param pageId
	 *            需要取得数据的页码
	 */
	public void getAndRefreshData(final int pageId) {
		try {
			if (currentParams == null) {
				resetCurrentParams();
			}
			// Only page is overwritten on each call; any other entries in currentParams stay
			// between requests.
			currentParams.put("page", pageId);
			MessageHttpRequest.getMessageListEntity(currentParams, this, userId, type, new MyResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers) {
					super.onFailure(statusCode, headers);
					mListView.onPRListRefreshCompleted();
					mListView.setEndStatus();
				}

				@Override
				public void onStart() {
					super.onStart();
					mListView.setLoadingStatus();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// A response that carries a status object is treated as having no page data:
					// the footer shows its end state and the list is left as it is.
					if (StatusEntity.hasStatusEntity(response)) {
						mListView.setEndStatus();
					} else {
						list.loadPageData(MessageEntity.class, response);
						// If the parsed page id differs from the requested one, the result is
						// dropped and loading stops, e.g. asking for page 4 when page 3 comes
						// back.
						if (list.getCurrentPageId() != pageId) {
							mListView.setEndStatus();
							mListView.setFooterGone();
						} else {
							// Page 1 or lower replaces the shown rows instead of adding to them.
							if (pageId <= 1) {
								listItem.clear();
								adapter.notifyDataSetChanged();
							}
							if (type == Constants.MessageListEnum.MESSAGELISTLETTER) {
								// Walking the page backwards and inserting each item at index 0
								// puts the whole page, in its own order, above the existing rows:
								// existing [c, d] with page [a, b] becomes [b, c, d], then [a, b,
								// c, d].
								for (int i = list.getList().size() - 1; i >= 0; i--) {
									MessageEntity messageEntity = list.getList().get(i);
									listItem.add(0, messageEntity);
								}
								adapter.notifyDataSetChanged();
								mListView.onPRListRefreshCompleted();
								mListView.setEndStatus();
								mListView.setFooterGone();
							} else {
								listItem.addAll(list.getList());
								adapter.notifyDataSetChanged();
								mListView.onPRListRefreshCompleted();
								// Other types append at the bottom and hide the footer only after
								// the last page, e.g. page 3 of 3.
								if (list.getCurrentPageId() >= list.getPageCount()) {
									mListView.setEndStatus();
									mListView.setFooterGone();
								}
							}

						}
					}
				}
			});
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * 重置参数
	 */
	public void resetCurrentParams() {
		// Leaves only page, set to the string 1; getAndRefreshData later replaces it with an int.
		currentParams.clear();
		currentParams.put("page", "1");
	}

	/**
	 * 提示信息
	 * 
	 * @param msg
	 */
	public void showMessage(String msg) {
		try {
			// The loading dialog serves as a brief notice: it shows msg and is hidden 1000 ms
			// later through the global handler.
			mLoadingProgress.show();
			mLoadingProgress.setLoadingText(msg);
			AppManager.getGlobalHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mLoadingProgress.hide();
				}
			}, 1000);
		} catch (Exception e) {
			log.e(e);
		}
	}

}
