package com.dalderix.lwl.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.dalderix.lwl.App;

/**
 * Reads resource values through the application when no context is at hand.
 */
public class ValuesUtil {

    private static Resources resources() {
        return App.getInstance().getResources();
    }

    /** The string array; a null context reads it through the application. */
    public static String[] getArray(int id, Context context) {
        // An activity context applies that activity's configuration, such as locale, which the
        // application's resources may not reflect.
        return (context == null ? resources() : context.getResources()).getStringArray(id);
    }

    /** The drawable resource ids an array of drawables holds, in order. */
    public static int[] getArrayDrawable(int id) {
        TypedArray array = resources().obtainTypedArray(id);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            // An entry that is not a resource reads as 0.
            ids[i] = array.getResourceId(i, 0);
        }
        // recycle hands the TypedArray back for reuse, so every id must be read before this.
        array.recycle();
        return ids;
    }

    public static int getColor(int id) {
        // Resources.getColor(int) ignores any theme attributes.
        return resources().getColor(id);
    }

    public static float getDimension(int id) {
        return resources().getDimension(id);
    }
}
