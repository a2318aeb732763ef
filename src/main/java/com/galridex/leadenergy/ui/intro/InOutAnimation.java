package com.galridex.leadenergy.ui.intro;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/**
 * Chooses between two animations by scroll direction; either may be null to leave the view
 * untouched on that side.
 */
public class InOutAnimation extends Animation {

    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * Constructor.
     *
     * @param targetPage    The target page number that the animation will be applied.
     *                      Pass Page.allPages() for generic animation which will always be applied no matter it's enter or exit state.
     * @param inAnimation   a In animation that can be applied in many ways
     * @param outAnimation  a OUT animation that can be applied in many ways
     */
    public InOutAnimation(@NonNull Page targetPage, @Nullable Animation inAnimation, @Nullable Animation outAnimation) {
        super(targetPage);
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    @Override
    public void onAnimate(View v, float pageIndex, float pageIndexInPixels) {
        // A negative page index means the view's page is leaving, so the out animation runs; zero
        // or positive runs the in animation.
        if (pageIndex < 0) {
            if (outAnimation != null) {
                outAnimation.onAnimate(v, pageIndex, pageIndexInPixels);
            }
        }
        else {
            if (inAnimation != null) {
                inAnimation.onAnimate(v, pageIndex, pageIndexInPixels);
            }
        }
    }
}
