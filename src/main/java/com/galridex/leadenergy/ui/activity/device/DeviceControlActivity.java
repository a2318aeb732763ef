package com.galridex.leadenergy.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.ui.activity.BaseFragmentActivity;
import com.galridex.leadenergy.ui.fragment.device.DeviceControlFragment;

/**
 * Hosts the control screen of one device. The device's type and lamp values are read when the
 * screen is launched and handed to the fragment as its initial values; the fragment then follows
 * the stored device and sets the title to its name.
 */
public class DeviceControlActivity extends BaseFragmentActivity {

    private static final String TAG = DeviceControlActivity.class.getSimpleName();

    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    private static final String EXTRA_DEVICE_TYPE = "EXTRA_DEVICE_TYPE";
    private static final String EXTRA_COLOR = "EXTRA_COLOR";
    private static final String EXTRA_COLOR_TEMPERATURE = "EXTRA_COLOR_TEMPERATURE";
    private static final String EXTRA_COLOR_BRIGHTNESS = "EXTRA_COLOR_BRIGHTNESS";
    private static final String EXTRA_COLOR_WHITE = "EXTRA_COLOR_WHITE";

    /**
     * The entity must be a Device. A device without a lamp passes -1 for every lamp value, the
     * fragment's "unset" marker, so no slider is preset.
     */
    public static void launch(@NonNull Context context, @NonNull BaseEntity device) {
        Device d = (Device) device;
        LampState lamp = d.getLamp();

        Intent intent = new Intent(context, DeviceControlActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, d.getId());
        intent.putExtra(EXTRA_DEVICE_TYPE, d.getType());
        intent.putExtra(EXTRA_COLOR, lamp != null ? lamp.getColor() : -1);
        intent.putExtra(EXTRA_COLOR_TEMPERATURE, lamp != null ? lamp.getTemperature() : -1);
        intent.putExtra(EXTRA_COLOR_BRIGHTNESS, lamp != null ? lamp.getBrightness() : -1);
        intent.putExtra(EXTRA_COLOR_WHITE, lamp != null ? lamp.getWhite() : -1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        return DeviceControlFragment.newInstance(
                intent.getIntExtra(EXTRA_DEVICE_ID, -1),
                intent.getStringExtra(EXTRA_DEVICE_TYPE),
                intent.getIntExtra(EXTRA_COLOR, -1),
                intent.getIntExtra(EXTRA_COLOR_TEMPERATURE, -1),
                intent.getIntExtra(EXTRA_COLOR_BRIGHTNESS, -1),
                intent.getIntExtra(EXTRA_COLOR_WHITE, -1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
