package com.galridex.leadenergy.ui.intro;

import android.support.annotation.NonNull;
import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

/**
 * Applies several animations to one view as if they were a single animation.
 */
public class CompositeAnimation extends Animation {

    private Animation[] animations;

    /**
     * Constructor.
     *
     * @param targetPage The target page number that the animation will be applied.
     *                   Pass Page.allPages() for generic animation which will always be applied no matter it's enter or exit state.
     * @param animations animations to be composited
     */
    public CompositeAnimation(@NonNull Page targetPage, @NonNull Animation... animations) {
        super(targetPage);
        this.animations = animations;
    }

    @Override
    public void onAnimate(View v, float pageIndex, float pageIndexInPixels) {
        // Null entries are skipped, so callers may pass null for an unused slot; the animations
        // run in array order on the same view.
        for (Animation animation : animations) {
            if (animation != null) {
                animation.onAnimate(v, pageIndex, pageIndexInPixels);
            }
        }
    }
}
