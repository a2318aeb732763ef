package com.galridex.leadenergy.ui.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.fragment.room.RoomControlFragment;
import com.galridex.leadenergy.ui.fragment.scene.SceneControlFragment;
import com.galridex.leadenergy.ui.fragment.scene.SceneDevicesFragment;
import com.galridex.leadenergy.utils.EntitiesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmResults;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sets up one scene: the controls drive the scene's lamps directly, and the list shows the scene's
 * devices. The scene keeps one LampState per device (found by sceneId and deviceId), which the
 * dashboard replays when the scene is switched on. The fragments only mark the scene as changed;
 * the lamp values are stored as the scene's states, and synced, when the screen is left.
 */
public class SceneControlActivity extends BaseActivity implements RoomControlFragment.DevicesProvider {

    private static final String TAG = SceneControlActivity.class.getSimpleName();

    private static final String EXTRA_SCENE_ID = "EXTRA_SCENE_ID";

    private int mSceneId;

    /**
     * Set by the fragments through setSceneChanged, and cleared only after the scene's states have
     * been stored.
     */
    private boolean mSceneChanged;

    /**
     * Lives from onCreate to onDestroy, so a scene deleted while this screen is stopped still
     * closes it.
     */
    private Subscription mSceneSubscription;

    public static void launch(@NonNull Context context, int sceneId) {
        Intent intent = new Intent(context, SceneControlActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_scene_control);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // -1 when the extra is missing; passed unchanged to both fragments, the queries, and the
        // selector and edit screens.
        mSceneId = getIntent().getIntExtra(EXTRA_SCENE_ID, -1);

        // This runs only on first creation. After a recreation the fragment manager restores both
        // fragments, and adding them again would show each one twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.scene_control_container, SceneControlFragment.newInstance(mSceneId))
                    .add(R.id.scene_devices_container, SceneDevicesFragment.newInstance(mSceneId))
                    .commit();
        }

        // The title follows the scene's name; an empty result means the scene is gone.
        mSceneSubscription = mRealm.where(Scene.class)
                .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                .equalTo(DbUtils.FIELD_ID, mSceneId)
                .findAllAsync()
                .asObservable()
                .filter(RealmResults::isLoaded)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scenes -> {
                    // Because of the isLoaded filter, an empty list here means the scene does not
                    // exist, not that the query is still running.
                    if (scenes.size() == 0 || !scenes.get(0).isValid()) {
                        finish();
                    } else {
                        setTitle(scenes.get(0).getName());
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs when the screen is left for any reason, finishing included, so no change is lost.
        storeSceneIfChanged();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy, so a later change to the scene cannot call finish
        // or setTitle on a destroyed screen.
        if (mSceneSubscription != null) {
            mSceneSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Called by the fragments instead of a sync whenever they change a lamp of the scene or its
     * device list.
     */
    public void setSceneChanged(boolean sceneChanged) {
        // Passing false drops a pending change. The next store then happens only if the scene's
        // device ids and its state ids differ.
        mSceneChanged = sceneChanged;
    }

    /**
     * The scene's devices as they are stored now, emitted synchronously so that the control
     * fragment can change them inside its write transaction. A scene that is gone gives no
     * devices.
     */
    @Override
    public Observable<Device> getDevices() {
        // findScene already turns an invalid scene into null.
        Scene scene = findScene(mRealm);

        if (scene == null || scene.getDevices() == null) {
            return Observable.empty();
        }
        return Observable.from(scene.getDevices());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scene_control_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_choose_devices:
                SceneDevicesSelectorActivity.launch(this, mSceneId);
                return true;
            case R.id.action_edit_scene:
                EditSceneActivity.launch(this, mSceneId);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Takes the Realm to query, so the transaction in storeSceneStates can pass its own instance.
     * Returns null for a scene that is missing, deleted or belongs to another account.
     */
    private Scene findScene(Realm realm) {
        Scene scene = realm.where(Scene.class)
                .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                .equalTo(DbUtils.FIELD_ID, mSceneId)
                .findFirst();
        return scene != null && scene.isValid() ? scene : null;
    }

    /**
     * Besides the changes the fragments report, the scene's device list may have been changed on
     * SceneDevicesSelectorActivity, which reports nothing; a device without a state, or a state
     * without its device, counts as a change too.
     */
    private void storeSceneIfChanged() {
        // A scene that is gone stores and syncs nothing, even when a change is pending.
        Scene scene = findScene(mRealm);
        if (scene == null) {
            return;
        }
        // The ids are compared as sets, so order and repeats do not count. For example, devices
        // {1, 2, 3} against states for {1, 2} differ, and the states are stored.
        if (mSceneChanged || !getSceneDeviceIds(scene).equals(getStateDeviceIds())) {
            storeSceneStates();
            // Cleared after storing, so a later pause syncs again only after a new change.
            mSceneChanged = false;
            // This runs after the transaction in storeSceneStates has committed, so the sync sends
            // the stored states.
            CloudSyncService.syncToCloud(this, mAccessTokenProvider.getCurrentAccountId());
        }
    }

    /**
     * Stores each scene device's current lamp values as the scene's state for that device, and
     * drops the states of devices that are no longer in the scene.
     */
    private void storeSceneStates() {
        mRealm.executeTransaction(realm -> {
            // Looked up again inside the transaction, since the scene may be gone by now. A gone
            // scene leaves the states untouched.
            Scene scene = findScene(realm);
            if (scene == null) {
                return;
            }
            Set<Integer> deviceIds = getSceneDeviceIds(scene);

            // Collected first, so nothing is deleted from the results while they are read.
            List<LampState> droppedStates = new ArrayList<>();
            // States are found by sceneId rather than through the scene's own list, so matching
            // states missing from that list are dropped too.
            for (LampState lampState : realm.where(LampState.class)
                    .equalTo(DbUtils.FIELD_SCENE_ID, mSceneId)
                    .findAll()) {
                if (!deviceIds.contains(lampState.getDeviceId())) {
                    droppedStates.add(lampState);
                }
            }
            // Deleting the object also takes it out of the scene's list; RealmList.remove would
            // match the first state with equal lamp values instead.
            for (LampState lampState : droppedStates) {
                lampState.deleteFromRealm();
            }

            for (Device device : scene.getDevices()) {
                // Only the first state found for a device is updated.
                LampState lampState = realm.where(LampState.class)
                        .equalTo(DbUtils.FIELD_SCENE_ID, mSceneId)
                        .equalTo(DbUtils.FIELD_DEVICE_ID, device.getId())
                        .findFirst();
                // A device added since the last store gets a new state, linked both by ids and
                // through the scene's list.
                if (lampState == null) {
                    lampState = EntitiesUtils.createLampState(realm);
                    lampState.setSceneId(scene.getId());
                    lampState.setDeviceId(device.getId());
                    scene.getLampStates().add(lampState);
                }
                // The uuids are what the sync sends, so they are kept up to date as well.
                lampState.setSceneUuid(scene.getUuid());
                lampState.setDeviceUuid(device.getUuid());
                // For a device without a lamp, the state keeps its earlier values, or the ones
                // createLampState gave a new state.
                if (device.getLamp() != null) {
                    EntitiesUtils.copyLampState(device.getLamp(), lampState);
                }
            }
        });
    }

    /**
     * Returns an empty set when the scene has no device list.
     */
    private static Set<Integer> getSceneDeviceIds(Scene scene) {
        Set<Integer> deviceIds = new HashSet<>();
        if (scene.getDevices() != null) {
            for (Device device : scene.getDevices()) {
                deviceIds.add(device.getId());
            }
        }
        return deviceIds;
    }

    /**
     * Every state stored with this scene's id, whether or not the scene's own list holds it.
     */
    private Set<Integer> getStateDeviceIds() {
        Set<Integer> deviceIds = new HashSet<>();
        for (LampState lampState : mRealm.where(LampState.class)
                .equalTo(DbUtils.FIELD_SCENE_ID, mSceneId)
                .findAll()) {
            deviceIds.add(lampState.getDeviceId());
        }
        return deviceIds;
    }
}
