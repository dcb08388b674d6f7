/*
 * Lets a fragment pick or photograph an image, crop it square, and upload it as either the user's
 * avatar or page background. imageChooseItem or imageChooseItemDoChangeBg first sets the static
 * CROP size. The dialog then picks file names and launches a pick-and-crop or camera activity on
 * AppManager's current activity. uploadNewPhoto later sends the cropped file at protraitPath,
 * choosing the avatar or background upload from CROP, and reports status through the shared
 * loading progress view. It also repeats BaseFragment's lifecycle logging and title bar setup.
 */
package cc.qzone.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.GlobalViewUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.base.widget.TitleBar;
import cc.qzone.config.Constants;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.listener.SimpleHttpResponseListener;
import cc.qzone.utils.UpdateAvatar;
import cc.qzone.utils.UpdateBackground;
import cc.qzone.widget.UIGLoadingProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AvatarBaseFragment extends BaseFragment
{

	private static final CommonLog log = LogFactory
			.createLog("AvatarBaseFragment");

	private static String[] items = new String[] { "选择本地图片", "拍照" };

	private String protraitPath;
	private File protraitFile;

	public Uri origUri;
	public Uri cropUri;

	/**
	 * Static, so it is shared by every instance. 200 means avatar mode and 640 background mode;
	 * the value sets the crop output size and selects the upload branch in uploadNewPhoto.
	 */
	private static int CROP = 200;

	protected ImageView avatar;
	protected ImageView background;

	/**
	 * Hides BaseFragment's protected titleBar; the setFragmentTitleBar and getTitleBar overrides
	 * here read and write this field instead.
	 */
	public TitleBar titleBar = null;

	/**
	 * Built when the fragment object is constructed and bound to whatever activity AppManager
	 * reports as current at that moment; every upload status message goes through it.
	 */
	private UIGLoadingProgress mLoadingProgress = new UIGLoadingProgress(
			AppManager.getInstance().currentActivity());

	public void imageChooseItem()
	{
		CROP = 200;
		imageChooseItem(items, "上传头像");

	}
	
	/**
	 * CROP is set to 640 before the dialog opens, so the crop intent outputs 640x640 and
	 * uploadNewPhoto takes the background branch.
	 */
	public void imageChooseItemDoChangeBg(){
		CROP = 640;
		imageChooseItem(items, "上传主页背景");
	}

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
							// Without mounted external storage nothing is prepared or launched;
							// the user only sees a toast.
							if (Environment.MEDIA_MOUNTED.equals(Environment
									.getExternalStorageState()))
							{
								File savedir = new File(
										Constants.PHOTO_SAVEPATH);
								if (!savedir.exists())
								{
									savedir.mkdirs();
								}

								// Both names share one 14-digit timestamp, giving
								// qzone_<stamp>.jpg for the camera original and
								// qzone_crop_<stamp>.jpg for the crop; protraitPath points at the
								// crop file.
								String timeStamp = new SimpleDateFormat(
										"yyyyMMddHHmmss").format(new Date());
								String origFileName = "qzone_" + timeStamp
										+ ".jpg";
								String cropFileName = "qzone_crop_" + timeStamp
										+ ".jpg";
								protraitPath = Constants.PHOTO_SAVEPATH
										+ cropFileName;
								protraitFile = new File(protraitPath);

								origUri = Uri.fromFile(new File(
										Constants.PHOTO_SAVEPATH, origFileName));
								cropUri = Uri.fromFile(protraitFile);

								// The album choice crops straight into cropUri, while the camera
								// choice writes the uncropped photo to origUri.
								if (item == 0)
								{
									startActionPickCrop(cropUri);
								} else if (item == 1)
								{
									startActionCamera(origUri);
								}
							} else
							{
								MyToast.makeText(
										AppManager.getInstance()
												.currentActivity(),
										R.string.avatar_sd_not_mounted,
										Toast.LENGTH_SHORT).show();
							}
						}

					}).create();
			imageDialog.show();
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	/**
	 * Description:判断是否为空字符串
	 */
	public boolean isEmpty(String input)
	{
		try
		{
			// Returns true for null, for "", or for text made only of spaces, tabs, CR or LF; for
			// example " \t" gives true and " a" gives false. An exception also yields true.
			if (input == null || "".equals(input))
				return true;
			for (int i = 0; i < input.length(); i++)
			{
				char c = input.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n')
				{
					return false;
				}
			}
			return true;
		} catch (Exception ex)
		{
			log.e(ex);
		}
		return true;
	}

	public void uploadNewPhoto()
	{
		try
		{
			// Does nothing when protraitPath is blank or the file is absent, for example before
			// any image was chosen. The path is tested first, and path and file are assigned
			// together, so protraitFile is non-null by the time it is read.
			if (isEmpty(protraitPath) || !protraitFile.exists())
			{
				return;
			}
			// 异步上传文件
			if (200 == CROP)
			{
				// 头像
				UpdateAvatar.update(protraitPath,
						new SimpleHttpResponseListener()
						{
							// Shows the progress view before the request; showMessage later
							// replaces its text and hides it.
							@Override
							public void httpBeforeRequest()
							{
								// 等待滚动球
								mLoadingProgress.show();
								mLoadingProgress.setLoadingText("正在上传头像");
							}

							@Override
							public void httpFailResponse(String text)
							{
								// 提示上传头像失败
								showMessage(text);
							}

							@Override
							public void httpGetResponse(String status,
									String text)
							{
								// 提示上传头像成功
								showMessage(text);
								// 成功则修改头像控件
								if (status.equals("1"))
								{
									// Status "1" counts as success, and the avatar view is then
									// filled from the local crop file rather than from the server.
									MyImageLoaderUtils.getInstance().setImage(
											protraitPath,
											avatar,
											MyImageLoaderUtils.getAvatarDisplayOptions());
								}
							}

							@Override
							public void httpGetResponse(String url){
								// Stores the uploaded avatar URL on userInfo, but only when
								// userInfo is non-null.
								if(userInfo!=null)
									userInfo.user_avatar = url;
							}

						});

			} else
			{
				// 背景
				UpdateBackground.update(protraitPath,
						new SimpleHttpResponseListener()
						{
							@Override
							public void httpBeforeRequest()
							{
								// 等待滚动球
								mLoadingProgress.show();
								mLoadingProgress.setLoadingText("正在上传背景");
							}

							@Override
							public void httpFailResponse(String text)
							{
								// 提示上传背景失败
								showMessage(text);
							}

							@Override
							public void httpGetResponse(String status,
									String text)
							{
								// The background branch shows the server text for any status and
								// updates no view.
								showMessage(text);
							}
						});
			}
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	public void showMessage(String text)
	{
		try
		{
			// Reuses the loading view as a message box: the text stays visible for 1000 ms until
			// the global handler hides it. Each call schedules its own delayed hide.
			mLoadingProgress.show();
			mLoadingProgress.setLoadingText(text);
			AppManager.getGlobalHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mLoadingProgress.hide();
				}
			}, 1000);
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	public void startActionPickCrop(Uri output)
	{
		try
		{
			// Request code 0 marks the pick-with-crop flow, while the camera uses 1 and
			// startActionCrop uses 2. The extras ask for a 1:1 crop of CROP x CROP pixels written
			// to output.
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			intent.putExtra("output", output);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", CROP);
			intent.putExtra("outputY", CROP);
			AppManager
					.getInstance()
					.currentActivity()
					.startActivityForResult(
							Intent.createChooser(intent, "选择图片"),
							0);
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	public void startActionCamera(Uri output)
	{
		try
		{
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			AppManager.getInstance().currentActivity()
					.startActivityForResult(intent, 1);
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	public void startActionCrop(Uri data, Uri output)
	{
		try
		{
			// Crops the existing image at data into output with the same square CROP size, started
			// with request code 2.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data, "image/*");
			intent.putExtra("output", output);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", CROP);
			intent.putExtra("outputY", CROP);
			AppManager.getInstance().currentActivity()
					.startActivityForResult(intent, 2);
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	/* 生命周期 */

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		log.d(this.getClass().getSimpleName() + "----> onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		log.d(this.getClass().getSimpleName() + "----> onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// super.onActivityCreated already calls setFragmentTitleBar through dynamic dispatch, so
		// this override runs it a second time. initTitleBar also runs again on every resume
		// through BaseFragment.onResume.
		super.onActivityCreated(savedInstanceState);
		log.d(this.getClass().getSimpleName() + "----> onActivityCreated");

		setFragmentTitleBar();
		initTitleBar();
	}

	@Override
	public void setFragmentTitleBar()
	{
		try
		{
			if (getActivity() instanceof BaseActivity)
			{
				BaseActivity baseActivity = (BaseActivity) getActivity();
				titleBar = baseActivity.getDefaultTitleBar();
				GlobalViewUtils.getInstance().setGlobalTitleBar(titleBar);
			}

		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	@Override
	public TitleBar getTitleBar()
	{
		return titleBar;
	}

	public void setCustomTitleBar(View title_view)
	{
		try
		{
			// If the host is not a BaseActivity, the cast throws; the exception is caught and
			// logged.
			BaseActivity activity = (BaseActivity) this.getActivity();
			activity.getSupportActionBar().setCustomView(title_view);
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		log.d(this.getClass().getSimpleName() + "----> onStart");
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		log.d(this.getClass().getSimpleName() + "----> onPause");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		log.d(this.getClass().getSimpleName() + "----> onStop");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		log.d(this.getClass().getSimpleName() + "----> onDestroyView");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		log.d(this.getClass().getSimpleName() + "----> onDestroy");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		log.d(this.getClass().getSimpleName() + "----> onDetach");
	}

	@Override
	public abstract void initTitleBar();

	@Override
	public BaseActivity getCurrentActivity()
	{
		return (BaseActivity) getActivity();
	}

	/**
	 * Starts null; the avatar upload callback writes the new URL into it only when it is non-null.
	 */
	public UserInfoEntity userInfo = null;
}
