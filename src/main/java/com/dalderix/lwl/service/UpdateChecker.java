package com.dalderix.lwl.service;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dalderix.lwl.AppInfo;
import com.dalderix.lwl.R;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.dialog.AppUpdateDialog;
import com.dalderix.lwl.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Asks the server for the latest version ({"status":1,"version_code":N,"version_name":..,"url":..})
 * and offers the update when its code is above the installed one.
 */
public class UpdateChecker {

    /**
     * Created on first use and kept for the life of the process.
     */
    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /** showNoUpdateHint: the user asked, so say so when there is nothing newer or no answer. */
    public void checkUpdate(final Context context, final FragmentManager manager, final boolean showNoUpdateHint) {
        Api.getVersion(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A background check stays silent when the request fails.
                if (showNoUpdateHint) {
                    ToastUtil.makeText(context, R.string.check_netword_error);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                // The update is offered only when status is 1 and the server's version code is
                // strictly greater. An equal code counts as up to date.
                if (json.get("status").getAsInt() == 1 && json.get("version_code").getAsInt() > AppInfo.getVersionCode()) {
                    AppUpdateDialog.newInstance(json.get("url").getAsString()).showDialog(manager);
                } else if (showNoUpdateHint) {
                    ToastUtil.makeText(context, R.string.latest_version);
                }
            }
        });
    }
}
