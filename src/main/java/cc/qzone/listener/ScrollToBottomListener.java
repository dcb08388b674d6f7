/*
 * Single no-argument callback, bottom(), raised when a scroll reaches its end.
 */
package cc.qzone.listener;

public interface ScrollToBottomListener {
	public void bottom();
}
