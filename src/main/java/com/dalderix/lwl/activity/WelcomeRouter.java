/*
 * Chooses the screen that follows the welcome screen and always finishes WelcomeActivity
 * afterwards. If the installed version code is higher than the one saved under "_code", the new
 * code is recorded and the flash screen opens. Otherwise the gesture login opens when gestures are
 * not switched off and a lock password is stored, and the main screen opens in every other case.
 */
package com.dalderix.lwl.activity;

import com.dalderix.lwl.AppInfo;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;

class WelcomeRouter implements Runnable {

    final WelcomeActivity activity;

    WelcomeRouter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceUtil preference = PreferenceUtil.getInstance();
        int versionSaved = preference.getIntValue("_code");
        int versionLocal = AppInfo.getVersionCode();

        // First start after an install or update goes to the flash screen
        if (versionLocal > versionSaved) {
            // Saving the code before leaving means later launches of the same version skip the
            // flash screen.
            preference.putValue("_code", versionLocal);
            UIHelper.startFlash(activity.activity);
            activity.finish();
            return;
        }

        boolean gestureEnabled = !preference.getBooleanValue("_close_gesture");
        boolean hasGesturePassword = !Tools.isEmpty(preference.getValue("_lock_password"));
        if (gestureEnabled && hasGesturePassword) {
            UIHelper.startGestureLogin(activity.activity);
        } else {
            UIHelper.startMain(activity.activity);
        }
        activity.finish();
    }
}
