package cc.qzone.view.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image: the CircleImageView library's view under the app's own name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
