/*
 * A base RelativeLayout for multi-step flows. It inflates either a layout named by an XML
 * attribute or the subclass's own layout, then binds optional prev, next, skip and done buttons
 * and a required indicator container. It reads the step count and indicator colour from the
 * Stepper styleable. Once initialViewPager attaches it, the selected pager page becomes the
 * current step, and button visibility is refreshed from that index and the optional
 * StepperCallback. Clicks go to the callback when one is set, otherwise to the overridable
 * onNextStep, onPrevStep, onSkip and onDone, while subclasses draw indicators by overriding initUI
 * and refreshIndicators.
 */
package com.galridex.leadenergy.ui.stepper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.utils.ViewUtils;

public abstract class AbstractStepper extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Holds the resource id of the platform's short animation duration, not a duration itself, so
     * read it through Resources.getInteger.
     */
    public static final int ANIMATION_TIME_ID = android.R.integer.config_shortAnimTime;

    @Nullable
    @BindView(R.id.stepper_prev_button)
    Button mPrevButton;

    @Nullable
    @BindView(R.id.stepper_next_button)
    Button mNextButton;

    @Nullable
    @BindView(R.id.stepper_skip_button)
    Button mSkipButton;

    @Nullable
    @BindView(R.id.stepper_done_button)
    Button mDoneButton;

    @BindView(R.id.stepper_indicators_container)
    LinearLayout mIndicatorsContainer;

    /**
     * -1 means no layout attribute was given, and the constructor then falls back to
     * inflateLayout.
     */
    @LayoutRes
    protected int mLayout = -1;

    protected int mIndicatorColor = Color.BLACK;
    /**
     * Overwritten in initAttrs, which sets it to 1 when the attribute is absent.
     */
    protected int mStepsCount = 0;
    /**
     * Zero-based, and it follows the selected pager page once initialViewPager has run.
     */
    protected int mCurrentStep = 0;

    protected ViewPager mViewPager;

    public AbstractStepper(Context context) {
        this(context, null);
    }

    public AbstractStepper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractStepper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout attribute is read on its own and first, because inflation and binding must
        // happen before initAttrs and initUI can touch any bound view.
        initLayout(context, attrs);
        if (mLayout != -1) {
            inflate(context, mLayout, this);
        } else {
            inflateLayout(context);
        }
        // Binding must follow inflation, since views are looked up among this view's children; the
        // inflated layout must contain mIndicatorsContainer.
        ButterKnife.bind(this);

        TypedArray values = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Stepper, 0, 0);
        try {
            initAttrs(context, values);
        } finally {
            values.recycle();
        }

        // Runs inside the constructor, so a subclass override executes before the subclass's own
        // constructor body and field initialisers.
        initUI(context);
    }

    /**
     * method to init UI, can be overriden on child class if needed
     */
    protected void initUI(Context context) {

    }

    /**
     * method to inflate layout, can be overriden on child class if needed
     */
    protected void inflateLayout(Context context) {
        inflate(context, getLayoutResource(), this);
    }

    /**
     * required to implement in custom steppers
     */
    @LayoutRes
    protected abstract int getLayoutResource();

    protected void initLayout(Context context, AttributeSet attrs) {
        TypedArray values = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Stepper, 0, 0);

        try {
            // index 0: custom layout resource
            if (values.hasValue(0)) {
                // The -1 default keeps the "no custom layout" meaning if the value can't be
                // resolved as a resource.
                mLayout = values.getResourceId(0, -1);
            }
        } finally {
            values.recycle();
        }
    }

    protected void initAttrs(Context context, TypedArray values) {
        // index 1: steps count, index 2: indicator color
        mStepsCount = values.getInt(1, 1);
        if (values.hasValue(2)) {
            mIndicatorColor = values.getColor(2, mIndicatorColor);
        }
    }

    public int getStepCount() {
        return mStepsCount;
    }

    public void setStepCount(int count) {
        this.mStepsCount = count;
    }

    public int getStep() {
        return mCurrentStep;
    }

    public void setStep(int currentStep) {
        // Out-of-range values are ignored: with 3 steps, 0 to 2 are accepted and 3 or -1 leave the
        // step unchanged; the pager is not moved here.
        if (currentStep >= 0 && currentStep < mStepsCount) {
            this.mCurrentStep = currentStep;
            refreshIndicators();
        }
    }

    public void setSkipEnabled(boolean enabled) {
        // Keeps skip and prev from showing together: with skip on, prev is hidden, and with skip
        // off, prev shows only if a previous step is available; both buttons must be in the
        // layout.
        mPrevButton.setVisibility(enabled || !isPrevStepAvailable() ? GONE : VISIBLE);
        mSkipButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean isPrevStepAvailable() {
        // The callback can only veto; with no callback, any step after the first allows going
        // back.
        return mCurrentStep > 0 && (mStepperCallback == null || mStepperCallback.isPrevStepAvailable());
    }

    public boolean isNextStepAvailable() {
        // With 5 steps, step 4 is last, so next is unavailable whatever the callback says.
        return !isLastStep() && (mStepperCallback == null || mStepperCallback.isNextStepAvailable());
    }

    public boolean isLastStep() {
        // With a step count of 0 this compares against -1 and is never true.
        return mCurrentStep == mStepsCount - 1;
    }

    /**
     * method may be overriden in child to implement custom behaviour
     */
    public void onNextStep() {
        if (mCurrentStep < mStepsCount - 1) {
            // Only moves the pager; mCurrentStep changes when the pager reports the new page
            // through onPageSelected, and mViewPager must have been set by initialViewPager.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            ViewUtils.hideKeyboard(getContext(), this);
            refreshIndicators();
        }
    }

    /**
     * method may be overriden in child to implement custom behaviour
     */
    public void onPrevStep() {
        if (mCurrentStep > 0) {
            // Mirrors onNextStep one page back, with the same need for mViewPager.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            ViewUtils.hideKeyboard(getContext(), this);
            refreshIndicators();
        }
    }

    /**
     * method may be overriden in child to implement custom behaviour
     */
    public void onSkip() {

    }

    /**
     * method may be overriden in child to implement custom behaviour
     */
    public void onDone() {

    }

    public void refreshIndicators() {
        // Prev visibility is left alone while skip is showing, so the choice made in
        // setSkipEnabled survives each step change.
        if (mSkipButton == null || mSkipButton.getVisibility() == GONE) {
            mPrevButton.setVisibility(isPrevStepAvailable() ? VISIBLE : GONE);
        }
        mNextButton.setVisibility(isNextStepAvailable() ? VISIBLE : GONE);
        if (mDoneButton != null) {
            // Done shows only on the last step.
            mDoneButton.setVisibility(!isLastStep() ? GONE : VISIBLE);
        }
    }

    public View getView(int id) {
        return findViewById(id);
    }

    protected OnValueChangeListener onChangeListener;

    public void setOnChangedListener(OnValueChangeListener listener) {
        this.onChangeListener = listener;
    }

    @Optional
    @OnClick(R.id.stepper_prev_button)
    protected void onPrevClicked(View v) {
        // A set callback fully replaces the default handling, so the callback must move the pager
        // itself.
        if (mStepperCallback == null) {
            onPrevStep();
        } else {
            mStepperCallback.onPrevPressed();
        }
    }

    @Optional
    @OnClick(R.id.stepper_next_button)
    protected void onNextClicked(View v) {
        if (mStepperCallback == null) {
            onNextStep();
        } else {
            mStepperCallback.onNextPressed();
        }
    }

    @Optional
    @OnClick(R.id.stepper_skip_button)
    protected void onSkipClicked(View v) {
        if (mStepperCallback == null) {
            onSkip();
        } else {
            mStepperCallback.onSkip();
        }
    }

    @Optional
    @OnClick(R.id.stepper_done_button)
    protected void onDoneClicked(View v) {
        if (mStepperCallback == null) {
            onDone();
        } else {
            mStepperCallback.onDone();
        }
    }

    protected int getPixel(int d) {
        return ViewUtils.dp2px(getContext(), d);
    }

    protected StepperCallback mStepperCallback;

    public void setStepperCallback(StepperCallback callback) {
        this.mStepperCallback = callback;
    }

    /**
     * method to set this stepper to viewpager
     */
    public void initialViewPager(ViewPager viewpager) {
        this.mViewPager = viewpager;
        // Registering as listener keeps mCurrentStep in sync with swipes as well as button
        // presses.
        this.mViewPager.addOnPageChangeListener(this);
        refreshIndicators();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // The position is taken as is, without the range check setStep applies.
        mCurrentStep = position;
        refreshIndicators();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }

    /**
     * Lets the host decide step availability and take over all four button actions.
     */
    public interface StepperCallback {

        boolean isNextStepAvailable();

        boolean isPrevStepAvailable();

        void onNextPressed();

        void onPrevPressed();

        void onDone();

        void onSkip();

    }

    public interface OnValueChangeListener {

        public void onValueChanged(int stepId, String sizeOfStep, int progress);

    }

    /**
     * Per-indicator states set in MobileDotsStepper.refreshIndicators: DONE before the current
     * step, CURRENT at it, READY after it.
     */
    public enum IndicatorStatus {

        CURRENT,
        DONE,
        READY

    }
}
