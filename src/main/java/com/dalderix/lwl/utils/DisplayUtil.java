/*
 * Reads the screen width from the application's resources, so no context is needed.
 */
package com.dalderix.lwl.utils;

import com.dalderix.lwl.App;

public class DisplayUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
