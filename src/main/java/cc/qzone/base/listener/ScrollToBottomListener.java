/*
 * Callback with one method, bottom(), which takes no arguments and returns nothing.
 */
package cc.qzone.base.listener;

public interface ScrollToBottomListener {
     public void bottom();  
}
