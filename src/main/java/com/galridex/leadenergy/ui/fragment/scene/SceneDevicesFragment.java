/*
 * Shows a scene's devices with a delete control on each row, backed by the scene's own device list
 * in Realm. Deleting unlinks a device from the scene and flags the scene as changed on the hosting
 * SceneControlActivity. Other row actions behave as in the room device list.
 */
package com.galridex.leadenergy.ui.fragment.scene;

import android.os.Bundle;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.adapter.DevicesRealmAdapter;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.fragment.room.RoomDevicesFragment;

import io.realm.RealmList;

public class SceneDevicesFragment extends RoomDevicesFragment {

    private static final String TAG = SceneDevicesFragment.class.getSimpleName();

    private Scene mScene;

    public static SceneDevicesFragment newInstance(int sceneId) {
        SceneDevicesFragment fragment = new SceneDevicesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ENTITY_ID, sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DevicesRealmAdapter createDevicesAdapter() {
        // Overriding the row layout gives each device row a delete control.
        return new DevicesRealmAdapter(getDevices(), true) {
            @Override
            protected int getDeviceLayoutRes() {
                return R.layout.list_item_device_with_delete;
            }
        };
    }

    @Override
    protected RealmList<Device> getDevices() {
        // Also stores the scene in mScene for the delete action; the scene must exist for the
        // current account, because findFirst otherwise returns null and getDevices is then called
        // on null.
        mScene = mRealm.where(Scene.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .equalTo("id", mEntityId)
                .findFirst();

        return mScene.getDevices();
    }

    @Override
    public void onEntityAction(BaseEntity entity, int action) {
        switch (action) {
            // delete action: remove the device from this scene
            case EntityClickListener.ENTITY_ACTION_DELETE:
                // RealmList.remove only drops the device from the scene's list; the Device object
                // itself stays in Realm.
                mRealm.executeTransaction(realm -> mScene.getDevices().remove(entity));
                setSceneChanged(true);
                break;
            default:
                super.onEntityAction(entity, action);
        }
    }

    @Override
    public void syncToCloud() {
        setSceneChanged(true);
    }

    /**
     * Like SceneControlFragment, this needs a SceneControlActivity host or the cast throws.
     */
    private void setSceneChanged(boolean sceneChanged) {
        ((SceneControlActivity)getActivity()).setSceneChanged(sceneChanged);
    }

}
