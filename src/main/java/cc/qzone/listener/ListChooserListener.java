/*
 * Callback delivering a single text string chosen from a list.
 */
package cc.qzone.listener;

public interface ListChooserListener {

	public void selectedText(String strText);
}
