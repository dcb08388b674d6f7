/*
 * Reuses uCrop's crop fragment but hides its control and state panels and removes the padding of
 * the crop view, the image view and the overlay. The crop area therefore fills the fragment with
 * no built-in controls. It keeps no state beyond the three views it looks up after the parent
 * builds the layout.
 */
package cc.qzone.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.R;

import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

public class CropFragment extends UCropFragment {
    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    /**
     * The bundle becomes the fragment's arguments unchanged, and the parent class reads its crop
     * settings from them.
     */
    public static CropFragment newInstance(Bundle bundle) {

        CropFragment fragment = new CropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates and sets up the layout first. The lookups below depend on it having
        // done so.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both panels are GONE, so they take up no space and the crop view gets their room.
        view.findViewById(R.id.wrapper_controls).setVisibility(View.GONE);
        view.findViewById(R.id.wrapper_states).setVisibility(View.GONE);

        mUCropView = view.findViewById(R.id.ucrop);
        // The image view and the overlay are children of the crop view, so they are reached
        // through it.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        // Zero padding on all three views lets the image and its crop frame reach the edges.
        mUCropView.setPadding(0, 0, 0, 0);
        mGestureCropImageView.setPadding(0, 0, 0, 0);
        mOverlayView.setPadding(0, 0, 0, 0);

        return view;
    }
}
