/*
 * Base fragment that logs each lifecycle step, binds the host BaseActivity's default title bar,
 * and rebuilds the title bar on resume. onActivityCreated fetches the title bar, and onResume
 * calls the subclass's initTitleBar and resumes ImageLoader tasks. It also supplies an ID
 * emptiness check and a shortcut to SearchActivity.
 */
package cc.qzone.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.GlobalViewUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.TitleBar;
import cc.qzone.ui.channel.SearchActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment
{
	private static final CommonLog log = LogFactory
			.createLog("BaseFragment");

	protected BaseFragment self = this;
	protected TitleBar titleBar = null;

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
		super.onActivityCreated(savedInstanceState);
		log.d(this.getClass().getSimpleName() + "----> onActivityCreated");

		setFragmentTitleBar();
	}

	public void setFragmentTitleBar()
	{
		// Only a BaseActivity host supplies a title bar; with any other host titleBar stays null.
		// The bar is also published to GlobalViewUtils.
		if (getActivity() instanceof BaseActivity)
		{
			BaseActivity baseActivity;
			try
			{
				baseActivity = (BaseActivity) getActivity();
				titleBar = baseActivity.getDefaultTitleBar();
				GlobalViewUtils.getInstance().setGlobalTitleBar(titleBar);
			} catch (Exception e)
			{
				log.e(e);
			}

		}
	}

	public TitleBar getTitleBar()
	{
		return titleBar;
	}

	public void setCustomTitleBar(View title_view)
	{
		try
		{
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
		// initTitleBar runs on every resume, after super.onResume, so subclasses refill the
		// globally shared bar each time the fragment resumes.
		initTitleBar();
		// Resumes ImageLoader tasks; a failure is logged without interrupting onResume.
		try
		{
			ImageLoader.getInstance().resume();
			log.d(this.getClass().getSimpleName() + "----> onResume");
		} catch (Exception e)
		{
			log.e(e);
		}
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

	public abstract void initTitleBar();

	/**
	 * 是否为空ID
	 * */
	public boolean isEmptyId(String id)
	{
		// Treats "all", "" and "0" as empty, so "12" gives false. A null id throws
		// NullPointerException because equals is called on it.
		boolean flag = false;
		if (id.equals("all") || id.equals("") || id.equals("0"))
		{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Casts the host without a check, so a host that is not a BaseActivity throws
	 * ClassCastException.
	 */
	public BaseActivity getCurrentActivity()
	{
		return (BaseActivity) getActivity();
	}
	
	
	protected void search()
	{
		try
		{
			// Opens SearchActivity from the host activity; launch errors are logged, not rethrown.
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
		} catch (Exception ex)
		{
			log.e(ex);
		}
	}

}
