/*
 * Lets the user pick a person, either to hand back to the caller for an @-mention or to open a
 * chat with, depending on type. On start it loads up to four recent contacts from the local
 * database, then the first page of followed users, and shows them together in one sectioned list.
 * Typing switches the list to a paged user search, and clearing the text switches back.
 * Follow-list paging keeps its state in start and isEnd, and search paging keeps its state in
 * page, isSearchEnd and keyWord. A picked user is first stored as a recent contact.
 */
package cc.qzone.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.PersonalFansAdapter;
import cc.qzone.adapter.SearchFriendAdapter;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.RecentContacts;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.search.SearchAllBean;
import cc.qzone.bean.user.FollowUser;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.PersonalFollowUserContact;
import cc.qzone.contact.SearchResultContact;
import cc.qzone.db.DBHelper;
import cc.qzone.db.RecentContactsDao;
import cc.qzone.presenter.PersonalFollowUserPresenter;
import cc.qzone.presenter.SearchResultPresenter;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundLinearLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Two presenters are used: mPresenter from the base class pages through followed users, and
 * searchPresenter runs the user search; results come back through the view methods of both
 * contracts.
 */
@Route(path = "/base/atUser")
public class FindFriendActivity extends BaseActivity<PersonalFollowUserPresenter> implements SearchResultContact.View, PersonalFollowUserContact.View {
    /**
     * Values for type: TYPE_AT hands the chosen user back as the activity result, and TYPE_MSG
     * opens a chat with them.
     */
    public static final int TYPE_AT = 0;
    public static final int TYPE_MSG = 1;

    @Presenter
    SearchResultPresenter searchPresenter;
    @BindView(R.id.ll_action)
    View llAction;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_search)
    View llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.bt_next)
    TextView btCancel;
    @BindView(R.id.rll_search)
    RoundLinearLayout rllSearch;
    @BindView(R.id.rv_location)
    RecyclerView rvFriend;

    /**
     * Defaults to TYPE_AT; initView reads the "type" intent extra into it again with the same
     * default.
     */
    @Autowired
    int type = TYPE_AT;

    private SearchFriendAdapter searchFriendAdapter;
    private PersonalFansAdapter mAdapter;
    /**
     * Backing list of searchFriendAdapter, which is built on this same list, so goSearchFriend
     * clears it and each search result appends to it before notifyDataSetChanged.
     */
    private List<UserInfo> userInfos = new ArrayList<>();
    private String keyWord = "";
    private String uid = "";
    /**
     * Offset for the next follow-list request, equal to the number of followed users received so
     * far; page is the next search page and is reset to 1 on each new query.
     */
    private int start = 0;
    private int page = 1;

    /**
     * End flags for the two paged lists; each load-more listener asks its presenter for more only
     * while its own flag is false.
     */
    private boolean isEnd = false;
    private boolean isSearchEnd = false;
    /**
     * Recent contacts read from the database, placed above the followed users when the first
     * follow page arrives.
     */
    private List<RecentContacts> contacts = new ArrayList<>();

    @Override
    protected int setLayoutID() {
        return R.layout.activity_user_friend_search;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle paramBundle) {
        // An empty uid later stops getFollowUserList from requesting anything.
        uid = UserManager.getInstance().getUid();
        type = getIntent().getIntExtra("type", TYPE_AT);

        tvTitle.setText("选择好友");
        tvNext.setText("完成");
        tvNext.setVisibility(View.INVISIBLE);
        btCancel.setText("取消");
        imgClose.setVisibility(View.GONE);
        btCancel.setVisibility(View.GONE);
        // Any type other than the two constants leaves the layout's default hint.
        if (type == TYPE_AT) {
            etSearch.setHint("输入需要@的好友");
        } else if (type == TYPE_MSG) {
            etSearch.setHint("输入需要联系的好友");
        }

        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The search runs on the key-down half of Enter only; returning true for both
                // halves consumes Enter so the field does not handle it itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        goSearchFriend();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });

        // The text watcher is attached after a 100 ms delay. Each edit restarts a 500 ms wait, so
        // only text left unchanged for 500 ms runs goSearchFriend; typing "ab" quickly runs one
        // search for "ab", not two. textChanges also emits the current text on subscription, which
        // runs one pass with the starting text.
        RxTaskUtils.delayMain(100, this,
                new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        RxTextView.textChanges(etSearch)
                                .debounce(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<CharSequence>() {
                                    @Override
                                    public void call(CharSequence charSequence) {
                                        goSearchFriend();

                                    }
                                });
                    }
                });

        rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll hides the keyboard; horizontal-only movement leaves it open.
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });

        // A layout manager already set by the layout file is kept; only a missing one is replaced
        // with a vertical list.
        if (rvFriend.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvFriend.setLayoutManager(manager);
        }
        // mAdapter holds section title rows and FollowUser rows in one list.
        mAdapter = new PersonalFansAdapter(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                // Only followed-user rows react to taps; section title rows are ignored.
                if (multiItemEntity.getItemType() == PersonalFansAdapter.TYPE_FOLLOW_USER) {
                    FollowUser user = (FollowUser) multiItemEntity;
                    // The choice is saved as a recent contact before the result or the chat, so it
                    // is recorded whichever branch runs.
                    storeFollowUser(user);

                    // For an @-mention the result code is 1, and the extras carry the uid and the
                    // name as returned by SpanStringUtils.getOriginText; the activity then closes.
                    if (FindFriendActivity.this.type == TYPE_AT) {
                        Intent intent = new Intent();
                        intent.putExtra("uid", user.getUid());
                        intent.putExtra("userName", SpanStringUtils.getOriginText(user.getName()));
                        setResult(1, intent);
                        finish();
                    } else if (FindFriendActivity.this.type == TYPE_MSG) {
                        String uid = user.getUid();

                        // If isLoginIntercept returns true, nothing further happens; otherwise a
                        // chat opens only for a non-empty uid, and this screen stays open.
                        if (UserManager.isLoginIntercept(FindFriendActivity.this)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(uid)) {
                            NetEaseManager.openChatActivity(FindFriendActivity.this, uid);
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the avatar child acts, opening the personal page for that row's
                // uid.
                FollowUser user = (FollowUser) adapter.getItem(position);
                if (view.getId() == R.id.iv_avatar) {
                    ARouter.getInstance()
                            .build("/base/personal")
                            .withString("uid", user.getUid()).navigation();
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request is deferred by 100 ms and asks for followed users from offset start;
                // once isEnd is set, the adapter is told there is nothing more to load.
                rvFriend.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isEnd) {
                            mPresenter.getFollowUserList(false, uid, start);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, 100);
            }
        }, rvFriend);

        // Built on userInfos itself, so the field and the adapter's data are the same list object.
        searchFriendAdapter = new SearchFriendAdapter(R.layout.item_search_result_friend, true, userInfos);

        searchFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo user = (UserInfo) adapter.getItem(position);
                // Same flow as the follow list, but the search row is stored through storeUser.
                storeUser(user);
                if (type == TYPE_AT) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", user.getUid());
                    intent.putExtra("userName", SpanStringUtils.getOriginText(user.getName()));
                    setResult(1, intent);
                    finish();
                } else if (type == TYPE_MSG) {
                    String uid = user.getUid();
                    if (UserManager.isLoginIntercept(FindFriendActivity.this)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        NetEaseManager.openChatActivity(FindFriendActivity.this, uid);
                    }
                }
            }
        });


        searchFriendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvFriend.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Another page is requested only while the last user-search result
                        // reported isSearchEnd as false. Otherwise loading more ends.
                        if (!isSearchEnd) {
                            // page has already been advanced by the last result, so after the
                            // first page this asks for page 2, then 3, and so on.
                            searchPresenter.requestSearch(3, keyWord, false, page);
                        } else {
                            searchFriendAdapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, rvFriend);


        // The slide-from-bottom transition is applied on entry as well as on the back-button exit.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both lists are emptied before loading, so the recent section holds only what
        // queryRecentContact brings back.
        userInfos.clear();
        contacts.clear();
        queryRecentContact();
    }


    @OnClick({R.id.bt_next, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel view clears the text and reruns goSearchFriend at once, which, with an
            // empty query, puts the follow list back.
            case R.id.bt_next:
                etSearch.setText("");
                goSearchFriend();
                break;
            case R.id.img_back:
                finish();
                // The transition is set after finish so the close uses the same slide animation.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshSearch(String keyword, boolean isRefresh) {
        // Only records the keyword; the list itself changes in getUserSearchInfoSuc.
        this.keyWord = keyword;
    }

    @Override
    public void getAllSearchInfoSuc(boolean isRefresh, SearchAllBean searchInfoResponse, boolean isSearchEnd) {

    }

    @Override
    public void getFeedSearchInfoSuc(boolean isRefresh, List<IFeed> feedList, boolean isSearchEnd, int pageSize) {

    }

    @Override
    public void getTagSearchInfoSuc(boolean isRefresh, List<FeedTag> tagList, boolean isSearchEnd, int pageSize) {

    }

    @Override
    public void getUserSearchInfoSuc(boolean isRefresh, List<UserInfo> userList, boolean isSearchEnd, int pageSize) {
        // Each result page advances page and appends its users, ignoring isRefresh, because
        // goSearchFriend has already cleared userInfos for a new query. Example: a new search
        // requests page 1 and leaves page at 2, so the next load-more requests page 2.
        page++;
        this.isSearchEnd = isSearchEnd;
        userInfos.addAll(userList);
        searchFriendAdapter.notifyDataSetChanged();
        searchFriendAdapter.loadMoreComplete();
    }

    @Override
    public void getFollowUserListSuc(boolean refresh, List<FollowUser> followUserList, boolean pageEnd) {
        // start grows by the size of each delivered page: pages of 20 and 20 make it 40, which
        // becomes the offset of the next request.
        List<MultiItemEntity> entities = new ArrayList<>();
        if (followUserList != null) {
            this.start += followUserList.size();
            this.isEnd = pageEnd;
        }
        // A refresh rebuilds the whole list and puts mAdapter on screen. The list holds the recent
        // header and the recent contacts converted to FollowUser rows, then a followed-users
        // header only when at least one followed user arrived, then the followed users. A later
        // page is appended instead, and load-more is marked complete.
        if (refresh) {
            rvFriend.setAdapter(mAdapter);
            if (contacts != null && contacts.size() > 0) {
                QzoneListTitle recnetTitle = new QzoneListTitle("最近");
                entities.add(recnetTitle);

                for (RecentContacts contacts : contacts) {
                    FollowUser user = new FollowUser(contacts.getUid(), contacts.getUserName(), contacts.getAvatarUrl(), contacts.getNoteName(), contacts.getSignature(), contacts.getGroupId(), contacts.getLevel(),
                            contacts.getIsVip());
                    entities.add(user);
                }
            }
            if (followUserList.size() > 0) {
                QzoneListTitle title = new QzoneListTitle("你关注的人");
                entities.add(title);
            }

            entities.addAll(followUserList);
            mAdapter.setNewData(entities);
        } else {
            entities.addAll(followUserList);
            mAdapter.addData(entities);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getFollowUserListFail(boolean refresh, String errMsg) {

    }

    private void getFollowUserList() {
        // Nothing is requested without a logged-in uid; the request is a refresh from the current
        // start, which is 0 on the first load.
        if (!TextUtils.isEmpty(uid)) {
            mPresenter.getFollowUserList(true, uid, start);
        }
    }

    private void goSearchFriend() {
        // A new query restarts paging at page 1 with an empty result list.
        page = 1;
        userInfos.clear();
        keyWord = etSearch.getText().toString().trim();
        // An empty query shows the action bar and hides the cancel view; any text does the
        // opposite.
        if (keyWord.isEmpty()) {
            llAction.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.GONE);
        } else {
            llAction.setVisibility(View.GONE);
            btCancel.setVisibility(View.VISIBLE);
        }
        // Non-empty text searches users from page 1 in searchFriendAdapter; no text shows the
        // follow list again without reloading it.
        if (!TextUtils.isEmpty(keyWord)) {
            rvFriend.setAdapter(searchFriendAdapter);
            searchPresenter.requestSearch(3, keyWord, true, page);
        } else {
            rvFriend.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void queryRecentContact() {
        // The query runs inside the delayAsync callback, and the result is handed to the UI thread
        // with runOnUiThread before contacts or any view is touched.
        RxTaskUtils.delayAsync(0, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Picks the current user's recent contacts, newest UpdateTime first, at most four.
                final List<RecentContacts> tempContacts = DBHelper.getInstance().getRecentContactsDao().queryBuilder()
                        .where(RecentContactsDao.Properties.FromUid.eq(UserManager.getInstance().getUid()))
                        .orderDesc(RecentContactsDao.Properties.UpdateTime)
                        .limit(4)
                        .list();
                Log.i("000","～～～最近联系人～～～～"+tempContacts.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The follow list is requested only after contacts is filled, so the first
                        // follow page can place the recent section above it.
                        contacts.addAll(tempContacts);
                        getFollowUserList();
                    }
                });

            }
        });
    }

    private void storeFollowUser(FollowUser user) {
        // Builds a recent contact owned by the current user, copying the picked user's id, name,
        // avatar and profile fields; storeUser does the same for a search result.
        RecentContacts contacts = new RecentContacts(user.getUid(), user.getName(), user.getAvatar());
        contacts.setFromUid(UserManager.getInstance().getUid());
        contacts.setGroupId(user.getGroup_id());
        contacts.setLevel(user.getLevel());
        contacts.setSignature(user.getSignature());
        contacts.setNoteName(user.getNote_name());
        contacts.setIsVip(user.getIs_vip());
        insertRecentContacter(contacts);
    }

    private void storeUser(UserInfo user) {
        RecentContacts contacts = new RecentContacts(user.getUid(), user.getName(), user.getAvatar());
        contacts.setFromUid(UserManager.getInstance().getUid());
        contacts.setGroupId(user.getGroup_id());
        contacts.setLevel(user.getLevel());
        contacts.setSignature(user.getSignature());
        contacts.setNoteName(user.getNote_name());
        contacts.setIsVip(user.getIs_vip());

        insertRecentContacter(contacts);
    }

    private void insertRecentContacter(RecentContacts recentContacts) {
        // A null contact is skipped. An empty name is stored as is, while a non-empty one first
        // loses every <keyword> and </keyword> tag, so "<keyword>Al</keyword>ice" is stored as
        // "Alice".
        if (recentContacts != null) {
            if (!TextUtils.isEmpty(recentContacts.getUserName())) {
                String userName = recentContacts.getUserName();
                userName = userName.replaceAll("<keyword>", "");
                userName = userName.replaceAll("</keyword>", "");
                recentContacts.setUserName(userName);
            }

            ToolUtil.storeRecentContacter(recentContacts);
        }
    }
}
