/*
 * Shows power, white and play image buttons whose on/off state lives in each button's tag as a
 * Boolean, with power starting on and the others off. A click only reports the button id and its
 * current state, as the string "true" or "false", to the listener. The state changes only when a
 * caller uses setPowerOn, setWhiteOn or setPlayOn. Turning play off also advances a play mode that
 * cycles from 1 to 10.
 */
package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galridex.leadenergy.R;

public class ColorControlsView extends BaseView implements View.OnClickListener {

    public final static int MIN_PLAY_MODE = 1;
    public final static int MAX_PLAY_MODE = 10;

    protected ImageView mBtnPower;
    protected ImageView mBtnWhite;
    protected ImageView mBtnPlay;
    /**
     * Current play mode, kept between MIN_PLAY_MODE and MAX_PLAY_MODE by setPlayOn.
     */
    private int mPlayMode = MIN_PLAY_MODE;

    protected ViewValue.OnValueChangeListener onChangeListener;

    public ColorControlsView(Context context) {
        this(context, null);
    }

    public ColorControlsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorControlsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return mLayout != -1 ? mLayout : R.layout.view_color_controls;
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);
        // The layout must contain all three button ids, because the results are used without null
        // checks.
        mBtnPower = (ImageView) findViewById(R.id.color_control_power);
        mBtnPower.setOnClickListener(this);
        mBtnPower.setTag(Boolean.TRUE);
        mBtnWhite = (ImageView) findViewById(R.id.color_control_white);
        mBtnWhite.setOnClickListener(this);
        mBtnWhite.setTag(Boolean.FALSE);
        mBtnPlay = (ImageView) findViewById(R.id.color_control_play);
        mBtnPlay.setOnClickListener(this);
        mBtnPlay.setTag(Boolean.FALSE);
    }

    /**
     * Left empty, so the title and separator attributes that BaseView would apply are ignored for
     * this view.
     */
    @Override
    protected void initAttrs(Context context, final TypedArray ta) {
    }

    public void setOnChangeListener(final ViewValue.OnValueChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onClick(final View v) {
        if (onChangeListener != null) {
            onChangeListener.onValueChanged(v.getId(), "" + v.getTag());
        }
    }

    public ImageView getPowerButton() {
        return mBtnPower;
    }

    public ImageView getWhiteButton() {
        return mBtnWhite;
    }

    public ImageView getPlayButton() {
        return mBtnPlay;
    }

    public boolean isPowerOn() {
        // Reads the state back by parsing the tag's string form, so a missing tag reads as false.
        return Boolean.parseBoolean("" + mBtnPower.getTag());
    }

    @SuppressWarnings("deprecation")
    public void setPowerOn(final boolean isOn) {
        mBtnPower.setImageDrawable(isOn ?
            getResources().getDrawable(R.drawable.ic_power_black_on) :
            getResources().getDrawable(R.drawable.ic_power_white_off));
        // Tag and drawable are updated together, so isPowerOn matches what is shown.
        mBtnPower.setTag(isOn);
    }

    public boolean isWhiteOn() {
        return Boolean.parseBoolean("" + getWhiteButton().getTag());
    }

    public void setWhiteOn(final boolean isOn) {
        mBtnWhite.setTag(isOn);
    }

    public boolean isPlayOn() {
        return Boolean.parseBoolean("" + getPlayButton().getTag());
    }

    public void setPlayOn(final boolean isOn) {
        mBtnPlay.setTag(isOn);
        if (!isOn) {
            // Each switch-off moves the mode on by one and wraps at the top: 3 becomes 4, and 10
            // becomes 1.
            mPlayMode = mPlayMode == MAX_PLAY_MODE ? MIN_PLAY_MODE : mPlayMode + 1;
        }
    }

    public int getPlayMode() {
        return mPlayMode;
    }
}
