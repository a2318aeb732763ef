/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. Scales from the in values (page centred) to the out
 * values (page off-screen).
 */
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class ScaleAnimation extends Animation {
    private final float inScaleX;
    private final float inScaleY;
    private final float outScaleX;
    private final float outScaleY;

    public ScaleAnimation(Page page, float inScaleX, float inScaleY, float outScaleX, float outScaleY) {
        super(page);
        this.inScaleX = inScaleX;
        this.inScaleY = inScaleY;
        this.outScaleX = outScaleX;
        this.outScaleY = outScaleY;
    }

    @Override
    public void onAnimate(View v, float offset, float offsetInPixel) {
        v.setScaleX(Interpolation.between(inScaleX, outScaleX, offset));
        v.setScaleY(Interpolation.between(inScaleY, outScaleY, offset));
    }
}
