/*
 * Reads this app's version code and name from the package manager, falling back to 0 or null when
 * the lookup fails.
 */
package com.dalderix.lwl;

import android.content.Context;

public class AppInfo {

    
    public static int getVersionCode() {
        int versionCode = 0;
        // Any exception is caught and only printed, including a null instance before App.onCreate
        // has run, so the default value is returned.
        try {
            Context context = App.getInstance().getApplicationContext();
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return versionCode;
    }

    
    public static String getVersionName() {
        String versionName = null;
        try {
            Context context = App.getInstance().getApplicationContext();
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return versionName;
    }
}
