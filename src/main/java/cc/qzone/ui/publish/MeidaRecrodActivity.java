/*
 * Lets the user pick images or record a video by switching between two fragments under a two-tab
 * bottom bar. initView creates or recovers the photo picker and video recorder fragments, and the
 * tab listener swaps which one is shown. The video tab depends on the permissions in
 * Constants.PERMISSIONS_RECORD_VIDEO. The listener stores the selected and previous tab indices in
 * crrentPosition and lastPosition so that requestPermission or onRequestPermissionsResult can
 * finish the switch later. The system's permission answer is tied back to this screen by request
 * code 4120.
 */
package cc.qzone.ui.publish;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.constant.Constants;
import cc.qzone.ui.home.HomeTabFragment;
import cc.qzone.view.bottom.BottomBar;
import cc.qzone.view.bottom.TextBottomTab;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

@Route(path = "/base/getMediaInfo")
public class MeidaRecrodActivity extends BaseActivity {

    /**
     * Indexed by tab position: slot 0 holds the photo picker and slot 1 the video recorder;
     * initView fills no other slot.
     */
    private ISupportFragment[] mFragments = new SupportFragment[3];
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    /**
     * Tab indices saved by the listener and read later by the permission paths; both are -1 until
     * the first tab change.
     */
    int crrentPosition = -1;
    int lastPosition = -1;
    public static final int MEDIA_TYPE_IMAGE = 0; //图片
    public static final int MEDIA_TYPE_VIDEO = 1; //视频
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // New fragments are created only when findFragment(MediaPhotoPickerFragment.class) returns null;
        // otherwise the existing instances are looked up by class.
        if (findFragment(MediaPhotoPickerFragment.class) == null) {
            mFragments[0] = MediaPhotoPickerFragment.newInstance(true,true,false,4,36,null,true,true);
            mFragments[1] = VideoRecordFragment.newInstance();
            // Both fragments are added to fl_container at once with index 0 shown, so the photo
            // tab is visible first and the recorder stays hidden until selected.
            loadMultipleRootFragment(R.id.fl_container, 0,mFragments[0], mFragments[1]);
        } else {
            mFragments[0] = findFragment(MediaPhotoPickerFragment.class);
            mFragments[1] = findFragment(VideoRecordFragment.class);
        }
        //添加底部图标
        mBottomBar.addItem(new TextBottomTab(this, getString(R.string.get_image),16, ContextCompat.getColor(this,R.color.blue_color_text),ContextCompat.getColor(this,R.color.black_color_text)))
                .addItem(new TextBottomTab(this, getString(R.string.get_video),16, ContextCompat.getColor(this,R.color.blue_color_text),ContextCompat.getColor(this,R.color.black_color_text)));
        //设置点击监听事件
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Positions above 2 are shifted down by one before indexing mFragments (3 becomes
                // 2); with the two tabs added here, positions are 0 and 1 and pass through
                // unchanged.
                if(position > 2){
                    position = position-1;
                }
                if(prePosition > 2){
                    prePosition = prePosition-1;
                }
                // Saved before any permission check so that a deferred switch uses the same pair
                // of fragments.
                crrentPosition = position;
                lastPosition = prePosition;
                // Only the video tab (1) needs permissions. When they are missing, no fragments
                // are swapped here, and below Android M no request is made at all.
                if(position == 1){
                    if(isHavePermission()){
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                    }else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermission();
                        }
                    }
                }else{
                    showHideFragment(mFragments[position], mFragments[prePosition]);
                }


            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {


            }
        });
    }

    /**
     * Returns true only when every permission in Constants.PERMISSIONS_RECORD_VIDEO is granted; an
     * empty constant array also yields true.
     */
    private boolean isHavePermission() {
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : Constants.PERMISSIONS_RECORD_VIDEO) {
            if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        return !(mPermissionList.size() > 0);
    }

    /**
     * Asks only for the permissions not yet granted; if none is missing, it performs the pending
     * switch straight away using the saved positions.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission() {
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : Constants.PERMISSIONS_RECORD_VIDEO) {
            if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.size() > 0) {
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // 4120 is the code that onRequestPermissionsResult matches.
            requestPermissions(permissions, 4120);
        }else{
            showHideFragment(mFragments[crrentPosition], mFragments[lastPosition]);
        }
    }

    /**
     * Ignores grantResults and re-checks the current permission state. Only if all are now granted
     * does it show the fragment at crrentPosition and hide the one at lastPosition; otherwise it
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 4120) {
            // Every listed permission must be granted; an empty result array counts as denied.
            if (!isHavePermission()) {
                Toasty.normal(this,"\u6253\u5f00\u6743\u9650 \u624d\u53ef\u4ee5\u4f7f\u7528\u54e6\ud83d\ude09").show();
            }else{
                showHideFragment(mFragments[crrentPosition], mFragments[lastPosition]);
            }
        }
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }


    @Override
    protected int setLayoutID() {
        // Shares this layout with PhotoPickerActivity, which also uses its fl_container and
        // bottomBar.
        return R.layout.activity_media_record;
    }
}
