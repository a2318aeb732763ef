/*
 * Searches for the device's Wi-Fi network as one wizard step. Each resume runs the step again
 * until it succeeds: it shows an error when Wi-Fi is off, or else registers a scan receiver and
 * starts a scan. When scan results arrive, the receiver unregisters itself and keeps the networks
 * that WifiUtils.isLeadDynamicWifi accepts, or every network in demo mode. It passes them to
 * onNetworksUpdated: no match shows an error, one match is chosen at once, and several fill the
 * picker, whose choice comes back through onValueChanged. Choosing a network sets the subtitle,
 * passes the ScanResult to the activity callback and marks the step ready.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.galridex.leadenergy.ui.view.ViewValue;
import com.galridex.leadenergy.utils.LookupUtils;
import com.galridex.leadenergy.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceWifiStepFragment extends StepFragment
    implements ViewValue.OnValueChangeListener {

  private static final String TAG = SearchDeviceWifiStepFragment.class.getSimpleName();

  /**
   * Puts the step number, this step's layout and the progress text into the arguments that
   * StepFragment.handleArguments reads in onCreate; no button text is set, so that field stays
   * null.
   */
  public static SearchDeviceWifiStepFragment newInstance(int stepNum, String progressText) {

    SearchDeviceWifiStepFragment fragment = new SearchDeviceWifiStepFragment();
    Bundle args = new Bundle();
    args.putInt(StepFragment.ARG_STEP_NUM, stepNum);
    args.putInt(StepFragment.ARG_LAYOUT_RES, R.layout.fragment_step_search_device_wifi);
    args.putString(StepFragment.ARG_PROGRESS_TEXT, progressText);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.wifi_devices) SelectValueDialog mNetworksView;

  private WifiScanBroadcastReceiver mWifiScanReceiver;
  /**
   * Holds the filtered networks of the latest scan; each broadcast with results replaces the list
   * instead of appending to it.
   */
  private List<ScanResult> mWifiResults = new ArrayList<ScanResult>();

  @Override public void onStepExecute() {
    super.onStepExecute();
    // Once a network has been chosen, a resume does nothing more, so the choice is not overwritten
    // by a new scan; the picker stays hidden until a scan with several matches fills it.
    if (!isSuccess) {
      mNetworksView.setVisibility(View.GONE);
      if (mWifiManager.isWifiEnabled()) {
        subscribeWifiBroadcastReceiver();
      } else {
        onStepError(0, getString(R.string.wizard_error_wifi_is_off));
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();
    onStepExecute();
  }

  @Override public void onPause() {
    super.onPause();
    // The receiver is dropped on pause, so a scan still pending is abandoned and started again by
    // the onStepExecute call in the next onResume.
    unsubscribeWifiBroadcastReceiver();
  }

  private void subscribeWifiBroadcastReceiver() {
    // The null check keeps a second resume or a repeat tap from registering another receiver or
    // starting another scan while one is pending.
    if (mWifiScanReceiver == null) {
      mWifiScanReceiver = new WifiScanBroadcastReceiver();
      getActivity().registerReceiver(mWifiScanReceiver,
          new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
      mWifiManager.startScan();
    }
  }

  private void unsubscribeWifiBroadcastReceiver() {
    if (mWifiScanReceiver != null) {
      getActivity().unregisterReceiver(mWifiScanReceiver);

      mWifiScanReceiver = null;
    }
  }

  private void onNetworksUpdated(List<ScanResult> results) {
    hideProgress();

    // Example: two matching networks skip both branches below and fill the picker with two lookup
    // items.
    if (results.size() == 0) {
      onStepError(0, getString(R.string.wizard_error_device_not_found));
    } else if (results.size() == 1) {
      selectWifi(results.get(0));
    } else {

      List<LookupItem> networkLookups = LookupUtils.getLookupItemsFromScanResult(results);

      mNetworksView.setVisibility(View.VISIBLE);
      mNetworksView.setValue1Color(getContext().getResources().getColor(android.R.color.black));
      mNetworksView.setLookups(networkLookups);
      mNetworksView.setOnChangeListener(this);
    }
  }

  private void checkWifiResult() {

    if (mWifiResults.size() > 0) {
      for (ScanResult result : mWifiResults) {

        if (WifiUtils.isLeadDynamicWifi(result.SSID)) {
          setSubtitle(result.SSID);
          mCallback.setDeviceWifiInfo(result);
          onNextStepReady();
          break;
        }
      }
    }
  }

  @Override public void onValueChanged(int itemId, String value) {

    switch (itemId) {
      case R.id.wifi_devices:
        LookupItem selectedNetwork = mNetworksView.getSelectedLookup();
        // Reads the ScanResult back from the selected lookup's attributes; the cast expects that
        // key to hold a ScanResult.
        selectWifi((ScanResult) selectedNetwork.getAttributes().get(LookupUtils.ATTRIBUTE_NETWORK_SCAN_RESULT));
        break;
    }
  }

  private void selectWifi(ScanResult wifiResult) {
    setSubtitle(wifiResult.SSID);
    mCallback.setDeviceWifiInfo(wifiResult);
    onNextStepReady();
  }

  private class WifiScanBroadcastReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context c, Intent intent) {
      String action = intent.getAction();

      if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

        List<ScanResult> results = mWifiManager.getScanResults();

        // A null or empty result list leaves the receiver registered, so it waits for the next
        // scan broadcast instead of reporting that no device was found.
        if (results != null && results.size() > 0) {

          // Unregistering first makes the receiver one-shot: later broadcasts are ignored until
          // the step runs again.
          unsubscribeWifiBroadcastReceiver();

          mWifiResults = new ArrayList<>();
          for (ScanResult result : results) {

            // In demo mode every network passes, so the picker lists all scan results.
            if (WifiUtils.isLeadDynamicWifi(result.SSID) || mCallback.isDemo()) { // TODO for demo
              mWifiResults.add(result);
            }
          }

          // Receivers registered without a handler run on the main thread, so the views can be
          // updated directly here.
          onNetworksUpdated(mWifiResults);

          Log.d(TAG, "WifiResults = " + mWifiResults.size());
        }
      }
    }
  }
}
