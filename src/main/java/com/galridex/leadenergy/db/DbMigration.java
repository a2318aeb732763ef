/*
 * Upgrades an on-disk Realm schema when the stored version is lower than the configured one. There
 * is one step, for versions below 2. It creates the Account class, and gives Device, Room and
 * Scene an indexed accountId, a generated uuid and a required order in place of uid. It then
 * rewrites each LampState's integer device and scene links as uuids. Those links are resolved
 * through two maps that the Device and Scene transforms fill, so those transforms must run before
 * the LampState one.
 */
package com.galridex.leadenergy.db;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.HashMap;
import java.util.UUID;

public class DbMigration implements RealmMigration {
    private static final String TAG = DbMigration.class.getSimpleName();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.i(TAG, "Database version migrated from " + oldVersion + " to " + newVersion);
        RealmSchema schema = realm.getSchema();

        // Versions 0 and 1 both take this path; a database already at version 2 or above skips it
        // and the method changes nothing.
        if (oldVersion < 2) {
            // old integer ids mapped to the newly generated uuids
            final HashMap<Integer, String> devicesUuidMap = new HashMap<>();
            final HashMap<Integer, String> scenesUuidMap = new HashMap<>();
            // create Account model
            schema.create("Account")
                    .addField("accountId", String.class, FieldAttribute.INDEXED, FieldAttribute.REQUIRED)
                    .addField("profileId", String.class, FieldAttribute.REQUIRED)
                    .addField("accountName", String.class)
                    .addField("isOwner", Boolean.class).setNullable("isOwner", false)
                    .addField("wifiSSID", String.class)
                    .addField("versionDevices", Integer.class, FieldAttribute.REQUIRED)
                    .addField("versionRooms", Integer.class, FieldAttribute.REQUIRED)
                    .addField("versionScenes", Integer.class, FieldAttribute.REQUIRED)
                    .addField("versionStates", Integer.class, FieldAttribute.REQUIRED);
            // update Device model
            schema.get("Device")
                    .addField(DbUtils.FIELD_ACCOUNT_ID, String.class, FieldAttribute.INDEXED)
                    .removeField("uid")
                    .addField(DbUtils.FIELD_UUID, String.class, FieldAttribute.INDEXED)
                    .addField("order", Integer.class, FieldAttribute.REQUIRED)
                    .addField("iOsId", Integer.class, FieldAttribute.REQUIRED)
                    .transform(obj -> {
                        // transform visits every existing Device before it returns, so the map
                        // holds one entry per device by the time the LampState transform reads it.
                        obj.setString(DbUtils.FIELD_UUID, UUID.randomUUID().toString());
                        devicesUuidMap.put(obj.getInt(DbUtils.FIELD_ID), obj.getString(DbUtils.FIELD_UUID));
                    });
            // update Room model
            schema.get("Room")
                    .addField(DbUtils.FIELD_ACCOUNT_ID, String.class, FieldAttribute.INDEXED)
                    .addField(DbUtils.FIELD_ROOM_DEFAULT, Boolean.class).setNullable(DbUtils.FIELD_ROOM_DEFAULT, false)
                    .removeField("uid")
                    .addField(DbUtils.FIELD_UUID, String.class, FieldAttribute.INDEXED)
                    .addField("order", Integer.class, FieldAttribute.REQUIRED)
                    .transform(obj -> {
                        // A room whose id is -1 is marked as the default room; every other room
                        // keeps false in the non-nullable column.
                        if (obj.getInt(DbUtils.FIELD_ID) == -1) {
                            obj.setBoolean(DbUtils.FIELD_ROOM_DEFAULT, true);
                        }
                        obj.setString(DbUtils.FIELD_UUID, UUID.randomUUID().toString());
                    });
            // update Scene model
            schema.get("Scene")
                    .addField(DbUtils.FIELD_ACCOUNT_ID, String.class, FieldAttribute.INDEXED)
                    .removeField("uid")
                    .addField(DbUtils.FIELD_UUID, String.class, FieldAttribute.INDEXED)
                    .addField("order", Integer.class, FieldAttribute.REQUIRED)
                    .transform(obj -> {
                        obj.setString(DbUtils.FIELD_UUID, UUID.randomUUID().toString());
                        scenesUuidMap.put(obj.getInt(DbUtils.FIELD_ID), obj.getString(DbUtils.FIELD_UUID));
                    });
            // update LampState model
            schema.get("LampState")
                    .removeField("uid")
                    .addField(DbUtils.FIELD_DEVICE_UUID, String.class)
                    .addField(DbUtils.FIELD_SCENE_UUID, String.class)
                    .transform(obj -> {
                        // An id with no matching Device or Scene yields null from the map, so that
                        // uuid is stored as null; both uuid columns were added without REQUIRED.
                        obj.setString(DbUtils.FIELD_DEVICE_UUID, devicesUuidMap.get(obj.getInt(DbUtils.FIELD_DEVICE_ID)));
                        obj.setString(DbUtils.FIELD_SCENE_UUID, scenesUuidMap.get(obj.getInt(DbUtils.FIELD_SCENE_ID)));
                    });
        }
    }
}
