/*
 * A labelled value row on top of BaseView, made of a subtitle TextView and a value1 TextView. The
 * hint is shown in grey while value1 is empty. initUI finds both text views, and initAttrs applies
 * the XML attributes through the public setters, which use mValue1View, so initUI must run first.
 * value1Color keeps the chosen colour so it can be put back after the hint or disabled grey. The
 * change listener fires only from setValue1 with callOnValueChanged set to true.
 */
package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galridex.leadenergy.R;

public class ViewValue extends BaseView {


    protected TextView mSubTitle;
    protected String mValue1, mHint;
    protected TextView mValue1View;
    /**
     * Default colour for value text until setValue1Color or the value1Color attribute replaces it.
     */
    @ColorInt protected int value1Color = Color.BLACK;

    public interface OnValueChangeListener {
        /**
         * Receives this view's id and the new value string.
         */
        void onValueChanged(int viewId, String value);
    }

    protected OnValueChangeListener onChangeListener;

    public ViewValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewValue(Context context) {
        this(context, null);
    }

    public ViewValue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected
    @LayoutRes
    int getLayoutResource() {
        // An mLayout of -1 selects the default layout.
        return mLayout != -1 ? mLayout : R.layout.view_value_layout;
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);

        mSubTitle = (TextView) findViewById(R.id.subtitle);
        mValue1View = (TextView) findViewById(R.id.value1);
    }

    @Override
    protected void initAttrs(Context context, TypedArray a) {
        super.initAttrs(context, a);

        setSubTitle(a.getString(R.styleable.BaseView_subtitle));
        // Checked with hasValue so the layout's own text size is kept when the attribute is
        // absent.
        if (a.hasValue(R.styleable.BaseView_value1TextSize)) {
            setValue1TextSize(a.getDimension(R.styleable.BaseView_value1TextSize, mValue1View.getTextSize()));
        }
        if (a.hasValue(R.styleable.BaseView_value1Color)) {
            setValue1Color(a.getColor(R.styleable.BaseView_value1Color, value1Color));
        }
        setHint(a.getString(R.styleable.BaseView_hint));
        // Goes through the overridable setValue1, so a subclass can read the attribute as a key.
        if (a.hasValue(R.styleable.BaseView_value1)) {
            setValue1(a.getString(R.styleable.BaseView_value1));
        }
    }

    @Override
    public View getSeparatorView() {
        return mSeparator;
    }

    @Override
    public View getView(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void setSeparator(boolean isShow) {
        // The separator can be absent, and then nothing happens.
        if (mSeparator != null) {
            mSeparator.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setValue1TextSize(float textSize) {
        // Set in pixels, which matches getDimension and getTextSize, so values read from either
        // one round-trip unchanged.
        mValue1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public float getValue1TextSize() {
        return mValue1View.getTextSize();
    }

    public void setValue1Color(@ColorInt int color) {
        value1Color = color;
        mValue1View.setTextColor(color);
    }

    public void setSubTitle(String subtitle) {
        if (mSubTitle != null) {
            // An empty or null subtitle hides the row.
            if (!TextUtils.isEmpty(subtitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(subtitle);
            } else {
                mSubTitle.setVisibility(View.GONE);
            }
        }
    }

    public void setHint(String hint) {
        mHint = hint;
        // The hint is always stored, but it is only shown while value1 is empty, so a later empty
        // setValue1 can bring it back.
        if (TextUtils.isEmpty(mValue1) && !TextUtils.isEmpty(hint)) {
            mValue1View.setText(hint);
            // setValue1 puts the value color back once there is a value.
            mValue1View.setTextColor(getResources().getColor(R.color.greyish));
            mValue1View.setVisibility(View.VISIBLE);
        }
    }

    public void setValue1(String value1) {
        setValue1(value1, false);
    }

    /**
     * An empty value falls back to the hint. With no hint the text view becomes INVISIBLE, which
     * keeps its space in the layout.
     */
    public void setValue1(String value1, boolean callOnValueChanged) {
        mValue1 = value1;
        mValue1View.setText(mValue1);

        if (!TextUtils.isEmpty(mValue1)) {
            mValue1View.setVisibility(View.VISIBLE);
            // A disabled view keeps its grey.
            if (isEnabled()) {
                mValue1View.setTextColor(value1Color);
            }
        } else if (!TextUtils.isEmpty(mHint)) {
            setHint(mHint);
        } else {
            mValue1View.setVisibility(View.INVISIBLE);
        }

        if (callOnValueChanged && onChangeListener != null) {
            // Passes the argument, which is the same value just stored in mValue1.
            onChangeListener.onValueChanged(getId(), value1);
        }
    }

    public String getSubTitle() {
        return mSubTitle.getText() != null ? mSubTitle.getText().toString() : null;
    }

    public String getValue1() {
        return mValue1;
    }

    public int getValue1Color() {
        return value1Color;
    }

    public TextView getSubTitleView() {
        return mSubTitle;
    }

    public TextView getValue1View() {
        return mValue1View;
    }

    public void setOnChangeListener(OnValueChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
