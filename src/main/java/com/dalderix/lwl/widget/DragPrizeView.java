/*
 * An image view that attaches itself to the activity's content frame when its animation starts and
 * detaches when it stops. The first start adds it as a 60dp square, 16dp from the right and 80dp
 * from the bottom, then runs an endless back-and-forth rotation. Dragging moves it by translation
 * once a touch passes the slop; a touch that never gets that far counts as a click.
 */
package com.dalderix.lwl.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 悬浮奖品图标: floats over the activity's content at the lower right while its animation runs;
 * the user can drag it, and a tap without a drag clicks it.
 */
public class DragPrizeView extends ImageView {

    private Animation shake;
    /**
     * Raw coordinates of the last applied touch, so each move adds only the change since then.
     */
    private float lastX, lastY;
    private boolean dragged;

    public DragPrizeView(Context context) {
        super(context);
    }

    public void setImgResource(int resId) {
        setImageResource(resId);
    }

    public void startPrizeAnim() {
        // Added only while detached, so repeated starts never add it twice. The context must be an
        // Activity, or the cast fails.
        if (getParent() == null) {
            // Converts dp to px: at density 3, 60dp becomes 180px and 80dp becomes 240px.
            float density = getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (60 * density),
                    (int) (60 * density), Gravity.RIGHT | Gravity.BOTTOM);
            params.rightMargin = (int) (16 * density);
            params.bottomMargin = (int) (80 * density);
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this, params);
        }
        if (shake == null) {
            // Pivots on the view's centre, swinging between -15 and 15 degrees every 300ms.
            shake = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            shake.setDuration(300);
            shake.setRepeatMode(Animation.REVERSE);
            shake.setRepeatCount(Animation.INFINITE);
        }
        startAnimation(shake);
    }

    public void stopPrizeAnim() {
        clearAnimation();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Before a drag starts, the summed offset must exceed the slop; for example, dx 5
                // and dy 4 give 9. Once dragged, every move follows the finger.
                if (dragged || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true;
    }
}
