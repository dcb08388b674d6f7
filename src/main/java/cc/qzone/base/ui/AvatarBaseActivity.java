/*
 * Shows a two-item image source dialog and hands the user's choice to subclasses. The first item
 * calls getImageByAlbum and any other item calls getImageByCamera; subclasses supply both.
 */
package cc.qzone.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.io.File;

public abstract class AvatarBaseActivity extends BaseActivity
{
	private static final CommonLog log = LogFactory
			.createLog("AvatarBaseActivity");

	private static String[] items = new String[] { "选择本地图片", "拍照" };

	private String protraitPath;
	protected File protraitFile;

	public Uri origUri;
	public Uri cropUri;
	
	public void imageChooseItem()
	{
		imageChooseItem(items, "上传图片");
	}

	/**
	 * The dialog is built on AppManager's current activity, which need not be this one. Index 0
	 * goes to the album and every other index goes to the camera. Any exception while building or
	 * showing the dialog is logged and swallowed.
	 */
	public void imageChooseItem(CharSequence[] items, String title)
	{
		try
		{
			Activity activity = AppManager.getInstance().currentActivity();
			AlertDialog imageDialog = new AlertDialog.Builder(activity)
					.setTitle(title).setIcon(android.R.drawable.btn_star)
					.setNegativeButton("取消", null)
					.setItems(items, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int item)
						{
							if (item == 0)
							{
								getImageByAlbum();
							} else
							{
								getImageByCamera();
							}
						}
					}).create();
			imageDialog.show();

		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	protected abstract void getImageByAlbum();

	protected abstract void getImageByCamera();

}
