/*
 * Runs UDP commands to devices on the local network as a background service, with each job started
 * by an intent. The static helpers build an intent carrying an action and extras, and
 * onHandleIntent sends each action to a private handler. Each handler chains sends on one
 * UdpClient held in mUdpClient, which is created on first use and released by the stop action or
 * onDestroy. Scan handlers gather replies into maps, turn the values into JSON with Gson and
 * broadcast them only to this app's own package.
 */
package com.galridex.leadenergy.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galridex.leadenergy.network.client.UdpClient;
import com.galridex.leadenergy.network.client.UdpHelper;
import com.galridex.leadenergy.network.entities.WifiDevice;
import com.galridex.leadenergy.network.entities.WifiNetwork;
import com.galridex.leadenergy.network.utils.BackgroundIntentService;
import com.galridex.leadenergy.network.utils.ParsingUtils;
import com.galridex.leadenergy.network.utils.json.JsonUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

public class UdpNetworkService extends BackgroundIntentService {

    public static final String TAG = UdpNetworkService.class.getSimpleName();

    /**
     * Shared by every handled intent; null means no started client. getUdpClient creates it and
     * stopUdpClient clears it, so a later action after a stop builds a fresh client.
     */
    private UdpClient mUdpClient;

    public UdpNetworkService() {
        super("NetworkIntentService");
    }

    // broadcast
    public static final String UDP_BROADCAST = "com.galridex.leadenergy.network.UDP_BROADCAST";

    /**
     * Holds a JSON array of the found devices, sent on a UDP_BROADCAST intent by
     * handleNetworkScanningDevices.
     */
    public static final String EXTRA_UDP_DEVICES = UDP_BROADCAST + ".DEVICES";
    /**
     * Holds a JSON array of the found networks, sent on a UDP_BROADCAST intent by
     * handleNetworkScanningWifi.
     */
    public static final String EXTRA_UDP_WIFI = UDP_BROADCAST + ".WIFI";

    /**
     * Broadcast after every connect attempt, including one whose sends threw, because it is sent
     * from a finally block.
     */
    public static final String ACTION_DEVICE_CONNECTED = UDP_BROADCAST + ".action.DEVICE_CONNECTED";

    // actions
    private static final String ACTION_SCANNING_DEVICES = "com.galridex.leadenergy.network.action.SCANNING_DEVICES";
    private static final String ACTION_SCANNING_WIFI = "com.galridex.leadenergy.network.action.SCANNING_WIFI";
    private static final String ACTION_CONNECT_TO_WIFI = "com.galridex.leadenergy.network.action.CONNECT_TO_WIFI";
    /**
     * Also reused as the action of the broadcast sent when a reset ends, so receivers listen for
     * this string.
     */
    private static final String ACTION_RESET_ALL_DEVICES = "com.galridex.leadenergy.network.action.ACTION_RESET_ALL_DEVICES";
    private static final String ACTION_STOP_SERVICE = "com.galridex.leadenergy.network.action.STOP_SERVICE";

    // extras
    public static final String EXTRA_UDP_WIFI_SSID = "com.galridex.leadenergy.network.extra.WIFI_SSID";
    public static final String EXTRA_UDP_WIFI_PASSWORD = "com.galridex.leadenergy.network.extra.WIFI_PASSWORD";
    public static final String EXTRA_UDP_WIFI_SECURITY_TYPE = "com.galridex.leadenergy.network.extra.WIFI_SECURITY_TYPE";

    /**
     * The result arrives later as a UDP_BROADCAST intent carrying EXTRA_UDP_DEVICES, not as a
     * return value.
     */
    public static void startScanningDevices(Context context) {
        Intent intent = new Intent(context, UdpNetworkService.class);
        intent.setAction(ACTION_SCANNING_DEVICES);
        context.startService(intent);
    }

    public static void startScanningWifi(Context context) {
        Intent intent = new Intent(context, UdpNetworkService.class);
        intent.setAction(ACTION_SCANNING_WIFI);
        context.startService(intent);
    }

    // ACTION_CONNECT_TO_WIFI
    public static void startConnectToWifi(Context context, String ssid, String password, String securityType) {
        Intent intent = new Intent(context, UdpNetworkService.class);
        intent.setAction(ACTION_CONNECT_TO_WIFI);
        intent.putExtra(EXTRA_UDP_WIFI_SSID, ssid);
        intent.putExtra(EXTRA_UDP_WIFI_PASSWORD, password);
        intent.putExtra(EXTRA_UDP_WIFI_SECURITY_TYPE, securityType);
        context.startService(intent);
    }

    public static void resetAllDevices(Context context) {
        Intent intent = new Intent(context, UdpNetworkService.class);
        intent.setAction(ACTION_RESET_ALL_DEVICES);
        context.startService(intent);
    }

    /**
     * The stop request travels through startService like every other action, so it is handled in
     * order with the jobs queued before it.
     */
    public static void stopService(Context context) {
        Intent intent = new Intent(context, UdpNetworkService.class);
        intent.setAction(ACTION_STOP_SERVICE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Actions that match no case are ignored, and no broadcast is sent for them.
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_SCANNING_DEVICES:
                    handleNetworkScanningDevices();
                    break;
                case ACTION_SCANNING_WIFI:
                    handleNetworkScanningWifi();
                    break;
                case ACTION_CONNECT_TO_WIFI:
                    final String ssid = intent.getStringExtra(EXTRA_UDP_WIFI_SSID);
                    final String password = intent.getStringExtra(EXTRA_UDP_WIFI_PASSWORD);
                    final String securityType = intent.getStringExtra(EXTRA_UDP_WIFI_SECURITY_TYPE);
                    handleConnectToWifi(ssid, password, securityType);
                    break;
                case ACTION_RESET_ALL_DEVICES:
                    handleResetAllDevices();
                    break;
                case ACTION_STOP_SERVICE:
                    handleCloseSocket();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy()");

        stopUdpClient();
    }

    private void stopUdpClient() {
        if (mUdpClient != null) {
            mUdpClient.stopClient(true);
            mUdpClient = null;
        }
    }

    /**
     * Looks up this host's own address through NetworkUtils and passes it to the builder. An
     * IOException from the lookup or from start() reaches the calling handler, which catches it
     * and still broadcasts.
     */
    private UdpClient getUdpClient(final Context context) throws IOException {
        if (mUdpClient == null) {
            InetAddress selfInetAddress = NetworkUtils.getInetAddress(context);
            Log.d(TAG, "InetAddress = " + selfInetAddress.toString());
            // Kept only once started, so a client that failed to start is built again next time.
            UdpClient udpClient = new UdpClient.Builder()
                    .onFail(e -> e.printStackTrace())
                    .selfInetAddress(selfInetAddress)
                    .build();
            udpClient.start();
            mUdpClient = udpClient;
        }
        return mUdpClient;
    }

    private void handleNetworkScanningDevices() {
        Log.d(TAG, "Start network devices scanning...");

        // Keyed by MAC address, so several replies from one device count once and the first parsed
        // reply is kept. For example, three replies from two MACs give a size of 2.
        final ConcurrentHashMap<String, WifiDevice> result = new ConcurrentHashMap<>();
        Context context = getApplicationContext();

        try {
            getUdpClient(context)
                    .send(UdpHelper.command_HF(context), (data, inetAddress) -> {
                        Log.d(TAG, "from " + inetAddress + ": " + data);
                        WifiDevice device = ParsingUtils.parseDevice(data);
                        // Replies that ParsingUtils cannot turn into a device give null and are
                        // skipped.
                        if (device != null && !result.containsKey(device.getMacAddress())) {
                            result.put(device.getMacAddress(), device);
                            Log.d(TAG, "device added: " + device.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when getUdpClient or send throws, so receivers always get a list. Gson
            // writes an empty map's values as "[]".
            Log.d(TAG, "TOTAL DEVICES: " + result.size());
            Intent intent = new Intent(UDP_BROADCAST);
            intent.putExtra(EXTRA_UDP_DEVICES, JsonUtils.getGson().toJson(result.values()));
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private void handleNetworkScanningWifi() {
        Log.d(TAG, "Start Wi-Fi scanning...");

        final ConcurrentHashMap<String, WifiNetwork> result = new ConcurrentHashMap<>();
        Context context = getApplicationContext();

        // Sends HF, then OK, waits 50 ms, then sends WSCAN with a reply callback. The final
        // pause(5000) runs before the finally block, so the broadcast lists whatever replies were
        // collected by then.
        try {
            getUdpClient(context)
                    .send(UdpHelper.command_HF(context))
                    .send(UdpHelper.command_OK(context))
                    .pause(50)
                    .send(UdpHelper.command_WSCAN(context), (data, inetAddress) -> {
                        Log.d(TAG, "from " + inetAddress + ": " + data);
                        WifiNetwork wifi = ParsingUtils.parseWifi(data);
                        // Keyed by SSID, so two access points with the same SSID collapse into the
                        // one that replied first.
                        if (wifi != null && !result.containsKey(wifi.getSsid())) {
                            result.put(wifi.getSsid(), wifi);
                            Log.d(TAG, "wifi added: " + wifi.toString());
                        }
                    })
                    .pause(5000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d(TAG, "TOTAL WI-FI: " + result.size());
            Intent intent = new Intent(UDP_BROADCAST);
            intent.putExtra(EXTRA_UDP_WIFI, JsonUtils.getGson().toJson(result.values()));
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private void handleConnectToWifi(final String ssid, final String password, final String securityType) {
        Log.d(TAG, "Start connect to Wi-Fi (" + ssid + ")...");

        Context context = getApplicationContext();

        try {
            // Sends the SSID, the key with its security type, the station mode and then Z, in that
            // order. Only Z registers a reply callback, and that callback only logs.
            getUdpClient(context)
                    .send(UdpHelper.command_WSSSID(context, ssid))
                    .send(UdpHelper.command_WSKEY(context, password, securityType))
                    .send(UdpHelper.command_WMODE_STA(context))
                    .send(UdpHelper.command_Z(context), (data, inetAddress) -> {
                        Log.d(TAG, "from (Z) " + inetAddress + ": " + data);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Receivers cannot tell success from failure here, because the same broadcast is sent
            // whether or not the sends threw.
            Intent intent = new Intent(ACTION_DEVICE_CONNECTED);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private void handleResetAllDevices() {
        Log.d(TAG, "Reset ALL devices...");

        Context context = getApplicationContext();

        try {
            // Sends HF, OK and RELD, then waits 2000 ms before the finally block broadcasts the
            // reset action.
            getUdpClient(context)
                    .send(UdpHelper.command_HF(context))
                    .send(UdpHelper.command_OK(context))
                    .send(UdpHelper.command_RELD(context))
                    .pause(2000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Intent intent = new Intent(ACTION_RESET_ALL_DEVICES);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    private void handleCloseSocket() {
        Log.d(TAG, "Stop service and close UDP connection");
        // Releases the client before stopSelf. When onDestroy later calls stopUdpClient, the null
        // check makes that second call do nothing.
        stopUdpClient();
        stopSelf();
    }

}
