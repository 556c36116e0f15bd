/*
 * Shows a general confirm dialog. Callers pass a ConfirmCallback to newInstance and may set a
 * title and content, which onCreateView copies onto the layout when non-empty. Cancel only
 * dismisses; confirm dismisses and then runs the callback if one was given.
 */
package com.dalderix.lwl.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.Tools;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read once in bindViews, so setTitle must be called before the view is created to have any
     * effect.
     */
    private String title;
    /**
     * Like title, read once in bindViews, so setContent must come before the view is created.
     */
    private String content;
    private ConfirmCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        bindViews(view);
        return view;
    }

    /**
     * 确认
     */
    private void confirm() {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_bn:
                dismiss();
                break;
            case R.id.confirm_bn:
                confirm();
                break;
            default:
                break;
        }
    }

    private void bindViews(View contentView) {
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.title);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.content);
        Button cancelBn = (Button) contentView.findViewById(R.id.cancel_bn);
        Button confirmBn = (Button) contentView.findViewById(R.id.confirm_bn);

        cancelBn.setOnClickListener(this);
        confirmBn.setOnClickListener(this);
        // A null or empty title keeps whatever text the layout defines; the same holds for content
        // below.
        if (!Tools.isEmpty(title)) {
            dialogTitle.setText(title);
        }

        if (!Tools.isEmpty(content)) {
            dialogContent.setText(content);
        }
    }

    private void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * The callback lives in a field rather than the arguments Bundle and may be null, in which
     * case confirm only dismisses.
     */
    public static CommonDialog newInstance(ConfirmCallback listener) {
        CommonDialog dialog = new CommonDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
