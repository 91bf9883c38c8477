// Stand-in for com.c.a.ai (obfuscated property-animation library, not served): a property values
// holder, handed on to the served nineoldandroids PropertyValuesHolder.
package com.c.a;

import com.nineoldandroids.animation.PropertyValuesHolder;

public class ai {
    final PropertyValuesHolder holder;

    ai(PropertyValuesHolder holder) {
        this.holder = holder;
    }

    public static ai a(String propertyName, float[] values) {
        return new ai(PropertyValuesHolder.ofFloat(propertyName, values));
    }

    static PropertyValuesHolder[] unwrap(ai[] holders) {
        PropertyValuesHolder[] result = new PropertyValuesHolder[holders.length];
        for (int i = 0; i < holders.length; i++) {
            result[i] = holders[i].holder;
        }
        return result;
    }
}
