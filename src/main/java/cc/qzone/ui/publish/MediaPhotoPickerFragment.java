/*
 * Subclass of MPhotoPickerFragment whose factory returns this type but fills the same argument
 * Bundle, so the inherited view, picking and result code behave alike.
 */
package cc.qzone.ui.publish;

import java.util.ArrayList;

/**
 * The photo tab of the photo-or-video screen: picks photos as MPhotoPickerFragment does.
 */
public class MediaPhotoPickerFragment extends MPhotoPickerFragment {

    public static MediaPhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnable, int column,
                                                       int maxCount, ArrayList<String> originalPhotos, boolean isMedia, boolean showSelectTag) {
        MediaPhotoPickerFragment fragment = new MediaPhotoPickerFragment();
        // Uses the parent's arguments so the keys match what the inherited code reads.
        fragment.setArguments(arguments(showCamera, showGif, previewEnable, maxCount, originalPhotos));
        return fragment;
    }
}
