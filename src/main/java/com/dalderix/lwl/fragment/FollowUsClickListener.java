/*
 * Confirming the follow-us dialog reads the account name from string resources, puts it on the
 * system clipboard as plain text and shows a short toast. It reaches the context through the
 * fragment it was built with.
 */
package com.dalderix.lwl.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalderix.lwl.R;
import com.dalderix.lwl.dialog.ConfirmCallback;
import com.dalderix.lwl.utils.ToastUtil;

/**
 * Confirming the follow-us dialog copies the public account's name for the user to search.
 */
class FollowUsClickListener implements ConfirmCallback {

    final DcFragment fragment;

    FollowUsClickListener(DcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        String account = fragment.context.getString(R.string.follow_us_account);
        ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same string serves as both the clip's label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(account, account));
        ToastUtil.makeText(fragment.context, R.string.follow_us_copied);
    }
}
