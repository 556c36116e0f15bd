/*
 * Base class for the app's fragments: it caches the host Context on attach, gives each subclass a
 * tag from its own runtime class name, and offers back navigation, activity finishing and
 * back-stacked fragment replacement.
 */
package com.dalderix.lwl.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dalderix.lwl.dialog.BaseDialog;

public class BaseFragment extends Fragment {
	
	public Context context;
	public final String tag=getClass().getSimpleName();

	/**
	 * Pops one back-stack entry when there is one, such as an entry added by replaceFragment; with
	 * an empty stack it finishes the host activity instead.
	 */
	public void goBack(){
		if(getFragmentManager().getBackStackEntryCount()>0){
			getFragmentManager().popBackStack();
		}else{
			getActivity().finish();
		}
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context=activity;
	}
	
	public void dismissDialog(BaseDialog dialog){
		if(dialog!=null)
			dialog.dismiss();
	}
	
	public void finishActivity(){
		getActivity().finish();
	}
	
	public void replaceFragment(int containerId,Fragment fragment){
		FragmentTransaction transaction=getFragmentManager().beginTransaction();
		// Adding to the back stack is what lets goBack undo this replacement.
		transaction.replace(containerId,fragment,tag).addToBackStack(null);
		transaction.commit();
	}
	
}
