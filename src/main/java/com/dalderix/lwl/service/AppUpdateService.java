/*
 * A started, not bound, service. Each start command creates the download folder, fetches the url
 * extra through Api.downloadFile into lwl.apk there, and on success opens the package installer on
 * that file. On failure it shows a network-error toast. Either way it then stops itself.
 */
package com.dalderix.lwl.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.utils.FileUtil;
import com.dalderix.lwl.utils.ToastUtil;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads the update at the "url" extra into /dcct/apk on external storage, then offers it for
 * install.
 */
public class AppUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String dir = FileUtil.createFileDir("/dcct/apk").getAbsolutePath();
        Api.downloadFile(intent.getStringExtra("url"), new FileCallBack(dir, "lwl.apk") {
            @Override
            public void onResponse(File file, int id) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // Needed because a service context has no task of its own to start the activity
                // in.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.makeText(AppUpdateService.this, R.string.check_netword_error);
                stopSelf();
            }
        });
        // If the system kills the service mid-download, it is not restarted and the intent is not
        // redelivered.
        return START_NOT_STICKY;
    }
}
