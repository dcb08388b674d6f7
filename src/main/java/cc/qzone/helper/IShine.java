/*
 * Lets an implementing class hand out its ShineHelper through a single getter.
 */
package cc.qzone.helper;

public interface IShine {
    ShineHelper getShineHelper();
}
