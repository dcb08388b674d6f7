/*
 * Base fragment that logs each lifecycle callback under a shared tag. Once the host activity
 * exists, it adopts that activity's default title bar and then asks the subclass to configure it.
 * Title bar changes and the support action bar are reached through the host, which these helpers
 * assume is a BaseActivity.
 */
package cc.qzone.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.utils.GlobalViewUtils;
import cc.qzone.utils.LogUtil;
import cc.qzone.widget.TitleBar;

public abstract class BaseFragment extends Fragment {
	
	protected String TAG = "Fragment";
	protected BaseFragment self = this;
	protected TitleBar titleBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onActivityCreated");
		// Runs in onActivityCreated because the host activity is attached by then; the bar is
		// fetched first so that initTitleBar can use the titleBar field.
		setFragmentTitleBar();
		initTitleBar();
	}

	public abstract void initTitleBar();
	/**
	 * When the host is not a BaseActivity, titleBar keeps its previous value (null at first) and
	 * initTitleBar still runs, so subclasses must cope with a null bar; otherwise the bar is also
	 * registered globally.
	 */
	public void setFragmentTitleBar(){
		if(getActivity() instanceof BaseActivity){
			BaseActivity activity = (BaseActivity) getActivity();
			titleBar = activity.getDefaultTitleBar();
			GlobalViewUtils.getInstance().setGlobalTitleBar(titleBar);
		}
	}
	
	public TitleBar getTitleBar(){
		return this.titleBar;
	}
	
	public void setTitleBar(View titlebar){
		// Casts without a check, so calling this or getSupportActionBar from a fragment hosted by
		// another activity type throws ClassCastException.
		BaseActivity activity = (BaseActivity) getActivity();
		activity.setTitleBar(titlebar);
	}
	
	public ActionBar getSupportActionBar(){
		BaseActivity activity = (BaseActivity) getActivity();
		return activity.getSupportActionBar();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onResume");
	}

	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.d(TAG, getClass().getSimpleName() +  "----> onDetach");
	}
	
	protected void search(){
	}
	
	/**
	 * Treats the literal ids "all", "" and "0" as meaning no specific id; for example "0" returns
	 * true and "12" returns false, and id must not be null.
	 */
	public boolean isEmptyId(String id){
		return (id.equals("all") || id.equals("") || id.equals("0"));
	}
	
	public Activity getCurrentActivity(){
		return this.getActivity();
	}
}
