package cc.qzone.listener;

import android.app.Activity;

/**
 * Each callback passes a category id and the activity that raised it.
 */
public interface CateAndTagListener {
	public void selectedCate(String cateId,Activity activity);
	public void selectedTag(String cateId,Activity activity);
	public void refreshTagList(String cateId,Activity activity);
}
