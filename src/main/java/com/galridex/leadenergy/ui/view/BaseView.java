/*
 * Provides the common base for these compound views: a RelativeLayout that inflates either a
 * layout named by an XML attribute or the one a subclass returns, then binds a title TextView and
 * a separator view by id, then applies the title and separator attributes. The constructor fixes
 * that order, and subclasses hook in by overriding inflateLayout, initUI and initAttrs. The view
 * records its first laid-out height so that show and hide can animate the layout height between
 * zero and that value, reporting the end of each animation to an optional
 * VisibilityAnimationCallback.
 */
package com.galridex.leadenergy.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnyRes;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galridex.leadenergy.R;

public abstract class BaseView extends RelativeLayout {

    /**
     * Notified only when show or hide actually animates, which needs a recorded positive height;
     * without one the visibility changes and no callback is made.
     */
    public interface VisibilityAnimationCallback {
        void onShowViewAnimationEnd(Animator animation);
        void onHideViewAnimationEnd(Animator animation);
    }

    /**
     * Height in pixels from the first layout pass with a positive height; it stays -1 until then,
     * and show and hide animate only once it is above zero.
     */
    private int height = -1;
    /**
     * Layout resource read from the BaseView attribute at index 1, or -1 when that attribute is
     * absent, in which case getLayoutResource decides what to inflate.
     */
    @LayoutRes
    protected int mLayout = -1;
    protected TextView mTitle;
    protected View mSeparator;
    /**
     * Last string passed to setTitle, kept even when there is no title view to show it.
     */
    protected String realTitle;
    protected VisibilityAnimationCallback visibilityAnimationCallback;

    @LayoutRes
    protected abstract int getLayoutResource();

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs inside the superclass constructor chain, so the overridden initLayout, initUI and
     * initAttrs run before subclass constructors and field initializers. Each step relies on the
     * previous one: initUI needs the inflated views, and initAttrs writes into the views that
     * initUI found.
     */
    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayout(context, attrs);
        if (mLayout != -1) inflate(context, mLayout, this);
        else inflateLayout(context);
        initUI(context);

        final TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BaseView, 0, 0);
        // The styled attributes are recycled in finally, so they are released even if initAttrs
        // throws.
        try {
            initAttrs(context, ta);
        } finally {
            ta.recycle();
        }
    }

    protected void inflateLayout(Context context) {
        inflate(context, getLayoutResource(), this);
    }

    protected void initUI(final Context context) {
        mTitle = (TextView) findViewById(R.id.title);
        mSeparator = findViewById(R.id.view_separator);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Captured only once, so later layouts, including those during the height animations, do
        // not change it; a view that first lays out at 120 px keeps animating to 120.
        if (height == -1 && getHeight() > 0) height = getHeight();
    }

    protected void initLayout(final Context context, final AttributeSet attributeSet) {
        final TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attributeSet, R.styleable.BaseView, 0, 0);
        try {
            // index 1: custom layout resource
            if (ta.hasValue(1)) {
                // The -1 default matches the "not set" marker that the constructor tests before
                // choosing what to inflate.
                mLayout = ta.getResourceId(1, -1);
            }
        } finally {
            ta.recycle();
        }
    }

    protected void initAttrs(final Context context, final TypedArray ta) {
        // index 3: title, index 2: separator visibility
        setTitle(ta.getString(3));
        // The separator shows by default when the attribute is absent.
        setSeparator(ta.getBoolean(2, true));
    }

    public View getSeparatorView() {
        return mSeparator;
    }

    public View getView(final int viewId) {
        return findViewById(viewId);
    }

    public void setSeparator(final boolean isShow) {
        if (mSeparator != null) {
            mSeparator.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setSeparatorColor(@ColorInt final int color) {
        if (mSeparator != null) {
            mSeparator.setBackgroundColor(color);
        }
    }

    public void setSeparatorOffset(final int offset) {
        if (mSeparator != null) {
            // Copies the current params, keeping width and height, into LinearLayout params so
            // that equal left and right margins can be set; the top and bottom margins become 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSeparator.getLayoutParams());
            layoutParams.setMargins(offset, 0, offset, 0);
            mSeparator.setLayoutParams(layoutParams);
        }
    }

    public void setTitle(final String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
        // Stored regardless of the title view, so getRealTitle returns the title even when
        // getTitle cannot.
        realTitle = title;
    }

    /**
     * colorId is a color resource id, resolved through the resources, not a color value.
     */
    public void setTitleColor(final int colorId) {
        if (mTitle != null) {
            @SuppressWarnings("deprecation") final int color = getResources().getColor(colorId);
            mTitle.setTextColor(color);
        }
    }

    /**
     * The id must refer to a TextView or to no view. A null or empty value makes the view
     * INVISIBLE, which keeps its space, and leaves its old text in place.
     */
    public void setValue(@AnyRes final int textViewId, final String value) {
        TextView textView = (TextView) findViewById(textViewId);
        if (textView != null) {
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setVisibilityAnimationCallback(final VisibilityAnimationCallback visibilityAnimationCallback) {
        this.visibilityAnimationCallback = visibilityAnimationCallback;
    }

    /**
     * With a recorded height of 120, the layout height runs from 0 to 120 over 200 ms. The view is
     * set VISIBLE straight away so the growth can be seen, and with no recorded height it just
     * becomes visible.
     */
    public void show() {
        if (height > 0) {
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (visibilityAnimationCallback != null) {
                        visibilityAnimationCallback.onShowViewAnimationEnd(animation);
                    }
                }
            });
            valueAnimator.setDuration(200).start();
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (height > 0) {
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // GONE is applied only after the height reaches 0, so the shrink stays
                    // visible; the layout height is left at 0 until a later show animates it back.
                    setVisibility(View.GONE);
                    if (visibilityAnimationCallback != null) {
                        visibilityAnimationCallback.onHideViewAnimationEnd(animation);
                    }
                }
            });
            valueAnimator.setDuration(200).start();
        } else {
            // No height has been recorded yet, so the view hides at once with no callback.
            setVisibility(View.GONE);
        }
    }

    public String getTitle() {
        // Reads the text currently shown, unlike getRealTitle; returns null when the layout has no
        // title view.
        return mTitle != null && mTitle.getText() != null? mTitle.getText().toString() : null;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public String getRealTitle() {
        return realTitle;
    }
}
