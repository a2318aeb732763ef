/*
 * Wizard step that finds the device on the local Wi-Fi and pairs it by sending it a random learned
 * id. onViewCreated decides whether the manual learning button is skipped. onResume then calls
 * onStepExecute, which either handles demo mode, asks about 3G, or checks the Wi-Fi SSID,
 * registers UdpBroadcastReceiver and starts a UDP scan. The first scan result reaches
 * onDevicesLoaded, which keeps the first device and either shows the learning layout or calls
 * onLearningClicked directly. onLearningClicked sends the learning and room-on commands, saves the
 * id, address and MAC on the Device, and advances.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.network.NetworkUtils;
import com.galridex.leadenergy.network.SocketNetworkService;
import com.galridex.leadenergy.network.UdpNetworkService;
import com.galridex.leadenergy.network.client.TcpHelper;
import com.galridex.leadenergy.network.entities.WifiDevice;
import com.galridex.leadenergy.network.utils.json.JsonUtils;
import com.galridex.leadenergy.ui.dialog.DialogBuilder;
import com.galridex.leadenergy.ui.dialog.DialogManager;
import com.galridex.leadenergy.utils.WifiUtils;

import java.util.List;
import java.util.Random;

public class LearningDeviceStepFragment extends StepFragment {

    private static final String TAG = LearningDeviceStepFragment.class.getSimpleName();
    /**
     * Tag of the confirm dialog shown when the phone is on 3G.
     */
    public static final String DIALOG_LEARNING_DISABLE_3G = "DIALOG_LEARNING_DISABLE_3G";

    @BindView(R.id.learning_text)
    TextView mLearningTextView;

    @BindView(R.id.learning_layout)
    View mLayoutView;

    /**
     * Non-null only while registered. onPause clears it.
     */
    private UdpBroadcastReceiver mUdpBroadcastReceiver;
    /**
     * Set from the first scanned device. onLearningClicked reads its address outside demo mode.
     */
    private WifiDevice mWifiDevice;
    private int mLearnedId;
    /**
     * True when the device model starts with "DCL". It is set in onViewCreated, which runs before
     * onResume and therefore before onStepExecute reads it.
     */
    private boolean isSkipLearningButton;

    public LearningDeviceStepFragment() {
    }

    public static LearningDeviceStepFragment newInstance(int index, String progress) {

        Bundle bundle = new Bundle();

        bundle.putInt(ARG_STEP_NUM, index);
        bundle.putInt(ARG_LAYOUT_RES, R.layout.fragment_step_learning_device);
        bundle.putString(ARG_PROGRESS_TEXT, progress);

        LearningDeviceStepFragment fragment = new LearningDeviceStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStepExecute() {
        super.onStepExecute();
        if (!isSuccess) {
            // In demo mode no network work is done. Skip devices advance at once, and the others
            // show the learning layout.
            if (mCallback.isDemo()) {
                if (isSkipLearningButton) {
                    onNextStepReady();
                } else {
                    hideProgress();
                    mLayoutView.setVisibility(View.VISIBLE);
                }
            } else if (NetworkUtils.is3g(getActivity())) {
                // A 3G connection shows a yes/no dialog instead of scanning.
                DialogManager.showDialog(this, DialogBuilder.TYPE_CONFIRM, getActivity().getTitle().toString(), getString(R.string.warning_learning_disable_3g), getString(R.string.yes), getString(R.string.no), DIALOG_LEARNING_DISABLE_3G);
            } else {
                // The layout stays hidden until a device is found, so learning cannot start before
                // mWifiDevice is set.
                mLayoutView.setVisibility(View.GONE);
                if (checkConnectedWifi()) {
                    subscribeUdpBroadcastReceiver();
                    UdpNetworkService.startScanningDevices(getActivity());
                } else {
                    // Reached when Wi-Fi is off or the current SSID fails isLeadDynamicWifi.
                    onStepError(0, getString(R.string.wizard_error_wifi_is_off));
                }
            }
        }
    }

    /**
     * Returns true only if Wi-Fi is enabled and the current SSID passes
     * WifiUtils.isLeadDynamicWifi.
     */
    private boolean checkConnectedWifi() {
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo currentWifiInfo = mWifiManager.getConnectionInfo();
            if (WifiUtils.isLeadDynamicWifi(currentWifiInfo.getSSID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isSkipLearningButton = mCallback.getDevice().getModel().startsWith("DCL");
        if (!isSkipLearningButton) {
            mLearningTextView.setText(Html.fromHtml(getString(R.string.wizard_learning_device_hint)));
        } else {
            // Skip devices show progress at once because learning will start automatically after
            // the scan.
            showProgress();
            mLayoutView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button1)
    public void onLearningClicked(View v) {
        showProgress();
        mLayoutView.setVisibility(View.GONE);

        if (mCallback.isDemo()) {
            onNextStepReady();
        } else {
            // nextInt with bound 0xffffff gives a value from 0 up to 16777214. That same id goes
            // into both commands and is stored on the Device.
            mLearnedId = new Random().nextInt(0xffffff);
            Log.d(TAG, "learnedId = " + mLearnedId);
            Log.d(TAG, mWifiDevice.toString());
            SocketNetworkService.sendCommand(getActivity(), mWifiDevice.getInetAddress(), TcpHelper.commandLearning(mLearnedId));
            // Queues a delay between the learning command and the room-on command.
            SocketNetworkService.sendDelay(getActivity(), 500L);
            SocketNetworkService.sendCommand(getActivity(), mWifiDevice.getInetAddress(), TcpHelper.commandRoomON(mLearnedId, 1));

            final Device device = mCallback.getDevice();
            // The device details are saved in one Realm transaction. The device is marked
            // connected right after the commands are queued.
            mRealm.executeTransaction(realm -> {
                device.setLearnedId(mLearnedId);
                device.setInetAddress(mWifiDevice.getInetAddress());
                device.setSerialNumber(mWifiDevice.getMacAddress());
                device.setConnected(true);
            });

            onNextStepReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onStepExecute();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeUdpBroadcastReceiver();
    }

    private void subscribeUdpBroadcastReceiver() {
        // The null check prevents registering twice when onStepExecute runs again.
        if (mUdpBroadcastReceiver == null) {
            mUdpBroadcastReceiver = new UdpBroadcastReceiver();
            final IntentFilter intentFilter = new IntentFilter(UdpNetworkService.UDP_BROADCAST);
            getActivity().registerReceiver(mUdpBroadcastReceiver, intentFilter);
        }
    }

    private void unsubscribeUdpBroadcastReceiver() {
        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (mUdpBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mUdpBroadcastReceiver);
            mUdpBroadcastReceiver = null;
        }
    }

    private class UdpBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().containsKey(UdpNetworkService.EXTRA_UDP_DEVICES)) {
                // Unregistering first means only one scan result is handled per subscription.
                unsubscribeUdpBroadcastReceiver();
                String json = intent.getExtras().getString(UdpNetworkService.EXTRA_UDP_DEVICES);
                // The extra holds a JSON array that Gson turns into a list of WifiDevice using a
                // TypeToken.
                List<WifiDevice> devices = JsonUtils.getGson().fromJson(json,
                        new TypeToken<List<WifiDevice>>() {
                        }.getType());
                // Gson returns null for empty or "null" JSON, so both a null list and an empty
                // list count as "not connected".
                if (devices == null || devices.size() == 0) {
                    onStepError(0, getString(R.string.wizard_error_not_connected));
                } else {
                    onDevicesLoaded(devices);
                }
            }
        }
    }

    private void onDevicesLoaded(List<WifiDevice> devices) {
        hideProgress();
        if (devices.size() > 0) {
            mWifiDevice = devices.get(0);
            if (!isSkipLearningButton) {
                mLayoutView.setVisibility(View.VISIBLE);
            } else {
                // Skip devices start learning without a tap. The null view is fine because
                // onLearningClicked does not use it.
                onLearningClicked(null);
            }
        } else {
            onStepError(0, null);
        }
    }
}
