/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. Keeps the view still on screen while its page
 * scrolls.
 */
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class NoMovementAnimation extends Animation {

    public NoMovementAnimation(Page page) {
        super(page);
    }

    @Override
    public void onAnimate(View v, float offset, float offsetInPixel) {
        v.setTranslationX(-offsetInPixel);
    }
}
