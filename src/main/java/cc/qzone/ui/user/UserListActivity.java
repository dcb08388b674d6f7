/*
 * Shows one page of a server-provided user list, chosen by the list kind and optional user id in
 * the launching intent's extras. onCreate reads the extras, binds the views, builds the adapters
 * and wires the listeners. onResume fetches only while nothing has been loaded. getAndRefreshData
 * sends currentParams and, as the request progresses, swaps the ListView's adapter among a loading
 * footer, the user list and an empty footer. The previous/next buttons and the page chooser each
 * write a new page number into currentParams and fetch again, and tapping a row opens
 * HomePageActivity for that user.
 */
package cc.qzone.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.FootEmptyAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.adapter.UserListAdapter;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.entity.UserListEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.listener.ActivityListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.utils.UserListUtils;
import cc.qzone.widget.ListChooser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UserListActivity extends BaseActivity {
  private static final CommonLog log = LogFactory
      .createLog("UserListActivity");

  public ListView listview;
  public ListChooser pageChooser;
  /**
   * currentPage and totalPage are copied from each non-empty list response and bound the
   * previous/next buttons. Both start at 0, so before any data arrives both buttons only show
   * their toast: 0-1 > 0 and 0+1 <= 0 are both false.
   */
  public int currentPage;
  public int totalPage;
  /**
   * userId and type come from the intent extras in onCreate and stay null when the activity is
   * started without extras.
   */
  private String userId;
  private Constants.UserListEnum type;

  public TextView preBtn;
  public TextView nextBtn;

  public TextView choosePageBtn;
  public UserListAdapter adapter;
  public FootLoaddingAdapter footAdapter;
  public FootEmptyAdapter emptyAdapter;
  /**
   * This same list instance is handed to UserListAdapter, so refreshing it in place with
   * clear/addAll updates what the adapter shows. Its emptiness is also what makes onResume fetch.
   */
  public ArrayList<UserInfoEntity> userListItem = new ArrayList<UserInfoEntity>();
  public UserHttpRequest userHttpRequest = null;

  @Override
  public void initTitleBar() {
    String title = UserListUtils.changeChannelEnumToChinese(type);
    titleBar.setTitle(title);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {

      setContentView(R.layout.ui_user_homepage_activity);

      Bundle bundle = this.getIntent().getExtras();
      // Without extras, type stays null and is still passed to the title lookup and the request.
      if (bundle != null) {
        userId = bundle.getString("user_id");
        type = UserListUtils.changeStringToUserListEnum(bundle
            .getString("userlist_type"));
      }

      // Order matters: findView binds listview before initClass gives it to the adapter and sets
      // the adapter, and addListener needs both the buttons and the adapter.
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
    // Returning to this screen keeps the rows already loaded; a fetch happens only while the list
    // is empty.
    if (userListItem.size() == 0) {
      getAndRefreshData();
    }
  }

  private void findView() {
    try {
      pageChooser = (ListChooser) findViewById(R.id.page_chooser);
      preBtn = (TextView) findViewById(R.id.preBtn);
      nextBtn = (TextView) findViewById(R.id.nextBtn);
      choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
      listview = (ListView) findViewById(R.id.listview);

    } catch (Exception ex) {
      log.e(ex);
    }
  }

  private void initClass() {
    try {

      footAdapter = new FootLoaddingAdapter(this);
      emptyAdapter = new FootEmptyAdapter(this);
      // The adapter receives userListItem itself, not a copy made here.
      adapter = new UserListAdapter(this, userListItem, listview);
      userHttpRequest = new UserHttpRequest(this);

      listview.setAdapter(adapter);

    } catch (Exception ex) {
      log.e(ex);
    }
  }

  private void addListener() {

    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> viewGroup, View view,
          int position, long id) {
        try {

          // The click position counts header views, so the header count is subtracted to index
          // userListItem. With one header, position 3 gives item 2. A tap on a header gives a
          // negative index, and the resulting exception is caught and logged.
          int headerCount = listview.getHeaderViewsCount();
          int i = position - headerCount;

          String userId = userListItem.get(i).user_id;
          Intent intent = new Intent(UserListActivity.this,
              HomePageActivity.class);
          intent.putExtra("user_id", userId);
          startActivity(intent);

        } catch (Exception e) {
          log.e(e);
        }
      }
    });

    choosePageBtn.setOnClickListener(pageListener);
    preBtn.setOnClickListener(pageListener);
    nextBtn.setOnClickListener(pageListener);

    adapter.activityListener = new ActivityListener() {

      @Override
      public void homePageClick(String userId) {

      }

    };

  }

  /**
   * Sends the current paging parameters for the list kind. The handler callbacks then replace the
   * ListView's adapter to show loading, data or empty state.
   */
  public void getAndRefreshData() {
    // The map is created with page "1" only on the first call. Later calls reuse it, so a page set
    // by the pager buttons carries into this request.
    if (currentParams == null) {
      resetCurrentParams();
    }

    // Only the visitor list sends user_id. Once added, it stays in the map for every later page
    // request.
    if (type == Constants.UserListEnum.USERLISTVISITOR) {
      if (!StringUtils.isEmpty(userId)) {
        currentParams.put("user_id", userId);
      }
    }

    try {
      UserHttpRequest.myuserlist(type, currentParams, self,
          new MyResponseHandler() {
            @Override
            public void onStart() {
              super.onStart();
              // Replacing the adapter with the loading footer hides the old rows while the request
              // runs.
              listview.setAdapter(footAdapter);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers) {
              super.onFailure(statusCode, headers);
              // On failure the user adapter is restored. It still holds the rows from the last
              // successful load.
              listview.setAdapter(adapter);
            };

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                JSONObject response) {
              try {

                log.e("resposeaa " + response);

                // A response that StatusEntity recognises carries a status and message instead of
                // a user list, and is handled in the else branch.
                if (!StatusEntity.hasStatusEntity(response)) {
                  UserListEntity entity = new UserListEntity();
                  entity.setEntityList(response);

                  if (entity.is_adshow > 0) {
                    showBaiduAd(R.id.baidu_ads_bottom);
                  } else {
                    hideBaiduAd(R.id.baidu_ads_bottom);
                  }

                  // An empty list shows "1/1" and the empty footer, and userListItem is left as it
                  // was.
                  if (entity.list.size() == 0) {
                    choosePageBtn.setText("1/1");
                    listview.setAdapter(emptyAdapter);
                  } else {
                    currentPage = entity.page;
                    totalPage = entity.pages;
                    if (entity.pages > 0) {
                      // The chooser gets one label per page, numbered from 1. For example, pages =
                      // 3 gives "1", "2", "3".
                      initPageChooser(0, entity.pages, entity.pages);
                      choosePageBtn.setText(entity.page + "/" + entity.pages);
                      if (entity.list != null) {
                        // The shared list is replaced in place so the adapter set on the next line
                        // shows the new rows.
                        userListItem.clear();
                        userListItem.addAll(entity.list);
                        
                        listview.setAdapter(adapter);
                      } else {
                        choosePageBtn.setText("1/1");
                        listview.setAdapter(emptyAdapter);
                      }

                    } else {
                      choosePageBtn.setText("1/1");
                      listview.setAdapter(emptyAdapter);
                    }

                  }

                } else {
                  // A status response shows its message when there is one. Status 0 switches to
                  // the empty footer, and any other status brings back the user adapter with its
                  // previous rows.
                  StatusEntity entity = new StatusEntity();
                  entity.parseData(response);

                  if (!StringUtils.isEmpty(entity.msg)) {
                    MyToast.showToast(entity.msg, Toast.LENGTH_SHORT);
                  }

                  if (entity.status == 0) {
                    choosePageBtn.setText("1/1");
                    listview.setAdapter(emptyAdapter);
                  } else {
                    listview.setAdapter(adapter);
                  }

                }

              } catch (Exception ex) {
                log.e(ex);
              }

            }
          });
    } catch (Exception ex) {
      log.e(ex);
    }

  }

  /**
   * The first page is stored as the String "1", while the pager later stores Integer values under
   * the same key. The map's Object values allow both.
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
   * A single listener is shared by the previous, next and page-chooser buttons and branches on the
   * clicked view's id.
   */
  public View.OnClickListener pageListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {

        switch (v.getId()) {
          case R.id.preBtn:
            // Moves back only while the page stays at 1 or more. For example, page 2 goes to 1 and
            // fetches, but page 1 only shows a toast.
            if ((currentPage - 1) > 0) {
              currentPage = currentPage - 1;

              currentParams.put("page", currentPage);
              getAndRefreshData();
            } else {
              MyToast.makeText(UserListActivity.this, "您已经在第一页了哦!",
                  Toast.LENGTH_SHORT).show();
            }
            return;
          case R.id.nextBtn:
            // Moves forward only up to totalPage. For example, with page 3 of 3 it only shows a
            // toast.
            if ((currentPage + 1) <= totalPage) {
              currentPage = currentPage + 1;
              currentParams.put("page", currentPage);
              getAndRefreshData();

            } else {
              MyToast.makeText(UserListActivity.this, "您已经在最后一页了哦!",
                  Toast.LENGTH_SHORT).show();
            }

            return;
          case R.id.choose_page_btn:
            pageChooser.show(currentPage);
            return;
        }

      } catch (Exception ex) {
        log.e(ex);
      }
    }

  };

  private Map<String, Object> currentParams;

  /**
   * Builds the labels start_count+1 through start_count+length. For example, (0, 3, 3) gives "1",
   * "2", "3". A selected label is parsed back to a page number, stored as currentPage and as the
   * page parameter, and then fetched. count is passed to the widget unchanged.
   */
  public void initPageChooser(int start_count, int length, int count) {
    try {
      List<String> pagelist = new ArrayList<String>();

      for (int i = start_count; i < length + start_count; i++) {
        String page = (i + 1) + "";
        pagelist.add(page);
      }

      pageChooser.initWidget(new ListChooserListener() {

        @Override
        public void selectedText(String text) {
          // The labels are decimal numbers built in the loop above, so parseInt can read any label
          // the chooser offers.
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

}
