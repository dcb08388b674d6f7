/*
 * Shows the bottom sheet for managing the user's own feed post, asks for confirmation before
 * deleting, and reports the result through EventBus. edit opens the sheet, and its delete button
 * leads to showDeleteDialog. The confirmation's OK button calls the presenter, which answers
 * through showDeleteReslut; that method posts an EditUserFeedEvent. The activity passed in serves
 * both as the dialog context and as the presenter's lifecycle provider.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.Feed;
import cc.qzone.contact.DeleteUserFeedContact;
import cc.qzone.event.EditUserFeedEvent;
import cc.qzone.presenter.DeleteUserFeedPresenter;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.view.dialog.BaseDialog;
import com.trello.rxlifecycle.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理自己 “编辑”彈窗
 */

public class UserEditFeedHelper implements DeleteUserFeedContact.View {
    private Activity context;
    private DeleteUserFeedPresenter presenter;

    public UserEditFeedHelper(Activity context) {
        this.context = context;
        presenter = new DeleteUserFeedPresenter();
        // The cast throws ClassCastException unless the activity implements LifecycleProvider.
        presenter.setProvider(this, (LifecycleProvider) context, context);
    }

    public void edit(final String feedId, final Feed feed) {
        // A null or empty id opens no dialog.
        if (TextUtils.isEmpty(feedId)){
            return;
        }
        BaseDialog baseDialog = new BaseDialog.Builder(context)
                .setGravity(Gravity.BOTTOM)
                .setFillWidth(true)
                .noMargin()
                .setContentViewID(R.layout.dialog_edit_feed)
                .setOnClick(R.id.rtv_delete, R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        // Every click closes the sheet first; only the delete button goes on to
                        // the confirmation.
                        dialog.dismiss();
                        switch (clickView.getId()) {
                            case R.id.rtv_delete:
                                showDeleteDialog(feedId, feed);
                                break;
                        }
                    }
                })
                .create();
        baseDialog.show();
    }

    /**
     * Centered with 50 dp side margins, and it closes on a touch outside.
     */
    private void showDeleteDialog(final String feedId, final Feed feed) {
        BaseDialog baseDialog = new BaseDialog.Builder(context)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_abandon_recording)
                .setMargin(ScreenUtil.dip2px(50f), 0, ScreenUtil.dip2px(50f), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        dialog.dismiss();
                        int id =clickView.getId();
                        // Only the OK button starts the delete; any other handled click just
                        // closes the dialog.
                        if (id == R.id.tv_dialog_ok) {
                            presenter.deleteFeed(feedId, feed);
                        } else if (id == R.id.tv_dialog_no) {
                            return;
                        }
                    }
                })
                .create();
        // The shared confirmation layout gets its prompt text replaced here, after create and
        // before show.
        TextView textView = (TextView) baseDialog.findViewById(R.id.tv_tip_content);
        textView.setText("确认删除该动态吗？");
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.show();
    }

    @Override
    public void showDeleteReslut(boolean succeed, String message, Feed feed) {
        // Posted for both success and failure with the "delete_feed" tag, so subscribers must
        // check succeed themselves.
        EventBus.getDefault().post(new EditUserFeedEvent(succeed, feed, message, "delete_feed"));
    }
}
