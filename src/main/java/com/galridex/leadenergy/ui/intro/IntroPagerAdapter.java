/*
 * Supplies the four intro pages to the pager, one inflated layout per position from 0 to 3. Each
 * view is inflated without being attached, and the container is used for layout parameters.
 */
package com.galridex.leadenergy.ui.intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;

public class IntroPagerAdapter extends ViewPagerAdapter {
    @Override
    protected View getView(int position, ViewGroup container) {
        switch (position) {
            case 0:
                return buildPage1(container);
            case 1:
                return buildPage2(container);
            case 2:
                return buildPage3(container);
            case 3:
                return buildPage4(container);
            default:
                // Positions outside 0 to 3 get an empty View rather than an exception; getCount's
                // 4 keeps the pager within range.
                return new View(container.getContext());
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getView and the intro_1 to intro_4 views that IntroActivity
        // animates by id.
        return 4;
    }

    private View buildPage1(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.intro_1, container, false);
    }

    private View buildPage2(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.intro_2, container, false);
    }

    private View buildPage3(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.intro_3, container, false);
    }

    private View buildPage4(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.intro_4, container, false);
    }
}
