package com.galridex.leadenergy.wizard.activity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.support.annotation.Nullable;

import com.galridex.leadenergy.db.entities.Device;

/**
 * Implemented by the activity that hosts the wizard steps; a StepFragment takes its activity as
 * this callback in onAttach.
 */
public interface ActivityCallback {

    /**
     * Records what the step found or chose (device type, lamp Wi-Fi ...) for the step stepNum.
     */
    void setSubtitle(int stepNum, String subtitle);

    /**
     * The step stepNum is done; the host shows the next one, or ends the wizard after the last.
     */
    void onNextStepReady(int stepNum);

    /**
     * The device being added. It is a managed Realm object, so changes go in a write transaction.
     */
    Device getDevice();

    /**
     * The lamp's own access point, chosen from the phone's Wi-Fi scan; the host joins it.
     */
    void setDeviceWifiInfo(ScanResult scanResult);

    /**
     * In demo mode the steps skip the network and the phone's Wi-Fi is left alone.
     */
    boolean isDemo();

    /**
     * The network the phone was on when the wizard started, or null when it was on none (or on a
     * lamp's access point). Its SSID is quoted, as WifiManager gives it.
     */
    @Nullable
    WifiConfiguration getHomeWifiConfiguration();
}
