// Stand-in for skin-support (skin.support.design.app.SkinMaterialViewInflater): the material design
// inflater; the stand-in re-skins no views, so it leaves every view to the platform.
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
