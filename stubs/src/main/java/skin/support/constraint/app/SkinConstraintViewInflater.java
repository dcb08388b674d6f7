// Stand-in for skin-support (skin.support.constraint.app.SkinConstraintViewInflater): the ConstraintLayout
// inflater; the stand-in re-skins no views, so it leaves every view to the platform.
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
