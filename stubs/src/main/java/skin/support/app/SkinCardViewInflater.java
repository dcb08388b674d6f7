// Stand-in for skin-support (skin.support.app.SkinCardViewInflater): the CardView
// inflater; the stand-in re-skins no views, so it leaves every view to the platform.
package skin.support.app;

public class SkinCardViewInflater implements SkinLayoutInflater {
}
