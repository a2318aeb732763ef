/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. An animation of one view driven by its page's
 * position: offset is the page position (0 = page centred, -1 / +1 = one page off to the left /
 * right) and offsetInPixel is offset times the page width.
 */
package com.ifttt.sparklemotion;

import android.view.View;

public abstract class Animation {
    private final Page page;

    public Animation(Page page) {
        this.page = page;
    }

    public abstract void onAnimate(View v, float offset, float offsetInPixel);
}
