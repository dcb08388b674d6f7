// Stand-in for skin-support (skin.support.app.SkinCardViewInflater): the CardView
// inflater; the stand-in re-skins no views, so it leaves every view to the platform.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
