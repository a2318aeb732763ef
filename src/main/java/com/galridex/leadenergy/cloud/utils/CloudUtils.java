/*
 * Converts between the local database entities and cloud data. Token and user-info responses are
 * copied into a Profile, and each of Room, Device, Scene and LampState has a pair of methods that
 * map it to and from a flat string map keyed by the PAYLOAD_FIELD_ constants. A device payload
 * carries its lamp fields in the same map, so the device methods delegate to the lamp-state pair.
 * Colors travel as six lowercase hex digits without alpha, and states travel as "true" or "false".
 * Lamp levels travel as fractions of the fixed scales 100, 31 and 255. The update methods change
 * the passed entity in place and return it.
 */
package com.galridex.leadenergy.cloud.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.galridex.leadenergy.cloud.entities.Profile;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;

import io.swagger.client.model.AccessTokenResponse;
import io.swagger.client.model.UserInfoResponse;
import io.swagger.client.model.UserMetadata;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lombok.NonNull;

public class CloudUtils {

    private final static String TAG = CloudUtils.class.getSimpleName();

    public static final String TOKEN_TYPE_BEARER = "bearer";

    public static final String PAYLOAD_FIELD_NAME = "name";
    public static final String PAYLOAD_FIELD_TEMPERATURE = "temperature";
    public static final String PAYLOAD_FIELD_BRIGHTNESS = "brightness";
    public static final String PAYLOAD_FIELD_WHITE = "white";
    public static final String PAYLOAD_FIELD_STATE = "state";
    public static final String PAYLOAD_FIELD_COLOR = "color";
    public static final String PAYLOAD_FIELD_ORDER = "order";
    public static final String PAYLOAD_FIELD_EXTERNAL = "externalURL";
    public static final String PAYLOAD_FIELD_INTERNAL = "internalImageName";
    public static final String PAYLOAD_FIELD_MODEL = "model";
    public static final String PAYLOAD_FIELD_MODEL_KEY = "modelKey";
    public static final String PAYLOAD_FIELD_SERIAL_NUMBER = "serialNumber";
    public static final String PAYLOAD_FIELD_TYPE = "type";
    public static final String PAYLOAD_FIELD_LEARN_ID = "learnId";
    public static final String PAYLOAD_FIELD_ID = "id";

    private CloudUtils() {
    }

    /**
     * Copies the token type, token and expiry, then the user fields from the response metadata.
     * The account id is added to the profile's account ids only when it is non-empty. A response
     * without metadata throws NullPointerException when the metadata is read, after the token
     * fields are already set.
     */
    @NonNull
    public static Profile updateProfileFromResponse(@NonNull Profile profile, @NonNull AccessTokenResponse accessTokenResponse) {
        if (profile == null) {
            throw new NullPointerException("profile");
        }
        if (accessTokenResponse == null) {
            throw new NullPointerException("accessTokenResponse");
        }

        profile.setAccessToken(accessTokenResponse.getAccessToken());
        profile.setTokenType(accessTokenResponse.getTokenType());
        profile.setExpiresIn(accessTokenResponse.getExpiresIn());

        UserMetadata userMetadata = accessTokenResponse.getMetadata();
        profile.setUserId(userMetadata.getUserId());
        profile.setEmail(userMetadata.getEmail());
        profile.setEmailVerified(userMetadata.getEmailVerified());
        profile.setFirstName(userMetadata.getFirstName());
        profile.setLastName(userMetadata.getLastName());
        if (!TextUtils.isEmpty(userMetadata.getAccountId())) {
            profile.getAccountsId().add((userMetadata.getAccountId()));
        }
        Log.d(TAG, profile.toString());
        return profile;
    }

    /**
     * Refreshes only the identity fields; the token data and account ids on the profile stay as
     * they are.
     */
    @NonNull
    public static Profile updateProfileFromResponse(@NonNull Profile profile, @NonNull UserInfoResponse userInfoResponse) {
        if (profile == null) {
            throw new NullPointerException("profile");
        }
        if (userInfoResponse == null) {
            throw new NullPointerException("userInfoResponse");
        }

        profile.setUserId(userInfoResponse.getUserId());
        profile.setEmail(userInfoResponse.getEmail());
        profile.setEmailVerified(userInfoResponse.getEmailVerified());
        profile.setFirstName(userInfoResponse.getFirstName());
        profile.setLastName(userInfoResponse.getLastName());
        Log.d(TAG, profile.toString());
        return profile;
    }

    /**
     * Reverses getRoomPayload. Order must be a decimal integer and color six hex digits, or
     * Integer.valueOf and Color.parseColor throw. A missing internal image name throws
     * NullPointerException.
     */
    @NonNull
    public static Room updateRoomFromPayload(@NonNull Room room, @NonNull Map<String, String> payload) {
        if (room == null) {
            throw new NullPointerException("room");
        }
        if (payload == null) {
            throw new NullPointerException("payload");
        }

        room.setName(payload.get(PAYLOAD_FIELD_NAME));
        room.setOrder(Integer.valueOf(payload.get(PAYLOAD_FIELD_ORDER)));
        // The payload stores hex without the '#' that parseColor needs. Six digits parse as an
        // opaque color, so "336699" gives 0xFF336699.
        room.setColor(Color.parseColor("#" + payload.get(PAYLOAD_FIELD_COLOR)));
        // Uppercased because getRoomPayload lowercases it, so "sofa" comes back as "SOFA".
        room.setInternal(payload.get(PAYLOAD_FIELD_INTERNAL).toUpperCase(Locale.ROOT));
        room.setExternal(payload.get(PAYLOAD_FIELD_EXTERNAL));
        Log.d(TAG, room.toString());
        return room;
    }

    @NonNull
    public static Map<String, String> getRoomPayload(@NonNull Room room) {
        if (room == null) {
            throw new NullPointerException("room");
        }

        Map<String, String> payload = new HashMap<>();
        payload.put(PAYLOAD_FIELD_NAME, room.getName());
        payload.put(PAYLOAD_FIELD_ORDER, "" + room.getOrder());
        // Masking drops alpha and %06x pads to six lowercase digits, so 0xFF0000FF gives "0000ff".
        payload.put(PAYLOAD_FIELD_COLOR, String.format("%06x", room.getColor() & 0xFFFFFF));
        // A null internal name is sent as an empty string, which reads back as an empty name.
        payload.put(PAYLOAD_FIELD_INTERNAL, room.getInternal() != null ? room.getInternal().toLowerCase(Locale.ROOT) : "");
        payload.put(PAYLOAD_FIELD_EXTERNAL, room.getExternal());
        return payload;
    }

    /**
     * Fills the device and its lamp from one flat map. The serial number keeps its current value
     * when the payload's is empty. Name and type are always overwritten, with null when their key
     * is absent.
     */
    @NonNull
    public static Device updateDeviceFromPayload(@NonNull Device device, @NonNull Map<String, String> payload) {
        if (device == null) {
            throw new NullPointerException("device");
        }
        if (payload == null) {
            throw new NullPointerException("payload");
        }
        device.setName(payload.get(PAYLOAD_FIELD_NAME));
        // The local model key wins when present; otherwise the cloud model name is mapped back
        // through CloudDeviceModelHelper.
        if (!TextUtils.isEmpty(payload.get(PAYLOAD_FIELD_MODEL_KEY))) {
            device.setModel(payload.get(PAYLOAD_FIELD_MODEL_KEY));
        } else {
            device.setModel(CloudDeviceModelHelper.cloudDeviceTypesMap.get(payload.get(PAYLOAD_FIELD_MODEL)));
        }
        if (!TextUtils.isEmpty(payload.get(PAYLOAD_FIELD_SERIAL_NUMBER))) {
            device.setSerialNumber(payload.get(PAYLOAD_FIELD_SERIAL_NUMBER));
        }
        device.setType(payload.get(PAYLOAD_FIELD_TYPE));
        // All three numbers share one try, so parsing stops at the first bad value. A non-numeric
        // learnId sets order but leaves learned id and IOsId unchanged, and the failure is only
        // logged.
        try {
            device.setOrder(Integer.valueOf(payload.get(PAYLOAD_FIELD_ORDER)));
            device.setLearnedId(Integer.valueOf(payload.get(PAYLOAD_FIELD_LEARN_ID)));
            device.setIOsId(Integer.valueOf(payload.get(PAYLOAD_FIELD_ID)));
        } catch (NumberFormatException ex) {
            Log.e(TAG, ex.getMessage());
        }

        // Lamp fields share the map with the device fields; a null lamp throws
        // NullPointerException here.
        updateLampStateFromPayload(device.getLamp(), payload);
        Log.d(TAG, device.toString());
        return device;
    }

    @NonNull
    public static Map<String, String> getDevicePayload(@NonNull Device device) {
        if (device == null) {
            throw new NullPointerException("device");
        }

        Map<String, String> payload = new HashMap<>();
        payload.put(PAYLOAD_FIELD_NAME, device.getName());
        // Both keys are written: modelKey carries the local model and model carries its cloud name
        // from localDeviceTypesMap. The reader prefers modelKey.
        payload.put(PAYLOAD_FIELD_MODEL_KEY, device.getModel());
        payload.put(PAYLOAD_FIELD_MODEL, CloudDeviceModelHelper.localDeviceTypesMap.get(device.getModel()));
        payload.put(PAYLOAD_FIELD_ORDER, "" + device.getOrder());
        payload.put(PAYLOAD_FIELD_SERIAL_NUMBER, device.getSerialNumber());
        payload.put(PAYLOAD_FIELD_TYPE, device.getType());
        // Numbers are sent as decimal text, the form Integer.valueOf expects when they are read
        // back.
        payload.put(PAYLOAD_FIELD_LEARN_ID, "" + device.getLearnedId());
        payload.put(PAYLOAD_FIELD_ID, "" + device.getIOsId());

        // Lamp fields are added into this same map rather than a new one.
        getLampStatePayload(device.getLamp(), payload);
        return payload;
    }

    @NonNull
    public static Scene updateSceneFromPayload(@NonNull Scene scene, @NonNull Map<String, String> payload) {
        if (scene == null) {
            throw new NullPointerException("scene");
        }
        if (payload == null) {
            throw new NullPointerException("payload");
        }

        scene.setName(payload.get(PAYLOAD_FIELD_NAME));
        scene.setOrder(Integer.valueOf(payload.get(PAYLOAD_FIELD_ORDER)));
        scene.setColor(Color.parseColor("#" + payload.get(PAYLOAD_FIELD_COLOR)));
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other or missing
        // value stores 0.
        scene.setState(Boolean.parseBoolean(payload.get(PAYLOAD_FIELD_STATE)) ? 1 : 0);
        Log.d(TAG, scene.toString());
        return scene;
    }

    @NonNull
    public static Map<String, String> getScenePayload(@NonNull Scene scene) {
        if (scene == null) {
            throw new NullPointerException("scene");
        }

        Map<String, String> payload = new HashMap<>();
        payload.put(PAYLOAD_FIELD_NAME, scene.getName());
        payload.put(PAYLOAD_FIELD_ORDER, "" + scene.getOrder());
        payload.put(PAYLOAD_FIELD_COLOR, String.format("%06x", scene.getColor() & 0xFFFFFF));
        // Only state 1 counts as on; any other stored value is sent as "false".
        payload.put(PAYLOAD_FIELD_STATE, scene.getState() == 1 ? "true" : "false");
        return payload;
    }

    /**
     * Color keeps its current value when absent or empty. Missing brightness, temperature and
     * white are set to 0 by getLampAttr. The multipliers 100, 31 and 255 must match the dividers
     * in getLampStatePayload.
     */
    @NonNull
    public static LampState updateLampStateFromPayload(@NonNull LampState lampState, @NonNull Map<String, String> payload) {
        if (lampState == null) {
            throw new NullPointerException("lampState");
        }
        if (payload == null) {
            throw new NullPointerException("payload");
        }

        if (!TextUtils.isEmpty(payload.get(PAYLOAD_FIELD_COLOR))) {
            lampState.setColor(Color.parseColor("#" + payload.get(PAYLOAD_FIELD_COLOR)));
        }
        lampState.setBrightness(getLampAttr(payload, PAYLOAD_FIELD_BRIGHTNESS, 100));
        lampState.setTemperature(getLampAttr(payload, PAYLOAD_FIELD_TEMPERATURE, 31));
        lampState.setWhite(getLampAttr(payload, PAYLOAD_FIELD_WHITE, 255));
        // State becomes 1 or 0 the same way as in updateSceneFromPayload.
        lampState.setState(Boolean.parseBoolean(payload.get(PAYLOAD_FIELD_STATE)) ? 1 : 0);
        return lampState;
    }

    /**
     * Scales a fractional payload value to a local integer, rounded to the nearest, so a value sent
     * by putLampAttr reads back as it was: "0.29" with 100 gives 29 (0.29 * 100 is 28.999...), and
     * "0.999" with 31 gives 31. A present but non-numeric value throws NumberFormatException.
     */
    private static int getLampAttr(@NonNull Map<String, String> payload, String attrName, double multiplier) {
        if (payload == null) {
            throw new NullPointerException("payload");
        }

        int result = 0;
        // A key that is present with a null value makes Double.valueOf throw NullPointerException.
        if (payload.containsKey(attrName)) {
            double dVal = Double.valueOf(payload.get(attrName));
            dVal *= multiplier;
            result = (int) Math.round(dVal);
        }
        return result;
    }

    @NonNull
    public static Map<String, String> getLampStatePayload(@NonNull LampState lampState) {
        if (lampState == null) {
            throw new NullPointerException("lampState");
        }

        // Starts from an empty map, so only the lamp fields are present.
        return getLampStatePayload(lampState, new HashMap<>());
    }

    /**
     * Writes the lamp fields into payload, replacing any entries with the same keys, and returns
     * that same map.
     */
    @NonNull
    public static Map<String, String> getLampStatePayload(@NonNull LampState lampState, @NonNull Map<String, String> payload) {
        if (lampState == null) {
            throw new NullPointerException("lampState");
        }
        if (payload == null) {
            throw new NullPointerException("payload");
        }

        payload.put(PAYLOAD_FIELD_COLOR, String.format("%06x", lampState.getColor() & 0xFFFFFF));
        payload.put(PAYLOAD_FIELD_BRIGHTNESS, putLampAttr(lampState.getBrightness(), 100));
        // Each level goes out as a fraction of its scale: temperature 31 becomes "1.0" and
        // brightness 0 becomes "0.0".
        payload.put(PAYLOAD_FIELD_TEMPERATURE, putLampAttr(lampState.getTemperature(), 31));
        payload.put(PAYLOAD_FIELD_WHITE, putLampAttr(lampState.getWhite(), 255));
        payload.put(PAYLOAD_FIELD_STATE, lampState.getState() == 1 ? "true" : "false");
        return payload;
    }

    /**
     * The inverse of getLampAttr, for example 50 / 100 gives "0.5". getLampAttr rounds, so the
     * value reads back as it was.
     */
    private static String putLampAttr(int attrValue, double divider) {
        return "" + attrValue / divider;
    }
}
