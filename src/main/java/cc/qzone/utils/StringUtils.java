package cc.qzone.utils;

/**
 * The string helpers of cc.qzone.base.utils.StringUtils, under this package's name.
 */
public class StringUtils extends cc.qzone.base.utils.StringUtils {
}
