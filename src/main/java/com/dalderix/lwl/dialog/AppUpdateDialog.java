/*
 * Shows an app update confirmation. newInstance stores a URL in the fragment arguments, and
 * onCreateView inflates the layout, routes both buttons to onClick and reads the URL back. Confirm
 * hands the URL to AppUpdateService and dismisses; cancel only dismisses.
 */
package com.dalderix.lwl.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalderix.lwl.R;
import com.dalderix.lwl.service.AppUpdateService;
import com.dalderix.lwl.utils.Tools;

public class AppUpdateDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Filled from the arguments during onCreateView, so it stays null before then.
     */
    private String updateUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        bindButtons(view);
        // Arguments must exist here, so create the dialog through newInstance rather than the bare
        // constructor.
        readUrlArgument();
        return view;
    }

    /**
     * 确认
     */
    private void startUpdate() {
        // A null or empty URL starts no service, but the dialog still dismisses below.
        if (!Tools.isEmpty(updateUrl)) {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.putExtra("url", updateUrl);
            context.startService(intent);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_bn:
                dismiss();
                break;
            case R.id.confirm_bn:
                startUpdate();
                break;
            default:
                break;
        }
    }

    private void bindButtons(View contentView) {
        Button cancelBn = (Button) contentView.findViewById(R.id.cancel_bn);
        Button confirmBn = (Button) contentView.findViewById(R.id.confirm_bn);
        cancelBn.setOnClickListener(this);
        confirmBn.setOnClickListener(this);
    }

    /**
     * Keeps the URL in the arguments Bundle under "url", the same key readUrlArgument reads and
     * startUpdate passes on as the service extra.
     */
    public static AppUpdateDialog newInstance(String url) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void readUrlArgument() {
        updateUrl = getArguments().getString("url");
    }
}
