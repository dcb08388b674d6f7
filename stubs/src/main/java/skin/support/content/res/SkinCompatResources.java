// Stand-in for skin-support (skin.support.content.res.SkinCompatResources): resolves a colour or
// drawable through the current built-in skin: "<name>_<skin>" when the app has it, else the
// resource itself.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinned(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinned(context, resId));
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return AppCompatResources.getDrawable(context, skinned(context, resId));
    }

    /**
     * Only resources in the app's own package are searched in this stub, whereas skin-support can
     * also resolve colours and drawables from skin packages loaded by its other loader strategies.
     */
    private static int skinned(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        String skin = manager == null ? "" : manager.getCurSkinName();
        if (TextUtils.isEmpty(skin)) {
            return resId;
        }
        Resources res = context.getResources();
        String name = res.getResourceEntryName(resId) + "_" + skin;
        int id = res.getIdentifier(name, res.getResourceTypeName(resId), context.getPackageName());
        return id != 0 ? id : resId;
    }
}
