// Stand-in for skin-support (skin.support.SkinCompatManager): keeps the chosen skin (name and
// strategy) in preferences; SkinCompatResources then resolves "<name>_<skin>" resources first.
// Views already shown are not re-skinned and no layout inflater factory is installed.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {
    /** Strategy: the skin's resources are the app's own, named with the skin's suffix. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static SkinCompatManager instance;
    private final SharedPreferences prefs;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        prefs = context.getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    public static synchronized SkinCompatManager withoutActivity(Application application) {
        instance = new SkinCompatManager(application);
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** Restores the skin chosen last time, or the default when none was. */
    public void loadSkin() {
        loadSkin(prefs.getString("skin-name", ""), prefs.getInt("skin-strategy", SKIN_LOADER_STRATEGY_BUILD_IN));
    }

    public void loadSkin(String name, int strategy) {
        skinName = strategy == SKIN_LOADER_STRATEGY_BUILD_IN && name != null ? name : "";
        prefs.edit().putString("skin-name", skinName).putInt("skin-strategy", strategy).apply();
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    /** The suffix of the current built-in skin, empty for the default skin. */
    public String getCurSkinName() {
        return skinName;
    }
}
