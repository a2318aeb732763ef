/*
 * Reuses the room control screen for a scene, keeping its power switch in step with the scene's
 * devices. Edits are flagged on the hosting SceneControlActivity through setSceneChanged in place
 * of the parent's syncToCloud.
 */
package com.galridex.leadenergy.ui.fragment.scene;

import android.os.Bundle;
import android.util.Log;

import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.fragment.room.RoomControlFragment;
import com.galridex.leadenergy.utils.EntitiesUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SceneControlFragment extends RoomControlFragment {

    private static final String TAG = SceneControlFragment.class.getSimpleName();

    /**
     * The entity id here is a scene id; the colour arguments get fixed starting values rather than
     * ones taken from a room.
     */
    public static SceneControlFragment newInstance(int entityId) {
        SceneControlFragment fragment = new SceneControlFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_ENTITY_ID, entityId);
        args.putInt(ARG_COLOR, 0);
        args.putInt(ARG_COLOR_TEMPERATURE, 0);
        args.putInt(ARG_COLOR_BRIGHTNESS, 0);
        args.putInt(ARG_COLOR_WHITE, 0xFFFFFFFF);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initPowerOnControl() {
        // The async query's observable emits again whenever the results change; unloaded emissions
        // are dropped, scenes are emitted one by one, and a scene without devices never reaches
        // the switch.
        final Observable<Scene> sceneObservable = mRealm.where(Scene.class)
                .equalTo("id", mEntityId)
                .findAllAsync()
                .asObservable().filter(scenes -> scenes.isLoaded())
                .flatMap(scenes -> Observable.from(scenes))
                .filter(scene -> scene.getDevices() != null && scene.getDevices().size() > 0);

        // distinctUntilChanged stops the switch being reset on every change: with three devices
        // all on it gets true, one turning off emits false, and later changes that still leave a
        // device off emit nothing.
        Subscription scenePowerOnSubscription =  sceneObservable.map(scene -> EntitiesUtils.isAllDevicesHasState(scene))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAllDevicesOn -> {
                    Log.d(TAG, "All devices is ON: " + isAllDevicesOn);
                    // isAllDevicesHasState(scene) holds when no lamp is off, so the switch shows
                    // on exactly when every device of the scene is on.
                    mColorControlsView.setPowerOn(isAllDevicesOn);
                }, ex -> {
                    // Errors are only logged; the stream ends and the switch keeps its last state.
                    Log.d(TAG, "Empty scene: " + mEntityId);
                });

        unsubscribeOnStop(scenePowerOnSubscription);
    }

    @Override
    public void syncToCloud() {
        setSceneChanged(true);
    }

    /**
     * The host must be a SceneControlActivity, or the cast throws ClassCastException.
     */
    private void setSceneChanged(boolean sceneChanged) {
        ((SceneControlActivity)getActivity()).setSceneChanged(sceneChanged);
    }

}
