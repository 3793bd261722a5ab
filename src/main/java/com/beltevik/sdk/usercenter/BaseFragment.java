/*
 * Base for the user-center pages. The host activity is captured on attach. Each page navigates by
 * hiding itself and showing the next page inside the user_center_view container, and each step is
 * recorded on the back stack under the caller's tag. The title and back-icon helpers cast the host
 * to UserCenterActivity, so these pages must be attached to that activity. Data reaches a page
 * through sendData, which does nothing here and which subclasses can override.
 */
package com.beltevik.sdk.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ilongyuan.sdk.common.R;
import com.beltevik.util.Logd;

public class BaseFragment extends Fragment {
	
	/**
	 * Set in onAttach and null before it, so the helpers below must not run before the page is
	 * attached.
	 */
	protected Activity mActivity;
	
	/**
	 * Default is a no-op. jumpNextFragmentWithData calls it on the target page.
	 */
	public void sendData(Object data){}
	
	/**
	 * 状态保存bug临时解决方案
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Adds one fixed entry before the superclass saves, so the saved bundle always holds at
	    // least one key.
	    String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
	    String WORKAROUND_FOR_BUG_19917_VALUE =
	        "WORKAROUND_FOR_BUG_19917_VALUE";
	    outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
	    super.onSaveInstanceState(outState);
	}
	
	public void backPage(){
		Logd.i("before：" + mActivity.getFragmentManager().getBackStackEntryCount());
		
		// Pops only the top entry. With an empty back stack nothing changes.
		mActivity.getFragmentManager().popBackStackImmediate(null, 0);
		
		Logd.i("end：" + mActivity.getFragmentManager().getBackStackEntryCount());
	}
	
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    // The host must be an Activity, or this cast throws.
	    mActivity = (Activity) context;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // From API 23 the Context overload above already sets the field, and below 23 the platform
	    // calls only this overload, so each attach assigns it once.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
	    	mActivity = activity;
	    }
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    hideInputWindow();
	}
	
	protected void hideInputWindow(){
        // peekDecorView gives null when the window has no decor yet, and then there is no keyboard
        // to hide.
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

	public void setBackIconVisiable(boolean isVisiable)
	{
		((UserCenterActivity)mActivity).setBackIconVisiable(isVisiable);
	}
	
	public void setUserCenterMainTitle()
	{
		((UserCenterActivity)mActivity).setHomeTitle(R.string.center_title_main);
	}
	
	public void setUserCenterTitle(int res)
	{
		((UserCenterActivity)mActivity).setHomeTitle(res);
	}
	public void jumpNextFragment(Fragment nextFragment, String tag) {
		FragmentManager fragmentManager = mActivity.getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// An existing fragment with this tag is reused and nextFragment is ignored, so jumping
		// twice to tag "A" shows the same instance.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = nextFragment;
			ft.add(R.id.user_center_view, fragment, tag);
		}
		//前一页不需要清除数据
		ft.hide(this);
		
		//先隐藏前一页，再显示下一页
		ft.show(fragment).addToBackStack(tag);
		// The commit runs asynchronously, so the page switch happens after this method returns.
		ft.commit();
	}
	

	
	public void jumpNextFragmentWithData(Fragment nextFragment, String tag, Object data) {
		FragmentManager fragmentManager = mActivity.getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = nextFragment;
			ft.add(R.id.user_center_view, fragment, tag);
		}
        // This runs before the commit, so a newly created target receives its data before it is
        // attached. The target must be a BaseFragment, or the cast fails.
        if(data != null)
        {
        	((BaseFragment) fragment).sendData(data);
        }
        
        //前一页不需要清除数据
		ft.hide(this);
		ft.show(fragment).addToBackStack(tag);
		ft.commit();
	}
}
