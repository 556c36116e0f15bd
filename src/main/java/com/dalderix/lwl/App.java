/*
 * Startup class that records itself as a global instance, sets up the shared HTTP client with
 * 30-second connect and read timeouts, and then installs the crash handler.
 */
package com.dalderix.lwl;

import android.app.Application;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends Application {
    private static App instance;


    public static App getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps, so code that reaches the app through getInstance during
        // startup sees this instance.
        instance = this;
        initReserved();
        initHttpClient();
        CrashHandler.getInstance().init(this);
    }


    private void initReserved() {
    }


    private void initHttpClient() {
        // HTTPS connections use the platform's default certificate validation
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

}
