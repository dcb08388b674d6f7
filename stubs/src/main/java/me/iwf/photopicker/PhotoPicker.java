// Stand-in for PhotoPicker (me.iwf.photopicker), not served: starts PhotoPickerActivity, which lets the user pick images
// and returns their file paths under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public final class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_SELECTED = "SELECTED";

    private PhotoPicker() {
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static final class PhotoPickerBuilder {
        private final Intent extras = new Intent();

        PhotoPickerBuilder() {
            extras.putExtra(EXTRA_MAX_COUNT, 9);
        }

        /** The most photos that can be picked. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            extras.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** The system picker offers its own camera entry where it has one. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            extras.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /** Picked photos are returned at once, without a preview. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /** Photos picked before: they stay in the result and count toward the most. */
        public PhotoPickerBuilder setSelected(java.util.ArrayList<String> selected) {
            extras.putStringArrayListExtra(EXTRA_SELECTED, selected);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
        }

        /** Starts the picker for a fragment: the result comes to the fragment's onActivityResult. */
        public void start(android.content.Context context, android.support.v4.app.Fragment fragment, int requestCode) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtras(extras);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
