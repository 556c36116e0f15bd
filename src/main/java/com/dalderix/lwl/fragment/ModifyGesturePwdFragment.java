/*
 * Asks the user to re-enter the login password before the gesture password can be changed.
 * checkOldPassword compares the MD5 of the input with the hash stored under "_pwd". On a match it
 * starts CreateGestureActivity with a "model" extra of 2 and then goes back from this screen.
 */
package com.dalderix.lwl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalderix.lwl.R;
import com.dalderix.lwl.activity.CreateGestureActivity;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.widget.HeadView;
import com.dalderix.lwl.widget.MyEditText;

public class ModifyGesturePwdFragment extends BaseFragment implements View.OnClickListener {

    private MyEditText editText;

    private void initViews(View view) {
        HeadView headView = (HeadView) view.findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);
        editText = (MyEditText) view.findViewById(R.id.editText);
        Button confirmBn = (Button) view.findViewById(R.id.confirm_bn);
        confirmBn.setOnClickListener(this);
    }

    /**
     * Checks run in order: a missing stored hash means no login and is reported before any input
     * problem, then an empty input, then a mismatch. Each failure only shows a toast.
     */
    private void checkOldPassword() {
        String pwd = PreferenceUtil.getInstance().getValue("_pwd");
        String inputPwd = editText.getText().toString().trim();
        if (Tools.isEmpty(pwd)) {
            ToastUtil.makeText(context, R.string.no_login);
        } else if (Tools.isEmpty(inputPwd)) {
            ToastUtil.makeText(context, R.string.check_pwd_hint);
        } else if (!pwd.equals(MD5Util.getMD5(inputPwd))) {
            ToastUtil.makeText(context, R.string.error_login_pwd);
        } else {
            Intent intent = new Intent(context, CreateGestureActivity.class);
            intent.putExtra("model", 2);
            context.startActivity(intent);
            // Going back right after starting the activity keeps this check screen from staying
            // behind the gesture screen.
            goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_modify_gesture_pwd, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon: // head view's left icon
                goBack();
                break;
            case R.id.confirm_bn:
                checkOldPassword();
                break;
        }
    }


}
