// Stand-in for skin-support (skin.support.constraint.app.SkinConstraintViewInflater): the ConstraintLayout
// inflater; the stand-in re-skins no views, so it leaves every view to the platform.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
