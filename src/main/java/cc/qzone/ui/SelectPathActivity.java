/*
 * Lets the user choose between two folders for saved images and returns the chosen path to the
 * caller. initView builds the starting path from the static Constants.IMAGE_PATH and shows it in
 * vCenter. Each tab rewrites vCenter and Constants.IMAGE_PATH, so the choice is kept in that
 * shared field as well as in the result. back returns vCenter's text with result code 1.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.constant.Constants;
import cc.qzone.utils.FileUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import java.io.File;

@Route(path = "/base/selectPath")
public class SelectPathActivity extends BaseActivity
{
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_save_camera)
    TextView  tvSaveCamera;
    @BindView(R.id.tv_save_qzone)
    TextView  tvSaveQzone;
    /**
     * Shows the current path; back reads its text as the result.
     */
    @BindView(R.id.v_center)
    TextView        vCenter;
    /**
     * 存储路径
     */
    String storePath = "";
    
    
    @Override
    protected boolean isOpenSwipe()
    {
        return true;
    }
    
    
    @Override
    protected int setLayoutID()
    {
        return R.layout.activity_select_path;
    }
    
    
    @Override
    protected void initView(final @Nullable Bundle savedInstanceState)
    {
        tvBarTitle.setText("保存路径");
        // Example: with IMAGE_PATH "qZone" the path is the public Pictures directory plus
        // "/qZone".
        storePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator +
                    Constants.IMAGE_PATH;
        // For "Camera" the base is FileUtils.getFilePath() rather than the Pictures directory.
        if(TextUtils.equals(Constants.IMAGE_PATH,"Camera"))
        {
            storePath = FileUtils.getFilePath() + File.separator + Constants.IMAGE_PATH;
        }
        vCenter.setText(storePath);
    }
    
    
    @OnClick(R.id.img_back)
    public void back()
    {
        Intent intent = new Intent();
        // The result is whatever vCenter shows, so it matches the last tab tapped or the starting
        // path.
        intent.putExtra("selectPath",vCenter.getText().toString());
        setResult(1,intent);
        finish();
    }
    
    
    @OnClick({R.id.tv_save_qzone, R.id.tv_save_camera})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.tv_save_camera:
                tvSaveQzone.setSelected(false);
                view.setSelected(true);
                vCenter.setText(
                        FileUtils.getFilePath() +
                    File.separator +
                    "Camera"
                );
                // The static field is changed at once, and initView reads it the next time this
                // screen opens.
                Constants.IMAGE_PATH = "Camera";
                break;
            case R.id.tv_save_qzone:
                // The other tab is cleared so at most one of the two shows as selected.
                tvSaveCamera.setSelected(false);
                view.setSelected(true);
                vCenter.setText(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                    File.separator +
                    "qZone");
                Constants.IMAGE_PATH = "qZone";
                break;
        }
    }
}
