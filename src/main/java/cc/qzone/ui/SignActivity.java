/*
 * Shows a sign-in screen whose month calendar is a RecyclerView driven by CalendarRecyclerHelper.
 * initView sets the bar title and hands the list, a CustomCalendarAdapter and a page-change
 * callback to the helper. The callback keeps tvShowDate in step with the month on screen. The left
 * and right arrows page the same RecyclerView through the helper, and the click handlers never
 * touch the label, so the displayed date is refreshed only through that callback.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.view.calendar.CalendarRecyclerHelper;
import cc.qzone.view.calendar.CalendarView;
import cc.qzone.view.calendar.CustomCalendarAdapter;
import cc.qzone.view.calendar.CustomDate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;

/**
 * Registered with ARouter under this path, so other screens can open it by route string instead of
 * by class.
 */
@Route(path = "/base/sign")
public class SignActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @BindView(R.id.rfl_gift1)
    RoundFrameLayout rflGift1;
    @BindView(R.id.rfl_gift2)
    RoundFrameLayout rflGift2;
    @BindView(R.id.rfl_gift3)
    RoundFrameLayout rflGift3;
    @BindView(R.id.rfl_gift4)
    RoundFrameLayout rflGift4;
    @BindView(R.id.tv_sign_record1)
    TextView tvSignRecord1;
    @BindView(R.id.tv_sign_record2)
    TextView tvSignRecord2;
    @BindView(R.id.rpb_download_progress)
    ProgressBar rpbDownloadProgress;
    @BindView(R.id.rtv_sign)
    RoundTextView rtvSign;

    @BindView(R.id.img_cal_left)
    ImageView imgCalLeft;
    @BindView(R.id.tv_show_date)
    TextView tvShowDate;
    @BindView(R.id.img_cal_right)
    ImageView imgCalRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_sign;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvBarTitle.setText("每日签到");
        // The helper is given this recyclerView instance, so the later left and right calls must
        // pass the same one.
        CalendarRecyclerHelper.init(this, recyclerView, new CustomCalendarAdapter(),
                new CalendarView.OnCalendarPageChanged() {
                    @Override
                    public void onPageChanged(CustomDate customDate) {
                        // Joins the year and month fields exactly as CustomDate holds them, with
                        // no padding, and inserts the two Chinese unit characters between and
                        // after them.
                        tvShowDate.setText(customDate.year + "年" + customDate.month + "月");
                    }
                });
    }

    @OnClick({R.id.img_cal_left, R.id.img_cal_right})
    public void onClick(View view) {
        // One handler serves both arrows and branches on the clicked view's id; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.img_cal_left:
                CalendarRecyclerHelper.left(recyclerView);
                break;
            case R.id.img_cal_right:
                CalendarRecyclerHelper.right(recyclerView);
                break;
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

}
