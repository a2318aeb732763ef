package com.galridex.leadenergy.ui.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page change animation can be slowed down or sped up by a factor.
 */
public class CustomDurationViewPager extends ViewPager {

    private ScrollerCustomDuration mScroller;

    public CustomDurationViewPager(Context context) {
        super(context);
        // Both constructors swap the scroller, so pagers inflated from XML get it too.
        postInitViewPager();
    }

    public CustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * ViewPager has no setter for its scroller, so its private mScroller is replaced by
     * reflection, keeping ViewPager's own interpolator. If that fails the pager keeps its normal
     * duration.
     */
    private void postInitViewPager() {
        try {
            // These are ViewPager's private field names. If a support library version renames
            // them, this throws and the default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is static, hence get(null).
            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            // A null mScroller turns setScrollDurationFactor into a no-op.
            mScroller = null;
        }
    }

    /**
     * @param scrollFactor multiplies the scroll duration: 2 makes page changes twice as slow
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    private static class ScrollerCustomDuration extends Scroller {

        /**
         * A factor of 1 keeps ViewPager's own duration.
         */
        private double mScrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // For example, 600 ms with a factor of 2.5 gives 1500 ms. The int cast truncates the
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
