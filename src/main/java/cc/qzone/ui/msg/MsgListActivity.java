/*
 * Shows a paged list of one kind of message, chosen by the msgType route extra, and sends taps on
 * its rows to a profile, a feed or comment detail, a guestbook or a browser. initView reads the
 * route extras and builds the adapter, the empty view and the refresh listeners. initData then
 * asks for the first page, through getQzoneMsg for "system_notification" or getMsgInfo for any
 * other type. The presenter answers through the get...Suc and get...Fail callbacks, which move the
 * shared start offset forward and hand each page to RefreshHelper. The follow icon stores its row
 * in mPosition before calling FollowUserPresenter, and the follow callbacks read that index back
 * to update the row.
 */
package cc.qzone.ui.msg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.MsgInfoAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.message.BaseMsg;
import cc.qzone.bean.message.MsgFromUser;
import cc.qzone.bean.message.MsgInfo;
import cc.qzone.bean.message.MsgMapping;
import cc.qzone.bean.message.MsgQzoneSystem;
import cc.qzone.contact.FollowUserContact;
import cc.qzone.contact.MsgContact;
import cc.qzone.event.MsgReadEvent;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FollowUserPresenter;
import cc.qzone.presenter.MsgPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表
 */
@Route(path = "/base/msg")
public class MsgListActivity extends BaseActivity<MsgPresenter> implements MsgContact.View, FollowUserContact.View {

    /**
     * MsgListActivity_ViewBinding fills these three views; they are null before binding and again
     * after unbind.
     */
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * ARouter fills this route extra in initView. The value "system_notification" sends the first
     * load, each refresh and each load-more to getQzoneMsg; any other value is passed to
     * getMsgInfo as the type.
     */
    @Autowired
    String msgType;             // 获取消息列表的类型
    /**
     * Used for the title, with 消息 when it is empty, and inside the empty-list tip.
     */
    @Autowired
    String msgName;             // 消息列表的名字
    /**
     * Only passed on, inside the MsgReadEvent posted after each load that succeeds; it is 0 when
     * the route gives no value.
     */
    @Autowired
    int msgCount = 0;           // 消息列表的消息条数

    /**
     * A second presenter beside mPresenter; its answers come back in followUserSuc,
     * followUserFail, cancelFollowUserSuc and cancelFollowUserFail.
     */
    @Presenter
    FollowUserPresenter followUserPresenter;// 关注一个用户

    private MsgInfoAdapter msgInfoAdapter;
    private RefreshHelper<MultiItemEntity> refreshHelper;
    private RecyclerEmptyView recyclerEmptyView;
    private int mPosition = -1; // 所选择的下标，当关注或取消关注他人时用
    /**
     * Offset of the next page. Pull-to-refresh resets it to 0, and each page received raises it by
     * that page's size: after pages of 20 and 15 items, the next load asks from 35.
     */
    private int start = 0;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Fills the @Autowired extras from the launching route. It must run before msgName is read
        // below and before initData reads msgType.
        ARouter.getInstance().inject(this);

        tvBarTitle.setText(TextUtils.isEmpty(msgName) ? "消息" : msgName);

        msgInfoAdapter = new MsgInfoAdapter(this);
        // Clicks on child views inside a row. The avatar or nickname opens the sender's profile,
        // the follow icon toggles following, and the three content views run toActivity.
        msgInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.avatar:
                    case R.id.tv_nickname:
                        if (entity instanceof BaseMsg) {
                            MsgFromUser fromUser = ((MsgInfo) entity).getFromuser();
                            if (!TextUtils.isEmpty(fromUser.getUid()))
                                CommUtils.seePersonalInfo(MsgListActivity.this, fromUser.getUid(), null);
                        }
                        break;
                    case R.id.iv_follow_state:
                        // Saved before the login check, so the index changes even when the tap
                        // ends at the login prompt.
                        mPosition = position;
                        // Only fan rows toggle following. The sender is read from the view's tag,
                        // which the adapter must set to a MsgFromUser for this cast to succeed.
                        if (entity.getItemType() == MsgInfoAdapter.MSG_TYPE_FANCE) {

                            MsgFromUser fromUser = (MsgFromUser) view.getTag();

                            // The handler stops here when isLoginIntercept returns true, so no
                            // follow request is sent.
                            if (UserManager.isLoginIntercept(MsgListActivity.this))
                                return;

                            // is_followed 0 means the sender is not followed yet, so this follows;
                            // any other value cancels. followUserSuc or cancelFollowUserSuc then
                            // updates the row.
                            if (fromUser.getIs_followed() == 0) {
                                followUserPresenter.followUser(fromUser.getUid());
                            } else {
                                followUserPresenter.cancelFollowUser(fromUser.getUid());
                            }
                        }
                        break;
                    case R.id.rl_parent_content:
                        if (entity instanceof BaseMsg) {
                            MsgInfo msgInfo = (MsgInfo) entity;
                            toActivity(msgInfo.getMapping(), entity.getItemType(), msgInfo.getFromuser().getUid());
                        }
                        break;
                    case R.id.tv_msg:
                        if (entity instanceof BaseMsg) {
                            MsgInfo msgInfo = (MsgInfo) entity;
                            toActivity(msgInfo.getMapping(), entity.getItemType(), msgInfo.getFromuser().getUid());
                        }
                        break;
                    case R.id.tv_msg_content:
                        // 标记为"cancel"时只清除标记，忽略本次点击
                        if (view.getTag() != null && view.getTag().equals("cancel")) {
                            view.setTag(null);
                            return;
                        }

                        if (entity instanceof BaseMsg) {
                            MsgInfo msgInfo = (MsgInfo) entity;
                            toActivity(msgInfo.getMapping(), entity.getItemType(), msgInfo.getFromuser().getUid());
                        }
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(msgInfoAdapter);

        // An empty msgName gives the tip 目前还没有消息; msgName 评论 gives 目前还没有评论消息.
        String tip = "目前还没有" + (TextUtils.isEmpty(msgName) ? "" : msgName) + "消息";
        recyclerEmptyView = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyTip(tip)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(true)
                .create();

        // 20 dp converted to pixels, then used as both padding values of the item decoration.
        int margin = UiUtils.dip2px(this, 20);
        recyclerView.addItemDecoration(new LinearItemDecoration() {
            @Override
            public int[] getPadding() {
                return new int[]{margin, margin};
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh asks again from offset 0. getMsgInfoSuc or getQzoneMsgSuc then sets
                // start to the size of that first page.
                start = 0;
                if (TextUtils.equals("system_notification", msgType)) {
                    mPresenter.getQzoneMsg(true, start);
                } else {
                    mPresenter.getMsgInfo(true, msgType, start);
                }
                refreshHelper.overTime(MsgListActivity.this, getApplicationContext(), refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more leaves start as it is, so it asks from the count already received.
                // false is passed back through the callbacks to RefreshHelper.setData, marking the
                // page as not a refresh.
                if (TextUtils.equals("system_notification", msgType)) {
                    mPresenter.getQzoneMsg(false, start);
                } else {
                    mPresenter.getMsgInfo(false, msgType, start);
                }
            }
        });

        // Created after the listeners are attached. The listeners read it only when they fire, so
        // it exists before any refresh or load result arrives.
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerEmptyView, msgInfoAdapter);

        // A tap on a whole row does two things in order: setOnMsgItemClick routes MsgInfo rows,
        // then a system notification that has a URL opens it with ACTION_VIEW.
        msgInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setOnMsgItemClick(view, position, true);

                // 系统消息添加跳转到浏览器 START
                MsgQzoneSystem msgQzoneSystem;
                try {
                    // Any row that is not a MsgQzoneSystem throws ClassCastException here and ends
                    // the handler, so only system notifications reach the URL step.
                    msgQzoneSystem = (MsgQzoneSystem) adapter.getItem(position);
                } catch (ClassCastException e) {
                    return;
                }

                if (msgQzoneSystem != null) {
                    String url = msgQzoneSystem.getUrl();
                    if (url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The intent starts only when CommUtils.checkUrlScheme accepts it.
                        if (CommUtils.checkUrlScheme(intent)) {
                            startActivity(intent);
                        }
                    }
                }
                // 系统消息添加跳转到浏览器 END
            }
        });

        // Shows the loading state until the first load from initData answers.
        recyclerEmptyView.startLoading();
    }

    @Override
    protected void initData() {
        super.initData();

        // Same branch on msgType as refresh and load-more, starting at offset 0 as a refresh.
        if (TextUtils.equals("system_notification", msgType)) {
            mPresenter.getQzoneMsg(true, start);
        } else {
            mPresenter.getMsgInfo(true, msgType, start);
        }
    }

    /**
     * 点击消息条目后按条目类型跳转
     *
     * @param view     点击的View
     * @param position 当前adapter的下标
     */
    private void setOnMsgItemClick(View view, int position, boolean isContentJump) {
        // Only the five MsgInfo item types listed go to toActivity; any other item type does
        // nothing here. The view and isContentJump parameters are not read.
        MultiItemEntity entity = msgInfoAdapter.getItem(position);

        Log.i("私信页跳转问题", "entity.getItemType(): " + entity.getItemType());
        switch (entity.getItemType()) {
            case MsgInfoAdapter.MSG_TYPE_FANCE:
            case MsgInfoAdapter.MSG_TYPE_LIKE:
            case MsgInfoAdapter.MSG_TYPE_AT:
            case MsgInfoAdapter.MSG_TYPE_COMMENT:
            case MsgInfoAdapter.MSG_TYPE_VISITORS_BOOK:
                MsgInfo msgInfo = (MsgInfo) entity;
                Log.i("私信页跳转问题", "toActivity()");
                toActivity(msgInfo.getMapping(), entity.getItemType(), msgInfo.getFromuser().getUid());
                break;
        }
    }

    /**
     * Chooses a destination from the item's mapping. The type in mapping_info picks the branch;
     * for comment, reply and guestbook items, the message type and the parent or root mapping
     * choose between comment detail, feed detail and guestbook. Nothing opens when mapping_info's
     * type is empty or no branch matches, and mapping itself must not be null.
     */
    private void toActivity(MsgMapping mapping, int type, String uid) {
        Map<String, Object> mapping_info = mapping.getMapping_info();
        Map<String, Object> mapping_parent_info = mapping.getMapping_parent_info();
        Map<String, Object> mapping_root_info = mapping.getMapping_root_info();

        // 消息的类型选择
        String mapTpye = mapping_info != null ? (String) mapping_info.get("type") : "";
        // A missing parent or root map gives an empty string, so the checks below treat an absent
        // map and an empty type alike.
        String PmapTpye = mapping_parent_info != null ? (String) mapping_parent_info.get("type") : "";
        String RmapType = mapping_root_info != null ? (String) mapping_root_info.get("type") : "";

        Log.i("私信页跳转问题", "mapType: " + mapTpye + ", parentType: " + PmapTpye + ", rootType: " + RmapType);
        // Returning on an empty type also means mapping_info is non-null in every branch below.
        if (TextUtils.isEmpty(mapTpye))
            return;

        switch (mapTpye) {

            case "user":
                // Opens the profile of the uid passed in, which is the sender's uid, not an id
                // taken from the mapping.
                if (!TextUtils.isEmpty(uid)) {
                    Log.i("私信跳转问题", "去个人主页: " + uid);
                    CommUtils.seePersonalInfo(this, uid, null);
                }
                break;
            // Any feed-like target opens the feed detail found by mapping_id.
            case "image":
            case "feed_image":
            case "feed_video":
            case "feed_audio":
            case "feed_webpage":
                String mapping_image_id = (String) mapping_info.get("mapping_id");
                if (!TextUtils.isEmpty(mapping_image_id)) {
                    Log.i("私信跳转问题", "去动态详情页: " + mapping_image_id);
                    CommUtils.goFeedDetail(this, mapping_image_id, false, false);
                }
                break;
            case "comment":
                // For like and @ messages the comment itself opens. For comment messages the feed
                // it belongs to opens: the parent mapping is checked first, and the root only when
                // the parent type is empty. Example: a parent type of comment with a root type of
                // feed_image opens nothing, because the parent branch is taken and has no comment
                // case.
                if (type == MsgInfoAdapter.MSG_TYPE_LIKE || type == MsgInfoAdapter.MSG_TYPE_AT) {
                    String mapping_id = (String) mapping_info.get("mapping_id");
                    if (!TextUtils.isEmpty(mapping_id)) {
                        Log.i("私信跳转问题", "去评论详情页: " + mapping_id);
                        CommUtils.seeCommentDetail(MsgListActivity.this, mapping_id, false, true, null);
                    }
                } else if (type == MsgInfoAdapter.MSG_TYPE_COMMENT) {
                    if (!TextUtils.isEmpty(PmapTpye)) {
                        switch (PmapTpye) {
                            case "image":
                            case "feed_image":
                            case "feed_video":
                            case "feed_audio":
                            case "feed_webpage":
                                // A non-empty PmapTpye means mapping_parent_info is non-null here;
                                // the key read is mapping_parent_id, not mapping_id.
                                String mapping_parent_id = (String) mapping_parent_info.get("mapping_parent_id");
                                if (!TextUtils.isEmpty(mapping_parent_id)) {
                                    Log.i("私信跳转问题", "at 303 去动态详情页: " + mapping_parent_id);
                                    CommUtils.goFeedDetail(this, mapping_parent_id, false, false);
                                }
                                break;
                        }
                    } else if (!TextUtils.isEmpty(RmapType)) {
                        switch (RmapType) {
                            case "image":
                            case "feed_image":
                            case "feed_video":
                            case "feed_audio":
                            case "feed_webpage":
                                String mapping_root_id = (String) mapping_root_info.get("mapping_root_id");
                                if (!TextUtils.isEmpty(mapping_root_id)) {
                                    Log.i("私信跳转问题", "at 317 去动态详情页: " + mapping_root_id);
                                    CommUtils.goFeedDetail(this, mapping_root_id, false, false);
                                }
                                break;
                        }
                    }
                }
                break;

            case "reply":
                // 判断是评论/动态的回复/评论
                if (type == MsgInfoAdapter.MSG_TYPE_COMMENT || type == MsgInfoAdapter.MSG_TYPE_LIKE || type == MsgInfoAdapter.MSG_TYPE_AT) {
                    if (mapping_parent_info != null && !TextUtils.isEmpty(PmapTpye)) {
                        if (TextUtils.equals("comment", PmapTpye)) {
                            String mapping_parent_id = (String) mapping_parent_info.get("mapping_parent_id");
                            if (!TextUtils.isEmpty(mapping_parent_id)) {
                                Log.i("私信跳转问题", "at 333 去评论详情页: " + mapping_parent_id);
                                CommUtils.seeCommentDetail(MsgListActivity.this, mapping_parent_id, false, true, null);
                            }
                        } else if (mapping_root_info != null && !TextUtils.isEmpty(RmapType)) {
                            if (TextUtils.equals("comment", RmapType)) {
                                String mapping_root_id = (String) mapping_root_info.get("mapping_root_id");
                                if (!TextUtils.isEmpty(mapping_root_id)) {
                                    Log.i("私信跳转问题", "at 341 去评论详情页: " + mapping_root_id);
                                    CommUtils.seeCommentDetail(MsgListActivity.this, mapping_root_id, false, true, null);
                                }
                            }
                        }
                    }
                }
                break;

            case "guestbook":     // 用户的主页留言
                // Like and @ messages open the guestbook of the user in the parent mapping.
                // Visitors-book messages open the guestbook of the logged-in user.
                if (type == MsgInfoAdapter.MSG_TYPE_LIKE || type == MsgInfoAdapter.MSG_TYPE_AT) {
                    if (!TextUtils.isEmpty(PmapTpye) && TextUtils.equals("user", PmapTpye)) {
                        // 跳转到用户的留言板
                        String mapping_parent_id = (String) mapping_parent_info.get("mapping_parent_id");
                        if (!TextUtils.isEmpty(mapping_parent_id)) {
                            Log.i("私信跳转问题", "去/base/personal/guestbook: " + mapping_parent_id);
                            ARouter.getInstance().build("/base/personal/guestbook")
                                    .withString("uid", mapping_parent_id)
                                    .navigation(this);
                        }
                    }
                } else if (type == MsgInfoAdapter.MSG_TYPE_VISITORS_BOOK) {
                    // 去自己的留言板
                    String myUid = UserManager.getInstance().getUid();
                    if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(myUid)) {
                        Log.i("私信跳转问题", "at 365 去/base/personal/guestbook: " + myUid);
                        ARouter.getInstance().build("/base/personal/guestbook")
                                .withString("uid", myUid)
                                .navigation(this);
                    }
                }
                break;

            case "guestbook_reply":      // 留言回复
                // Visitors-book replies open the guestbook of the sender's uid, and only while
                // logged in.
                if (type == MsgInfoAdapter.MSG_TYPE_VISITORS_BOOK) {
                    if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(uid)) {
                        Log.i("私信跳转问题", "at 375 去/base/personal/guestbook: " + uid);
                        ARouter.getInstance().build("/base/personal/guestbook")
                                .withString("uid", uid)
                                .navigation(this);
                    }
                } else if (type == MsgInfoAdapter.MSG_TYPE_LIKE || type == MsgInfoAdapter.MSG_TYPE_AT) {
                    // For like and @ messages, the root user's guestbook opens when the root type
                    // is user. Any other root type, or a missing root mapping, falls back to the
                    // sender's uid.
                    if (mapping_root_info != null && !TextUtils.isEmpty(RmapType)) {
                        if (!TextUtils.isEmpty(RmapType) && TextUtils.equals(RmapType, "user")) {
                            // 跳转到用户的留言板
                            String mapping_root_id = (String) mapping_root_info.get("mapping_root_id");
                            if (!TextUtils.isEmpty(mapping_root_id)) {
                                Log.i("私信跳转问题", "at 383 去/base/personal/guestbook: " + mapping_root_id);
                                ARouter.getInstance().build("/base/personal/guestbook")
                                        .withString("uid", mapping_root_id)
                                        .navigation(this);
                            }
                        } else {
                            Log.i("私信跳转问题", "at 387 去/base/personal/guestbook: " + uid);
                            ARouter.getInstance().build("/base/personal/guestbook")
                                    .withString("uid", uid)
                                    .navigation(this);
                        }
                    } else {
                        Log.i("私信跳转问题", "at 391 去/base/personal/guestbook: " + uid);
                        ARouter.getInstance().build("/base/personal/guestbook")
                                .withString("uid", uid)
                                .navigation(this);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


    /*
     * 以下是MsgInfo
     */

    @Override
    public void getMsgInfoSuc(boolean isRefresh, List<MsgInfo> data, boolean isEnd) {
        // A null page changes nothing, but the MsgReadEvent below is still posted with msgType and
        // msgCount. The cast through raw List reuses the same list as List<MultiItemEntity>
        // without copying it.
        if (data != null) {
            start += data.size();
            refreshHelper.setData(isRefresh, (List<MultiItemEntity>) (List) data, isEnd);
        }
        EventBus.getDefault().post(new MsgReadEvent(msgType, msgCount));
    }

    @Override
    public void getMsgInfoFail(boolean isRefresh, String msg) {
        // start is left unchanged, so the next load asks for the same offset again.
        refreshHelper.onFail(isRefresh, msg);
    }

    /*
     * 以下是MsgQzoneSystem
     */

    @Override
    public void getQzoneMsgSuc(boolean isRefresh, List<MsgQzoneSystem> data, boolean isEnd) {
        // Same steps as getMsgInfoSuc: advance start, pass the page on, then post the read event.
        if (data != null) {
            start += data.size();
            refreshHelper.setData(isRefresh, (List<MultiItemEntity>) (List) data, isEnd);
        }
        EventBus.getDefault().post(new MsgReadEvent(msgType, msgCount));
    }

    @Override
    public void getQzoneMsgFail(boolean isRefresh, String msg) {
        refreshHelper.onFail(isRefresh, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the UMeng share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*
    关注用户
     */

    @Override
    public void followUserSuc(String to_uid, String message) {
        // Uses the row saved in mPosition when the icon was tapped. Only a fan row is updated:
        // is_followed is set to 1 and that row is redrawn so its icon changes; to_uid is not
        // compared.
        if (msgInfoAdapter.getItem(mPosition).getItemType() == MsgInfoAdapter.MSG_TYPE_FANCE) {
            ((MsgInfo) msgInfoAdapter.getItem(mPosition)).getFromuser().setIs_followed(1);
            msgInfoAdapter.notifyItemChanged(mPosition);
        }
    }

    @Override
    public void followUserFail(String message) {
        // Shows the presenter's message after the prefix; the row is left unchanged.
        Toasty.normal(this, "关注失败：" + message).show();
    }

    /*
    取消关注
     */
    @Override
    public void cancelFollowUserSuc(String to_uid, String message) {
        // Mirror of followUserSuc: is_followed is set back to 0 on the same saved row.
        if (msgInfoAdapter.getItem(mPosition).getItemType() == MsgInfoAdapter.MSG_TYPE_FANCE) {
            ((MsgInfo) msgInfoAdapter.getItem(mPosition)).getFromuser().setIs_followed(0);
            msgInfoAdapter.notifyItemChanged(mPosition);
        }
    }

    @Override
    public void cancelFollowUserFail(String message) {
        Toasty.normal(this, "取消关注失败：" + message).show();
    }
}
