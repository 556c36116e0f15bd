/*
 * Holds a single fragment picked by the "fragment" int extra: 1 gives a SettingFragment and any
 * other value, including a missing extra, gives a LoginFragment, added to the fragment_base
 * container on first creation only.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dalderix.lwl.R;
import com.dalderix.lwl.fragment.BaseFragment;
import com.dalderix.lwl.fragment.LoginFragment;
import com.dalderix.lwl.fragment.SettingFragment;

/**
 * 承载Fragment的Activity
 */
public class MyFragmentActivity extends BaseActivity {

    /**
     * The default 0 means a LoginFragment is created unless the extra says otherwise.
     */
    private int fragmentType = 0;

    private void readIntent() {
        fragmentType = getIntent().getIntExtra("fragment", 0);
    }

    private Fragment createFragment() {
        BaseFragment fragment;
        switch (fragmentType) {
            case 1:
                fragment = new SettingFragment();
                break;
            default:
                fragment = new LoginFragment();
                break;
        }
        return fragment;
    }

    /**
     * The fragment is added, not swapped in, so a second call stacks another fragment in the same
     * container; it is tagged with the inherited className.
     */
    public void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_base, createFragment(), className);
        // commit queues the transaction, so the fragment appears once the queue runs and not at
        // once.
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);
        setDefaultStatusBarTint();
        readIntent();
        // readIntent must run first so that the right fragment is created. After a restart the
        // fragment manager has put back the fragment that was shown.
        if (savedInstanceState == null) {
            showFragment();
        }
    }
}
