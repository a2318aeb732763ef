/*
 * Keeps a local Realm store of rooms, devices, scenes and per-scene lamp states in step with a
 * cloud synchronization API, running as a background intent service. The static starters queue a
 * pull, push or stop intent, and onHandleIntent opens the shared Realm and dispatches on the
 * action. A pull sends the account's stored version numbers, applies the returned changes in a
 * fixed order (deletions, then creates and updates), saves the new versions, and queues the next
 * pull with a delay that grows while nothing changes. A push sends a full snapshot of local data
 * and stores the server's versions. Stop closes the Realm and stops the service; the Realm,
 * account and fallback room fields are shared by the steps of one pull.
 */
package com.galridex.leadenergy.cloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.cloud.utils.AccountUtils;
import com.galridex.leadenergy.cloud.utils.CloudUtils;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.network.utils.BackgroundIntentService;
import com.galridex.leadenergy.utils.EntitiesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.SynchronizationApi;
import io.swagger.client.model.DeviceSceneState;
import io.swagger.client.model.DeviceSceneStateRequest;
import io.swagger.client.model.DeviceState;
import io.swagger.client.model.DeviceStateRequest;
import io.swagger.client.model.RoomState;
import io.swagger.client.model.RoomStateRequest;
import io.swagger.client.model.SceneState;
import io.swagger.client.model.SceneStateRequest;
import io.swagger.client.model.SynchronizationRequest;
import io.swagger.client.model.SynchronizationStateRequest;
import io.swagger.client.model.SynchronizationStateResponse;
import io.swagger.client.model.Version;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * Intent handlers run one at a time on the service's worker thread. The fields below therefore
 * carry one request's state from step to step, and no locking is used.
 */
public class CloudSyncService extends BackgroundIntentService {

    /**
     * When true, every finished or failed pull queues another pull, so polling goes on until a
     * stop intent arrives.
     */
    public static final boolean AUTO_UPDATE = true;

    private static final String ACTION_SYNC_FROM_CLOUD = "com.sunricher.leadenergy.CLOUD_BROADCAST.action.SYNC_FROM_CLOUD";
    private static final String ACTION_SYNC_TO_CLOUD = "com.sunricher.leadenergy.CLOUD_BROADCAST.action.SYNC_TO_CLOUD";
    private static final String ACTION_SYNC_STOP = "com.sunricher.leadenergy.CLOUD_BROADCAST.action.SYNC_STOP";

    public static final String CLOUD_BROADCAST = "com.sunricher.leadenergy.CLOUD_BROADCAST";
    public static final String EXTRA_ACCOUNT_ID = "com.sunricher.leadenergy.CLOUD_BROADCAST.extra.ACCOUNT_ID";

    /**
     * Starting delay in milliseconds for the next pull, and the ceiling the back-off never exceeds
     * (600000 ms, ten minutes).
     */
    public static final int AUTO_UPDATE_DELAY = 1000;
    public static final int AUTO_UPDATE_DELAY_LIMIT = 600000;

    @Inject
    AccountApi mClientApi;

    @Inject
    AccessTokenProvider mAccessTokenProvider;

    @Inject
    SynchronizationApi mSynchronizationApi;

    @Inject
    Gson mGson;

    /**
     * Opened lazily in onHandleIntent and closed only by the stop action; every query and
     * transaction in this class goes through it.
     */
    private Realm mRealm;
    /**
     * Set in the zip step of a pull and read by the later doOnNext steps and the success handler
     * of that same pull.
     */
    private Account mAccount;
    /**
     * The account's fallback room that receives devices whose server room is unknown locally;
     * created on the first pull if the account has none.
     */
    private Room mNotInRoom;
    public static final String TAG = CloudSyncService.class.getSimpleName();

    /**
     * Handle of the current pull or push chain, released by unsubscribe() when the chain succeeds.
     */
    private Subscription mSubscription;

    public CloudSyncService() {
        super("CloudSyncService");
    }

    /**
     * Queues a pull with the starting delay, so callers that are not continuing a back-off start
     * again from 1000 ms.
     */
    public static void syncFromCloud(Context context, String accountId) {
        syncFromCloud(context, accountId, AUTO_UPDATE_DELAY);
    }

    /**
     * A null or empty account id queues nothing. The delay travels under the same extra key that
     * onHandleIntent reads back, and this class uses it only to work out the following delay.
     */
    public static void syncFromCloud(Context context, String accountId, int delay) {
        if (!TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(context, CloudSyncService.class);
            intent.setAction(ACTION_SYNC_FROM_CLOUD);
            intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
            intent.putExtra("BackgroundIntentService.extra.DELAY", delay);
            context.startService(intent);
        }
    }

    /**
     * Unlike a pull, a finished push never re-queues itself, so each push runs once per call.
     */
    public static void syncToCloud(Context context, String accountId) {
        syncToCloud(context, accountId, AUTO_UPDATE_DELAY);
    }

    /**
     * The delay extra is written for symmetry with pulls, but handleSyncToCloud is not passed it.
     */
    public static void syncToCloud(Context context, String accountId, int delay) {
        if (!TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(context, CloudSyncService.class);
            intent.setAction(ACTION_SYNC_TO_CLOUD);
            intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
            intent.putExtra("BackgroundIntentService.extra.DELAY", delay);
            context.startService(intent);
        }
    }

    /**
     * Needs no account id; the stop action only releases the Realm and the service.
     */
    public static void syncStop(Context context) {
        Intent intent = new Intent(context, CloudSyncService.class);
        intent.setAction(ACTION_SYNC_STOP);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dependency injection must finish before any intent is handled, because both sync paths
        // call the injected APIs, token provider and Gson.
        BaseApplication.get(this).appComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    public void onSyncFinish() {
        Log.d(TAG, "Sync finished!");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // One default Realm instance serves every intent until the stop action closes it; the
            // next intent after that opens a new one.
            if (mRealm == null || mRealm.isClosed()) {
                mRealm = Realm.getDefaultInstance();
            }
            final String action = intent.getAction();
            String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
            // An intent without the delay extra falls back to 1000 ms.
            int delay = intent.getIntExtra("BackgroundIntentService.extra.DELAY", AUTO_UPDATE_DELAY);
            // A switch on a String calls equals on the action, so each intent must carry an
            // action; any action not listed here is ignored.
            switch (action) {
                case ACTION_SYNC_FROM_CLOUD: {
                    handleSyncFromCloud(accountId, delay);
                    break;
                }
                case ACTION_SYNC_TO_CLOUD: {
                    handleSyncToCloud(accountId);
                    break;
                }
                case ACTION_SYNC_STOP: {
                    handleSyncStop();
                    break;
                }
            }
        }
    }

    /**
     * Builds one pull chain. Its steps run synchronously on this thread only if the observables
     * and the API call emit without switching threads, which the Realm calls inside them rely on.
     * The delay argument only seeds the back-off for the next pull.
     */
    private void handleSyncFromCloud(String accountId, int delay) {
        long timer = System.currentTimeMillis();
        Log.d(TAG, "Sync from cloud...");
        Log.d(TAG, "accountId = " + accountId);
        Log.d(TAG, "delay = " + delay);

        // Zip pairs the account with its fallback room. The combiner stores both in fields so the
        // steps below can reach them without passing them along.
        mSubscription = Observable
                .zip(AccountUtils.getAccountAsObservable(mRealm, accountId),
                        AccountUtils.getNotInRoomAsObservable(mRealm, accountId),
                        (account, notInRoom) -> {
                            mAccount = account;
                            if (notInRoom == null) {
                                mNotInRoom = AccountUtils.createNotInRoom(this, mRealm, accountId);
                            } else {
                                mNotInRoom = notInRoom;
                            }
                            return account;
                        })
                .map(account -> createSyncRequest(account.getAccountId(),
                        account.getVersionDevices(),
                        account.getVersionRooms(),
                        account.getVersionScenes(),
                        account.getVersionStates()))
                .flatMap(syncRequest -> mSynchronizationApi.postSync_0(
                        mAccessTokenProvider.getAccessToken(),
                        syncRequest,
                        true))
                .doOnNext(syncStateResponse -> updateDeletedDevices(syncStateResponse))
                .doOnNext(syncStateResponse -> updateDeletedRooms(syncStateResponse, mAccount.getAccountId(), mNotInRoom))
                .doOnNext(syncStateResponse -> updateRooms(syncStateResponse))
                .doOnNext(syncStateResponse -> updateDevices(syncStateResponse, mNotInRoom, mAccount.getAccountId()))
                .doOnNext(syncStateResponse -> updateDeletedScenes(syncStateResponse))
                .doOnNext(syncStateResponse -> updateDeletedSceneStates(syncStateResponse))
                .doOnNext(syncStateResponse -> updateScenes(syncStateResponse))
                .doOnNext(syncStateResponse -> updateSceneStates(syncStateResponse))
                .doOnError(throwable -> throwable.printStackTrace())
                .subscribe(syncStateResponse -> {
                            // New versions are saved only after every step has succeeded, so a
                            // failed pull asks again from the old versions next time.
                            mRealm.beginTransaction();
                            mAccount.setVersionDevices(syncStateResponse.getDevices().getVersion());
                            mAccount.setVersionRooms(syncStateResponse.getRooms().getVersion());
                            mAccount.setVersionScenes(syncStateResponse.getScenes().getVersion());
                            mAccount.setVersionStates(syncStateResponse.getStates().getVersion());
                            mRealm.commitTransaction();
                            Log.d(TAG, "Synchronized from cloud - " +
                                    (System.currentTimeMillis() - timer) + "ms");

                            if (AUTO_UPDATE) {
                                if (syncStateResponse.getDevices().getEntities().isEmpty() &&
                                        syncStateResponse.getRooms().getEntities().isEmpty() &&
                                        syncStateResponse.getScenes().getEntities().isEmpty() &&
                                        syncStateResponse.getStates().getEntities().isEmpty()) {
                                    // Nothing changed: back off before polling again. Each empty
                                    // round multiplies the delay by 1.3 (1000, 1300, 1690 ms, and
                                    // so on) and holds it at the 600000 ms limit once reached.
                                    int nextDelay = Math.min((int) (delay * 1.3), AUTO_UPDATE_DELAY_LIMIT);
                                    syncFromCloud(CloudSyncService.this, accountId, nextDelay);
                                } else {
                                    // Any change at all resets the wait to 1000 ms, so a busy
                                    // account is polled quickly again.
                                    syncFromCloud(CloudSyncService.this, accountId, AUTO_UPDATE_DELAY);
                                }
                            }

                            // Listeners are told after the versions are committed and the next
                            // pull is queued.
                            CloudSyncHelper.sendSyncFinishedBroadcast(CloudSyncService.this);
                            unsubscribe();
                        },
                        throwable -> {
                            // A step that failed inside its transaction leaves it open; it is
                            // cancelled so that later syncs can write again.
                            if (mRealm.isInTransaction()) {
                                mRealm.cancelTransaction();
                            }
                            Log.e(TAG, ErrorHelper.getErrorMessage(mGson, throwable));
                            // A failed pull backs off like an empty one, so polling goes on.
                            if (AUTO_UPDATE) {
                                syncFromCloud(CloudSyncService.this, accountId,
                                        Math.min((int) (delay * 1.3), AUTO_UPDATE_DELAY_LIMIT));
                            }
                        });
    }

    /**
     * Wraps each version number in its own Version object as the server version for that entity
     * type; the four values are copied unchanged.
     */
    private SynchronizationRequest createSyncRequest(String accountId,
                                                     int versionDevices,
                                                     int versionRooms,
                                                     int versionScenes,
                                                     int versionStates) {
        SynchronizationRequest sr = new SynchronizationRequest();
        sr.setAccountId(accountId);
        Version vd = new Version();
        vd.setServerVersion(versionDevices);
        Version vr = new Version();
        vr.setServerVersion(versionRooms);
        Version vs = new Version();
        vs.setServerVersion(versionScenes);
        Version vt = new Version();
        vt.setServerVersion(versionStates);
        sr.setDevices(vd);
        sr.setRooms(vr);
        sr.setScenes(vs);
        sr.setStates(vt);
        return sr;
    }

    /**
     * A chain that ends while subscribe() is still running has not been assigned to mSubscription
     * yet; it has unsubscribed itself by then.
     */
    private void unsubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Collects every deleted room id in the response, including rooms not found locally, and
     * broadcasts the whole list. It opens no transaction of its own. Rooms are matched on both
     * account and uuid, so a room with the same uuid under another account is left alone.
     */
    private void updateDeletedRooms(SynchronizationStateResponse syncStateResponse,
                                    String accountId,
                                    Room notInRoom) {
        Log.d(TAG, "updateDeletedRooms:");
        ArrayList<String> roomsId = new ArrayList<>();
        for (RoomState roomState : syncStateResponse.getRooms().getEntities()) {
            if (roomState.getDeleted()) {
                roomsId.add(roomState.getRoomId());
                Room room = mRealm.where(Room.class)
                        .equalTo("accountId", accountId)
                        .equalTo("uuid", roomState.getRoomId())
                        .findFirst();
                if (room != null) {
                    // The fallback room is passed so the room's removal can hand its contents over
                    // to it.
                    EntitiesUtils.removeRoom(mRealm, room, notInRoom);
                    Log.d(TAG, roomState.getRoomId());
                }
            }
        }
        // The broadcast goes out only when at least one room was marked deleted.
        if (roomsId.size() > 0) {
            CloudSyncHelper.sendSyncRoomDeleted(this, roomsId);
            Log.d(TAG, roomsId.size() + " room(s) deleted");
        }
    }

    /**
     * Each room that is not deleted gets its own transaction, so rooms written before a failure
     * stay committed. Lookup is by uuid only, and a new room is created under the token provider's
     * current account rather than the account being pulled.
     */
    final void updateRooms(SynchronizationStateResponse syncStateResponse) {
        Log.d(TAG, "updateRooms:");
        for (RoomState roomState : syncStateResponse.getRooms().getEntities()) {
            if (!roomState.getDeleted()) {
                Log.d(TAG, roomState.getRoomId());
                Room room = mRealm.where(Room.class)
                        .equalTo("uuid", roomState.getRoomId())
                        .findFirst();
                mRealm.beginTransaction();
                if (room == null) {
                    room = EntitiesUtils.createRoom(mRealm,
                            mAccessTokenProvider.getCurrentAccountId(),
                            roomState.getRoomId());
                    Log.d(TAG, "Room created!!!");
                } else {
                    Log.d(TAG, "Room updated!!!");
                }
                // The payload is applied to new and existing rooms alike, so a create and an
                // update end in the same state.
                CloudUtils.updateRoomFromPayload(room, roomState.getPayload());
                mRealm.commitTransaction();
            }
        }
    }

    /**
     * Gathers all deleted device ids first so that a single "in" query deletes them in one
     * transaction. Ids with no local device match nothing, but they are still included in the
     * broadcast.
     */
    private void updateDeletedDevices(SynchronizationStateResponse syncStateResponse) {
        Log.d(TAG, "updateDeletedDevices:");
        ArrayList<String> devicesId = new ArrayList<>();
        for (DeviceState deviceState : syncStateResponse.getDevices().getEntities()) {
            if (deviceState.getDeleted()) {
                Log.d(TAG, deviceState.getDeviceId());
                devicesId.add(deviceState.getDeviceId());
            }
        }
        if (devicesId.size() > 0) {
            mRealm.beginTransaction();
            mRealm.where(Device.class)
                    .in("uuid", devicesId.toArray(new String[]{}))
                    .findAll()
                    .deleteAllFromRealm();
            mRealm.commitTransaction();
            CloudSyncHelper.sendSyncDeviceDeleted(this, devicesId);
            Log.d(TAG, devicesId.size() + " device(s) deleted");
        }
    }

    /**
     * Handles devices that are not deleted, one transaction per device. Only newly created device
     * ids are broadcast as added; moves and payload updates are not announced.
     */
    private void updateDevices(SynchronizationStateResponse syncStateResponse,
                               Room notInRoom,
                               String accountId) {
        Log.d(TAG, "updateDevices:");
        ArrayList<String> devicesId = new ArrayList<>();
        for (DeviceState deviceState : syncStateResponse.getDevices().getEntities()) {
            if (!deviceState.getDeleted()) {
                Log.d(TAG, deviceState.getDeviceId());
                Room room = mRealm.where(Room.class)
                        .equalTo("uuid", deviceState.getRoomId())
                        .findFirst();
                // A device whose room id is missing locally (for example a null id, or a room not
                // yet pulled) falls back to the account's fallback room.
                if (room == null) {
                    room = notInRoom;
                }
                Device device = mRealm.where(Device.class)
                        .equalTo("uuid", deviceState.getDeviceId())
                        .findFirst();
                mRealm.beginTransaction();
                if (device != null) {
                    // Moves an existing device to the target room. For example, a device listed
                    // under room A whose state names room B is removed from A and added to B. A
                    // device already in the target room stays put, and one found in no room of
                    // this account is not placed anywhere.
                    RealmResults<Room> rooms = mRealm.where(Room.class)
                            .equalTo("accountId", accountId)
                            .findAll();
                    for (Room devicesRoom : rooms) {
                        if (EntitiesUtils.isRoomContainsDevice(devicesRoom, device)) {
                            // Rooms without a uuid are never treated as the source of a move; the
                            // loop stops after the first move.
                            if (devicesRoom.getUuid() != null && !devicesRoom.getUuid()
                                    .equals(room.getUuid())) {
                                devicesRoom.getDevices()
                                        .remove(device);
                                room.getDevices()
                                        .add(device);
                                break;
                            }
                        }
                    }
                } else {
                    // A new device gets its uuid from the server entry and is attached to the
                    // chosen room before its payload is applied.
                    device = EntitiesUtils.createDevice(mRealm,
                            mAccessTokenProvider.getCurrentAccountId());
                    device.setUuid(deviceState.getDeviceId());
                    room.getDevices()
                            .add(device);
                    devicesId.add(deviceState.getDeviceId());
                }
                CloudUtils.updateDeviceFromPayload(device, deviceState.getPayload());
                mRealm.commitTransaction();
            }
        }
        if (devicesId.size() > 0) {
            CloudSyncHelper.sendSyncDeviceAdded(this, devicesId);
            Log.d(TAG, devicesId.size() + " device(s) added");
        }
    }

    /**
     * Deletes the listed scenes and every lamp state pointing at them by scene uuid in one
     * transaction, so no lamp state is left behind for a deleted scene.
     */
    final void updateDeletedScenes(SynchronizationStateResponse syncStateResponse) {
        Log.d(TAG, "updateDeletedScenes:");
        ArrayList<String> scenesId = new ArrayList<>();
        for (SceneState sceneState : syncStateResponse.getScenes().getEntities()) {
            if (sceneState.getDeleted()) {
                Log.d(TAG, sceneState.getSceneId());
                scenesId.add(sceneState.getSceneId());
            }
        }
        if (scenesId.size() > 0) {
            mRealm.beginTransaction();
            mRealm.where(Scene.class)
                    .in("uuid", scenesId.toArray(new String[]{}))
                    .findAll()
                    .deleteAllFromRealm();
            mRealm.where(LampState.class)
                    .in("sceneUuid", scenesId.toArray(new String[]{}))
                    .findAll()
                    .deleteAllFromRealm();
            mRealm.commitTransaction();
            CloudSyncHelper.sendSyncSceneDeleted(this, scenesId);
            Log.d(TAG, scenesId.size() + " scene(s) deleted");
        }
    }

    /**
     * One transaction covers every entry in the states list, and it is committed even when nothing
     * was deleted.
     */
    final void updateDeletedSceneStates(SynchronizationStateResponse syncStateResponse) {
        Log.d(TAG, "updateDeletedSceneStates:");
        mRealm.beginTransaction();
        for (DeviceSceneState deviceSceneState : syncStateResponse.getStates().getEntities()) {
            if (deviceSceneState.getDeleted()) {
                Scene scene = mRealm.where(Scene.class)
                        .equalTo("uuid", deviceSceneState.getSceneId())
                        .findFirst();
                if (scene != null) {
                    // Unlinks the device and its lamp state from the scene's lists, stopping at
                    // the first match so the loop never carries on over a list it has just
                    // changed.
                    for (Device device : scene.getDevices()) {
                        if (device.getUuid()
                                .equals(deviceSceneState.getDeviceId())) {
                            scene.getDevices()
                                    .remove(device);
                            break;
                        }
                    }
                    for (LampState lampState : scene.getLampStates()) {
                        if (lampState.getDeviceUuid()
                                .equals(deviceSceneState.getDeviceId())) {
                            scene.getLampStates()
                                    .remove(lampState);
                            break;
                        }
                    }
                }
                // The lamp state rows are then deleted by scene and device uuid. This runs even
                // when the scene itself is not present locally.
                mRealm.where(LampState.class)
                        .equalTo("deviceUuid", deviceSceneState.getDeviceId())
                        .equalTo("sceneUuid", deviceSceneState.getSceneId())
                        .findAll()
                        .deleteAllFromRealm();
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * All scenes share one transaction, so a failure partway through rolls them all back through
     * the error handler's cancel. New scenes are created under the current account from the token
     * provider.
     */
    final void updateScenes(SynchronizationStateResponse syncStateResponse) {
        Log.d(TAG, "updateScenes:");
        mRealm.beginTransaction();
        for (SceneState sceneState : syncStateResponse.getScenes().getEntities()) {
            if (!sceneState.getDeleted()) {
                Log.d(TAG, sceneState.getSceneId());
                Scene scene = mRealm.where(Scene.class)
                        .equalTo("uuid", sceneState.getSceneId())
                        .findFirst();
                if (scene == null) {
                    scene = EntitiesUtils.createScene(mRealm,
                            mAccessTokenProvider.getCurrentAccountId(),
                            sceneState.getSceneId());
                    Log.d(TAG, "Scene created!!!");
                } else {
                    Log.d(TAG, "Scene updated!!!");
                }
                CloudUtils.updateSceneFromPayload(scene, sceneState.getPayload());
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * An entry is applied only when both its scene and its device exist locally; others are
     * skipped without error, which is why scenes and devices are handled earlier in the pull.
     */
    final void updateSceneStates(SynchronizationStateResponse syncStateResponse) {
        Log.d(TAG, "updateSceneStates:");
        mRealm.beginTransaction();
        for (DeviceSceneState deviceSceneState : syncStateResponse.getStates().getEntities()) {
            if (!deviceSceneState.getDeleted()) {
                String sceneUuid = deviceSceneState.getSceneId();
                String deviceUuid = deviceSceneState.getDeviceId();
                Scene scene = mRealm.where(Scene.class)
                        .equalTo("uuid", sceneUuid)
                        .findFirst();
                Device device = mRealm.where(Device.class)
                        .equalTo("uuid", deviceUuid)
                        .findFirst();
                if (device != null && scene != null) {
                    LampState lampState = mRealm.where(LampState.class)
                            .equalTo("sceneUuid", sceneUuid)
                            .equalTo("deviceUuid", deviceUuid)
                            .findFirst();
                    // A new lamp state is linked by both local id and uuid, and both the device
                    // and the lamp state are added to the scene. An existing lamp state only
                    // receives the new payload.
                    if (lampState == null) {
                        lampState = EntitiesUtils.createLampState(mRealm);
                        lampState.setSceneId(scene.getId());
                        lampState.setSceneUuid(sceneUuid);
                        lampState.setDeviceId(device.getId());
                        lampState.setDeviceUuid(deviceUuid);
                        scene.getDevices()
                                .add(device);
                        scene.getLampStates()
                                .add(lampState);
                        Log.d(TAG, "SceneState created!!!");
                    } else {
                        Log.d(TAG, "SceneState updated!!!");
                    }
                    CloudUtils.updateLampStateFromPayload(lampState, deviceSceneState.getPayload());
                }
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * Push builds a full snapshot of the account's local data instead of a delta, sends it, and
     * stores the versions the server returns. A failed push is only logged and is not retried.
     */
    private void handleSyncToCloud(String accountId) {
        long timer = System.currentTimeMillis();
        Log.d(TAG, "Sync to cloud...");
        Log.d(TAG, "accountId = " + accountId);

        mSubscription = Observable
                .zip(Observable.just(new SynchronizationStateRequest())
                                .doOnNext(syncStateRequest -> syncStateRequest.setAccountId(accountId)),
                        AccountUtils.getRoomsAsObservable(mRealm, accountId),
                        AccountUtils.getScenesAsObservable(mRealm, accountId),
                        (syncStateRequest, rooms, scenes) -> {
                            for (Room room : rooms) {
                                // Default rooms are not sent as rooms, but their devices still
                                // are, each tagged with the default room's uuid.
                                if (!room.isDefault()) {
                                    RoomStateRequest roomStateRequest = new RoomStateRequest();
                                    roomStateRequest.setRoomId(room.getUuid());
                                    roomStateRequest.setPayload(CloudUtils.getRoomPayload(room));
                                    syncStateRequest.getRooms()
                                            .add(roomStateRequest);
                                }
                                for (Device device : room.getDevices()) {
                                    DeviceStateRequest deviceStateRequest = new DeviceStateRequest();
                                    deviceStateRequest.setDeviceId(device.getUuid());
                                    deviceStateRequest.setRoomId(room.getUuid());
                                    deviceStateRequest.setPayload(CloudUtils.getDevicePayload(device));
                                    syncStateRequest.getDevices()
                                            .add(deviceStateRequest);
                                }
                            }
                            // Every scene is sent together with each of its lamp states, which are
                            // keyed by device and scene uuid.
                            for (Scene scene : scenes) {
                                SceneStateRequest sceneStateRequest = new SceneStateRequest();
                                sceneStateRequest.setSceneId(scene.getUuid());
                                sceneStateRequest.setPayload(CloudUtils.getScenePayload(scene));
                                syncStateRequest.getScenes()
                                        .add(sceneStateRequest);
                                for (LampState lampState : scene.getLampStates()) {
                                    DeviceSceneStateRequest deviceSceneStateRequest = new DeviceSceneStateRequest();
                                    deviceSceneStateRequest.setDeviceId(lampState.getDeviceUuid());
                                    deviceSceneStateRequest.setSceneId(lampState.getSceneUuid());
                                    deviceSceneStateRequest.setPayload(CloudUtils.getLampStatePayload(lampState));
                                    syncStateRequest.getStates()
                                            .add(deviceSceneStateRequest);
                                }
                            }
                            return syncStateRequest;
                        })
                .flatMap(syncStateRequest -> mSynchronizationApi.putSync(
                        mAccessTokenProvider.getAccessToken(),
                        syncStateRequest,
                        true))
                .doOnError(throwable -> throwable.printStackTrace())
                .subscribe(syncResponse -> {
                    // Stores the server version of each entity type so the next pull asks only for
                    // changes made after this push.
                    mRealm.beginTransaction();
                    Account account = AccountUtils.getAccount(mRealm, accountId);
                    account.setVersionDevices(syncResponse.getDevices().getServerVersion());
                    account.setVersionRooms(syncResponse.getRooms().getServerVersion());
                    account.setVersionScenes(syncResponse.getScenes().getServerVersion());
                    account.setVersionStates(syncResponse.getStates().getServerVersion());
                    mRealm.commitTransaction();
                    Log.d(TAG, "Synchronized to cloud - " +
                            (System.currentTimeMillis() - timer) + "ms");
                    unsubscribe();
                }, throwable -> Log.e(TAG, ErrorHelper.getErrorMessage(mGson, throwable)));
    }

    /**
     * onHandleIntent always opens the Realm before dispatching, so mRealm is non-null here.
     * Closing it makes the next intent open a fresh instance.
     */
    private void handleSyncStop() {
        Log.d(TAG, "Sync STOP...");
        mRealm.close();
        stopSelf();
    }
}
