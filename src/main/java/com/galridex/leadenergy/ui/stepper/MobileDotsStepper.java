/*
 * Draws one dot per step inside the stepper's indicator container. The current step's dot is
 * larger, earlier dots are fully opaque and later ones half transparent. The base constructor and
 * setStepCount both call initUI, which rebuilds the dots, and each refreshIndicators sets every
 * dot's status from its index. A status change starts a CircleRadiusAnimation that moves the dot's
 * extra radius to its target, and onDraw paints the circle from that value.
 */
package com.galridex.leadenergy.ui.stepper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.utils.ViewUtils;

/**
 * Stepper that shows one dot per step.
 */
public class MobileDotsStepper extends AbstractStepper {

    /**
     * One dot per step, indexed by step, and replaced whenever initUI runs.
     */
    protected Circle[] mIndicators;

    protected OnValueChangeListener onChangeListener;

    public MobileDotsStepper(Context context) {
        this(context, null);
    }

    public MobileDotsStepper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileDotsStepper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected float convertRadius(float r) {
        return ViewUtils.dp2pxFloat(getContext(), r);
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.stepper_mobile_dots;
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);

        // Clears dots from an earlier build so setStepCount doesn't append new dots after old
        // ones.
        mIndicatorsContainer.removeAllViews();

        mIndicators = new Circle[getStepCount()];

        int margin = getPixel(4);
        int size = getPixel(16);

        for (int i = 0; i < getStepCount(); i++) {
            mIndicators[i] = new Circle(mIndicatorsContainer.getContext());

            // Dots at or before the step get their radius and status set without animation; later
            // dots keep a null status, so the refreshIndicators call below animates them to READY
            // and halves their alpha.
            if (i == getStep()) {
                mIndicators[i].initial(Circle.RADIUS_VALUE, IndicatorStatus.CURRENT);
            } else if (i < getStep()) {
                mIndicators[i].initial(0f, IndicatorStatus.DONE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each dot gets a 16 dp square with 4 dp on each side, so dot centres sit 24 dp apart.
            layoutParams.height = size;
            layoutParams.width = size;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;

            mIndicators[i].setLayoutParams(layoutParams);
            mIndicatorsContainer.addView(mIndicators[i]);
        }

        refreshIndicators();
    }


    @Override
    public void refreshIndicators() {
        // The base call updates the buttons first. For example, at step 2 of 4, dots 0 and 1
        // become DONE, dot 2 CURRENT and dot 3 READY.
        super.refreshIndicators();
        // Iterates the array built in initUI, which setStepCount runs again.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == getStep()) {
                mIndicators[i].setStatus(IndicatorStatus.CURRENT);
            } else if (i < getStep()) {
                mIndicators[i].setStatus(IndicatorStatus.DONE);
            } else {
                mIndicators[i].setStatus(IndicatorStatus.READY);
            }
        }
    }


    @Override
    public void setStepCount(int count) {
        super.setStepCount(count);
        // initUI clears the container and builds one dot per step.
        initUI(getContext());
    }

    /**
     * Moves a Circle's extra radius linearly from its value when the animation is built to
     * newRadius.
     */
    public class CircleRadiusAnimation extends Animation {

        private Circle circle;

        private float oldRadius;
        private float newRadius;

        /**
         * Initializes a new CircleRadiusAnimation
         *
         * @param circle   The Circle Object to animate the radius
         * @param newRadius The new radius size
         */
        public CircleRadiusAnimation(Circle circle, float newRadius) {
            // The start radius is captured here, so an animation that replaces one still running
            // starts from the radius reached so far.
            this.oldRadius = circle.getRadius();
            this.newRadius = newRadius;
            this.circle = circle;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // For example, from 0 to 3 at interpolatedTime 0.5 this gives 1.5.
            float radius = oldRadius + ((newRadius - oldRadius) * interpolatedTime);
            circle.setRadius(radius);
            circle.requestLayout();
        }

    }

    /**
     * {Mobile Dots Indicator} implementation circles for {MobileDotsStepper}
     */
    public class Circle extends View {
        /**
         * Base radius in dp, also the extra radius a CURRENT dot grows by: a CURRENT dot is drawn
         * at 6 dp, the others at 3 dp.
         */
        public static final float RADIUS_VALUE = 3.0f;

        private float radius = 0f;
        private Paint circlePaint;
        private int centerX;
        private int centerY;

        /**
         * Null until initial or setStatus assigns it, so the first setStatus on a dot always
         * animates.
         */
        private IndicatorStatus status = null;

        public Circle(Context context) {
            super(context);
            init(context, null);
        }

        public Circle(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        private void init(Context context, AttributeSet attrs) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL);
            // Takes the outer stepper's colour when the dot is created, so later changes to
            // mIndicatorColor don't recolour existing dots.
            circlePaint.setColor(mIndicatorColor);
        }

        public void initial(float radius, IndicatorStatus status) {
            this.radius = radius;
            this.status = status;
        }

        public void setStatus(IndicatorStatus status) {
            // Repeated statuses are ignored, so refreshIndicators can call this for every dot
            // without restarting animations.
            if (this.status != status) {
                this.status = status;
                if (IndicatorStatus.CURRENT == status) {
                    animate(RADIUS_VALUE);
                    circlePaint.setAlpha(255);
                } else if (IndicatorStatus.DONE == status) {
                    animate(0f);
                    circlePaint.setAlpha(255);
                } else if (IndicatorStatus.READY == status) {
                    animate(0f);
                    // 127, about half of full opacity.
                    circlePaint.setAlpha(255 / 2);
                }
            }
        }

        private void animate(float endRadius) {
            CircleRadiusAnimation animation = new CircleRadiusAnimation(this, endRadius);
            // Same platform resource that ANIMATION_TIME_ID names.
            animation.setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
            startAnimation(animation);
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // For a 16 dp square the centre sits at 8 dp on both axes.
            centerX = w / 2;
            centerY = h / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The radius is kept in dp and converted on every draw; adding RADIUS_VALUE means a
            // dot never drops below 3 dp, even at radius 0.
            canvas.drawCircle(centerX, centerY, convertRadius(RADIUS_VALUE + radius), circlePaint);
        }
    }
}
