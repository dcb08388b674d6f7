/*
 * Shows a daily task list: a RecyclerView with a vertical linear layout, ten TaskBean rows, and an
 * image header above them. Tapping the rtv_get_task child in any row opens a reward dialog.
 * Confirming that dialog dismisses it, shows a toast and then opens a second dialog, which closes
 * on its own confirm. The rows are created locally in initView rather than loaded, and convert
 * binds nothing from them.
 */
package cc.qzone.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.TaskBean;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/task")
public class TaskActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_task;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvBarTitle.setText("每日任务");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<TaskBean> data = new ArrayList<>();
        // Ten default-constructed beans give exactly ten rows; convert reads no field from them,
        // so every row looks the same.
        for (int i = 0; i < 10; i++)
            data.add(new TaskBean());
        TaskAdapter adapter = new TaskAdapter(data);
        //头部任务说明
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Passes a corner radius of 8 to CommUtils.createRoundRequestOptions;
        // DiskCacheStrategy.ALL caches both the source image and the transformed result.
        Glide.with(this).load(R.drawable.ic_every_task).diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(CommUtils.createRoundRequestOptions(this, 8)).into(imageView);
        imageView.setImageResource(R.drawable.ic_every_task);
        // The header height is 35% of the screen width: on a screen 1080 pixels wide, (int) (1080
        // * 0.35) gives 378 pixels.
        Point point = UiUtils.getScreen(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (point.x * 0.35));
        // 10 dp is converted to pixels once and used for the left, top and right margins; the
        // bottom margin stays 0 so the header sits directly on the first row.
        int dp10 = UiUtils.dip2px(this, 10.0F);
        params.setMargins(dp10, dp10, dp10, 0);
        imageView.setLayoutParams(params);
        adapter.addHeaderView(imageView);
        //点击领取奖励
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showReceiveRewardDialog();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 领取奖励弹窗
     */
    private void showReceiveRewardDialog() {
        // A centered dialog that fills the width less 60 dp on each side; only tv_dialog_ok is
        // wired to the click listener.
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_receive_reward)
                .setFillWidth(true)
                .setDPMargin(60, 0, 60, 0)
                .setOnClick(R.id.tv_dialog_ok)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View v) {
                        dialog.dismiss();
                        Toasty.normal(TaskActivity.this, "领取奖励成功").show();
                        // Opening the upgrade dialog only from this confirm makes the two dialogs
                        // appear in sequence and never together.
                        showUpgradeGradeDialog();

                    }
                }).create();
        dialog.show();
    }

    /**
     * 升级成功弹窗
     */
    private void showUpgradeGradeDialog() {
        // Same layout rules as the reward dialog; its confirm only dismisses it and leads nowhere
        // else.
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_grade_upgrading)
                .setFillWidth(true)
                .setDPMargin(60, 0, 60, 0)
                .setOnClick(R.id.tv_dialog_ok)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }


    /**
     * Declared static so the adapter holds no implicit reference to the activity.
     */
    public static class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

        public TaskAdapter(@Nullable List<TaskBean> data) {
            super(R.layout.item_task, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskBean item) {
            // Registering rtv_get_task for child clicks is what makes the activity's
            // OnItemChildClickListener fire; without it, taps on that view reach no handler.
            helper.addOnClickListener(R.id.rtv_get_task);
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }
}
