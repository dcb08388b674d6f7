/*
 * Shows the folder where images are saved and lets the user change it. Tapping the path opens the
 * select-path screen for a result, and a returned "selectPath" extra replaces the shown path. The
 * chosen path lives only in the selectPath field and the text view.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.constant.Constants;
import cc.qzone.utils.FileUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

import java.io.File;

@Route(path = "/base/savePath")
public class SavePathActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_save_path)
    TextView tvSavePath;

    /**
     * By default the folder is Constants.IMAGE_PATH under the public Pictures directory.
     */
    String selectPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + Constants.IMAGE_PATH;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("保存路径");
        // When IMAGE_PATH equals "Camera", the folder is built on FileUtils.getFilePath() instead.
        if (TextUtils.equals(Constants.IMAGE_PATH, "Camera")) {
            selectPath = FileUtils.getFilePath() + File.separator + Constants.IMAGE_PATH;
        }
        tvSavePath.setText(selectPath);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_save_path;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @OnClick(R.id.tv_save_path)
    public void changeSavePath() {
        // Opens the picker with request code 1. onActivityResult checks only the result code.
        ARouter.getInstance().build("/base/selectPath").navigation(this, 1);
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 1 with non-null data. A cancelled pick returns RESULT_CANCELED,
        // so the shown path stays as it was.
        if (resultCode == 1 && data != null) {
            selectPath = data.getStringExtra("selectPath");
            tvSavePath.setText(selectPath);
        }
    }
}
