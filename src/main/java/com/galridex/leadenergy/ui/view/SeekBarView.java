/*
 * Wraps a title, an optional subtitle and a seek bar, and reports each progress change to one
 * listener together with this view's id, so a single listener can serve several bars. Progress set
 * through setValue1 is applied with the bar's own listener detached, and it is reported only when
 * the caller asks for it.
 */
package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galridex.leadenergy.R;

public class SeekBarView extends BaseView implements SeekBar.OnSeekBarChangeListener {

    protected TextView mSubTitle;
    protected AppCompatSeekBar mSeekBar;
    protected OnProgressChangeListener onChangeListener;

    public interface OnProgressChangeListener {
        void onProgressChanged(final int viewId, final int newValue);
    }

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return mLayout != -1 ? mLayout : R.layout.view_value_layout;
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);
        mSubTitle = (TextView) findViewById(R.id.subtitle);
        // The layout must contain a seekBar view, because it is used without a null check.
        mSeekBar = (AppCompatSeekBar) findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initAttrs(Context context, final TypedArray ta) {
        // Super applies the title and separator first. The subtitle and starting value follow, and
        // the value is applied only when its attribute is present, so otherwise the layout's own
        // progress stays.
        super.initAttrs(context, ta);
        // indices into the BaseView attributes: 4 subtitle, 6 initial value
        setSubTitle(ta.getString(4));
        if (ta.hasValue(6)) {
            setValue1(ta.getInt(6, 0));
        }
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    @Override
    public View getSeparatorView() {
        return mSeparator;
    }

    @Override
    public View getView(final int viewId) {
        return findViewById(viewId);
    }

    public void setSubTitle(final String subtitle) {
        if (mSubTitle != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                mSubTitle.setVisibility(VISIBLE);
                mSubTitle.setText(subtitle);
            } else {
                // A null or empty subtitle hides the view completely with GONE, unlike
                // BaseView.setValue, which keeps the space.
                mSubTitle.setVisibility(GONE);
            }
        }
    }

    public void setValue1(final int value1) {
        setValue1(value1, false);
    }

    public void setValue1(final int value1, final boolean callOnValueChanged) {
        // Detaching the listener stops setProgress from firing onProgressChanged, so a value set
        // from code stays silent unless callOnValueChanged asks for a report.
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar.setProgress(value1);
        mSeekBar.setOnSeekBarChangeListener(this);
        if (callOnValueChanged && onChangeListener != null) {
            // Reports value1 as passed, not the bar's progress. Because setProgress clamps to the
            // bar's range, with a maximum of 100 a call with 150 shows 100 but reports 150.
            onChangeListener.onProgressChanged(getId(), value1);
        }
    }

    public String getSubTitle() {
        return mSubTitle.getText() != null ? mSubTitle.getText().toString() : null;
    }

    public TextView getSubTitleView() {
        return mSubTitle;
    }

    public void setOnChangedListener(final OnProgressChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Forwards changes from touch and from code alike, since fromUser is not checked.
        if (onChangeListener != null) {
            onChangeListener.onProgressChanged(getId(), progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
