package cc.qzone.listener;

import android.app.Activity;

/**
 * Each callback passes a category or tag id and the activity that raised it.
 */
public interface CateAndTagListener {
	public void selectedCate(String cateId,Activity activity);
	public void selectedTag(String tagId,Activity activity);
	public void refreshTagList(String cateId,Activity activity);
}
