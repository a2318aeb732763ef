package com.galridex.leadenergy.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.network.utils.ParsingUtils;

import java.util.List;
import java.util.Map;

/**
 * Helpers for the phone's Wi-Fi: telling a lamp's own access point from other networks, and
 * joining a network through WifiManager.
 */
public class WifiUtils {

    /**
     * A lamp that is not set up yet opens an access point of its own, and the app has to tell that
     * network apart from the others in a scan. The rule comes from the method's name: the lamp's
     * SSID starts with "LeadDynamic", compared without regard to case and followed by anything
     * (usually the end of the lamp's MAC), e.g. "LeadDynamic_A1B2C3". Demo and test networks for a
     * lamp follow the same rule; a home network never starts with it.
     */
    public static final String LEAD_DYNAMIC_SSID_PREFIX = "LeadDynamic";

    /**
     * What WifiInfo.getSSID() gives while the phone is on no network.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private WifiUtils() {
    }

    /**
     * Takes the SSID as ScanResult.SSID (plain) or WifiInfo.getSSID() (quoted on API 17+) gives it.
     */
    public static boolean isLeadDynamicWifi(@Nullable String ssid) {
        String name = removeQuotes(ssid);
        // regionMatches ignores case and returns false for names shorter than the prefix instead
        // of throwing. For example, "leaddynamic_x" matches and "Lead" does not.
        return name != null
                && name.regionMatches(true, 0, LEAD_DYNAMIC_SSID_PREFIX, 0, LEAD_DYNAMIC_SSID_PREFIX.length());
    }

    /**
     * A network from the lamp's scan is open when its security attribute is "OPEN,NONE"; an item
     * without that attribute (or no item) is not.
     */
    public static boolean isOpenNetwork(@Nullable LookupItem wifiNetwork) {
        // A null item or null attributes count as not open rather than throwing.
        if (wifiNetwork == null || wifiNetwork.getAttributes() == null) {
            return false;
        }
        Map<String, Object> attributes = wifiNetwork.getAttributes();
        // equals is called on the constant, so a missing or non-string attribute gives false.
        return ParsingUtils.NETWORK_SECURITY_OPEN.equals(attributes.get(LookupUtils.ATTRIBUTE_NETWORK_SECURITY_TYPE));
    }

    /**
     * Strips one pair of surrounding double quotes, if there is one.
     */
    @Nullable
    public static String removeQuotes(@Nullable String ssid) {
        // The length check keeps a lone quote character from being cut with substring(1, 0), which
        // would throw. For example, "\"Home\"" becomes "Home", and "\"\"x\"\"" becomes "\"x\"".
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * WifiConfiguration.SSID wants the name in double quotes.
     */
    @NonNull
    public static String addQuotes(@NonNull String ssid) {
        // Quotes are stripped first, so an already quoted name is not quoted twice.
        return "\"" + removeQuotes(ssid) + "\"";
    }

    /**
     * The SSID of the network the phone is on, without quotes; null when it is on none.
     */
    @Nullable
    public static String getConnectedSsid(@NonNull WifiManager wifiManager) {
        // With Wi-Fi off, null is returned without reading the connection info.
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? removeQuotes(wifiInfo.getSSID()) : null;
        // The check runs after quote removal, so it catches both an empty name and the unquoted
        // unknown marker.
        if (TextUtils.isEmpty(ssid) || UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        return ssid;
    }

    public static boolean isConnectedTo(@NonNull WifiManager wifiManager, @Nullable String ssid) {
        String connectedSsid = getConnectedSsid(wifiManager);
        // Both names are compared without quotes and case-sensitively. A null ssid always gives
        // false.
        return connectedSsid != null && connectedSsid.equals(removeQuotes(ssid));
    }

    /**
     * The phone's saved configuration for the SSID (quoted or not), or null when there is none.
     */
    @Nullable
    public static WifiConfiguration findConfiguredNetwork(@NonNull WifiManager wifiManager, @Nullable String ssid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        String name = removeQuotes(ssid);
        // A null list or a null name counts as no saved configuration.
        if (configurations != null && name != null) {
            for (WifiConfiguration configuration : configurations) {
                // The first saved configuration with that name wins; later duplicates are ignored.
                if (name.equals(removeQuotes(configuration.SSID))) {
                    return configuration;
                }
            }
        }
        return null;
    }

    @Nullable
    public static WifiConfiguration findConfiguredNetwork(@NonNull WifiManager wifiManager, int networkId) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // Returns null when no saved network has this id.
                if (configuration.networkId == networkId) {
                    return configuration;
                }
            }
        }
        return null;
    }

    /**
     * Saves a network on the phone: open when the password is empty (a lamp's access point),
     * WPA/WPA2 personal otherwise. Returns the new network id, or -1 when WifiManager refused.
     */
    public static int addNetwork(@NonNull WifiManager wifiManager, @NonNull String ssid, @Nullable String password) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = addQuotes(ssid);
        if (TextUtils.isEmpty(password)) {
            // NONE without WEP keys makes the configuration an open network.
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // The quotes mark the key as a text passphrase rather than a raw hex key.
            configuration.preSharedKey = "\"" + password + "\"";
        }
        // The id is what connectToNetwork takes; -1 there returns false at once.
        return wifiManager.addNetwork(configuration);
    }

    /**
     * Switches the phone to a saved network: enables it alone, then reconnects. Joining takes a
     * while; the connection info tells when it is done.
     */
    public static boolean connectToNetwork(@NonNull WifiManager wifiManager, int networkId) {
        // -1 is the failure value addNetwork returns, so its result can be passed straight in.
        if (networkId == -1) {
            return false;
        }
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        // reconnect() is called even when enabling failed, because enabled was computed first and
        // stands on the right of &&.
        return wifiManager.reconnect() && enabled;
    }
}
