package cc.qzone.helper;

/**
 * A screen that hands out its ViewUtils.
 */
public interface ActivityHelperProvider {
    ViewUtils getActivityHelper();
}
