/*
 * Shows a two-button confirmation. Cancel dismisses it, while confirm dismisses it and then shows
 * the clear_cache_success toast through ToastUtil, using the Context kept by BaseDialog.
 */
package com.dalderix.lwl.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.ToastUtil;

public class ClearCacheDialog extends BaseDialog implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_clear_cache, container, false);
        bindButtons(view);
        return view;
    }

    /**
     * 确认
     */
    private void clearCache() {
        // The toast uses the Context field stored in onAttach, which nothing here clears, so
        // dismissing first still leaves it available.
        dismiss();
        ToastUtil.makeText(context, R.string.clear_cache_success);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_bn:
                dismiss();
                break;
            case R.id.confirm_bn:
                clearCache();
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons route to this class's onClick, which branches on the view ID.
     */
    private void bindButtons(View contentView) {
        Button cancelBn = (Button) contentView.findViewById(R.id.cancel_bn);
        Button confirmBn = (Button) contentView.findViewById(R.id.confirm_bn);
        cancelBn.setOnClickListener(this);
        confirmBn.setOnClickListener(this);
    }
}
