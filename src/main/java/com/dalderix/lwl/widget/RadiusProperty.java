/*
 * Animation Property that reads and writes a MaterialRippleLayout's ripple radius as a Float, so
 * an ObjectAnimator can drive it.
 */
package com.dalderix.lwl.widget;

import android.util.Property;

class RadiusProperty extends Property {
    final MaterialRippleLayout rippleLayout;

    RadiusProperty(MaterialRippleLayout materialRippleLayout, Class type, String name) {
        super(type, name);
        rippleLayout = materialRippleLayout;
    }

    public Float getRadius(MaterialRippleLayout rippleLayout) {
        return rippleLayout.getRadius();
    }

    public void setRadius(MaterialRippleLayout rippleLayout, Float radius) {
        rippleLayout.setRadius(radius);
    }

    @Override
    public Object get(Object obj) {
        // Acts on the object passed in, which must be a MaterialRippleLayout, or the cast throws.
        return getRadius((MaterialRippleLayout) obj);
    }

    @Override
    public void set(Object obj, Object value) {
        setRadius((MaterialRippleLayout) obj, (Float) value);
    }
}
