/*
 * Looks for the device being added on the home Wi-Fi network once it has been told to join. Each
 * resume, unless isSuccess is set, checks that Wi-Fi is on, registers a receiver and asks
 * UdpNetworkService to scan for devices. The first broadcast carrying a device list unregisters
 * the receiver. The list is then matched by MAC address against the serial number of the wizard's
 * device. A match stores the device's address and connected flag in Realm and advances; an empty
 * list or no match ends in a step error.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.network.UdpNetworkService;
import com.galridex.leadenergy.network.entities.WifiDevice;
import com.galridex.leadenergy.network.utils.json.JsonUtils;

import java.util.List;

public class SearchDeviceInHomeWifiStepFragment extends StepFragment {

  private UdpBroadcastReceiver mUdpBroadcastReceiver;
  private static final String TAG = SearchDeviceInHomeWifiStepFragment.class.getSimpleName();

  public static SearchDeviceInHomeWifiStepFragment newInstance(int stepNum, String text) {
    SearchDeviceInHomeWifiStepFragment f = new SearchDeviceInHomeWifiStepFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_STEP_NUM, stepNum);
    // Uses the generic step layout, since this step shows only progress and has no input of its
    // own.
    bundle.putInt(ARG_LAYOUT_RES, R.layout.fragment_step);
    bundle.putString(ARG_PROGRESS_TEXT, text);
    f.setArguments(bundle);
    return f;
  }

  @Override public void onStepExecute() {
    super.onStepExecute();
    if (!isSuccess) {
      // for demo
      if (mCallback.isDemo()) {
        onNextStepReady();
      } else {
        // Scanning is skipped with Wi-Fi off, and the error names that cause.
        if (mWifiManager.isWifiEnabled()) {
          subscribeUdpBroadcastReceiver();
          UdpNetworkService.startScanningDevices(getActivity());
        } else {
          onStepError(0, getString(R.string.wizard_error_wifi_is_off));
        }
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();
    // Restarts the search after each return to the fragment, as onPause drops the receiver.
    onStepExecute();
  }

  @Override public void onPause() {
    super.onPause();
    unsubscribeUdpBroadcastReceiver();
  }

  private void subscribeUdpBroadcastReceiver() {
    // Registering only when no receiver is held keeps one step from registering twice.
    if (mUdpBroadcastReceiver == null) {
      mUdpBroadcastReceiver = new UdpBroadcastReceiver();
      IntentFilter intentFilter = new IntentFilter(UdpNetworkService.UDP_BROADCAST);
      getActivity().registerReceiver(mUdpBroadcastReceiver, intentFilter);
    }
  }

  private void unsubscribeUdpBroadcastReceiver() {
    if (mUdpBroadcastReceiver != null) {
      getActivity().unregisterReceiver(mUdpBroadcastReceiver);
      mUdpBroadcastReceiver = null;
    }
  }

  private void onDevicesLoaded(final List<WifiDevice> wifiDevices) {
    hideProgress();
    // An empty list is treated like a list without the wanted device.
    if (wifiDevices.size() > 0) {
      Device device = mCallback.getDevice();
      for (int i = 0; i < wifiDevices.size(); i++) {
        WifiDevice wifiDevice = wifiDevices.get(i);
        // Exact, case-sensitive string comparison: a MAC "AA:BB" does not match a serial number
        // "aa:bb".
        if (wifiDevice.getMacAddress().equals(device.getSerialNumber())) {
          // Address and connected flag are written in one transaction before the wizard moves on.
          mRealm.beginTransaction();
          device.setInetAddress(wifiDevice.getInetAddress());
          device.setConnected(true);
          mRealm.commitTransaction();

          onNextStepReady();
          // Returning here means the first matching device wins and no error is reported.
          return;
        }
      }
      // Devices answered, but not the one being added.
      onStepError(0, null);
    } else {
      onStepError(0, null);
    }
  }

  private class UdpBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getExtras().containsKey(UdpNetworkService.EXTRA_UDP_DEVICES)) {
        // Listening ends before parsing, so even an empty or unparsable result stops further
        // broadcasts from being handled.
        unsubscribeUdpBroadcastReceiver();
        List<WifiDevice> wifiDevices = JsonUtils.getGson()
            .fromJson(intent.getExtras().getString(UdpNetworkService.EXTRA_UDP_DEVICES),
                new TypeToken<List<WifiDevice>>() {
                }.getType());
        if (wifiDevices != null && wifiDevices.size() != 0) {
          onDevicesLoaded(wifiDevices);
        } else {
          onStepError(0, getString(R.string.wizard_error_not_connected));
        }
      }
    }
  }

}
