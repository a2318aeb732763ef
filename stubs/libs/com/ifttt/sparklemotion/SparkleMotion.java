/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry); only what the app
 * calls, behaviour worked out from its callers. animate(animation).on(ids...) makes, for every page
 * of the layout's ViewPager, the page's descendant views with those ids follow the animation as the
 * page moves. It works through a ViewPager.PageTransformer set on that pager.
 */
package com.ifttt.sparklemotion;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SparkleMotion {
    private static final Map<SparkleViewPagerLayout, SparkleMotion> INSTANCES = new WeakHashMap<>();

    private final List<Animation> pending = new ArrayList<>();
    private final List<Binding> bindings = new ArrayList<>();

    private SparkleMotion(SparkleViewPagerLayout layout) {
        ViewPager pager = layout.getViewPager();
        if (pager == null) {
            throw new IllegalStateException("SparkleViewPagerLayout has no ViewPager child");
        }
        pager.setPageTransformer(false, this::transformPage);
    }

    public static SparkleMotion with(SparkleViewPagerLayout layout) {
        synchronized (INSTANCES) {
            SparkleMotion motion = INSTANCES.get(layout);
            if (motion == null) {
                motion = new SparkleMotion(layout);
                INSTANCES.put(layout, motion);
            }
            return motion;
        }
    }

    /** Queues an animation for the next on(...) call. */
    public SparkleMotion animate(Animation animation) {
        if (animation != null) {
            pending.add(animation);
        }
        return this;
    }

    /** Applies the queued animations to the views with these ids on every page. */
    public void on(int... viewIds) {
        for (Animation animation : pending) {
            bindings.add(new Binding(animation, viewIds.clone()));
        }
        pending.clear();
    }

    private void transformPage(View page, float position) {
        float pixels = position * page.getWidth();
        for (Binding binding : bindings) {
            for (int id : binding.viewIds) {
                View target = page.findViewById(id);
                if (target != null) {
                    binding.animation.onAnimate(target, position, pixels);
                }
            }
        }
    }

    private static final class Binding {
        final Animation animation;
        final int[] viewIds;

        Binding(Animation animation, int[] viewIds) {
            this.animation = animation;
            this.viewIds = viewIds;
        }
    }
}
