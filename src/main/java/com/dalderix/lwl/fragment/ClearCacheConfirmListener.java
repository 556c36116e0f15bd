/*
 * Confirm action for SettingFragment's clear-cache dialog: it empties the app cache directory
 * through FileUtil.deleteContents, then shows a success toast.
 */
package com.dalderix.lwl.fragment;

import com.dalderix.lwl.R;
import com.dalderix.lwl.dialog.ConfirmCallback;
import com.dalderix.lwl.utils.FileUtil;
import com.dalderix.lwl.utils.ToastUtil;

class ClearCacheConfirmListener implements ConfirmCallback {
    final SettingFragment fragment;

    ClearCacheConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        FileUtil.deleteContents(fragment.context.getCacheDir());
        ToastUtil.makeText(fragment.context, R.string.clear_cache_success);
    }
}
