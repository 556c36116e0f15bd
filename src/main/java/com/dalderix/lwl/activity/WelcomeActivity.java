package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.os.Handler;

import com.dalderix.lwl.R;

/**
 * 启动页: after a short pause WelcomeRouter picks the first screen and finishes this one.
 */
public class WelcomeActivity extends BaseActivity {

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setDefaultStatusBarTint();

        // After 1500 ms, WelcomeRouter runs on the main thread.
        handler.postDelayed(new WelcomeRouter(this), 1500);
    }
}
