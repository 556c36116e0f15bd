/*
 * Wraps one child and takes every touch itself, turning touches into a pressed state on the child,
 * a translucent circle growing over it and a click. onTouchEvent records the touch point, feeds a
 * GestureDetector built with RippleGestureListener and posts or cancels a PressRunnable. radius
 * and rippleAlpha change through two animator Property objects, and each setter invalidates so
 * draw paints the circle with the current values. The helper objects are all handed this layout,
 * and the fields and methods without an access modifier are shared with them.
 */
package com.dalderix.lwl.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 水波纹布局: wraps one child, draws a ripple circle from the touch point and performs the child's
 * click (ClickRunnable). A click listener set on the layout is the child's.
 */
public class MaterialRippleLayout extends FrameLayout {

    private static final int RIPPLE_DURATION = 350;
    /**
     * The fade takes the last 75 ms of the 350 ms growth: it starts after 275 ms, so both end
     * together.
     */
    private static final int FADE_DURATION = 75;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Property radiusProperty = new RadiusProperty(this, Float.class, "radius");
    private final Property alphaProperty = new RippleAlphaProperty(this, Integer.class, "rippleAlpha");
    private final GestureDetector gestureDetector;
    private AnimatorSet rippleAnimator;
    private ObjectAnimator pressAnimator;
    private PressRunnable pendingPress;
    private float radius, touchX, touchY;
    private int rippleAlpha;

    /**
     * Set by addView, which every ViewGroup.addView overload reaches, so it holds the child added
     * last; setOnClickListener and onTouchEvent use it, so a child must exist before either is
     * called.
     */
    View childView;
    boolean longClickPerformed, pressPending, rippleOnPress, ripplePersistent, rippleDelayClick, inAdapterView;
    /**
     * Ripple alpha out of 255; 0x33 is 51, about a fifth opaque.
     */
    int initialRippleAlpha = 0x33;

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup with willNotDraw skips draw(Canvas), so without this the circle painted in
        // draw would never show.
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        rippleAlpha = initialRippleAlpha;
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        childView = child;
        super.addView(child, index, params);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Forwarded because the enabled path of onTouchEvent never calls super, so a listener kept
        // on the layout itself would not be reached.
        childView.setOnClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No touch reaches the child directly; it gets its pressed state from this layout instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !childView.isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Only points inside the bounds move the ripple centre; a point outside keeps the last
        // inside one.
        boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() < getWidth() && event.getY() < getHeight();
        if (inside) {
            touchX = event.getX();
            touchY = event.getY();
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The child is pressed after the tap timeout, so a scroll that starts can still cancel it.
                pendingPress = new PressRunnable(this, MotionEvent.obtain(event));
                pressPending = true;
                postDelayed(pendingPress, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
                // The finger lifted before the tap timeout fired: the child is still shown
                // pressed, and ResetPressedTask is posted for the pressed-state duration.
                if (pressPending) {
                    childView.setPressed(true);
                    postDelayed(new ResetPressedTask(this), ViewConfiguration.getPressedStateDuration());
                }
                cancelPress();
                if (inside) {
                    ClickRunnable click = new ClickRunnable(this);
                    // With rippleDelayClick the click is not run here but handed to the ripple's
                    // listener.
                    startRipple(click);
                    if (!rippleDelayClick) {
                        click.run();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inside) {
                    break;
                }
                // A finger leaving the layout cancels like ACTION_CANCEL.
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                childView.setPressed(false);
                // Radius 0 makes draw skip the circle.
                setRadius(0);
                break;
        }
        return true;
    }

    private void cancelPress() {
        removeCallbacks(pendingPress);
        pressPending = false;
    }

    private void cancelAnimations() {
        if (rippleAnimator != null) {
            // Listeners are removed before cancel, so cancelling does not notify
            // RippleAnimatorListener.
            rippleAnimator.removeAllListeners();
            rippleAnimator.cancel();
        }
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
    }

    private float getEndRadius() {
        // Distance from the touch point to the farthest corner, so the circle covers the view; in
        // a 100x40 view touched at (20, 10), x is 80, y is 30 and the radius is about 85.4.
        float x = Math.max(touchX, getWidth() - touchX);
        float y = Math.max(touchY, getHeight() - touchY);
        return (float) Math.sqrt(x * x + y * y);
    }

    @SuppressWarnings("unchecked")
    void startRipple(Runnable endAction) {
        cancelAnimations();
        // Grows from the current radius, so a ripple after a press effect continues from where the
        // press left off.
        ObjectAnimator grow = ObjectAnimator.ofFloat(this, radiusProperty, radius, getEndRadius());
        grow.setDuration(RIPPLE_DURATION);
        ObjectAnimator fade = ObjectAnimator.ofInt(this, alphaProperty, initialRippleAlpha, 0);
        fade.setDuration(FADE_DURATION);
        fade.setStartDelay(RIPPLE_DURATION - FADE_DURATION);
        rippleAnimator = new AnimatorSet();
        // A persistent ripple keeps its alpha once grown, so the circle stays drawn until radius
        // goes back to 0.
        if (ripplePersistent) {
            rippleAnimator.play(grow);
        } else {
            rippleAnimator.playTogether(grow, fade);
        }
        rippleAnimator.addListener(new RippleAnimatorListener(this, endAction));
        rippleAnimator.start();
    }

    /**
     * A slow ripple growing while the child is held.
     */
    @SuppressWarnings("unchecked")
    void startPressEffect() {
        cancelAnimations();
        // Half the end radius over 1400 ms, four times the click ripple's length.
        pressAnimator = ObjectAnimator.ofFloat(this, radiusProperty, 0, getEndRadius() / 2);
        pressAnimator.setDuration(RIPPLE_DURATION * 4);
        pressAnimator.start();
    }

    void afterLongPress() {
        cancelPress();
        childView.setPressed(false);
    }

    AdapterView findParentAdapterView() {
        ViewParent parent = getParent();
        // Returns null when no AdapterView encloses this layout.
        while (parent != null && !(parent instanceof AdapterView)) {
            parent = parent.getParent();
        }
        return (AdapterView) parent;
    }

    float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    int getRippleAlpha() {
        return rippleAlpha;
    }

    void setRippleAlpha(int alpha) {
        rippleAlpha = alpha;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Painted after the children, so the circle lies over the child.
        super.draw(canvas);
        if (radius > 0) {
            paint.setAlpha(rippleAlpha);
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
