/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. Fades from inAlpha (page centred) to outAlpha (page
 * off-screen).
 */
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class AlphaAnimation extends Animation {
    private final float inAlpha;
    private final float outAlpha;

    public AlphaAnimation(Page page, float inAlpha, float outAlpha) {
        super(page);
        this.inAlpha = inAlpha;
        this.outAlpha = outAlpha;
    }

    @Override
    public void onAnimate(View v, float offset, float offsetInPixel) {
        v.setAlpha(Interpolation.between(inAlpha, outAlpha, offset));
    }
}
