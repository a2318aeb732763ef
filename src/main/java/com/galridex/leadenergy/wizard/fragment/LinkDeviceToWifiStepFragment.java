/*
 * Runs the wizard step that tells the device which Wi-Fi network to join. Each time the fragment
 * resumes, and until connect has been pressed, it checks the phone's current network with
 * WifiUtils. It then registers a receiver and asks UdpNetworkService to scan. The service's
 * broadcast carries a JSON list of networks, which fills the picker and preselects the home
 * network when one is known. refreshControls keeps the password field and connect button in step
 * with the selection, and connect sends the credentials, stores the SSID on the device record and
 * advances after a delay.
 */
package com.galridex.leadenergy.wizard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.reflect.TypeToken;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.network.UdpNetworkService;
import com.galridex.leadenergy.network.entities.WifiNetwork;
import com.galridex.leadenergy.network.utils.json.JsonUtils;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.galridex.leadenergy.ui.view.ViewValue;
import com.galridex.leadenergy.utils.LookupUtils;
import com.galridex.leadenergy.utils.ViewUtils;
import com.galridex.leadenergy.utils.WifiUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinkDeviceToWifiStepFragment extends StepFragment implements ViewValue.OnValueChangeListener {

  /**
   * Both views are filled in by LinkDeviceToWifiStepFragment_ViewBinding and are null again after
   * its unbind.
   */
  @BindView(R.id.wifi_networks) SelectValueDialog mNetworksView;
  @BindView(R.id.wifi_password) MaterialEditText mPasswordEditText;
  /**
   * Non-null only while registered with the activity, so unsubscribeUdpBroadcastReceiver can tell
   * whether there is anything to remove.
   */
  private UdpBroadcastReceiver mUdpBroadcastReceiver;
  private static final String TAG = LinkDeviceToWifiStepFragment.class.getSimpleName();

  /**
   * Stores the step number, this step's layout and the progress text in the argument bundle under
   * StepFragment's keys.
   */
  public static LinkDeviceToWifiStepFragment newInstance(int stepNum, String text) {
    LinkDeviceToWifiStepFragment f = new LinkDeviceToWifiStepFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_STEP_NUM, stepNum);
    bundle.putInt(ARG_LAYOUT_RES, R.layout.fragment_step_link_to_wifi);
    bundle.putString(ARG_PROGRESS_TEXT, text);
    f.setArguments(bundle);
    return f;
  }

  @Override
  public void onStepExecute() {
    super.onStepExecute();
    // isSuccess is set by onConnectClicked, so a resume after connecting neither hides the
    // controls nor starts another scan.
    if (!isSuccess) {
      // for demo
      if(mCallback.isDemo()) {
        onNextStepReady();
      } else {
        // The picker, password field and button stay hidden until a network list arrives and
        // refreshControls shows them.
        mNetworksView.setVisibility(View.GONE);
        mPasswordEditText.setVisibility(View.GONE);
        mButton1.setVisibility(View.GONE);

        // The receiver is registered before the scan starts so that a quick reply from the service
        // is not missed.
        if(checkConnectedWifi()) {
          subscribeUdpBroadcastReceiver();
          UdpNetworkService.startScanningWifi(getActivity());
        } else {
          // A null message leaves the error text to onStepError.
          onStepError(0, null);
        }
      }
    }
  }

  private boolean checkConnectedWifi() {
    // With Wi-Fi disabled the SSID is not checked at all and the result is false.
    if(mWifiManager.isWifiEnabled()) {
      WifiInfo connectedWifiInfo = mWifiManager.getConnectionInfo();
      if(WifiUtils.isLeadDynamicWifi(connectedWifiInfo.getSSID())) {
        return true;
      }
    }
    return false;
  }

  @Override public void onResume() {
    super.onResume();
    // Running the step on every resume pairs with onPause dropping the receiver, so a scan is
    // restarted after the user returns.
    onStepExecute();
  }

  @Override public void onPause() {
    super.onPause();
    unsubscribeUdpBroadcastReceiver();
  }

  private void subscribeUdpBroadcastReceiver() {
    mUdpBroadcastReceiver = new UdpBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter(UdpNetworkService.UDP_BROADCAST);
    getActivity().registerReceiver(mUdpBroadcastReceiver, intentFilter);
  }

  private void unsubscribeUdpBroadcastReceiver() {
    // The null check makes a second call harmless, for example onPause after the receiver already
    // unregistered itself on the first network list.
    if (mUdpBroadcastReceiver != null) {
      getActivity().unregisterReceiver(mUdpBroadcastReceiver);
      mUdpBroadcastReceiver = null;
    }
  }

  private void onNetworksUpdated(final List<WifiNetwork> wifiNetworks) {
    hideProgress();

    // Networks become lookup items whose key is the SSID and whose attributes carry the security
    // type read later by onConnectClicked.
    List<LookupItem> networksLookup = LookupUtils.getLookupItemsFromWifiNetworks(wifiNetworks);

    mNetworksView.setVisibility(View.VISIBLE);
    mNetworksView.setValue1Color(getContext().getResources().getColor(android.R.color.black));
    mNetworksView.setLookups(networksLookup);
    mNetworksView.setOnChangeListener(this);
    // Preselects the home network when its stored SSID contains a lookup key; for example a stored
    // "\"Home\"" with Android's surrounding quotes contains the key Home. Several matches are each
    // selected in turn, so the last one wins.
    if (mCallback.getHomeWifiConfiguration() != null) {
      String homeSSID = mCallback.getHomeWifiConfiguration().SSID;
      Observable.from(networksLookup)
          .filter(lookup -> homeSSID != null)
          .filter(lookup -> homeSSID.contains(lookup.getKey()))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(lookup -> {
            mNetworksView.setSelectedLookup(lookup.getKey(), false);
            // Passing the matched item shows the button and sets up the password field without
            // waiting for a user selection.
            refreshControls(lookup);
          });
    }
  }

  @OnTextChanged(value = R.id.wifi_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void onPasswordTextChanged(CharSequence s) {
    refreshControls();
  }

  @OnClick(R.id.button1)
  public void onConnectClicked(View view) {
    ViewUtils.hideKeyboard(getActivity(), view);

    LookupItem selectedWifi = mNetworksView.getSelectedLookup();
    String ssid = selectedWifi.getKey();
    boolean openNetwork = WifiUtils.isOpenNetwork(selectedWifi);
    // Open networks send an empty password whatever is typed in the hidden field.
    String password = openNetwork ? "" : mPasswordEditText.getText().toString();
    String securityType = selectedWifi.getAttributes().get(LookupUtils.ATTRIBUTE_NETWORK_SECURITY_TYPE).toString();
    UdpNetworkService.startConnectToWifi(getActivity(), ssid, password, securityType);
    // Set before the delay so that a resume during the wait does not scan again.
    isSuccess = true;
    mNetworksView.setEnabled(false);
    mPasswordEditText.setEnabled(false);
    mButton1.setEnabled(false);

    // The SSID is written to the device record inside a Realm transaction.
    mRealm.executeTransaction(realm -> mCallback.getDevice().setWifiSSID(ssid));

    // wait 3 seconds, then move on to the next step, unless the wizard has been left meanwhile
    Observable.just(true)
        .subscribeOn(Schedulers.newThread())
        .delay(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(b -> {
          if (isAdded()) {
            onNextStepReady();
          }
        });
  }

  /**
   * A change in either view re-evaluates whether the connect button can be used.
   */
  @Override public void onValueChanged(int viewId, String value) {
    switch (viewId) {
      case R.id.wifi_networks:
        refreshControls();
        break;
      case R.id.wifi_password:
        refreshControls();
        break;
    }
  }

  private void refreshControls() {
    refreshControls(mNetworksView.getSelectedLookup());
  }

  /**
   * The button becomes visible here. For an open network it is enabled at once; otherwise it needs
   * at least one password character, so an empty field keeps it disabled.
   */
  private void refreshControls(LookupItem selectedWifi) {
    mButton1.setVisibility(View.VISIBLE);
    if (WifiUtils.isOpenNetwork(selectedWifi)) {
      mPasswordEditText.setVisibility(View.GONE);
      mButton1.setEnabled(true);
    } else {
      mPasswordEditText.setVisibility(View.VISIBLE);
      mButton1.setEnabled(mPasswordEditText.getText().length() > 0);
    }
  }

  private class UdpBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts on the same action without the network extra are ignored, and the receiver
      // stays registered.
      if (intent.getExtras().containsKey(UdpNetworkService.EXTRA_UDP_WIFI)) {
        List<WifiNetwork> wifiNetworks =
            JsonUtils.getGson().fromJson(intent.getExtras().getString(UdpNetworkService.EXTRA_UDP_WIFI),
                new TypeToken<List<WifiNetwork>>() {
                }.getType());
        // The first non-empty list ends listening so later results do not rebuild the picker; an
        // empty or unparsable list reports an error and keeps listening.
        if(wifiNetworks != null && wifiNetworks.size() != 0) {
          unsubscribeUdpBroadcastReceiver();
          onNetworksUpdated(wifiNetworks);
        } else {
          onStepError(0, getString(R.string.wizard_error_not_connected));
        }
      }
    }
  }

}
