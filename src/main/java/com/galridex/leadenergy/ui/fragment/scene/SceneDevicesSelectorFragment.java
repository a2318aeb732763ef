/*
 * Lets the user choose which devices belong to one scene. Rooms of the current account are
 * streamed into the adapter, and the scene's present devices are marked as selected there. Select
 * and delete actions from the adapter then update both the adapter and the scene's device list
 * inside Realm transactions. A Realm instance opened with the view backs every query and write,
 * and the subscriptions made in onStart are handed to unsubscribeOnStop. mScene stays null until
 * the scene query emits, so edits depend on that load.
 */
package com.galridex.leadenergy.ui.fragment.scene;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.adapter.SceneDevicesSelectorAdapter;
import com.galridex.leadenergy.ui.fragment.BaseFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SceneDevicesSelectorFragment extends BaseFragment implements EntityClickListener {

    /**
     * Key under which newInstance stores the scene id and handleArguments reads it back.
     */
    public static final String ARG_SCENE_ID = "ARG_ROOM_ID";
    private static final String TAG = SceneDevicesSelectorFragment.class.getSimpleName();
    @BindView(R.id.devices_recycler_view) RecyclerView recyclerView;

    /**
     * Created with the fragment so onCreate can register this fragment as its click listener
     * before any view exists.
     */
    private SceneDevicesSelectorAdapter mAdapter = new SceneDevicesSelectorAdapter();
    /**
     * Stays 0 when the fragment has no arguments, because handleArguments is then skipped.
     */
    private int mSceneId;
    private Realm mRealm;
    /**
     * Set by the scene query in onStart and null until it emits.
     */
    private Scene mScene;

    public SceneDevicesSelectorFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the scene id in the arguments so the framework restores it; for example newInstance(5)
     * leaves mSceneId at 5 after onCreate.
     */
    public static SceneDevicesSelectorFragment newInstance(int sceneId) {
        SceneDevicesSelectorFragment f = new SceneDevicesSelectorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCENE_ID, sceneId);
        f.setArguments(args);
        return f;
    }

    @Override public String getTitle() {
        return null;
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_devices;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter.setEntityClickListener(this);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (null != args) {
            handleArguments(args);
        }
    }

    private void handleArguments(Bundle args) {
        mSceneId = args.getInt(ARG_SCENE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opened here and closed in onDestroyView, so the queries in onStart and the writes in
        // onEntityAction run on this instance while the view lives.
        mRealm = Realm.getDefaultInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before recyclerView is configured below.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    @Override public void onStart() {
        super.onStart();

        // Async query sorted by name; the filter drops emissions whose results are not yet loaded,
        // and flatMap emits each room on its own, so the adapter receives rooms one at a time.
        final Observable<Room> roomsObservable = mRealm.where(Room.class).equalTo("accountId", mAccessTokenProvider.getCurrentAccountId()).findAllSortedAsync("name").asObservable()
                .filter(RealmResults::isLoaded)
                .flatMap(Observable::from);
        unsubscribeOnStop(roomsObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(rooms -> {
            mAdapter.addData(rooms);
        }));

        // first() takes only the first loaded result, so later changes to the scene do not re-add
        // devices; the matching scene is cached in mScene before its devices are emitted one by
        // one as selected.
        Observable<Device> sceneDevices = mRealm.where(Scene.class).equalTo("accountId", mAccessTokenProvider.getCurrentAccountId()).equalTo("id", mSceneId).findAllAsync().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .flatMap(Observable::from)
                .doOnNext(s -> mScene = s)
                .flatMap(s -> Observable.from(s.getDevices()));
        unsubscribeOnStop(sceneDevices.observeOn(AndroidSchedulers.mainThread()).subscribe(device -> {
            mAdapter.addSelectedData(device);
        }));

    }

    @Override public void onEntityAction(BaseEntity entity, int action) {
        switch (action) {
            case EntityClickListener.ENTITY_ACTION_SELECT:
                // Nothing changes before the scene has loaded, or when no scene has this id.
                if (mScene == null) {
                    break;
                }
                // The cast relies on select actions coming only for devices.
                Device addedDevice = (Device) entity;
                mAdapter.addSelectedData(addedDevice);
                // The contains check stops a device from being added twice to the scene's list;
                // selecting a device already in the scene only updates the adapter.
                if (!mScene.getDevices().contains(addedDevice)) {
                    mRealm.executeTransaction(realm -> mScene.getDevices().add((Device) entity));
                }
                break;
            case EntityClickListener.ENTITY_ACTION_CLICK:
                // Opening the control screen does not need a loaded scene.
                DeviceControlActivity.launch(getActivity(), entity);
                break;
            case EntityClickListener.ENTITY_ACTION_DELETE:
                if (mScene == null) {
                    break;
                }
                mAdapter.removeSelected((Device) entity);
                // Realm-managed lists can only be changed inside a write transaction, so the
                // removal runs in one.
                mRealm.executeTransaction(realm -> mScene.getDevices().remove(entity));
                break;
            default:
                break;
        }
    }

    @Override public void onEntityStateChanged(BaseEntity entity, int newState) {
        // Writes the new lamp state in a transaction; the cast relies on the entity being a device
        // with a lamp.
        mRealm.executeTransaction(realm -> ((Device) entity).getLamp().setState(newState));
    }
}
