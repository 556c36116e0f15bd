/*
 * Replaces the process-wide uncaught exception handler so each crash is first written to a log
 * file on external storage, then passed on to whatever handler was installed before. init must run
 * first, because it captures the earlier handler and the context that the device-info section
 * reads. Each log holds a timestamp, app and device details, a blank line and the stack trace.
 */
package com.dalderix.lwl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.dalderix.lwl.utils.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements UncaughtExceptionHandler {
    private Context context;
    private UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance = new CrashHandler();

    
    public static CrashHandler getInstance() {
        return instance;
    }

    
    private CrashHandler() {
    }

    
    private void writeDeviceInfo(PrintWriter writer) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        writer.print("App Version: ");
        writer.println(pi.versionName);
        writer.print("App VersionCode: ");
        writer.println(pi.versionCode + "");
        writer.print("OS Version: ");
        writer.println(Build.VERSION.RELEASE);
        writer.print("OS SDK: ");
        writer.println(Build.VERSION.SDK_INT + "");
        writer.print("Vendor: ");
        writer.println(Build.MANUFACTURER);
        writer.print("Model: ");
        writer.println(Build.MODEL);
        writer.print("CPU ABI: ");
        writer.println(Build.CPU_ABI);
    }

    
    private void saveCrashLog(Throwable exception) {
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing is written and the crash goes straight on
        // to the chained handling.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.w("CrashHandler", "sdcard unmounted, skip dump exception");
            return;
        }
        File directory = FileUtil.createFileDir("/dcct/log");
        long timestamp = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(timestamp));
        // The file name is the crash time in 24-hour form, with hyphens and an underscore, plus a
        // .dcct extension, so listings sort by time; two crashes in the same second map to the
        // same file.
        String fn = directory.getAbsolutePath() + File.separator + time + ".dcct";
        File file = new File(fn);
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            writeDeviceInfo(pw);
            pw.println();
            exception.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "dump crash info failed");
        }
    }

    
    private void initReserved() {
    }

    
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);
        initReserved();

        ex.printStackTrace();
        // Delegating keeps the platform's usual crash behaviour; with no earlier handler, the
        // process is killed and exits with status 1.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

}
