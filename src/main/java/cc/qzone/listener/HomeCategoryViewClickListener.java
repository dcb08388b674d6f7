/*
 * Two argument-free callbacks, hide and show, that an implementer reacts to.
 */
package cc.qzone.listener;

public interface HomeCategoryViewClickListener {

	public void hide();
	public void show();
}
