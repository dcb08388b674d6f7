/*
 * Hosts a single photo picker fragment for the publish flow, configured by intent extras. initView
 * reads the options and hides the shared layout's bottom bar. It creates MPhotoPickerFragment only
 * if none is already attached, so a restored activity reuses the existing instance.
 */
package cc.qzone.ui.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.ui.home.HomeTabFragment;
import cc.qzone.view.bottom.BottomBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

@Route(path = "/base/publish/selectPhoto")
public class PhotoPickerActivity extends BaseActivity {

    private ISupportFragment[] mFragments = new SupportFragment[1];
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    public static final int MEDIA_TYPE_IMAGE = 0; //图片

    /** 是否显示相机. 默认显示 */
    @Autowired
    boolean showCamera = true;
    /** 是否显示gif. 默认显示 */
    @Autowired
    boolean showGif = true;
    /** 是否预览. 默认不预览 */
    @Autowired
    boolean previewEnable = false;
    /** 是否显示选择标记. 默认显示 */
    @Autowired
    boolean showSelectTag = true;
    /** 最大选择数量 */
    @Autowired
    int maxCount = 36;
    /** 已选择的图片 */
    @Autowired
    ArrayList<String> originalPhotos;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Each option is read from the intent again here, so these defaults apply whenever an
        // extra is absent and override the field initializers; maxCount falls back to 9, not 36.
        showCamera = getIntent().getBooleanExtra("showCamera", true);
        showGif = getIntent().getBooleanExtra("showGif", true);
        previewEnable = getIntent().getBooleanExtra("previewEnable", false);
        showSelectTag = getIntent().getBooleanExtra("showSelectTag", true);
        maxCount = getIntent().getIntExtra("maxCount", 9);
        // Expects an ArrayList<String> extra; this is null when absent and is passed to the
        // fragment as is.
        originalPhotos = getIntent().getStringArrayListExtra("originalPhotos");
        // The layout is shared with MeidaRecrodActivity, and its tab bar is hidden because only
        // one fragment is hosted.
        mBottomBar.setVisibility(View.GONE);
        if (findFragment(MPhotoPickerFragment.class) == null) {
            mFragments[0] = MPhotoPickerFragment.newInstance(showCamera,showGif,previewEnable,4,maxCount,originalPhotos,false,showSelectTag);
            loadMultipleRootFragment(R.id.fl_container, 0,mFragments[0]);
        } else {
            mFragments[0] = findFragment(MPhotoPickerFragment.class);
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_media_record;
    }
}
