package com.dalderix.lwl.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** Makes (if needed) and returns the folder at this path on external storage. */
    public static File createFileDir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs returns false when the folder already exists. The result is ignored because an
        // existing folder is fine.
        dir.mkdirs();
        return dir;
    }

    /** Deletes what this folder holds, the folders within it too; the folder itself stays. */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Recurse first, because a folder must be empty before delete succeeds. For a plain
            // file listFiles gives null, which ends the recursion.
            deleteContents(file);
            file.delete();
        }
    }
}
