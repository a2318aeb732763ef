/*
 * Turns comma-separated text lines into device and network entities. parseDevice and parseWifi
 * each split on commas and require an exact field count; when the count differs or any step
 * throws, they log the raw input and return null. parseWifi sends its fourth field through
 * parseWifiSecurityType, which yields a comma-joined pair such as "WPA2PSK,AES", so the stored
 * security type itself contains a comma.
 */
package com.galridex.leadenergy.network.utils;

import android.text.TextUtils;
import android.util.Log;

import com.galridex.leadenergy.network.entities.WifiDevice;
import com.galridex.leadenergy.network.entities.WifiNetwork;

/**
 * A utility class to parse different types of objects.
 */
public class ParsingUtils
{
    public static final String TAG = ParsingUtils.class.getSimpleName();
    /**
     * Returned for any security text containing "NONE", in the same comma-joined shape as the
     * other results.
     */
    public static final String NETWORK_SECURITY_OPEN = "OPEN,NONE";

    /**
     * Parse a device from a given string.
     * <example>
     * <code>192.168.1.2,01-23-45-67-89-ab,NOVA</code>
     * </example>
     *
     * @param data String The data string.
     * @return WifiDevice A instance of the parsed {@link com.galridex.leadenergy.network.entities.WifiDevice}
     * or <code>null</code> if data couldn't be parsed.
     */
    public static WifiDevice parseDevice(String data)
    {
        WifiDevice device = null;

        try
        {
            if (!TextUtils.isEmpty(data))
            {
                String[] values = data.split(",");

                if (values.length == 3)
                {
                    String inetAddress = values[0];
                    String mac = values[1];
                    String model = values[2];
                    device = new WifiDevice(inetAddress, mac, model);
                }
            }
        }
        catch (Exception ignored)
        {
        }

        if (device == null)
        {
            Log.e(TAG, "parse error (Device) >> " + data);
        }
        return device;
    }

    /**
     * Create a wifi network instance from a string.
     * <example>
     * <code>104,au-ssid,88-8D-7E-A9-05-56,WPA2PSK/AES,-57</code>
     * </example>
     *
     * @param data String The data to parse.
     * @return WifiNetwork A instance of the parsed {@link com.galridex.leadenergy.network.entities.WifiNetwork} or
     * <code>null</code> if data couldn't be parsed.
     */
    public static WifiNetwork parseWifi(String data)
    {
        WifiNetwork wifi = null;

        try
        {
            if (!TextUtils.isEmpty(data))
            {
                // A comma inside the ssid gives six values, so the line is rejected.
                String[] values = data.trim().split(",");

                if (values.length == 5)
                {
                    // A non-numeric channel or signal level throws NumberFormatException, which
                    // the catch below swallows, leaving wifi null.
                    int channel = Integer.parseInt(values[0]);
                    String ssid = values[1];
                    String bssid = values[2];
                    String securityType = parseWifiSecurityType(values[3]);
                    int signalLevel = Integer.parseInt(values[4]);
                    wifi = new WifiNetwork(channel, ssid, bssid, securityType, signalLevel);
                }
            }
        }
        catch (Exception ignored)
        {
        }

        if (wifi == null)
        {
            Log.d(TAG, "parse error (Wifi) >> " + data);
        }
        return wifi;
    }

    private static String parseWifiSecurityType(String data)
    {
        String result = "";

        // NONE is tested on the whole text first, so "WPA2PSK/NONE" yields the open result rather
        // than a pair.
        if (data.contains("NONE"))
        {
            result = NETWORK_SECURITY_OPEN;
        }

        else if (data.contains("WEP"))
        {
            result = "OPEN,WEP-H";
        }
        else
        {
            if (data.contains("/")) //WPA2PSK/AES
            {
                // Text ending in "/" splits into one piece, so the later read of split[1] throws
                // and parseWifi returns null.
                String[] split = data.split("/");

                // These are substring tests, so their order matters: "WPAWPA2PSK" contains
                // "WPA2PSK" and maps to WPA2PSK, while WPAWPA2 and WPA1WPA2 are tested before
                // WPA2, and WPA1 before WPA. A piece matching none is kept unchanged.
                if (split[0].contains("WPA2PSK"))
                {
                    split[0] = "WPA2PSK";
                }
                else if (split[0].contains("WPA1PSK"))
                {
                    split[0] = "WPAPSK";
                }
                else if (split[0].contains("WPAPSK"))
                {
                    split[0] = "WPAPSK";
                }
                else if (split[0].contains("WPAWPA2"))
                {
                    split[0] = "WPAWPA2";
                }
                else if (split[0].contains("WPA1WPA2"))
                {
                    split[0] = "WPA1WPA2";
                }
                else if (split[0].contains("WPA2"))
                {
                    split[0] = "WPA2";
                }
                else if (split[0].contains("WPA1"))
                {
                    split[0] = "WPA";
                }
                else if (split[0].contains("WPA"))
                {
                    split[0] = "WPA";
                }
                else if (split[0].contains("SHARED"))
                {
                    split[0] = "SHARED";
                }
                else if (split[0].contains("OPEN"))
                {
                    split[0] = "OPEN";
                }

                // The cipher piece is reduced the same way; unmatched text passes through as it
                // is.
                if (split[1].contains("AES"))
                {
                    split[1] = "AES";
                }
                else if (split[1].contains("TKIP"))
                {
                    split[1] = "TKIP";
                }
                else if (split[1].contains("NONE"))
                {
                    split[1] = "NONE";
                }

                // Example: "WPA2PSK/AES" becomes "WPA2PSK,AES". Text with no "NONE", no "WEP" and
                // no slash skips this step and returns the initial empty result.
                result = split[0] + "," + split[1];
            }
        }

        return result;
    }
}
