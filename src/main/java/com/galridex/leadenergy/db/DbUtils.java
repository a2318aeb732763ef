/*
 * Holds the Realm field-name constants used in queries and in the schema migration. It also has
 * helpers that derive integer keys from what is already stored, and one that moves a device
 * between rooms' device lists.
 */
package com.galridex.leadenergy.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;

import io.realm.Realm;

public class DbUtils {
    public static final String FIELD_ID = "id";
    public static final String FIELD_ACCOUNT_ID = "accountId";
    public static final String FIELD_UUID = "uuid";
    public static final String FIELD_LEARNED_ID = "learnedId";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_DEVICE_ID = "deviceId";
    public static final String FIELD_DEVICE_UUID = "deviceUuid";
    public static final String FIELD_SCENE_ID = "sceneId";
    public static final String FIELD_SCENE_UUID = "sceneUuid";
    public static final String FIELD_DEVICE_ADDRESS = "inetAddress";
    public static final String FIELD_PROFILE_ID = "profileId";
    public static final String FIELD_FAVORITE = "isFavorite";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_ROOM_DEFAULT = "isDefault";

    private DbUtils() {
    }

    /**
     * Creates next auto-increment key for supplemented class.
     */
    public static int getNextKey(Realm realm, Class realmClass) {
        return getNextAutoincrement(realm, realmClass, FIELD_ID);
    }

    /**
     * Creates next auto-increment identifier for particular field.
     */
    public static int getNextAutoincrement(Realm realm, Class realmClass, String fieldName) {
        // max returns null when the class has no rows, so an empty table yields 1; with a highest
        // stored id of 7 the result is 8. The maximum comes back as a Number and is narrowed with
        // intValue.
        Number currentIdNum = realm.where(realmClass).max(fieldName);
        int nextId;
        if (currentIdNum == null) {
            nextId = 1;
        } else {
            nextId = currentIdNum.intValue() + 1;
        }
        return nextId;
    }

    /**
     * Returns the next auto-increment value of the "id" field.
     */
    public static int getHashedNextKey(Realm realm, Class realmClass) {
        // Gives the same result as getNextKey.
        return getNextAutoincrement(realm, realmClass, FIELD_ID);
    }

    /**
     * Creates a key from the hash of the object count plus the current time.
     */
    public static int getHashedNextKey(Realm realm, Class realmClass, String fieldName) {
        // Adds the row count to the current epoch milliseconds and takes Long.hashCode, which XORs
        // the high and low 32 bits, so the key can be negative. Two calls in the same millisecond
        // with the same row count give the same key.
        return Long.valueOf(realm.where(realmClass).count() + System.currentTimeMillis()).hashCode();
    }

    public static void moveDeviceToRoom(@NonNull Device device, @Nullable Room oldRoom,
                                        @NonNull Room newRoom) {
        // Nothing happens unless the device is non-null and both it and the new room are valid.
        // The old room is optional: when it is null or invalid it is skipped and the device is
        // only added to the new room.
        if (device != null && device.isValid() && newRoom.isValid()) {
            if (oldRoom != null && oldRoom.isValid()) {
                oldRoom.getDevices().remove(device);
            }
            newRoom.getDevices().add(device);
        }
    }
}
