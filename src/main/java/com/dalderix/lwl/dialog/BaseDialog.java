/*
 * Base for the app's dialog fragments. It removes the title, makes the window background
 * transparent over a dimmed backdrop with the framework dialog animation, and keeps the attached
 * Context for subclasses. In onStart it sizes the window to three quarters of the screen width
 * unless adjustWidth is off. Subclasses call super.onCreateView first for this window setup, then
 * return their own inflated view.
 */
package com.dalderix.lwl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends DialogFragment {
    /**
     * Holds the runtime subclass's simple name, such as "CommonDialog", which showDialog uses as
     * the fragment tag.
     */
    public String dialogTag;
    public boolean adjustWidth;
    /**
     * Set in onAttach, which runs before onCreateView, so subclasses can use it while binding
     * views.
     */
    public Context context;

    public BaseDialog() {
        dialogTag = getClass().getSimpleName();
        adjustWidth = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // 设置背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 设置动画, 此动画是Android Framework自带的, 若自带没有满足如: 从上滑动出现/从下滑动消失, 需要自己定义
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        // Subclasses discard this result and return their own inflated layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, dialogTag);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.adjustWidth) {
            // 控制Dialog宽度占比
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The width is truncated to an int: a 1080 px screen gives 810, and a 1081 px
                // screen gives 810.75, cast to 810. The height follows the content.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
