/*
 * Wizard step where the user can rename the device being set up. newInstance puts the step number,
 * layout and progress text into the fragment arguments for StepFragment. onResume runs
 * onStepExecute again each time the step is shown. Clicking button1 hides the keyboard and writes
 * any non-empty name onto the callback's Device inside a Realm transaction. The wizard then always
 * moves on through onNextStepReady.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.utils.ViewUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class DeviceNameStepFragment extends StepFragment {

    private static final String TAG = DeviceNameStepFragment.class.getSimpleName();

    @BindView(R.id.device_name)
    MaterialEditText mEditText;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     * Arguments come through newInstance instead.
     */
    public DeviceNameStepFragment() {
    }

    public static DeviceNameStepFragment newInstance(int index, String progress) {

        Bundle bundle = new Bundle();

        bundle.putInt(ARG_STEP_NUM, index);
        bundle.putInt(ARG_LAYOUT_RES, R.layout.fragment_step_device_name);
        bundle.putString(ARG_PROGRESS_TEXT, progress);

        DeviceNameStepFragment fragment = new DeviceNameStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStepExecute() {
        super.onStepExecute();
        if (!isSuccess) {
            // not needed
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onStepExecute();
    }

    @OnClick(R.id.button1)
    public void onFinishClicked(View v) {
        ViewUtils.hideKeyboard(getActivity(), v);

        // Empty input keeps the device's current name, but the step still completes.
        if (!TextUtils.isEmpty(mEditText.getText())) {
            final Device device = mCallback.getDevice();
            // The Realm object may only be changed inside a transaction, so the name is written
            // within executeTransaction.
            mRealm.executeTransaction(realm -> device.setName(mEditText.getText().toString()));
        }
        onNextStepReady();
    }
}
