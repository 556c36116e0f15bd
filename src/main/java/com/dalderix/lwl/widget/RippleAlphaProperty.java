package com.dalderix.lwl.widget;

import android.util.Property;

/**
 * Exposes the layout's ripple alpha to property animators. Values must be Integer, otherwise the
 * cast in set fails.
 */
class RippleAlphaProperty extends Property {
    final MaterialRippleLayout rippleLayout;

    RippleAlphaProperty(MaterialRippleLayout materialRippleLayout, Class cls,
                        String str) {
        super(cls, str);
        this.rippleLayout = materialRippleLayout;
    }

    public Integer getRippleAlpha(MaterialRippleLayout rippleLayout) {
        return rippleLayout.getRippleAlpha();
    }

    public void setRippleAlpha(MaterialRippleLayout rippleLayout, Integer num) {
        rippleLayout.setRippleAlpha(num);
    }

    @Override
    public Object get(Object obj) {
        return getRippleAlpha((MaterialRippleLayout) obj);
    }

    @Override
    public void set(Object obj, Object value) {
        setRippleAlpha((MaterialRippleLayout) obj, (Integer) value);
    }
}
