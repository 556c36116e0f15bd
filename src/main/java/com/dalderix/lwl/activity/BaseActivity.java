package com.dalderix.lwl.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalderix.lwl.ActivityStack;
import com.dalderix.lwl.R;
import com.dalderix.lwl.dialog.BaseDialog;

/**
 * Every screen: kept on ActivityStack while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    /** This activity, for the helper classes that hold it. */
    public BaseActivity activity = this;

    /** The simple class name, used as a fragment tag. */
    public String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed only after super.onCreate, and removed in onDestroy before super.onDestroy, so
        // the stack holds this activity exactly while it is alive.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /** Colours the status bar in the app's blue. */
    public void setDefaultStatusBarTint() {
        // Window.setStatusBarColor exists only from API 21; older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_00aaee));
        }
    }

    /**
     * A null dialog is ignored, so callers may pass a dialog that was never created.
     */
    public void dismissDialog(BaseDialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }
}
