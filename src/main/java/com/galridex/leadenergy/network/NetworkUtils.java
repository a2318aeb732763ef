/*
 * Derives IPv4 addresses from the device's Wi-Fi connection, renders buffers of fixed 12-byte
 * commands as hex text, and checks mobile data state; every helper is static and keeps no state.
 */
package com.galridex.leadenergy.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

public class NetworkUtils {
    public static final String TAG = NetworkUtils.class.getSimpleName();

    private NetworkUtils() {
    }

    public static InetAddress getInetAddress(Context context, byte lastByte) throws IOException {
        byte[] quads = getIpAddress(context);
        quads[3] = lastByte;
        return InetAddress.getByAddress(quads);
    }

    public static InetAddress getInetAddress(Context context) throws IOException {
        byte[] quads = getIpAddress(context);
        return InetAddress.getByAddress(quads);
    }

    public static byte[] getIpAddress(Context context) throws IOException {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        int ip = 0x00000000;
        if (wifiInfo != null) ip = wifiInfo.getIpAddress();
        return ipAddressToBytes(ip);
    }

    public static byte[] ipAddressToBytes(int ip) {
        byte[] quads = new byte[4];
        // Takes the lowest byte first, so 0x0101A8C0 becomes {0xC0, 0xA8, 0x01, 0x01}, which is
        // 192.168.1.1.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((ip >> k * 8) & 0xFF);
        return quads;
    }

    public static String tcpCommandToHex(byte[] commands) {
        StringBuilder sb = new StringBuilder();
        // Integer division drops trailing bytes short of a full 12-byte record, and input under 12
        // bytes returns an empty string.
        int count = commands.length/12;
        for (int i = 0; i < count; i++) {
            // Prints each record on its own line as byte 0, then bytes 1–3 joined, bytes 4–9
            // spaced, and bytes 10–11 joined, all upper-case.
            sb.append(String.format("%02x %02x%02x%02x %02x %02x %02x %02x %02x %02x %02x%02x",
                    commands[i*12], commands[i*12+1], commands[i*12+2], commands[i*12+3],
                    commands[i*12+4], commands[i*12+5], commands[i*12+6], commands[i*12+7],
                    commands[i*12+8], commands[i*12+9], commands[i*12+10], commands[i*12+11]).toUpperCase());
            if (i < count - 1) sb.append("\n");
        }
        return sb.toString();
    }

    public static boolean is3g(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // False when the device reports no mobile network at all.
        return mobileInfo != null && mobileInfo.isConnectedOrConnecting();
    }
}
