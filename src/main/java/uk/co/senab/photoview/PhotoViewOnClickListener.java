package uk.co.senab.photoview;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the Photo is tapped.
 * 
 */
public interface PhotoViewOnClickListener {

    /**
     * A callback to receive where the user taps on a photo.
     * 
     * @param view
     *            - View the user tapped.
     */
    void onClick( View view);
}
