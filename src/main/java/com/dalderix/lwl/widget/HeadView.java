package com.dalderix.lwl.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalderix.lwl.R;

/**
 * 标题栏: left icon, centre title and right text (layout view_head; attrs head_title, head_right,
 * head_left).
 */
public class HeadView extends RelativeLayout {

    public ImageView leftIcon;
    public TextView rightText;
    private TextView centerText;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_head, this);
        leftIcon = (ImageView) findViewById(R.id.head_left_icon);
        rightText = (TextView) findViewById(R.id.head_right_text);
        centerText = (TextView) findViewById(R.id.head_center_text);
        // Every attribute is read before a.recycle() below, because a TypedArray must not be used
        // after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        // Without head_left the left icon is ic_head_back, so every head shows a back icon unless
        // told otherwise.
        leftIcon.setImageResource(a.getResourceId(R.styleable.HeadView_head_left, R.drawable.ic_head_back));
        centerText.setText(a.getText(R.styleable.HeadView_head_title));
        rightText.setText(a.getText(R.styleable.HeadView_head_right));
        a.recycle();
        // A background set in the layout XML is kept; only a head without one gets the default
        // blue.
        if (getBackground() == null) {
            setBackgroundResource(R.color.blue_00aaee);
        }
    }

    public void setCenterText(CharSequence text) {
        centerText.setText(text);
    }

    /**
     * Under a translucent status bar the window draws from the top of the screen: the head then
     * grows by the status bar's height, so its own views stay below the bar.
     */
    public void adjustToParent() {
        // Each call adds the status bar height to the current top padding again, so it must run
        // once per view.
        if (getContext() instanceof Activity && (((Activity) getContext()).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            setPadding(getPaddingLeft(), getPaddingTop() + getResources().getDimensionPixelSize(id),
                    getPaddingRight(), getPaddingBottom());
        }
    }
}
