/*
 * Shows a bottom sheet of choices for one privacy setting and reports the tapped choice to a
 * listener. showDialog(type) first rebuilds the shared privateVales list from the enum that
 * matches the setting key, then creates a new dialog whose adapter shows that list. A tap closes
 * the dialog and passes the chosen PrivateVale, along with the same type string, to
 * ClickValueLisetner. The listener should be set before items are tapped, because a null listener
 * makes taps only close the dialog.
 */
package cc.qzone.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cc.qzone.R;
import cc.qzone.adapter.PersonalPrivateAdapter;
import cc.qzone.bean.user.PrivateCommentValue;
import cc.qzone.bean.user.PrivateGuestBookValue;
import cc.qzone.bean.user.PrivateMessageValue;
import cc.qzone.bean.user.PrivateVisibleValue;
import cc.qzone.bean.vip.PrivateVale;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivateSettingHelper {
    private Context context;
    BaseDialog settingDialog;
    private ClickValueLisetner lisetner;
    /**
     * One list instance reused across calls: it is cleared and refilled on every showDialog(type),
     * and it is the list handed to each new adapter.
     */
    private List<MultiItemEntity> privateVales = new ArrayList<>();
    /**
     * The setting key from the last showDialog call. It selects the values and is echoed back to
     * the listener.
     */
    private String type;


    public PrivateSettingHelper(Context context) {
        this.context = context;
    }

    public void showDialog(String type) {
        this.type = type;
        // Must run before the dialog is built so the adapter receives the filled list.
        getSelectValue();
        showDialog();
    }

    private void getSelectValue() {
        privateVales.clear();
        // A key not listed here leaves the list empty, so the dialog opens with no items.
        switch (type) {
            case "UserSetting[allow_send_msg]":
                getMsgVlaue();
                break;
            case "UserSetting[allow_leave_msg]":
                getGuestBookValue();
                break;
            case "UserSetting[allow_comment]":
                getCommentValue();
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built on every call; settingDialog always refers to the most recent one.
        settingDialog = new BaseDialog.Builder(context)
                .setContentViewID(R.layout.dialog_private_setting)
                .setFillWidth(true)
                .setFillHeight(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClick(R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        settingDialog.dismiss();
                    }
                })
                .create();

        RecyclerView rvValues = (RecyclerView) settingDialog.findViewById(R.id.rv_values);
        // A layout manager is added only if the inflated RecyclerView has none, so one declared in
        // the layout is kept.
        if (rvValues.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(OrientationHelper.VERTICAL);
            rvValues.setLayoutManager(manager);
        }

        PersonalPrivateAdapter adapter = new PersonalPrivateAdapter(privateVales);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                }
                // Every entry added by the value builders is a PrivateVale, so this cast holds for
                // items in this list.
                PrivateVale item = (PrivateVale) adapter.getItem(position);
                if (lisetner != null) {
                    lisetner.clickValue(item, type);
                }
            }
        });

        rvValues.setAdapter(adapter);
        settingDialog.show();
        // Applied after show() so the shown window spans the full width and wraps its content
        // height.
        settingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    public void setClickValueLisetner(ClickValueLisetner lisetner) {
        this.lisetner = lisetner;
    }

    public interface ClickValueLisetner {
        void clickValue(PrivateVale vale, String type);
    }

    /**
     * Converts each enum constant into a PrivateVale from its type_name and type, in declaration
     * order. The first entry gets TOP_TYPE and the last gets BOTTOM_TYPE, so the adapter can draw
     * the ends differently. Middle entries keep whatever item type PrivateVale starts with. With a
     * single constant, that entry only gets TOP_TYPE, because the else-if is skipped.
     */
    private void getMsgVlaue() {
        for (int i = 0; i < PrivateMessageValue.values().length; i++) {
            PrivateMessageValue msgValue = PrivateMessageValue
                    .values()[i];
            PrivateVale msgVale = new PrivateVale(msgValue.getType_name(), msgValue
                    .getType());
            if (i == 0) {
                msgVale.setItemType(PersonalPrivateAdapter.TOP_TYPE);
            } else if (i == PrivateMessageValue.values().length - 1) {
                msgVale.setItemType(PersonalPrivateAdapter.BOTTOM_TYPE);
            }
            privateVales.add(msgVale);
        }
    }

    /**
     * Same conversion as getMsgVlaue, applied to PrivateGuestBookValue for the leave-message
     * setting.
     */
    private void getGuestBookValue() {
        for (int i = 0; i < PrivateGuestBookValue.values().length; i++) {
            PrivateGuestBookValue msgValue = PrivateGuestBookValue
                    .values()[i];
            PrivateVale msgVale = new PrivateVale(msgValue.getType_name(), msgValue
                    .getType());
            if (i == 0) {
                msgVale.setItemType(PersonalPrivateAdapter.TOP_TYPE);
            } else if (i == PrivateGuestBookValue.values().length - 1) {
                msgVale.setItemType(PersonalPrivateAdapter.BOTTOM_TYPE);
            }
            privateVales.add(msgVale);
        }
    }

    /**
     * Same conversion as getMsgVlaue, applied to PrivateCommentValue for the comment setting.
     */
    private void getCommentValue() {
        for (int i = 0; i < PrivateCommentValue.values().length; i++) {
            PrivateCommentValue msgValue = PrivateCommentValue
                    .values()[i];
            PrivateVale msgVale = new PrivateVale(msgValue.getType_name(), msgValue
                    .getType());
            if (i == 0) {
                msgVale.setItemType(PersonalPrivateAdapter.TOP_TYPE);
            } else if (i == PrivateCommentValue.values().length - 1) {
                msgVale.setItemType(PersonalPrivateAdapter.BOTTOM_TYPE);
            }
            privateVales.add(msgVale);
        }
    }

    /**
     * Same conversion as getMsgVlaue, applied to PrivateVisibleValue.
     */
    private void getVisibleValue() {
        for (int i = 0; i < PrivateVisibleValue.values().length; i++) {
            PrivateVisibleValue msgValue = PrivateVisibleValue
                    .values()[i];
            PrivateVale msgVale = new PrivateVale(msgValue.getType_name(), msgValue
                    .getType());
            if (i == 0) {
                msgVale.setItemType(PersonalPrivateAdapter.TOP_TYPE);
            } else if (i == PrivateVisibleValue.values().length - 1) {
                msgVale.setItemType(PersonalPrivateAdapter.BOTTOM_TYPE);
            }
            privateVales.add(msgVale);
        }
    }
}
