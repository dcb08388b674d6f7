/*
 * Screen for finding friends: a paged list of recommended users from AddFriendPresenter sits under
 * a header with three ways to invite people, by phone contact, WeChat or QQ. A refresh resets the
 * offset in userCount and loads the first page, and load-more passes the number of users already
 * received. The presenter's success and failure callbacks hand results to RefreshHelper, which
 * drives the list, the refresh layout and the empty view. The phone path lets the user pick a
 * contact, asks for READ_CONTACTS and SEND_SMS where needed, and then opens a messaging app with
 * an invitation text. Follow and unfollow results from MFollowVotePresenter, which is handed to
 * the adapter, update the matching row's follow flag.
 */
package cc.qzone.ui.msg;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.SearchUserAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.AddFriendContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ShareHelper;
import cc.qzone.presenter.AddFriendPresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.view.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by route string rather than by
 * class.
 */
@Route(path = "/base/msg/addFriend")
public class AddFriendActivity extends BaseActivity<AddFriendPresenter>
    implements AddFriendContact.View, View.OnClickListener, MFollowVoteContact.View {

  /**
   * Request code for the READ_CONTACTS prompt; onRequestPermissionsResult uses it to resume
   * reading the contact kept in mIntent.
   */
  private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
  private static final int PERMISSIONS_REQUEST_SEND_MSG = 3;
  /**
   * Passed to the list adapter; follow and unfollow results come back through the
   * MFollowVoteContact.View callbacks at the end of this class.
   */
  @Presenter MFollowVotePresenter followVotePresenter;
  @BindView(R.id.tv_bar_title) TextView tvTitle;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

  ShareHelper shareHelper;
  TextView tvAddByPhone, tvAddByWx, tvAddByQq;
  private RecyclerEmptyView emptyView;
  private SearchUserAdapter adapter;
  private RefreshHelper<UserInfo> refreshHelper;
  /**
   * Signed-in user, set in initView only when logged in; while it is null the WeChat and QQ
   * buttons do nothing, and otherwise it is the user whose card is shared.
   */
  private UserInfo userInfo;
  /**
   * Number read from the last picked contact, kept so a permission callback can still send the
   * SMS.
   */
  private String phone = "";
  private View headView;
  /**
   * Count of recommended users received since the last refresh, sent as the offset for the next
   * page.
   */
  private int userCount = 0;
  /**
   * Contact picker result saved so it can be read again once READ_CONTACTS is granted.
   */
  private Intent mIntent;

  @Override protected int setLayoutID() {
    return R.layout.activity_add_friend;
  }

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @OnClick(R.id.img_back) public void goBack() {
    finish();
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    tvTitle.setText("找朋友");
    shareHelper = new ShareHelper(this);
    if (UserManager.getInstance().isLogin()) {
      userInfo = UserManager.getInstance().getUserInfo();
    }
    adapter = new SearchUserAdapter(R.layout.item_search_result_user, followVotePresenter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This local userInfo hides the field: the tapped row's user is opened, not the signed-in
        // user.
        UserInfo userInfo = (UserInfo) adapter.getItem(position);
        CommUtils.seePersonalInfo(AddFriendActivity.this, userInfo.getUid(), userInfo);
      }
    });
    // The three invite buttons in this header all route to onClick(View) in this activity.
    headView = getLayoutInflater().inflate(R.layout.head_add_friend, null);
    tvAddByPhone = headView.findViewById(R.id.add_by_phone);
    tvAddByWx = headView.findViewById(R.id.add_by_wx);
    tvAddByQq = headView.findViewById(R.id.add_by_qq);
    tvAddByPhone.setOnClickListener(this);
    tvAddByQq.setOnClickListener(this);
    tvAddByWx.setOnClickListener(this);
    adapter.addHeaderView(headView);
    // Keeps the header shown alongside the empty view, so the invite options stay reachable when
    // there are no recommendations.
    adapter.setHeaderAndEmpty(true);

    // A manager is created only when the layout has not already supplied one.
    if (recyclerView.getLayoutManager() == null) {
      LinearLayoutManager manager = new LinearLayoutManager(this);
      manager.setOrientation(RecyclerView.VERTICAL);
      recyclerView.setLayoutManager(manager);
    }
    recyclerView.setAdapter(adapter);
    emptyView = new RecyclerEmptyView.Builder(this, recyclerView).setEmptyIcon(R.drawable.bg_no_data)
        .setFailureIcon(R.drawable.bg_no_data)
        .setEmptyTip("目前还没有推荐好友")
        .setFullScreen(true)
        .create();
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // initData resets userCount to 0 and requests the first page again.
        initData();
        refreshHelper.overTime(AddFriendActivity.this, AddFriendActivity.this, refreshLayout);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The offset is the count loaded so far: after pages of 20 and 15 users, the next request
        // starts at 35.
        mPresenter.getRecommendUser(false, userCount);
      }
    });
    // Assigned last, but the listeners above read this field only when a refresh or load-more
    // fires, after initView has returned.
    refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, adapter);
  }

  @Override protected void initData() {
    super.initData();
    // Reset so the first page starts at offset 0 and later pages count up from there.
    userCount = 0;
    mPresenter.getRecommendUser(true, userCount);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.add_by_phone:
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The 365 request code is matched in onActivityResult to recognise the picker result.
        startActivityForResult(intent, 365);
        break;
      case R.id.add_by_qq:
        // Without a signed-in user there is nothing to share, so the click is ignored.
        if (userInfo == null || shareHelper == null) {
          break;
        }
        showQQDialog();
        break;
      case R.id.add_by_wx:
        if (userInfo == null || shareHelper == null) {
          break;
        }
        showWechatDialog();
        break;
      default:
        break;
    }
  }

  @Override public void getRecommendUserSuc(boolean isFirst, List<UserInfo> userInfos, boolean isEnd) {
    // Added before setData so the next load-more offset includes this page, e.g. 0 + 20 = 20.
    userCount = userCount + userInfos.size();
    refreshHelper.setData(isFirst, userInfos, isEnd);
  }

  @Override public void getRecommendUserFial(boolean isFirst, String message) {
    refreshHelper.onFail(isFirst, message);
  }

  /**
   * ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in and
   * sms_body as draft text; the user still sends it.
   */
  private void goSendMessage(String phoneNumber) {
    String content = getMessageContent();
    Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
    intent.putExtra("sms_body", content);
    startActivity(intent);
  }

  private String getMessageContent() {
    String title = "快来乐园找我吧";
    String url = "https://www.qqhot.com";
    // When config data is loaded, its title and URL replace both defaults; the result is the title
    // and URL joined by one space.
    if (UserManager.getInstance().getConfigData() != null) {
      title = UserManager.getInstance().getConfigData().getShare_friend_title();
      url = UserManager.getInstance().getConfigData().getDownload_url();
    }
    return title + " " + url;
  }

  private void shareInType(UserInfo userInfo, SHARE_MEDIA shareMedia) {
    shareHelper.shareWhithShareBean(shareMedia, ShareHelper.getShareBeanByUser(userInfo));
  }

  /**
   * WeChat dialog: both share choices and the close icon dismiss it first; the close icon leaves
   * shareMedia null, so nothing is shared.
   */
  private void showWechatDialog() {
    BaseDialog baseDialog = new BaseDialog.Builder(this).setFillWidth(true)
        .setGravity(Gravity.CENTER)
        .setContentViewID(R.layout.dialog_add_friend)
        .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
        .setOnClick(new int[] {
            R.id.tv_dialog_select_1, R.id.tv_dialog_select_2, R.id.iv_close
        })
        .setOnClickListener(new BaseDialog.OnDialogClickListener() {
          @Override public void onClick(BaseDialog baseDialog, View view) {
            baseDialog.dismiss();
            SHARE_MEDIA shareMedia = null;
            switch (view.getId()) {
              case R.id.tv_dialog_select_1:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
              case R.id.tv_dialog_select_2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
              default:
                break;
            }
            // Reached with null only for the close icon.
            if (shareMedia != null) {
              shareInType(userInfo, shareMedia);
            }
          }
        })
        .create();
    // Both dialogs share one layout; these lines set the WeChat icon and labels after create().
    ImageView ivTag = baseDialog.findViewById(R.id.iv_tag);
    ivTag.setImageResource(R.drawable.ic_add_friend_by_wx);
    TextView tvTipContent = baseDialog.findViewById(R.id.tv_tip_content);
    tvTipContent.setText("微信好友");
    TextView userText = baseDialog.findViewById(R.id.tv_dialog_select_1);
    userText.setText("微信好友");
    TextView wxText = baseDialog.findViewById(R.id.tv_dialog_select_2);
    wxText.setText("微信朋友圈");
    baseDialog.setCanceledOnTouchOutside(true);
    baseDialog.show();
  }

  /**
   * QQ variant of the same dialog: the first choice shares to QQ, the second to QZONE, and close
   * only dismisses.
   */
  private void showQQDialog() {
    BaseDialog baseDialog = new BaseDialog.Builder(this).setFillWidth(true)
        .setGravity(Gravity.CENTER)
        .setContentViewID(R.layout.dialog_add_friend)
        .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
        .setOnClick(new int[] {
            R.id.tv_dialog_select_1, R.id.tv_dialog_select_2, R.id.iv_close
        })
        .setOnClickListener(new BaseDialog.OnDialogClickListener() {
          @Override public void onClick(BaseDialog baseDialog, View view) {
            baseDialog.dismiss();
            SHARE_MEDIA shareMedia = null;
            switch (view.getId()) {
              case R.id.tv_dialog_select_1:
                shareMedia = SHARE_MEDIA.QQ;
                break;
              case R.id.tv_dialog_select_2:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
              default:
                break;
            }
            if (shareMedia != null) {
              shareInType(userInfo, shareMedia);
            }
          }
        })
        .create();
    ImageView ivTag = baseDialog.findViewById(R.id.iv_tag);
    ivTag.setImageResource(R.drawable.ic_add_friend_by_qq);
    TextView tvTipContent = baseDialog.findViewById(R.id.tv_tip_content);
    tvTipContent.setText("QQ好友");
    TextView qqText = baseDialog.findViewById(R.id.tv_dialog_select_1);
    qqText.setText("QQ好友");
    TextView qzoneText = baseDialog.findViewById(R.id.tv_dialog_select_2);
    qzoneText.setText("QQ空间");
    baseDialog.setCanceledOnTouchOutside(true);
    baseDialog.show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only picker results that carry data go on; the intent is saved before any permission prompt
    // so the callback can pick it up.
    if (requestCode == 365 && data != null) {
      mIntent = data;
      // Below Android M, permissions are granted at install, so the contact is read at once.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
        //如果没有授予该权限，就去提示用户请求
        requestPermissions(new String[] {
            Manifest.permission.READ_CONTACTS
        }, PERMISSIONS_REQUEST_READ_CONTACTS);
      } else {
        getContacts(data);
      }
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
      // On grant, the saved picker intent is read again, which may then lead to the SEND_SMS
      // prompt or straight to sending.
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //同意读取联系人了
        getContacts(mIntent);
      }
    }
    if (requestCode == PERMISSIONS_REQUEST_SEND_MSG) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //同意发送短信了
        if (!TextUtils.isEmpty(phone)) {
          goSendMessage(phone);
        }
      }
    }
  }

  /**
   * Reads the picked contact row, then its phone rows by contact _ID, stores the number in phone
   * and either sends the invite or asks for SMS permission first. It returns without action when
   * there is no intent, no URI, no contact row or no number.
   */
  private void getContacts(Intent data) {
    if (data == null) {
      return;
    }
    String phoneNumber = "";
    if (data.getData() == null) {
      return;
    }
    Uri contactData = data.getData();
    @SuppressWarnings("deprecation") Cursor cursor =
        getContentResolver().query(
            contactData,
            null,
            null,
            null,
            null);
    try {
    if (cursor.moveToFirst()) {
      //取得联系人姓名
      cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

      //取得电话号码
      String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
      String hasPhone =
          cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
      // HAS_PHONE_NUMBER holds "1" when the contact has a number; "0" maps to "false" and the
      // phone query is skipped.
      if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {
        @SuppressWarnings("deprecation") Cursor phones = getContentResolver().query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            new String[] {
                ContactId
            },
            null);
        // Each row overwrites phoneNumber, so for a contact with two numbers the last row returned
        // is used.
        while (phones.moveToNext()) {
          // "data1" is the column ContactsContract names Phone.NUMBER for phone data rows.
          phoneNumber = phones.getString(phones.getColumnIndex("data1"));
        }
        phones.close();
      }
      // Stored even when empty, so a later permission callback never sends to a number from an
      // earlier pick.
      this.phone = phoneNumber;
      if (!TextUtils.isEmpty(phoneNumber)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
          //如果没有授予该权限，就去提示用户请求；授权后会重新读取联系人再发送
          requestPermissions(new String[] {
              Manifest.permission.SEND_SMS
          }, PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
          goSendMessage(phoneNumber);
        }
      }
    }
    } finally {
      // Runs on every path out of the try, including an exception in the phone query.
      cursor.close();
    }
  }

  @Override public void followUserSuc(String uid, UserInfo userInfo) {
    // Index in the data list, found through UserInfo's equals; -1 when the user is no longer
    // listed, and then nothing is updated.
    int position = adapter.getData().indexOf(userInfo);
    if (position < 0) return;
    adapter.getItem(position).setIs_followed(1);
    // Header views take the first adapter positions: data index 2 with one header becomes adapter
    // position 3.
    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
  }

  @Override public void followUserFail(String errorMsg) {
    // An empty message shows no toast.
    if (!TextUtils.isEmpty(errorMsg)) {
      Toasty.normal(this, errorMsg).show();
    }
  }

  @Override public void unFollowUserSuc(String uid, UserInfo userInfo) {
    int position = adapter.getData().indexOf(userInfo);
    if (position < 0) return;
    adapter.getItem(position).setIs_followed(0);
    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
  }

  @Override public void followFeedTagSuc(String uid, FeedTag feedTag) {

  }

  @Override public void followFeedTagFail(String errorMsg) {

  }

  /**
   * Same handling as followUserFail: only a non-empty message is shown.
   */
  @Override public void unFollowUserFail(String errorMsg) {
    if (!TextUtils.isEmpty(errorMsg)) {
      Toasty.normal(this, errorMsg).show();
    }
  }

  @Override public void unFollowFeedTagSuc(String uid, FeedTag feedTag) {

  }

  @Override public void unFollowFeedTagFail(String errorMsg) {

  }
}
