/*
 * Lets the user pick one color from a grid of image buttons whose backgrounds are plain
 * ColorDrawables. A click takes the color from the clicked button's background, marks every button
 * of that color with a check icon and clears the rest. It then reports this view's id and the
 * color, as a decimal string, to the inherited listener.
 */
package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.utils.ViewSearch;

public class SelectColorSetView extends ViewValue implements View.OnClickListener {

    private static final String TAG = SelectColorSetView.class.getSimpleName();

    private ViewGroup mColorsGridLayout;
    /**
     * Selected color as an ARGB int; it is 0 until a color is set or clicked.
     */
    private int mSelectedColor;

    public SelectColorSetView(Context context) {
        this(context, null);
    }

    public SelectColorSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectColorSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initUI(final Context context) {
        super.initUI(context);
        mColorsGridLayout = (ViewGroup) findViewById(R.id.colors_grid_layout);
        // Registers this view as the click listener of the AppCompatImageButton views that
        // ViewSearch.searchViews finds under the grid.
        ViewSearch.searchViews(mColorsGridLayout, AppCompatImageButton.class,
            view -> view.setOnClickListener(this));
    }

    @Override
    protected void inflateLayout(Context context) {
        inflate(context, getLayoutResource(), this);
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.view_select_color_set;
    }

    @Override
    protected void initAttrs(Context context, final TypedArray ta) {
        super.initAttrs(context, ta);
    }

    @Override
    public void onClick(final View v) {
        // A button without a ColorDrawable background leaves the selection unchanged, yet the
        // listener is still told the previous color.
        if (v.getBackground() instanceof ColorDrawable) {
            setColor(((ColorDrawable) v.getBackground()).getColor());
        }
        if (onChangeListener != null) {
            // The color is sent as a signed decimal string, so opaque red 0xFFFF0000 becomes
            // "-65536".
            onChangeListener.onValueChanged(getId(), "" + mSelectedColor);
        }
    }

    public void setColor(final int color) {
        mSelectedColor = color;
        ViewSearch.searchViews(mColorsGridLayout, AppCompatImageButton.class,
            view -> selectButton(view, color));
    }

    private void selectButton(final ImageButton imageButton, final int color) {
        if (imageButton.getBackground() instanceof ColorDrawable) {
            // Compares exact ARGB values, so every button with the same color gets the check icon;
            // buttons with other backgrounds are left untouched.
            if (((ColorDrawable) imageButton.getBackground()).getColor() == color) {
                imageButton.setImageResource(R.drawable.ic_done_white_24dp);
            } else {
                imageButton.setImageDrawable(null);
            }
        }
    }

    public void setColorRes(@ColorRes final int colorRes) {
        // Resolves a color resource id to its color value before selecting it.
        setColor(getResources().getColor(colorRes));
    }

    public int getColor() {
        return mSelectedColor;
    }
}
