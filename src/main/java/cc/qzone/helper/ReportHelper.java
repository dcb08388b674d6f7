/*
 * Shows the dialogs for reporting content and for acting on a feed (report, recommend, delete),
 * and passes the user's choice to a ReportPresenter built in the constructor. Results come back
 * through the ReportContact.View callbacks. Delete and recommend results are re-posted on the
 * default EventBus as EditUserFeedEvent with an action string, a report success shows a toast, and
 * a report failure is only logged. The Activity passed in also serves as the presenter's lifecycle
 * provider, so it has to implement LifecycleProvider.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.feed.Feed;
import cc.qzone.contact.ReportContact;
import cc.qzone.event.EditUserFeedEvent;
import cc.qzone.presenter.ReportPresenter;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.view.dialog.BaseDialog;
import com.trello.rxlifecycle.LifecycleProvider;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

public class ReportHelper implements ReportContact.View {
    /**
     * Activity used to build every dialog and toast, and also handed to the presenter as its
     * context.
     */
    private Activity context;

    /**
     * Created once per helper and shared by all dialogs; its results arrive in the callbacks
     * below.
     */
    private ReportPresenter presenter;

    /**
     * Type strings sent as the first argument of presenter.report; inside this class only
     * REPORT_TYPE_FEED is used, and the others are for callers of showReportDialog.
     */
    public static final String REPORT_TYPE_FEED = "feed";               //[动态]举报类型

    public static final String REPORT_TYPE_FEED_COMMENT = "feed_comment";       //[动态评论]举报类型

    public static final String REPORT_TYPE_FEED_REPLY = "feed_reply";           //[动态回复]举报类型

    public static final String REPORT_TYPE_USER = "user";               //[用户]举报类型

    public static final String REPORT_TYPE_GUESTBOOK = "guestbook";     //[留言本]举报类型

    public static final String REPORT_TYPE_GUESTBOOK_REPLY = "guestbook_reply";     //[留言本回复]举报类型

    /**
     * The cast to LifecycleProvider throws ClassCastException if the Activity does not implement
     * it.
     */
    public ReportHelper(Activity context) {
        this.context = context;
        presenter = new ReportPresenter();
        // Registers this helper as the view, so the presenter's results reach the callback methods
        // here.
        presenter.setProvider(this, (LifecycleProvider) context, context);
    }

    /**
     * 举报框
     */
    public void showReportDialog(final String type, final String reportId, final String targetUid) {
        // Centered report form using the dialog_report layout, with a 50dp side margin; both the
        // OK and close buttons come back to the listener.
        new BaseDialog.Builder(context)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_report)
                .setFillWidth(true)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // Dismissing before the switch means either button closes the form,
                        // including when the input check below fails and only a toast is shown.
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg_report);
                                String reason;
                                // RadioGroup returns -1 when no option is checked.
                                int radioButtonId = rg.getCheckedRadioButtonId();
                                if (radioButtonId != -1) {
                                    RadioButton radioButton = rg.findViewById(radioButtonId);
                                    reason = radioButton.getText().toString();
                                } else {
                                    // With no option checked the reason sent is the literal
                                    // "custom", and the typed text carries the content.
                                    reason = "custom";
                                }
                                EditText etInput = dialog.findViewById(R.id.et_input);
                                String des = etInput.getText().toString();
                                // At least one of a checked option or non-empty text is required:
                                // no option and empty text only shows the toast, while no option
                                // and the text "spam" sends reason "custom" with description
                                // "spam".
                                if (radioButtonId != -1 || !TextUtils.isEmpty(des)) {
                                    presenter.report(type, reason, des, reportId, targetUid);
                                } else {
                                    Toasty.info(context, "请完善举报内容").show();
                                }
                                break;
                        }
                    }
                })
                .setDPMargin(50, 0, 50, 0)
                .create().show();
    }

    /**
     * Bottom sheet offering delete or cancel; delete goes through the confirmation dialog before
     * anything is sent, and a null feed is only logged.
     */
    public void showFeedDeleteDialog(final Feed feed) {
        if (feed != null) {
            new BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).setFillWidth(true).noMargin()
                    .setContentViewID(R.layout.dialog_edit_feed)
                    .setOnClick(R.id.rtv_delete, R.id.rtv_cancel)
                    .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View v) {
                            dialog.dismiss();
                            switch (v.getId()) {
                                case R.id.rtv_delete:
                                    showFeedDeleteConfirmDialog(feed);
                                    break;
                            }
                        }
                    }).create().show();
        } else {
            Log.e("qzone", "ReportHelper -> showFeedDeleteDialog feed is null");
        }
    }

    /**
     * Posted on both success and failure; the "delete_feed" tag lets subscribers tell this event
     * from the recommend result.
     */
    @Override
    public void showDeleteFeedReslut(boolean success, String errorMessage, Feed feed) {
        Log.i("qzone", "ReportHelper -> showDeleteFeedReslut Run");
        EventBus.getDefault().post(new EditUserFeedEvent(success, feed, errorMessage, "delete_feed"));
    }

    /**
     * Same event type as the delete result, told apart by the "featured_feed" tag.
     */
    @Override
    public void showFeaturedFeedReslut(boolean success, String errorMessage, Feed feed) {
        Log.i("qzone", "ReportHelper -> showFeaturedFeedReslut Run");
        EventBus.getDefault().post(new EditUserFeedEvent(success, feed, errorMessage, "featured_feed"));
    }

    /**
     * Reuses the dialog_abandon_recording layout as a generic confirm box; it is created without
     * show() so its tip text can be replaced first, and only OK triggers presenter.deleteFeed.
     */
    private void showFeedDeleteConfirmDialog(final Feed feed) {
        final BaseDialog dialog = new BaseDialog.Builder(context)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_abandon_recording)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                presenter.deleteFeed(feed);
                                break;

                            default:
                                break;
                        }
                    }
                })
                .create();
        // Overwrites the layout's tip text with the delete question before the dialog is
        // displayed.
        TextView tvTipContent = dialog.findViewById(R.id.tv_tip_content);
        tvTipContent.setText("确认删除该动态吗？");
        // Tapping outside closes the box without deleting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 显示[动态操作框]
     */
    public void showFeedActionDialog(final Feed feed) {
        // Unlike showFeedDeleteDialog there is no null check, so a null feed throws
        // NullPointerException here.
        final String reportId = feed.getFeedId();
        final String targetUid = feed.getUid();
        // Action sheet with six clickable rows; which rows show is decided after create() below.
        BaseDialog.Builder sd_feed_dialog = new BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).setFillWidth(true).noMargin()
                .setContentViewID(R.layout.dialog_feed_more)
                .setOnClick(R.id.rtv_feed_tag_not_match, R.id.rtv_report0, R.id.rtv_report1, R.id.rtv_recommend, R.id.rtv_delete, R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // The sheet closes before the chosen action runs, so any follow-up dialog
                        // replaces it.
                        dialog.dismiss();
                        switch (v.getId()) {
                            // Submitted at once without a form, using the same fixed text as both
                            // reason and description.
                            case R.id.rtv_feed_tag_not_match:
                                String des = "内容与话题不符";
                                presenter.report(REPORT_TYPE_FEED, des, des, reportId, targetUid);
                                break;
                            // Both report rows open the same form; only one of them is made
                            // visible, depending on the user's role.
                            case R.id.rtv_report0:
                            case R.id.rtv_report1:
                                new BaseDialog.Builder(context)
                                        .setGravity(Gravity.CENTER)
                                        .setContentViewID(R.layout.dialog_report)
                                        .setFillWidth(true)
                                        .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                                        .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog, View v) {
                                                // This form is not dismissed up front: close
                                                // dismisses it, and OK dismisses it only after a
                                                // valid submission, so a failed check leaves it open
                                                // with the toast.
                                                switch (v.getId()) {
                                                    case R.id.iv_close:
                                                        dialog.dismiss();
                                                        break;
                                                    case R.id.tv_dialog_ok:
                                                        // 获取选中的按钮的文本
                                                        RadioGroup rg = dialog.findViewById(R.id.rg_report);

                                                        String reason;
                                                        int radioButtonId = rg.getCheckedRadioButtonId();
                                                        if (radioButtonId != -1) {
                                                            RadioButton radioButton = rg.findViewById(radioButtonId);
                                                            reason = radioButton.getText().toString();
                                                        } else {
                                                            reason = "custom";
                                                        }
                                                        EditText etInput = dialog.findViewById(R.id.et_input);
                                                        String des = etInput.getText().toString();
                                                        if (radioButtonId != -1 || !TextUtils.isEmpty(des)) {
                                                            presenter.report(REPORT_TYPE_FEED, reason, des, reportId, targetUid);
                                                            dialog.dismiss();
                                                        } else {
                                                            Toasty.info(context, "请完善举报内容").show();
                                                        }
                                                        break;
                                                }
                                            }
                                        })
                                        .setDPMargin(50, 0, 50, 0)
                                        .create().show();
                                break;
                            // The outcome comes back through showFeaturedFeedReslut.
                            case R.id.rtv_recommend:
                                //推荐
                                Log.i("qzone", "ReportHelper -> showSelectDialog -> 点击推荐");
                                presenter.featuredFeed(feed);
                                break;
                            case R.id.rtv_delete:
                                //删除
                                Log.i("qzone", "ReportHelper -> showSelectDialog -> 点击删除");
                                // Delete always asks for confirmation before the presenter is
                                // called.
                                showFeedDeleteConfirmDialog(feed);
                                break;

                        }
                    }
                });

        // Built without showing so row visibility can be adjusted before display.
        BaseDialog dialog = sd_feed_dialog.create();
        // When nobody is logged in, no visibility is changed and the layout's defaults apply.
        if (UserManager.getInstance().isLogin()) {
            boolean appManage = UserManager.getInstance().isSystemManage();
            TextView tvReport0 = dialog.findViewById(R.id.rtv_report0);
            TextView tvReport1 = dialog.findViewById(R.id.rtv_report1);
            // Admins get report1 plus both dividers, recommend and delete, with report0 hidden;
            // other users get report0 only, and recommend and delete stay as the layout defines
            // them.
            if (appManage) {
                // 系统管理员
                TextView tvRecommend = dialog.findViewById(R.id.rtv_recommend);
                View vDivider1 = dialog.findViewById(R.id.v_divider1);
                View vDivider2 = dialog.findViewById(R.id.v_divider2);
                TextView tvDelete = dialog.findViewById(R.id.rtv_delete);
                tvReport0.setVisibility(View.GONE);
                tvReport1.setVisibility(View.VISIBLE);
                vDivider1.setVisibility(View.VISIBLE);
                vDivider2.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                //普通用户
                tvReport0.setVisibility(View.VISIBLE);
                tvReport1.setVisibility(View.GONE);
            }
        }

        dialog.show();
    }

    /**
     * 举报成功
     */
    @Override
    public void reportSuc() {
        // Called by the presenter after a report succeeds; the same toast shows for every report
        // type.
        Toasty.normal(context, "举报成功").show();
    }

    /**
     * 举报失败
     */
    @Override
    public void reportFail(String error) {
        // Failure is only logged, so the user sees no message.
        Log.e("qzone", "reportFail：message = " + error);
    }

}
