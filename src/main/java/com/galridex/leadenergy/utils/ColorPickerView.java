package com.galridex.leadenergy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle around the centre picks the hue, the distance from the centre the
 * saturation (white in the middle, full colour at the rim), brightness is always full.
 * The marker follows the finger; the listener gets the colour when the finger is lifted, and once
 * at start-up (the first time the view is laid out) with the colour under the marker, which is
 * white at the centre.
 */
public class ColorPickerView extends View {

    public interface ColorListener {
        void onColorSelected(int color);
    }

    private static final int DEFAULT_SIZE_DP = 240;
    private static final float MARKER_RADIUS_DP = 10f;
    /**
     * That is 80 of 255, about a third of full opacity.
     */
    private static final int DISABLED_ALPHA = 80;

    private final Paint mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    /**
     * Marker position relative to the centre, as fractions of the radius (0,0 is the centre).
     */
    private float mMarkerX;
    private float mMarkerY;

    private int mColor = Color.WHITE;
    private boolean mInitialColorSent;
    private ColorListener mColorListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(ViewUtils.dp2pxFloat(context, 2f));
        mMarkerPaint.setColor(Color.DKGRAY);
    }

    public void setColorListener(ColorListener colorListener) {
        mColorListener = colorListener;
    }

    /**
     * The colour under the marker.
     */
    public int getColor() {
        return mColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled wheel is drawn faded and ignores touches.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 240dp at density 3 is 720px. resolveSize uses it when the parent leaves the
        // size open, and caps it under AT_MOST.
        final int defaultSize = ViewUtils.dp2px(getContext(), DEFAULT_SIZE_DP);
        final int width = resolveSize(defaultSize, widthMeasureSpec);
        final int height = resolveSize(defaultSize, heightMeasureSpec);
        // Square, so the wheel fills the view.
        final int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        // The marker's radius is kept free around the wheel so the marker stays inside the view at
        // the rim. For example, a 720px view at density 3 gives 360 - 30 = 330px. A view narrower
        // than two marker radii gets 0.
        mRadius = Math.max(0f, Math.min(w, h) / 2f - ViewUtils.dp2pxFloat(getContext(), MARKER_RADIUS_DP));

        if (mRadius > 0) {
            // Red appears at both ends so the sweep closes without a seam at 3 o'clock.
            final int[] hues = new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
                    Color.GREEN, Color.YELLOW, Color.RED};
            mHuePaint.setShader(new SweepGradient(mCenterX, mCenterY, hues, null));
            // Opaque white at the centre fades to transparent at the rim, so the hue layer shows
            // fully at the edge.
            mSaturationPaint.setShader(new RadialGradient(mCenterX, mCenterY, mRadius,
                    Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        }

        // The flag keeps later resizes from sending the start-up colour again.
        if (!mInitialColorSent && w > 0 && h > 0) {
            mInitialColorSent = true;
            // Posted, so the listener runs after this layout pass rather than inside it.
            post(() -> notifyColorSelected());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no room for a wheel, nothing is drawn, and onTouchEvent ignores touches for the
        // same reason.
        if (mRadius <= 0) {
            return;
        }
        // Alpha is set on every draw because setEnabled only invalidates.
        final int alpha = isEnabled() ? 255 : DISABLED_ALPHA;
        mHuePaint.setAlpha(alpha);
        mSaturationPaint.setAlpha(alpha);
        mMarkerPaint.setAlpha(alpha);

        canvas.drawCircle(mCenterX, mCenterY, mRadius, mHuePaint);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mSaturationPaint);
        canvas.drawCircle(mCenterX + mMarkerX * mRadius, mCenterY + mMarkerY * mRadius,
                ViewUtils.dp2pxFloat(getContext(), MARKER_RADIUS_DP), mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRadius <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag over.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveMarker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveMarker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                moveMarker(event.getX(), event.getY());
                // One colour per gesture: each selection is sent to the lamps and stored.
                notifyColorSelected();
                return true;
            // On cancel the marker stays where it moved but nothing is sent, so getColor can
            // differ from the last colour the listener received.
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveMarker(float x, float y) {
        // This divides by mRadius, which onTouchEvent has already checked is above zero.
        float dx = (x - mCenterX) / mRadius;
        float dy = (y - mCenterY) / mRadius;
        final float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // A touch outside the wheel picks the rim colour in that direction.
        if (distance > 1f) {
            dx /= distance;
            dy /= distance;
        }
        mMarkerX = dx;
        mMarkerY = dy;
        mColor = colorAt(dx, dy);
        invalidate();
    }

    /**
     * Colour at a point given relative to the centre in radius fractions; it matches the drawn
     * wheel: red at 3 o'clock, then clockwise through magenta, blue, cyan, green and yellow.
     */
    static int colorAt(float dx, float dy) {
        // Screen y points down, so this angle grows clockwise on screen. For example, straight
        // below the centre (dx 0, dy 1) is 90 degrees, which gives hue 270.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // The sweep runs clockwise on screen from red to magenta, i.e. hue decreasing.
        final float hue = (float) ((360 - angle) % 360);
        // The cap absorbs float error on points that were normalised onto the rim.
        final float saturation = Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy));
        // Value is fixed at 1, so the wheel cannot produce black or grey.
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    private void notifyColorSelected() {
        if (mColorListener != null) {
            mColorListener.onColorSelected(mColor);
        }
    }
}
