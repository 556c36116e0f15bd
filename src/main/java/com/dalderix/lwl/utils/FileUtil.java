package com.dalderix.lwl.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** Makes (if needed) and returns the folder at this path on external storage. */
    public static File createFileDir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir;
    }
}
