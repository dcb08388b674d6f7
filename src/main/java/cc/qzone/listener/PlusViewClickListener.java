/*
 * Callbacks for a click carrying a text string and a separate reset event.
 */
package cc.qzone.listener;

public interface PlusViewClickListener {

	public void PlusViewClicked(String text);
	public void PlusTabBarNormal();
}
