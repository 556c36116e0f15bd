/*
 * Caps feedback input at 100 characters and keeps FeedbackActivity's remaining-count label
 * current; only afterTextChanged does any work.
 */
package com.dalderix.lwl.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.ToastUtil;
import com.dalderix.lwl.utils.Tools;

class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!Tools.isEmpty(text)) {
            int length = text.length();
            if (length > 100) {
                // Editing the Editable inside afterTextChanged runs this watcher again. For
                // example, pasting 130 characters trims them to 100, and the re-entered call then
                // sets the label to 0 remaining.
                s.delete(100, s.length());
                ToastUtil.makeText(activity.activity, "只能输入100个字");
            } else {
                // Remaining count is 100 minus the current length; for example, 37 characters
                // gives 63.
                activity.wordCountText.setText(activity.activity.getString(R.string.hint_feedback_word_limit, 100 - length));
            }
        } else {
            // Empty input, as judged by Tools.isEmpty, shows the full allowance of 100.
            activity.wordCountText.setText(activity.activity.getString(R.string.hint_feedback_word_limit, 100));
        }
    }
}
