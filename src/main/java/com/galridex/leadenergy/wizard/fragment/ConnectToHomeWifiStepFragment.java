package com.galridex.leadenergy.wizard.fragment;

import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.galridex.leadenergy.ui.view.ViewValue;
import com.galridex.leadenergy.utils.LookupUtils;
import com.galridex.leadenergy.utils.ViewUtils;
import com.galridex.leadenergy.utils.WifiUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wizard step that takes the phone off the lamp's access point and back to the home network: it
 * lists the networks saved on the phone, preselects the one the phone was on when the wizard
 * started, and reconnects the phone to the chosen one.
 */
public class ConnectToHomeWifiStepFragment extends StepFragment implements ViewValue.OnValueChangeListener {

    private static final String TAG = ConnectToHomeWifiStepFragment.class.getSimpleName();

    /**
     * Lookup key of a network the phone has not saved (the one the lamp was linked to); only that
     * one needs the password.
     */
    private static final String KEY_UNSAVED_NETWORK = "-1";

    @BindView(R.id.wifi_networks)
    SelectValueDialog mNetworksView;

    @BindView(R.id.wifi_password)
    MaterialEditText mPasswordEditText;

    public ConnectToHomeWifiStepFragment() {
    }

    public static ConnectToHomeWifiStepFragment newInstance(int stepNum, String text) {

        Bundle bundle = new Bundle();

        bundle.putInt(StepFragment.ARG_STEP_NUM, stepNum);
        bundle.putInt(StepFragment.ARG_LAYOUT_RES, R.layout.fragment_step_connect_to_home_wifi);
        bundle.putString(StepFragment.ARG_PROGRESS_TEXT, text);

        ConnectToHomeWifiStepFragment fragment = new ConnectToHomeWifiStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStepExecute() {
        super.onStepExecute();
        // Once the step has succeeded, a later resume does not reconnect or rebuild the list.
        if (!isSuccess) {
            // In demo mode the phone's Wi-Fi is left alone.
            if (mCallback.isDemo()) {
                onNextStepReady();
            } else if (mWifiManager.isWifiEnabled()) {
                showNetworks();
            } else {
                // With Wi-Fi off nothing can be chosen, so only the error is shown.
                mNetworksView.setVisibility(View.GONE);
                mPasswordEditText.setVisibility(View.GONE);
                mButton1.setVisibility(View.GONE);
                onStepError(0, getString(R.string.wizard_error_wifi_is_off));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so turning Wi-Fi on in the settings and coming back
        // shows the networks.
        onStepExecute();
    }

    private void showNetworks() {
        // The phone's saved networks, without the lamps' access points.
        List<WifiConfiguration> configurations = new ArrayList<>();
        List<WifiConfiguration> savedConfigurations = mWifiManager.getConfiguredNetworks();
        if (savedConfigurations != null) {
            for (WifiConfiguration configuration : savedConfigurations) {
                // Configurations without an SSID are skipped, and so are lamps' access points,
                // which are not a home network.
                if (configuration.SSID != null && !WifiUtils.isLeadDynamicWifi(configuration.SSID)) {
                    configurations.add(configuration);
                }
            }
        }
        List<LookupItem> networksLookup = LookupUtils.getLookupItemsFromWifiConfigurations(configurations);

        // The network the lamp was just linked to is offered even when the phone has not saved it.
        final Device device = mCallback.getDevice();
        String deviceSsid = device != null ? device.getWifiSSID() : null;
        // Added only when the phone has not saved it, so the same network is never listed twice.
        if (!TextUtils.isEmpty(deviceSsid) && WifiUtils.findConfiguredNetwork(mWifiManager, deviceSsid) == null) {
            networksLookup.add(new LookupItem(KEY_UNSAVED_NETWORK, deviceSsid, new HashMap<>()));
        }

        mNetworksView.setVisibility(View.VISIBLE);
        mNetworksView.setValue1Color(getContext().getResources().getColor(android.R.color.black));
        mNetworksView.setLookups(networksLookup);
        mNetworksView.setOnChangeListener(this);

        // The home network is preselected; without one, the network the lamp was linked to.
        WifiConfiguration homeConfiguration = mCallback.getHomeWifiConfiguration();
        // The stored SSID is quoted and the lookup values are compared without quotes. When there
        // is no home network the device's SSID is used, which may be null and then matches
        // nothing.
        String preselectedSsid = homeConfiguration != null ? WifiUtils.removeQuotes(homeConfiguration.SSID) : deviceSsid;
        for (LookupItem lookup : networksLookup) {
            // Without a match nothing is preselected, and refreshControls hides the password field
            // and the button.
            if (lookup.getValue().equals(preselectedSsid)) {
                mNetworksView.setSelectedLookup(lookup.getKey(), false);
                break;
            }
        }
        refreshControls();
    }

    @OnClick(R.id.button1)
    void onConnectClicked(View view) {
        ViewUtils.hideKeyboard(getActivity(), view);

        LookupItem selectedWifi = mNetworksView.getSelectedLookup();
        if (selectedWifi == null) {
            return;
        }

        // Keys are network ids; only KEY_UNSAVED_NETWORK gives -1.
        int networkId = Integer.parseInt(selectedWifi.getKey());
        if (networkId == -1) {
            // Not saved on the phone yet: save it with the password typed (none for an open one).
            networkId = WifiUtils.addNetwork(mWifiManager, selectedWifi.getValue().toString(),
                    mPasswordEditText.getText().toString());
        }

        if (WifiUtils.connectToNetwork(mWifiManager, networkId)) {
            // Disabled so a second tap cannot start another connection. The host ignores repeated
            // reports for this step anyway.
            mNetworksView.setEnabled(false);
            mPasswordEditText.setEnabled(false);
            mButton1.setEnabled(false);
            // The host waits for the phone to be on the network before the next step looks for
            // the lamp there.
            onNextStepReady();
        } else {
            // The controls stay enabled, so the user can pick again or retype the password.
            onStepError(0, getString(R.string.wizard_error_home_wifi_not_joined));
        }
    }

    @Override
    public void onValueChanged(int viewId, String value) {
        switch (viewId) {
            case R.id.wifi_networks:
                refreshControls();
                break;
        }
    }

    private void refreshControls() {
        LookupItem selectedWifi = mNetworksView.getSelectedLookup();
        if (selectedWifi == null) {
            mPasswordEditText.setVisibility(View.GONE);
            mButton1.setVisibility(View.GONE);
        } else {
            // A saved network already has its password on the phone.
            mPasswordEditText.setVisibility(KEY_UNSAVED_NETWORK.equals(selectedWifi.getKey()) ? View.VISIBLE : View.GONE);
            mButton1.setVisibility(View.VISIBLE);
            // Enabled again on every choice, since a successful connect disables it.
            mButton1.setEnabled(true);
        }
    }
}
