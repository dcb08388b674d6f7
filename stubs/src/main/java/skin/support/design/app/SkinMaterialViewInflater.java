// Stand-in for skin-support (skin.support.design.app.SkinMaterialViewInflater): the material design
// inflater; the stand-in re-skins no views, so it leaves every view to the platform.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
