/*
 * Light colour control screen. The factory methods pack a device type and initial values into
 * arguments, and onCreate unpacks them into fields. onViewCreated binds the views, registers this
 * fragment as listener on the controls view, the colour picker and three seek bars, applies any
 * given values and shows the controls that suit the device type. Events are routed by view id
 * through final dispatchers to public hooks that only log here, so subclasses override the hooks
 * to act on changes.
 */
package com.galridex.leadenergy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.view.ColorControlsView;
import com.galridex.leadenergy.ui.view.SeekBarView;
import com.galridex.leadenergy.ui.view.ViewValue;
import com.galridex.leadenergy.utils.ColorPickerView;

public class ColorControlFragment extends BaseFragment implements ColorPickerView.ColorListener,
        SeekBarView.OnProgressChangeListener, ViewValue.OnValueChangeListener {

    public static final String ARG_COLOR = "ARG_COLOR";
    public static final String ARG_COLOR_TEMPERATURE = "ARG_COLOR_TEMPERATURE";
    public static final String ARG_COLOR_BRIGHTNESS = "ARG_COLOR_BRIGHTNESS";
    public static final String ARG_DEVICE_TYPE = "ARG_DEVICE_TYPE";
    public static final String ARG_COLOR_WHITE = "ARG_COLOR_WHITE";
    private static final String TAG = ColorControlFragment.class.getSimpleName();
    @BindView(R.id.colorPickerView)
    protected ColorPickerView mColorPickerView;
    @BindView(R.id.color_controls)
    protected ColorControlsView mColorControlsView;
    @BindView(R.id.colorBrightnessSeekBar)
    protected SeekBarView mColorBrightnessSeekBar;
    @BindView(R.id.colorTemperatureSeekBar)
    protected SeekBarView mColorTemperatureSeekBar;
    @BindView(R.id.colorWhiteSeekBar)
    protected SeekBarView mColorWhiteSeekBar;
    private String mDeviceType;
    /**
     * Initial values from the arguments; -1 means not given, so the matching seek bar is left as
     * laid out.
     */
    private int mColor;
    private int mColorTemperature;
    private int mColorBrightness;
    private int mColorWhite;

    public static ColorControlFragment newInstance(int color) {
        // Colour-only variant. The empty device type matches no case in setDeviceType, which logs
        // an unsupported type and leaves every control as laid out, and the -1 values skip all
        // three seek bar presets.
        return ColorControlFragment.newInstance("", color, -1, -1, -1);
    }

    public static ColorControlFragment newInstance(String deviceType, int color, int colorTemperature,
                                                   int colorBrightness, int colorWhite) {
        ColorControlFragment colorControlFragment = new ColorControlFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DEVICE_TYPE, deviceType);
        bundle.putInt(ARG_COLOR, color);
        bundle.putInt(ARG_COLOR_TEMPERATURE, colorTemperature);
        bundle.putInt(ARG_COLOR_BRIGHTNESS, colorBrightness);
        bundle.putInt(ARG_COLOR_WHITE, colorWhite);
        colorControlFragment.setArguments(bundle);
        return colorControlFragment;
    }

    public String getTitle() {
        return null;
    }

    @Override
    public
    @LayoutRes
    int getFragmentLayout() {
        return R.layout.fragment_color_control;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // Without arguments every field keeps its Java default, so mDeviceType is null and the
        // ints are 0, not -1, and all three seek bars are then set to 0.
        if (arguments != null) {
            handleArguments(arguments);
        }
    }

    protected void handleArguments(Bundle arguments) {
        mDeviceType = arguments.getString(ARG_DEVICE_TYPE);
        // getInt falls back to -1 when a key is absent; getString yields null, which setDeviceType
        // ignores.
        mColor = arguments.getInt(ARG_COLOR, -1);
        mColorTemperature = arguments.getInt(ARG_COLOR_TEMPERATURE, -1);
        mColorBrightness = arguments.getInt(ARG_COLOR_BRIGHTNESS, -1);
        mColorWhite = arguments.getInt(ARG_COLOR_WHITE, -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listener and value calls below, since the view fields are
        // null until then.
        ButterKnife.bind(this, view);

        mColorControlsView.setOnChangeListener(this);

        mColorPickerView.setColorListener(this);

        mColorWhiteSeekBar.setOnChangedListener(this);
        // Example: newInstance("RGBW", c, -1, 80, 40) presets white to 40 and brightness to 80 but
        // leaves temperature untouched.
        if (mColorWhite != -1) {
            mColorWhiteSeekBar.setValue1(mColorWhite);
        }

        mColorTemperatureSeekBar.setOnChangedListener(this);
        if (mColorTemperature != -1) {
            mColorTemperatureSeekBar.setValue1(mColorTemperature);
        }

        mColorBrightnessSeekBar.setOnChangedListener(this);
        if (mColorBrightness != -1) {
            mColorBrightnessSeekBar.setValue1(mColorBrightness);
        }

        setDeviceType(mDeviceType);
    }

    public void setDeviceType(String deviceType) {
        // Reads the bound views, so it can only run after onViewCreated. The picker is enabled
        // only for RGB and RGBW, the temperature bar is shown only for CCT and the white bar only
        // for RGBW; the brightness bar is never hidden. Matching is case-sensitive, and a null
        // type changes nothing.
        if (deviceType != null) {
            switch (deviceType) {
                case "DIM":
                    mColorPickerView.setEnabled(false);
                    mColorTemperatureSeekBar.setVisibility(View.GONE);
                    mColorWhiteSeekBar.setVisibility(View.GONE);
                    break;
                case "CCT":
                    mColorPickerView.setEnabled(false);
                    mColorTemperatureSeekBar.setVisibility(View.VISIBLE);
                    mColorWhiteSeekBar.setVisibility(View.GONE);
                    break;
                case "RGB":
                    mColorPickerView.setEnabled(true);
                    mColorTemperatureSeekBar.setVisibility(View.GONE);
                    mColorWhiteSeekBar.setVisibility(View.GONE);
                    break;
                case "RGBW":
                    mColorPickerView.setEnabled(true);
                    mColorTemperatureSeekBar.setVisibility(View.GONE);
                    mColorWhiteSeekBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Unknown types, including the empty string from the one-argument factory,
                    // leave visibility and picker state unchanged.
                    Log.e(TAG, "Unsupported device type");
                    break;
            }
        }
    }

    @Override
    public final void onValueChanged(int viewId, String value) {
        // Each branch flips the state read back from the controls view, writes it to the view,
        // then passes the new state to the hook; ids not listed are ignored.
        switch (viewId) {
            case R.id.color_control_power:
                final boolean isPowerOn = !mColorControlsView.isPowerOn();
                mColorControlsView.setPowerOn(isPowerOn);
                onColorControlPowerChanged(isPowerOn);
                break;
            case R.id.color_control_white:
                final boolean isWhiteOn = !mColorControlsView.isWhiteOn();
                mColorControlsView.setWhiteOn(isWhiteOn);
                onColorControlWhiteChanged(isWhiteOn);
                break;
            case R.id.color_control_play:
                final boolean isPlayOn = !mColorControlsView.isPlayOn();
                // The play mode is read before the play state is written and is passed along
                // unchanged.
                final int playMode = mColorControlsView.getPlayMode();
                mColorControlsView.setPlayOn(isPlayOn);
                onColorControlPlayChanged(isPlayOn, playMode);
                break;
        }
    }

    @Override
    public void onColorSelected(int color) {
        Log.d(TAG, "color: " + color);
    }

    @Override
    public final void onProgressChanged(int viewId, int value) {
        // Maps a seek bar id to its hook; changes from any other id are dropped.
        switch (viewId) {
            case R.id.colorWhiteSeekBar:
                onColorWhiteChanged(value);
                break;
            case R.id.colorTemperatureSeekBar:
                onColorTemperatureChanged(value);
                break;
            case R.id.colorBrightnessSeekBar:
                onColorBrightnessChanged(value);
                break;
        }
    }

    /**
     * The hooks below only log; subclasses override them to act on changes.
     */
    public void onColorControlPowerChanged(boolean isOn) {
        Log.d(TAG, "controlPower: " + isOn);
    }

    public void onColorControlWhiteChanged(boolean isOn) {
        Log.d(TAG, "controlWhite: " + isOn);
    }

    public void onColorControlPlayChanged(boolean isOn, int playMode) {
        Log.d(TAG, "controlPlay: " + isOn + " -> " + playMode);
    }

    public void onColorWhiteChanged(int value) {
        Log.d(TAG, "colorWhite: " + value);
    }

    public void onColorTemperatureChanged(int value) {
        Log.d(TAG, "colorTemperature: " + value);
    }

    public void onColorBrightnessChanged(int value) {
        Log.d(TAG, "colorBrightness: " + value);
    }
}
