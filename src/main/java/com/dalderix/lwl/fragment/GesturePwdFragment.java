/*
 * Settings screen for the gesture lock, with an on/off switch and a modify link. The switch
 * follows preferences: it is off when "_close_gesture" is set or Tools.isEmpty finds no
 * "_lock_password", and on otherwise. Tapping it opens either gesture verification (request 1) or
 * gesture creation (request 2). onActivityResult writes "_close_gesture" on success and then
 * re-reads the preferences, so the switch always ends up matching what is stored.
 */
package com.dalderix.lwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.activity.CreateGestureActivity;
import com.dalderix.lwl.activity.GestureLoginActivity;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;

public class GesturePwdFragment extends BaseFragment implements View.OnClickListener {
	
	private CheckBox switchBox;
	/**
	 * Mirrors the switch and decides which activity a tap on it launches.
	 */
	private boolean isGestureSet;
	
	private void openModifyPassword(){
		// Goes onto the back stack through replaceFragment, so goBack from there returns to this
		// screen.
		replaceFragment(R.id.fragment_base,new ModifyGesturePwdFragment());
	}
	
	/**
	 * A gesture that is already set has to pass GestureLoginActivity before it is turned off;
	 * without one, the user creates a gesture instead. Request codes 1 and 2 let onActivityResult
	 * tell the two flows apart.
	 */
	private void openGestureLock(){
		if(isGestureSet){
			Intent intent=new Intent(context,GestureLoginActivity.class);
			intent.putExtra("model", 1);
			startActivityForResult(intent, 1);
		}else{
			Intent intent=new Intent(context,CreateGestureActivity.class);
			intent.putExtra("model", 1);
			startActivityForResult(intent, 2);
		}
	}
	
	private void initViews(View parent){
		HeadView headView=(HeadView) parent.findViewById(R.id.headView);
		headView.adjustToParent();
		headView.leftIcon.setOnClickListener(this);
		switchBox=(CheckBox) parent.findViewById(R.id.switch_bn);
		TextView modifyBn=(TextView) parent.findViewById(R.id.modify_password);

		modifyBn.setOnClickListener(this);
		switchBox.setOnClickListener(this);
	}
	
	private void setSwitchState(boolean isOpen){
		if(isOpen){
			isGestureSet=true;
			switchBox.setChecked(true);
		}else{
			isGestureSet=false;
			switchBox.setChecked(false);
		}
	}
	
	private void refreshSwitchState(){
		boolean closeGesture=PreferenceUtil.getInstance().getBooleanValue("_close_gesture");
		String lockPassword=PreferenceUtil.getInstance().getValue("_lock_password");
		if(closeGesture||Tools.isEmpty(lockPassword)){
			setSwitchState(false);
		}else{
			setSwitchState(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View parent=inflater.inflate(R.layout.fragment_gesture, container,false);
		initViews(parent);
		refreshSwitchState();
		return parent;
	}

	/**
	 * A CheckBox flips its own checked state when tapped, so the final refreshSwitchState restores
	 * it from preferences whatever the outcome. For example, with a gesture set, the tap unchecks
	 * the box; if the user backs out without RESULT_OK, "_close_gesture" is unchanged and the
	 * password remains, so the refresh checks it again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==1){
				boolean isOk=data.getBooleanExtra("bool", false);
				if(isOk){
					setSwitchState(false);
					PreferenceUtil.getInstance().putValue("_close_gesture", true);
				}
			}else if(requestCode==2){
				boolean isOk=data.getBooleanExtra("bool", false);
				if(isOk){
					setSwitchState(true);
					PreferenceUtil.getInstance().putValue("_close_gesture", false);
				}
			}
		}
		refreshSwitchState();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left_icon:
			goBack();
			break;
		case R.id.switch_bn:
			openGestureLock();
			break;
		case R.id.modify_password:
			openModifyPassword();
			break;
		default:
			break;
		}
	}
	
}
