/*
 * Builds lists of LookupItem entries from several sources: JSON-decoded maps, parallel key and
 * value lists, a JSON asset file, rooms, Wi-Fi scan results, WifiNetwork objects and saved Wi-Fi
 * configurations. Each entry is a key, a value and an optional attribute map. convertToLookup does
 * the work for map input, and getLookupListFromAssetsJson reaches it through getListLookupItem
 * when the asset holds a list of objects rather than one flat object. getLookupItem finds an entry
 * by key in any such list. The class keeps no state.
 */
package com.galridex.leadenergy.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.network.entities.WifiNetwork;
import com.galridex.leadenergy.network.utils.json.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LookupUtils {
    public static final String ATTRIBUTE_DEVICE_TYPE = "type";
    public static final String ATTRIBUTE_NETWORK_SECURITY_TYPE = "ATTRIBUTE_NETWORK_SECURITY_TYPE";
    public static final String ATTRIBUTE_NETWORK_SCAN_RESULT = "ATTRIBUTE_NETWORK_SCAN_RESULT";
    public static final String ATTRIBUTE_ROOM_ID = "ATTRIBUTE_ROOM_ID";
    /**
     * Entries with these two names become the item's key and value; every other entry becomes an
     * attribute.
     */
    private static final String KEY = "key";
    private static final String VALUE = "value";

    private LookupUtils() {
    }

    /**
     * The map needs a non-null "key" entry and a non-null value for every other entry, because
     * toString is called on them. Attribute values whose text parses as a date are replaced by the
     * Date. When only key and value are present, the attributes are null rather than an empty map.
     */
    public static LookupItem convertToLookup(final Map<String, Object> map) {
        final Map<String, Object> attr = new HashMap<>();
        final String key = map.get(KEY).toString();
        final Object itemValue = map.get(VALUE);

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!entry.getKey().equals(KEY) && !entry.getKey().equals(VALUE)) {
                Object value = entry.getValue();
                Date date = checkInstanceDate(value.toString());

                if (date != null) {
                    value = date;
                }
                attr.put(entry.getKey(), value);
            }
        }

        return new LookupItem(key, itemValue, attr.isEmpty() ? null : attr);
    }

    public static List<LookupItem> getListLookupItem(final List<Map<String, Object>> lookups) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (Map<String, Object> map : lookups) {
            lookupItems.add(convertToLookup(map));
        }

        return lookupItems;
    }

    public static List<LookupItem> getListLookupItem(final String[] keys, final String[] values) {
        return getListLookupItem(Arrays.asList(keys), Arrays.asList(values));
    }

    /**
     * Pairs keys and values by index, so values must be at least as long as keys. Extra values are
     * ignored, and a shorter values list throws IndexOutOfBoundsException.
     */
    public static List<LookupItem> getListLookupItem(final List<String> keys, final List<String> values) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (int i = 0; i < keys.size(); i++) {
            lookupItems.add(new LookupItem(keys.get(i), values.get(i), null));
        }

        return lookupItems;
    }

    @Nullable
    public static LookupItem getLookupItem(@NonNull List<LookupItem> lookupItems, @NonNull String lookupKey) {
        LookupItem lookupItem = null;

        for (LookupItem item : lookupItems) {
            if (lookupKey.equals(item.getKey())) {
                lookupItem = item;
                break;
            }
        }
        return lookupItem;
    }

    /**
     * Returns null for empty text or for text the pattern rejects. The quoted 'Z' is read as a
     * literal letter, so the time is taken in the default time zone, not UTC. parse may also
     * ignore text that follows a match.
     */
    private static Date checkInstanceDate(final String date) {
        if (!TextUtils.isEmpty(date)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                return simpleDateFormat.parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    public static List<LookupItem> getListLookupItems(final Map<String, Object> lookups) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (Map.Entry<String, Object> item : lookups.entrySet()) {
            lookupItems.add(new LookupItem(item.getKey(), item.getValue(), null));
        }

        return lookupItems;
    }

    public static List<LookupItem> getLookupListFromAssetsJson(@NonNull Context context, @NonNull String assetJsonFile) {
        List<LookupItem> list = null;
        try {
            // The first pass expects one flat JSON object mapping strings to strings; each pair
            // becomes an item without attributes.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();

            Map<String, String> typeNames = JsonUtils.getTypeFromAssets(context, assetJsonFile, type);

            list = new ArrayList<>();

            for (String key : typeNames.keySet()) {
                list.add(new LookupItem(key, typeNames.get(key), null));
            }
        } catch (JsonSyntaxException e) {
            // Not a key/value object, try a list of lookup maps
            try {
                Type type = new TypeToken<List<Map<String, Object>>>() {
                }.getType();

                // In the second pass, a JsonSyntaxException is not caught and reaches the caller.
                // Each object goes through convertToLookup, so each one needs a "key" entry.
                List<Map<String, Object>> typeNames = JsonUtils.getTypeFromAssets(context, assetJsonFile, type);

                list = getListLookupItem(typeNames);
            } catch (IOException e1) {
                // A read failure in either pass returns null, not an empty list.
                list = null;
            }
        } catch (IOException e) {
            list = null;
        }
        return list;
    }

    public static List<LookupItem> getLookupListFromAssetsJson(@NonNull Context context, @StringRes int assetJsonFileRes) {
        return getLookupListFromAssetsJson(context, context.getString(assetJsonFileRes));
    }

    /**
     * Adds a "subvalue" attribute that joins typeDescription and type, so "Bulb" and "RGB" give
     * "Bulb (RGB)"; a missing attribute appears as null. Each item needs a non-null attribute map.
     * The items are changed in place and the same list is returned.
     */
    public static List<LookupItem> extendDeviceTypesLookups(List<LookupItem> typeNames) {
        for (LookupItem lookupItem : typeNames) {
            Map<String, Object> attributes = lookupItem.getAttributes();
            attributes.put("subvalue", attributes.get("typeDescription") + " (" + attributes.get(ATTRIBUTE_DEVICE_TYPE) + ")");
        }
        return typeNames;
    }

    public static List<LookupItem> getRoomsLookupItems(Collection<Room> rooms) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (Room item : rooms) {
            Map<String, Object> attributes = new HashMap<>();

            attributes.put(LookupUtils.ATTRIBUTE_ROOM_ID, item.getId());

            // The room id is the key in text form and is also kept under ATTRIBUTE_ROOM_ID in its
            // own type.
            lookupItems.add(new LookupItem("" + item.getId(), item.getName(), attributes));
        }
        return lookupItems;
    }

    public static List<LookupItem> getLookupItemsFromScanResult(Collection<ScanResult> wifiNetworks) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (ScanResult item : wifiNetworks) {
            Map<String, Object> attributes = new HashMap<>();
            // The whole ScanResult is kept as an attribute. The SSID is both key and value, so
            // networks with equal SSIDs share a key.
            attributes.put(ATTRIBUTE_NETWORK_SCAN_RESULT, item);

            lookupItems.add(new LookupItem(item.SSID, item.SSID, attributes));
        }
        return lookupItems;
    }

    public static List<LookupItem> getLookupItemsFromWifiNetworks(Collection<WifiNetwork> wifiNetworks) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (WifiNetwork item : wifiNetworks) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put(ATTRIBUTE_NETWORK_SECURITY_TYPE, item.getSecurityType());
            // Example subvalue: security type WPA2 at signal level 75 gives "WPA2 (75%)".
            attributes.put("subvalue", item.getSecurityType() + " (" + item.getSignalLevel() + "%)");

            lookupItems.add(new LookupItem(item.getSsid(), item.getSsid(), attributes));
        }
        return lookupItems;
    }

    public static List<LookupItem> getLookupItemsFromWifiConfigurations(Collection<WifiConfiguration> wifiNetworks) {
        List<LookupItem> lookupItems = new ArrayList<>();

        for (WifiConfiguration item : wifiNetworks) {
            Map<String, Object> attributes = new HashMap<>();

            // Keyed by networkId in text form. Every double quote is stripped from SSID, which
            // Android wraps in quotes for UTF-8 names. Attributes are an empty map, not null.
            lookupItems.add(new LookupItem("" + item.networkId, Utils.removeAllQuotes(item.SSID), attributes));
        }
        return lookupItems;
    }
}
