/*
 * instantiateItem builds a page with getView, adds it to the container and hands the view back as
 * the page's key; destroyItem removes that same view again.
 */
package com.galridex.leadenergy.ui.intro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter of plain views: each page is the view getView builds for its position.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    protected abstract View getView(int position, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity suffices because each page's key is the view itself.
        return view == object;
    }
}
