/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. Moves from the in translation (page centred) to the
 * out translation (page off-screen). absolute: the values are the view's translation; otherwise
 * they are added to the translation the view had when first animated.
 */
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

import java.util.Map;
import java.util.WeakHashMap;

public class TranslationAnimation extends Animation {
    private final float inX;
    private final float inY;
    private final float outX;
    private final float outY;
    private final boolean absolute;
    private final Map<View, float[]> origins = new WeakHashMap<>();

    public TranslationAnimation(Page page, float inX, float inY, float outX, float outY, boolean absolute) {
        super(page);
        this.inX = inX;
        this.inY = inY;
        this.outX = outX;
        this.outY = outY;
        this.absolute = absolute;
    }

    @Override
    public void onAnimate(View v, float offset, float offsetInPixel) {
        float baseX = 0f;
        float baseY = 0f;
        if (!absolute) {
            float[] origin = origins.get(v);
            if (origin == null) {
                origin = new float[]{v.getTranslationX(), v.getTranslationY()};
                origins.put(v, origin);
            }
            baseX = origin[0];
            baseY = origin[1];
        }
        v.setTranslationX(baseX + Interpolation.between(inX, outX, offset));
        v.setTranslationY(baseY + Interpolation.between(inY, outY, offset));
    }
}
