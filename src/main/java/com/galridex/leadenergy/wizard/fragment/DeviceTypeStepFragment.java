/*
 * Wizard step for choosing the device type from a SelectValueDialog. Each time the step resumes
 * unfinished, onStepExecute loads the extended lookup list, listens for selection and hides
 * button1. onValueChanged stores the chosen lookup and shows the button again. Pressing continue
 * copies the lookup onto the callback's Device in one Realm transaction, shows its label as the
 * subtitle and advances. The key becomes the model, the type attribute becomes the type, and the
 * display value becomes the name.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.galridex.leadenergy.ui.view.ViewValue;
import com.galridex.leadenergy.utils.LookupUtils;

public class DeviceTypeStepFragment extends StepFragment
        implements ViewValue.OnValueChangeListener {

    private static final String TAG = DeviceTypeStepFragment.class.getSimpleName();

    @BindView(R.id.device_type)
    SelectValueDialog mDeviceTypeView;

    /**
     * Stays null until the user picks a type. onContinueClicked depends on it, which is why the
     * button is kept hidden until then.
     */
    private LookupItem mSelectedDeviceType;

    public DeviceTypeStepFragment() {
    }

    public static DeviceTypeStepFragment newInstance(int index, String progress) {

        Bundle bundle = new Bundle();

        bundle.putInt(ARG_STEP_NUM, index);
        bundle.putInt(ARG_LAYOUT_RES, R.layout.fragment_step_device_type);
        bundle.putString(ARG_PROGRESS_TEXT, progress);

        DeviceTypeStepFragment fragment = new DeviceTypeStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStepExecute() {
        super.onStepExecute();
        if (!isSuccess) {
            mDeviceTypeView.setValue1Color(getContext().getResources().getColor(android.R.color.black));
            // Passes the view's current lookups through LookupUtils.extendDeviceTypesLookups and
            // installs the returned list. This runs on every resume while the step is unfinished.
            mDeviceTypeView.setLookups(LookupUtils.extendDeviceTypesLookups(mDeviceTypeView.getLookups()));
            mDeviceTypeView.setOnChangeListener(this);
            // Hidden until onValueChanged reports a selection, so continuing without a type is not
            // offered.
            mButton1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onStepExecute();
    }

    @OnClick(R.id.button1)
    public void onContinueClicked(View v) {
        // Relies on mSelectedDeviceType being set. Its value is cast to String for both the
        // subtitle and the name.
        setSubtitle((String) mSelectedDeviceType.getValue());
        final Device device = mCallback.getDevice();
        mRealm.executeTransaction(realm -> {
            device.setModel(mSelectedDeviceType.getKey());
            // The device type is read from the lookup's attribute map and cast to String.
            device.setType((String) mSelectedDeviceType.getAttributes().get(LookupUtils.ATTRIBUTE_DEVICE_TYPE));
            device.setName((String) mSelectedDeviceType.getValue());
        });
        onNextStepReady();
    }

    @Override
    public void onValueChanged(int id, String value) {
        // Only changes from device_type are handled. Other ids are ignored.
        switch (id) {
            case R.id.device_type:
                mSelectedDeviceType = mDeviceTypeView.getSelectedLookup();
                mButton1.setVisibility(View.VISIBLE);
                break;
        }
    }
}
