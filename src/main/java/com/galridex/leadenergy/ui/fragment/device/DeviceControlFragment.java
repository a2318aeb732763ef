/*
 * Drives one lamp device's colour controls, built on the inherited ColorControlFragment views. A
 * Realm instance lives from view creation to view destruction; while the fragment is started it
 * watches the device row whose id came in the arguments and mirrors name, power, brightness,
 * temperature and white into the controls. Each user change from the controls is sent to the
 * device through NetworkServiceHelper. Power, colour, white level, temperature and brightness
 * changes are also written to the stored lamp state inside a Realm transaction that calls
 * syncToCloud. The handlers act on mDevice, which only the onStart subscription assigns.
 */
package com.galridex.leadenergy.ui.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.ui.fragment.ColorControlFragment;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import io.realm.Realm;

import java.util.Arrays;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceControlFragment extends ColorControlFragment {

	private static final String TAG = DeviceControlFragment.class.getSimpleName();

	public static final String ARG_DEVICE_ID = "ARG_DEVICE_ID";

	private Realm mRealm;
	private Device mDevice;
	private int mDeviceId;

	/**
	 * Packs the device id and the starting colour values into the arguments; the superclass reads
	 * the colour values back and handleArguments reads the id.
	 */
	public static DeviceControlFragment newInstance(int deviceId, String deviceType, int color, int colorTemp,
													int colorBrightness, int colorWhite) {
		DeviceControlFragment fragment = new DeviceControlFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_DEVICE_ID, deviceId);
		args.putString(ARG_DEVICE_TYPE, deviceType);
		args.putInt(ARG_COLOR, color);
		args.putInt(ARG_COLOR_TEMPERATURE, colorTemp);
		args.putInt(ARG_COLOR_BRIGHTNESS, colorBrightness);
		args.putInt(ARG_COLOR_WHITE, colorWhite);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void handleArguments(Bundle args) {
		super.handleArguments(args);
		// The row that onStart queries is chosen by this id; Bundle.getInt yields 0 when the key
		// is absent.
		mDeviceId = args.getInt(ARG_DEVICE_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Opened before super.onCreateView so the instance exists by onStart; onDestroyView closes
		// it, pairing each getDefaultInstance with one close.
		mRealm = Realm.getDefaultInstance();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRealm.close();
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_color_control;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Realm emits the whole result set on every change; only loaded results pass, each device
		// is emitted singly (null once the result is empty: the device was deleted), and repeats
		// that show the same name and lamp values are dropped before the UI is touched.
		unsubscribeOnStop(
				mRealm.where(Device.class)
						.equalTo("id", mDeviceId)
						.findAll()
						.asObservable()
						.filter(t -> t.isLoaded())
						.flatMap(t -> t.isEmpty() ? Observable.just((Device) null) : Observable.from(t))
						.distinctUntilChanged(device -> device == null ? null : Arrays.asList(device.getName(),
								device.getLamp().getState(), device.getLamp().getBrightness(),
								device.getLamp().getTemperature(), device.getLamp().getWhite()))
						.doOnNext(device -> mDevice = device)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(device -> {
							// mDevice holds the same value as device, set in doOnNext. Null means
							// the result set was empty, and isValid false means the managed row is
							// gone; either way the warning is shown and the screen closes.
							if (mDevice != null && mDevice.isValid()) {
								refreshDevice(device);
							} else {
								Toast.makeText(getActivity(), getString(R.string.warning_device_was_deleted), Toast.LENGTH_SHORT).show();
								getActivity().finish();
							}
						})
		);
	}

	private void refreshDevice(Device device) {
		// Only the fields compared in distinctUntilChanged are refreshed here; colour is not
		// pushed back into the view.
		getActivity().setTitle(device.getName());
		LampState lampState = device.getLamp();
		// A stored state of 1 means on; every other value shows as off.
		mColorControlsView.setPowerOn(lampState.getState() == 1);
		mColorBrightnessSeekBar.setValue1(lampState.getBrightness());
		mColorTemperatureSeekBar.setValue1(lampState.getTemperature());
		mColorWhiteSeekBar.setValue1(lampState.getWhite());
	}

	@Override
	public void onColorControlPowerChanged(boolean isOn) {
		super.onColorControlPowerChanged(isOn);
		// The device command goes out before the local write, so a later transaction failure
		// leaves the lamp already changed.
		NetworkServiceHelper.sendDeviceOnOff(getActivity(), mDevice, isOn);
		mRealm.executeTransaction(rm -> {
			// mDevice is a managed Realm object, so the setter persists inside this transaction;
			// the resulting change notification reaches onStart's subscription and refreshes the
			// controls.
			mDevice.getLamp().setState(isOn ? 1 : 0);
			syncToCloud();
		});
	}

	@Override
	public void onColorControlWhiteChanged(boolean isOn) {
		super.onColorControlWhiteChanged(isOn);
		// White-only and play toggles are only sent to the device; nothing is stored locally or
		// synced.
		NetworkServiceHelper.sendDeviceWhiteOnlyOnOff(getActivity(), mDevice, isOn);
	}

	@Override
	public void onColorControlPlayChanged(boolean isOn, int mode) {
		super.onColorControlPlayChanged(isOn, mode);
		NetworkServiceHelper.sendDevicePlayOnOff(getActivity(), mDevice, isOn, mode);
	}

	@Override
	public void onColorSelected(int color) {
		super.onColorSelected(color);
		// The first selection (the picker's start-up report, not the lamp's colour) only marks the
		// view; later ones are sent to the device and stored
		if (mColorControlsView.getTag() != null) {
			NetworkServiceHelper.sendColorRGB(getActivity(), mDevice, color);
			mRealm.executeTransaction(rm -> {
				mDevice.getLamp().setColor(color);
				syncToCloud();
			});
		} else {
			// Any non-null tag marks the view, so every later call takes the send-and-store
			// branch.
			mColorControlsView.setTag("");
		}
	}

	@Override
	public void onColorWhiteChanged(int colorWhite) {
		super.onColorWhiteChanged(colorWhite);
		NetworkServiceHelper.sendColorWhite(getActivity(), mDevice, colorWhite);
		// Realm rejects writes made outside a transaction, which is why each setter sits inside
		// executeTransaction.
		mRealm.executeTransaction(rm -> {
			mDevice.getLamp().setWhite(colorWhite);
			syncToCloud();
		});
	}

	@Override
	public void onColorTemperatureChanged(int value) {
		super.onColorTemperatureChanged(value);
		NetworkServiceHelper.sendColorTemperature(getActivity(), mDevice, value);
		mRealm.executeTransaction(rm -> {
			mDevice.getLamp().setTemperature(value);
			syncToCloud();
		});
	}

	@Override
	public void onColorBrightnessChanged(int value) {
		super.onColorBrightnessChanged(value);
		NetworkServiceHelper.sendColorBrightness(getActivity(), mDevice, value);
		mRealm.executeTransaction(rm -> {
			mDevice.getLamp().setBrightness(value);
			syncToCloud();
		});
	}
}
