/*
 * Callback with three no-argument methods for the left, right and title buttons.
 */
package cc.qzone.base.listener;

public interface TitleBarClickListener {
	public void leftBtnClicked();
	public void rightBtnClicked();
	public void titleBtnClicked();
}
