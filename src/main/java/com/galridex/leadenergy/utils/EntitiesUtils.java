/*
 * Static helpers over the app's Realm entities: they check whether the lamps in rooms or scenes
 * share a power state, set state and brightness across a room, build devices, rooms, scenes and
 * accounts with the next key and a random UUID, and delete devices together with their lamp
 * states. The create and delete helpers call Realm directly without opening a transaction, so the
 * caller must already be inside a write transaction on the same Realm. removeRoom and
 * removeConnectedDevice open their own transaction instead. Members are built with new and are not
 * added to any Realm here.
 */
package com.galridex.leadenergy.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.cloud.entities.Member;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.network.NetworkUtils;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.swagger.client.model.AccountInfoResponse;
import io.swagger.client.model.AccountMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import rx.Observable;

public class EntitiesUtils {

    public static final String TAG = EntitiesUtils.class.getSimpleName();

    public EntitiesUtils() {

    }

    public static int getDeviceLearnId(@NonNull Device device) {

        return device.getLearnedId();
    }

    /**
     * Rooms that are no longer valid are skipped. An empty collection gives true, and the loop
     * stops at the first room that fails the per-room check. For example, with state 1, a room
     * whose lamps are all 1 followed by a room holding one lamp at 0 gives false.
     */
    public static boolean isAllDevicesHasState(Collection<Room> allRooms, int state) {

        boolean isAllHaveState = true;

        for (Room room : allRooms) {

            if (room.isValid()) {

                isAllHaveState = isAllDevicesHasState(room, state);

                if (!isAllHaveState) break;
            }
        }

        return isAllHaveState;
    }

    /**
     * Only elements that are Room instances are checked, so a collection with no rooms gives true.
     * Validity is not checked here, and the per-room overload returns false for an invalid room,
     * so one invalid room makes the whole result false.
     */
    public static boolean isAllDevicesHasState(OrderedRealmCollection<RealmObject> allRooms, int state) {

        boolean isAllHaveState = true;

        for (RealmObject realmObject : allRooms) {

            if (realmObject instanceof Room) {

                isAllHaveState = isAllDevicesHasState((Room) realmObject, state);

                if (!isAllHaveState) break;
            }
        }

        return isAllHaveState;
    }

    /**
     * Devices without a lamp are ignored, so a room whose devices have no lamps, or that has no
     * devices, gives true. An invalid room or a null device list gives false.
     */
    public static boolean isAllDevicesHasState(Room room, int state) {

        boolean isAllHaveState = true;

        if (room.isValid() && room.getDevices() != null) {

            for (Device device : room.getDevices()) {

                if (device.getLamp() != null && device.getLamp().getState() != state) {
                    isAllHaveState = false;
                    break;
                }
            }
        } else {
            isAllHaveState = false;
        }

        return isAllHaveState;
    }

    /**
     * No target state is passed: the scene counts as all on when no lamp has state 0, so any
     * non-zero state passes. An invalid scene or a null device list gives false.
     */
    public static boolean isAllDevicesHasState(Scene scene) {

        boolean isAllHaveState = true;

        if (scene.isValid() && scene.getDevices() != null) {

            for (Device device : scene.getDevices()) {

                if (device.getLamp() != null && device.getLamp().getState() == 0) {
                    isAllHaveState = false;
                    break;
                }
            }
        } else {
            isAllHaveState = false;
        }

        return isAllHaveState;
    }

    /**
     * Validity is checked for each device inside the loop, and devices without a lamp are left
     * unchanged. Setting a managed lamp's state needs an open write transaction.
     */
    public static void updateRoomDevicesState(Room room, int state) {

        for (Device device : room.getDevices()) {

            if (room.isValid() && device.getLamp() != null) {

                device.getLamp().setState(state);
            }
        }
    }

    /**
     * Nothing changes when the device list is null or the room is invalid. Every device's lamp
     * gets the same brightness value.
     */
    public static void updateRoomDevicesBrightness(Room room, int brightness) {

        if (room.getDevices() != null && room.isValid()) {

            for (Device device : room.getDevices()) {

                LampState lamp = device.getLamp();

                if (lamp != null) {
                    lamp.setBrightness(brightness);
                }
            }
        }
    }

    /**
     * Linear search that returns the first device with a matching id. It returns null when nothing
     * matches or the room is invalid.
     */
    public static Device getDeviceFromRoom(@NonNull Room room, int deviceId) {

        Device deviceFound = null;

        if (room.isValid()) {

            for (Device device : room.getDevices()) {

                if (device.getId() == deviceId) {
                    deviceFound = device;
                    break;
                }
            }
        }

        return deviceFound;
    }

    /**
     * The device and its lamp state take separate keys from DbUtils.getNextKey, so their ids can
     * differ. The two are tied together both through setLamp and through the lamp's deviceId.
     */
    public static Device createDevice(Realm localDb, String accountId) {

        Device device = localDb.createObject(Device.class, DbUtils.getNextKey(localDb, Device.class));

        device.setAccountId(accountId);
        device.setUuid(UUID.randomUUID().toString());

        LampState lampState = localDb.createObject(LampState.class, DbUtils.getNextKey(localDb, LampState.class));
        // removeDevice finds lamp states by "deviceId"
        lampState.setDeviceId(device.getId());
        device.setLamp(lampState);

        return device;
    }

    public static Device createPseudoDevice(Realm localDb, String accountId) {

        Device device = localDb.createObject(Device.class, DbUtils.getNextKey(localDb, Device.class));

        device.setAccountId(accountId);
        device.setUuid(UUID.randomUUID().toString());

        String model = "PDC62";

        // Dividing by 1000 turns milliseconds into whole seconds.
        long idSeed = System.currentTimeMillis() / 1000l;

        device.setName(model + " (" + idSeed + ")");
        device.setType("RGB");
        // The mask keeps only the low 8 bits, so the last octet always falls in 0–255.
        device.setInetAddress("0.0.0." + (0xffL & idSeed));
        device.setSerialNumber("ACCF23D23" + (0xffffL & idSeed));
        device.setConnected(true);
        device.setModel(model);

        LampState lampState = localDb.createObject(LampState.class, DbUtils.getNextKey(localDb, LampState.class));

        // Without this deviceId, removeDevice would not find and delete this lamp state.
        lampState.setDeviceId(device.getId());

        lampState.setState(1);
        lampState.setColor(0x777777);
        lampState.setBrightness(100);
        lampState.setWhite(100);

        device.setLamp(lampState);

        return device;
    }

    /**
     * The new lamp state gets its own key but no deviceId. The caller has to set deviceId if
     * removeDevice is meant to find it.
     */
    public static LampState createLampState(Realm realm) {

        return realm.createObject(LampState.class, DbUtils.getNextKey(realm, LampState.class));
    }

    /**
     * Only the five lighting fields are copied. deviceId and the id stay as they are, so the
     * target remains tied to its own device.
     */
    public static void copyLampState(LampState from, LampState to) {

        to.setState(from.getState());
        to.setColor(from.getColor());
        to.setBrightness(from.getBrightness());
        to.setTemperature(from.getTemperature());
        to.setWhite(from.getWhite());
    }

    /**
     * Each of these createRoom overloads fills in what its caller left out: the next key for the
     * id, a random UUID for the uuid. All of them delegate to the four-argument form.
     */
    public static Room createRoom(Realm localDb, String accountId) {

        int roomId = DbUtils.getNextKey(localDb, Room.class);
        String roomUuid = UUID.randomUUID().toString();

        return createRoom(localDb, accountId, roomId, roomUuid);
    }

    public static Room createRoom(Realm realm, String accountId, String roomUuid) {

        int roomId = DbUtils.getNextKey(realm, Room.class);

        return createRoom(realm, accountId, roomId, roomUuid);
    }

    public static Room createRoom(Realm localDb, String accountId, int roomId) {

        String roomUuid = UUID.randomUUID().toString();

        return createRoom(localDb, accountId, roomId, roomUuid);
    }

    /**
     * The id is passed as the primary key to createObject. Realm rejects an id that already exists
     * in the Room table.
     */
    public static Room createRoom(Realm localDb, String accountId, int roomId, String roomUuid) {

        Room room = localDb.createObject(Room.class, roomId);

        room.setAccountId(accountId);
        room.setUuid(roomUuid);

        return room;
    }

    /**
     * Works like createRoom: a missing id comes from the next key and a missing UUID is generated
     * at random.
     */
    public static Scene createScene(Realm localDb, String accountId) {

        int sceneId = DbUtils.getNextKey(localDb, Scene.class);
        String sceneUuid = UUID.randomUUID().toString();

        return createScene(localDb, accountId, sceneId, sceneUuid);
    }

    public static Scene createScene(Realm realm, String accountId, int sceneId) {

        String sceneUuid = UUID.randomUUID().toString();

        return createScene(realm, accountId, sceneId, sceneUuid);
    }

    public static Scene createScene(Realm realm, String accountId, String sceneUuid) {

        int sceneId = DbUtils.getNextKey(realm, Scene.class);

        return createScene(realm, accountId, sceneId, sceneUuid);
    }

    /**
     * As with rooms, a sceneId that already exists is rejected by Realm as a duplicate primary
     * key.
     */
    public static Scene createScene(Realm localDb, String accountId, int sceneId, String sceneUuid) {

        Scene scene = localDb.createObject(Scene.class, sceneId);

        scene.setAccountId(accountId);
        scene.setUuid(sceneUuid);

        return scene;
    }

    /**
     * The lamp states are deleted by deviceId before the device itself. An unknown id deletes
     * nothing. The caller must hold a write transaction.
     */
    public static void removeDevice(Realm realm, int deviceId) {

        realm.where(LampState.class)
                .equalTo("deviceId", deviceId)
                .findAll()
                .deleteAllFromRealm();

        realm.where(Device.class)
                .equalTo("id", deviceId)
                .findAll()
                .deleteAllFromRealm();
    }

    /**
     * This opens its own transaction, so it cannot be called while a transaction on this Realm is
     * already open. The devices are moved into allDevicesRoom before the room is deleted. Deleting
     * the room removes only the room object, not the devices linked to it.
     */
    public static void removeRoom(Realm localDb, Room room, Room allDevicesRoom) {

        localDb.executeTransaction(realm -> {

            for (Device device : room.getDevices()) {
                allDevicesRoom.getDevices().add(device);
            }

            room.deleteFromRealm();
        });
    }

    /**
     * Devices are compared by UUID, not by id. A device with a null UUID never matches, and an
     * empty room gives false.
     */
    public static boolean isRoomContainsDevice(Room room, Device device) {

        boolean isContainsDevice;

        if (room.getDevices().size() > 0) {

            isContainsDevice = false;

            for (Device currentDevice : room.getDevices()) {

                if (device.getUuid() != null && device.getUuid().equals(currentDevice.getUuid())) {

                    isContainsDevice = true;
                    break;
                }
            }

        } else {
            isContainsDevice = false;
        }

        return isContainsDevice;
    }

    /**
     * Removes connected devices whose address lies in the phone's current subnet. It collects
     * their ids first and deletes them afterwards in one transaction.
     */
    public static void removeConnectedDevice(Context context, Realm realm) {

        try {
            // Strip the leading "/" and the last octet to get the local subnet prefix, with its dot
            String inetAddr = NetworkUtils.getInetAddress(context).toString();
            inetAddr = inetAddr.substring(1, inetAddr.lastIndexOf(".") + 1);

            final ArrayList<Integer> deviceIds = new ArrayList<>();

            // findAll runs synchronously, so its results are already loaded. The chain takes that
            // first emission, splits it into single devices and keeps only the connected ones.
            realm.where(Device.class).beginsWith("inetAddress", inetAddr).findAll().asObservable()
                                .filter(RealmResults::isLoaded)
                                .first()
                                .flatMap(Observable::from)
                                .filter(Device::isConnected)
                                .subscribe(device -> {

                                    Log.d(TAG, "Remove device: " + device);

                                    deviceIds.add(device.getId());
                                });

            // removeDevice runs inside this transaction because deleting needs one. Any ids
            // collected above are deleted in this one transaction.
            realm.executeTransaction(r -> {

                Observable.from(deviceIds)
                        .subscribe(deviceId -> removeDevice(realm, deviceId));
            });

        } catch (IOException ex) {
            // When getting the local address fails, the error is only logged and no device is
            // removed.
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Pulls the id, title and owner flag out of the cloud response and passes them to the
     * field-based overload.
     */
    public static Account createAccount(Realm realm, AccountInfoResponse account, String profileId) {

        String accountId = account.getAccountId();
        String accountName = account.getTitle();
        boolean accountIsOwner = account.getIsOwner();
        return createAccount(realm, accountId, accountName, accountIsOwner, profileId);
    }

    /**
     * createObject is called without a primary key and needs an open write transaction. All four
     * version counters start at 0 for a newly created account.
     */
    public static Account createAccount(Realm realm, String accountId, String accountTitle, boolean accountIsOwner,
                                        String profileId) {

        Account accountDb = realm.createObject(Account.class);
        accountDb.setAccountId(accountId);
        accountDb.setProfileId(profileId);
        accountDb.setAccountName(accountTitle);
        accountDb.setOwner(accountIsOwner);

        accountDb.setVersionDevices(0);
        accountDb.setVersionRooms(0);
        accountDb.setVersionScenes(0);
        accountDb.setVersionStates(0);

        return accountDb;
    }

    /**
     * Builds one Member per entry in the response, in response order. Each member gets the
     * accountId argument, not an id read from the response.
     */
    public static ArrayList<Member> createMembers(AccountInfoResponse account, String accountId) {

        ArrayList<Member> members = new ArrayList<>();

        for (AccountMember member : account.getMembers()) {

            Member memberDb = createMember(member.getMemberId(), accountId, member.getFirstName(), member.getLastName(),
                    member.getIsOwner());

            members.add(memberDb);
        }

        return members;
    }

    public static Member createMember(AccountMember member, String accountId) {

        return createMember(member.getMemberId(), accountId, member.getFirstName(), member.getLastName(),
                        member.getIsOwner());
    }

    /**
     * The member is a plain object built with new and is not stored here. Saving it is left to the
     * caller.
     */
    public static Member createMember(String memberId, String accountId, String firstName, String lastName, boolean isOwner) {

        Member memberDb =new Member();
        memberDb.setMemberId(memberId);
        memberDb.setAccountId(accountId);
        memberDb.setFirstName(firstName);
        memberDb.setLastName(lastName);
        memberDb.setOwner(isOwner);

        return memberDb;
    }

}
