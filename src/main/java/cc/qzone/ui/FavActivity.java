/*
 * Shows a fixed list of eight favourite categories and opens the matching favourites list when a
 * row is tapped. Each row's count comes from one POST request, which runs once on start and again
 * on each pull-to-refresh; the response map is handed to FavAdapter, which rebinds every row.
 * While binding, the adapter raises the static countMax. Half a second after start, the activity
 * reads countMax and a stored "Evaluated" flag to decide whether to show the rating dialog. That
 * dialog leads into a like or dislike follow-up dialog.
 */
package cc.qzone.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.FavTypeBean;
import cc.qzone.bean.Result;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SPUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.base.BaseActivity;
import com.tellelix.http.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/base/fav")
public class FavActivity extends BaseActivity {

    /**
     * Each show*Dialog method overwrites this builder, so it only holds the most recently built
     * dialog.
     */
    private AlertDialog.Builder builder;
    /**
     * Static, so it keeps its value across instances of this activity. It is only ever raised, by
     * FavAdapter.convert, to the largest count bound so far.
     */
    public static int countMax = 0;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayoutID() {
        // Uses the same layout as FavListActivity. That layout must supply tv_bar_title,
        // recyclerView, refreshLayout and img_back for the view binding.
        return R.layout.activity_task;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvBarTitle.setText("我的收藏");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // List order is display order, so type 6 sits before 5. The first argument is the
        // elementType sent to /base/favList, and the adapter also uses it to look up the row's
        // count.
        List<FavTypeBean> favTypes = new ArrayList<>();
        favTypes.add(new FavTypeBean(2, R.drawable.ic_fav0, "头像"));
        favTypes.add(new FavTypeBean(3, R.drawable.ic_fav1, "图片"));
        favTypes.add(new FavTypeBean(4, R.drawable.ic_fav2, "壁纸"));
        favTypes.add(new FavTypeBean(6, R.drawable.ic_fav3, "签名"));
        favTypes.add(new FavTypeBean(5, R.drawable.ic_fav4, "网名"));
        favTypes.add(new FavTypeBean(7, R.drawable.ic_fav5, "分组"));
        favTypes.add(new FavTypeBean(8, R.drawable.ic_fav6, "自拍"));
        favTypes.add(new FavTypeBean(10, R.drawable.ic_bbs, "帖子"));

        mAdapter = new FavAdapter(favTypes);

        // The load animation is enabled only above API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //加载动画
            mAdapter.openLoadAnimation(1);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem(position) reads from the fixed list above, so position always falls
                // within its eight entries.
                FavTypeBean item = mAdapter.getItem(position);
                int elementType = item.getElementType();
                ARouter.getInstance().build("/base/favList")
                        .withInt("elementType", elementType)
                        .navigation();
            }
        });

        // Pulling to refresh re-fetches only the counts. The eight rows themselves never change.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFavNavList();
            }
        });
        // There is nothing to page, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setAdapter(mAdapter);

        // Rows show 0 until this first response arrives and setCountMap rebinds them.
        getFavNavList();

        // After 500 ms, countMax holds the largest count bound by that moment, including counts
        // from earlier visits. Example: one category with 4 favourites passes the check (4 > 3),
        // but 3 does not.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean evaluated = SPUtils.getBoolean(FavActivity.this.getApplicationContext(), "Evaluated", false);
                //如果用户收藏的次数大于3
                if (countMax > 3) {
                    //并且未评价过应用则弹出评价对话框
                    if (!evaluated) {
                        showDialog(FavActivity.this.getCurrentFocus());
                        // The flag is stored as soon as the first dialog is shown, whichever
                        // button the user picks. The prompt therefore appears at most once while
                        // that preference is kept.
                        SPUtils.put(FavActivity.this.getApplicationContext(), "Evaluated", true);
                    }
                }
            }
        }, 500);
    }

    /**
     * Created in initView. The refresh callback and the click listener both use it.
     */
    FavAdapter mAdapter;


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * Posts the user's uid, taken from UserManager, passing the builder through signRequest before
     * it is built.
     */
    private void getFavNavList() {
        signRequest(OkHttpUtils.post()
                .tag(this)
                .url("http://api.service.example/aos2/my/favnavlist")
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build()
                .execute(new JsonCallback<Result<Map<String, Integer>>>(this) {

                    @Override
                    public void onGetDataSuccess(Result<Map<String, Integer>> response) {
                        // This runs on every delivered response, even one that isSuc rejects, so
                        // the refresh spinner always stops. A rejected response leaves the
                        // previous counts on screen.
                        refreshLayout.finishRefresh();
                        if (response.isSuc()) {
                            mAdapter.setCountMap(response.getData());
                        }
                    }
                });
    }

    /**
     * The first step of the rating prompt. "Like" opens showLikeDialog and the other button opens
     * showDislikeDialog.
     */
    public void showDialog(final View view) {
        builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("喜欢Q友乐园吗?");
        builder.setPositiveButton("喜欢", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //给好评
                showLikeDialog(view);
            }
        });

        builder.setNegativeButton("无感", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //吐槽一波
                showDislikeDialog(view);
            }
        });
        builder.setCancelable(true); //设置按钮是否可以按返回键取消,false则不可以取消
        AlertDialog dialog = builder.create(); //创建对话框
        dialog.show(); //显示对话框
    }

    /**
     * Only the positive button does anything: it sends the user to the app market.
     */
    public void showLikeDialog(final View view) {
        builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("喜欢的话就来给我们个好评吧~");
        builder.setPositiveButton("现在就去", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //给好评
                ToolUtil.openMarket(FavActivity.this.getApplicationContext());
            }
        });
        builder.setNegativeButton("下次再来", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(true); //设置按钮是否可以按返回键取消,false则不可以取消
        AlertDialog dialog = builder.create(); //创建对话框
        dialog.show(); //显示对话框
    }

    /**
     * Navigates to feedback only when UserManager.isLoginIntercept returns false for that route.
     */
    public void showDislikeDialog(final View view) {
        builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("欢迎向我们提出建议噢~");
        builder.setPositiveButton("去反馈", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //吐槽一波
                if (!UserManager.isLoginIntercept(FavActivity.this.getApplicationContext(), "/base/feedback")) {
                    ARouter.getInstance().build("/base/feedback")
                            .navigation();
                }
            }
        });

        builder.setNegativeButton("再接再厉", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(true); //设置按钮是否可以按返回键取消,false则不可以取消
        AlertDialog dialog = builder.create(); //创建对话框
        dialog.show(); //显示对话框
    }

    /**
     * Binds a FavTypeBean to a title with a left icon and a count.
     */
    public static class FavAdapter extends BaseQuickAdapter<FavTypeBean, BaseViewHolder> {


        /**
         * Starts empty so convert can run before any response arrives, with every lookup falling
         * back to 0.
         */
        private Map<String, Integer> countMap = new HashMap<>(1);

        /**
         * Replaces the whole map rather than merging it, then rebinds every row so each count and
         * countMax are recomputed.
         */
        public void setCountMap(Map<String, Integer> countMap) {
            this.countMap = countMap;
            notifyDataSetChanged();
        }

        public FavAdapter(@Nullable List<FavTypeBean> data) {
            super(R.layout.item_fav_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FavTypeBean item) {

            helper.setText(R.id.tv_fav_title, item.getName());

            TextView textView = helper.getView(R.id.tv_fav_title);
            Drawable drawable = mContext.getResources().getDrawable(item.getDrawableId());
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);

            // The key is whatever CommUtils.getElementNavType maps the type to. A key absent from
            // the response shows as 0.
            Integer count = countMap.get(CommUtils.getElementNavType(item.getElementType()));
            if (count == null) {
                count = 0;
            }
            helper.setText(R.id.tv_fav_count, count.toString());

            // Rebinding the same row again cannot lower the value, because it is only raised.
            // Example: counts 1, 5 and 2 leave countMax at 5.
            if (count > countMax) {
                countMax = count;
            }
        }

    }
}
