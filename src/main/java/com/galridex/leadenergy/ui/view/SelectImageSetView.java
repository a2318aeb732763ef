/*
 * Shows a grid of image buttons and lets the user pick one. The picked button's view id is the
 * selection: that button shows a check drawable and the other buttons are cleared. initUI hands
 * each AppCompatImageButton in the grid to onClick, which stores the id, redraws the marks through
 * setImageRes and reports the matching name to the change listener. setImageName and getImageName
 * convert between names and ids through InternalImageHelper.
 */
package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnyRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.utils.ViewSearch;

public class SelectImageSetView extends ViewValue implements View.OnClickListener {
    private static final String TAG = SelectImageSetView.class.getSimpleName();

    /**
     * Stays null until initUI runs, so setImageRes must not be called before then.
     */
    private ViewGroup mImagesGridLayout;

    /**
     * Holds a button's view id, not a drawable; it is 0 until something is picked or set.
     */
    @AnyRes
    private int mSelectedImage;

    public SelectImageSetView(Context context) {
        this(context, null);
    }

    public SelectImageSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);
        mImagesGridLayout = (ViewGroup) findViewById(R.id.images_grid_layout);
        ViewSearch.searchViews(mImagesGridLayout, AppCompatImageButton.class,
                view -> view.setOnClickListener(this));
    }

    @Override
    protected void inflateLayout(Context context) {
        inflate(context, getLayoutResource(), this);
    }

    @Override
    protected
    @LayoutRes
    int getLayoutResource() {
        return R.layout.view_select_image_set;
    }

    @Override
    protected void initAttrs(Context context, TypedArray a) {
        super.initAttrs(context, a);
    }

    @Override
    public void onClick(View v) {
        // The button's view id is used as the value, because selectButton compares each button's
        // id with it.
        mSelectedImage = v.getId();
        setImageRes(mSelectedImage);
        if (onChangeListener != null) {
            // Reports this view's own id together with the name mapped from the picked id, not the
            // raw id.
            onChangeListener.onValueChanged(getId(), getImageName());
        }
    }

    public void setImageRes(@AnyRes int imageRes) {
        mSelectedImage = imageRes;
        ViewSearch.searchViews(mImagesGridLayout, AppCompatImageButton.class,
                view -> selectButton(view, imageRes));
    }

    public int getImageRes() {
        return mSelectedImage;
    }

    public void setImageName(String name) {
        setImageRes(InternalImageHelper.getImageRes(name));
    }

    public String getImageName() {
        return InternalImageHelper.getImageName(mSelectedImage);
    }

    /**
     * A button whose id equals imageRes gets the check icon and every other button is blanked, so
     * calling this for each button redraws the whole selection.
     */
    private void selectButton(ImageButton imageButton, @AnyRes int imageRes) {
        if (imageButton.getId() == imageRes) {
            imageButton.setImageResource(R.drawable.ic_done_white_24dp);
        } else {
            imageButton.setImageDrawable(null);
        }
    }


}
