/*
 * Fragment that shows how many photos are already chosen against the limit and, on a button press,
 * opens PhotoPicker with options kept in its arguments. arguments builds that Bundle for both
 * factory methods, and initView, pickPhotos and onActivityResult read it back by the same keys, so
 * a key renamed in one place breaks the others.
 */
package cc.qzone.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;

import com.tellelix.base.BaseFragment;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * Picks photos for the publish screens: the photos are chosen through PhotoPicker and their paths
 * go back to the host's caller with result code 410 under "SELECTED_PHOTOS".
 */
public class MPhotoPickerFragment extends BaseFragment {
    /**
     * Request code for the PhotoPicker screen; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int PICK_PHOTO = 233;
    public static final int RESULT_PHOTOS = 410;

    public static MPhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnable, int column,
                                                   int maxCount, ArrayList<String> originalPhotos, boolean isMedia, boolean showSelectTag) {
        MPhotoPickerFragment fragment = new MPhotoPickerFragment();
        fragment.setArguments(arguments(showCamera, showGif, previewEnable, maxCount, originalPhotos));
        return fragment;
    }

    /**
     * Package-private so MediaPhotoPickerFragment builds the same Bundle; originalPhotos may be
     * null, which initView counts as zero.
     */
    static Bundle arguments(boolean showCamera, boolean showGif, boolean previewEnable, int maxCount, ArrayList<String> originalPhotos) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCamera", showCamera);
        bundle.putBoolean("showGif", showGif);
        bundle.putBoolean("previewEnable", previewEnable);
        bundle.putInt("maxCount", maxCount);
        bundle.putStringArrayList("originalPhotos", originalPhotos);
        return bundle;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_photo_picker;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ArrayList<String> original = getArguments().getStringArrayList("originalPhotos");
        // Example: two original paths and maxCount 9 pass 2 and 9 to the photo_picker_count
        // format.
        int chosen = original == null ? 0 : original.size();
        ((TextView) rootView.findViewById(R.id.tv_photo_count)).setText(
                getString(R.string.photo_picker_count, chosen, getArguments().getInt("maxCount")));
        rootView.findViewById(R.id.bt_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotos();
            }
        });
    }

    private void pickPhotos() {
        Bundle args = getArguments();
        // setSelected hands in the earlier choice so those photos start selected, and start routes
        // the result back to this fragment under PICK_PHOTO.
        PhotoPicker.builder()
                .setPhotoCount(args.getInt("maxCount"))
                .setShowCamera(args.getBoolean("showCamera"))
                .setShowGif(args.getBoolean("showGif"))
                .setPreviewEnabled(args.getBoolean("previewEnable"))
                .setSelected(args.getStringArrayList("originalPhotos"))
                .start(getContext(), this, PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a result is used only when its request code matches and it
        // carries data.
        if (requestCode != PICK_PHOTO || data == null) {
            return;
        }
        ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        // An empty or missing list leaves the screen open; otherwise the paths go to the host
        // activity's caller with RESULT_PHOTOS and the host closes, so the host must have been
        // started for a result.
        if (photos != null && photos.size() > 0) {
            getActivity().setResult(RESULT_PHOTOS, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
            getActivity().finish();
        }
    }
}
