/*
 * Callbacks for the left, right and title buttons of a title bar.
 */
package cc.qzone.listener;

/**
 * @description titlebar点击事件监听接口
 * 
 */
public interface TitleBarClickListener {
	public void leftBtnClicked();

	public void rightBtnClicked();

	public void titleBtnClicked();
}
