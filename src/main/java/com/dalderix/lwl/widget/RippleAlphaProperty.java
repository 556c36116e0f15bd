/*
 * Animation Property that reads and writes a MaterialRippleLayout's ripple alpha as an Integer, so
 * an ObjectAnimator can animate it.
 */
package com.dalderix.lwl.widget;

import android.util.Property;

class RippleAlphaProperty extends Property {
    final MaterialRippleLayout rippleLayout;

    RippleAlphaProperty(MaterialRippleLayout materialRippleLayout, Class type,
                        String name) {
        super(type, name);
        this.rippleLayout = materialRippleLayout;
    }

    public Integer getRippleAlpha(MaterialRippleLayout rippleLayout) {
        return rippleLayout.getRippleAlpha();
    }

    public void setRippleAlpha(MaterialRippleLayout rippleLayout, Integer alpha) {
        rippleLayout.setRippleAlpha(alpha);
    }

    @Override
    public Object get(Object obj) {
        return getRippleAlpha((MaterialRippleLayout) obj);
    }

    @Override
    public void set(Object obj, Object value) {
        // Acts on the object passed in; the target must be a MaterialRippleLayout and the value an
        // Integer, or a cast throws.
        setRippleAlpha((MaterialRippleLayout) obj, (Integer) value);
    }
}
