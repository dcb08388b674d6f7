package cc.qzone.view.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Zoomable photo of the photo browser that grows out of, and shrinks back into, the place on
 * screen where the picture was tapped.
 */
public class GalleryPhotoView extends PhotoView {

    private static final long DURATION = 250;

    public interface OnExitListener {
        void onExitComplete();
    }

    public GalleryPhotoView(Context context) {
        super(context);
    }

    public GalleryPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grows the view from the screen rect from to its own bounds; onEnd (may be null) runs after.
     */
    public void animateIn(Rect from, final Runnable onEnd) {
        if (!applyRect(from)) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }
                }).start();
    }

    /**
     * Shrinks the view into the screen rect to and fades background out, then tells listener.
     */
    public void animateOut(Rect to, View background, final OnExitListener listener) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (to == null || getWidth() == 0 || getHeight() == 0) {
            listener.onExitComplete();
            return;
        }
        setPivotX(0);
        setPivotY(0);
        if (background != null) {
            background.animate().alpha(0).setDuration(DURATION).start();
        }
        animate().translationX(to.left - location[0]).translationY(to.top - location[1])
                .scaleX((float) to.width() / getWidth()).scaleY((float) to.height() / getHeight())
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onExitComplete();
                    }
                }).start();
    }

    /**
     * Moves and scales the view onto the screen rect; false when it can't (no rect or no size).
     */
    private boolean applyRect(Rect rect) {
        if (rect == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        setTranslationX(rect.left - location[0]);
        setTranslationY(rect.top - location[1]);
        setScaleX((float) rect.width() / getWidth());
        setScaleY((float) rect.height() / getHeight());
        return true;
    }
}
