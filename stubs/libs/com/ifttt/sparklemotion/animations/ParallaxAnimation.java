/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. Shifts the view sideways against its page:
 * translationX = -offsetInPixel * parallaxFactor, so 0 moves with the page, 1 stays still on
 * screen, and a negative factor runs ahead of the page (leaves sooner, arrives later).
 */
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class ParallaxAnimation extends Animation {
    private final float parallaxFactor;

    public ParallaxAnimation(Page page, float parallaxFactor) {
        super(page);
        this.parallaxFactor = parallaxFactor;
    }

    @Override
    public void onAnimate(View v, float offset, float offsetInPixel) {
        v.setTranslationX(-offsetInPixel * parallaxFactor);
    }
}
