// Stand-in for skin-support (skin.support.app.SkinLayoutInflater): a view inflater handed to
// SkinCompatManager; the stand-in re-skins no views.
package skin.support.app;

public interface SkinLayoutInflater {
}
