/*
 * Shows the current account's rooms and their devices from Realm in a RecyclerView, and lets the
 * user switch devices, turn all of them off or add new ones. One Realm instance is opened in
 * onCreate and closed in onDestroy. The queries, the adapter and every write transaction share it.
 * While the fragment is started, each change to the account's rooms asks the host activity to
 * refresh its floating action button, which is shown only while some device is on. A single-device
 * switch is sent through NetworkServiceHelper, and each state change is written in a Realm
 * transaction and followed by syncToCloud.
 */
package com.galridex.leadenergy.ui.fragment.device;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.utils.AccountUtils;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.activity.device.EditDeviceActivity;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.adapter.RoomsWithDevicesRealmAdapter;
import com.galridex.leadenergy.ui.fragment.BaseFragment;
import com.galridex.leadenergy.ui.fragment.FabClickable;
import com.galridex.leadenergy.ui.view.FixedLinearLayoutManager;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;
import com.galridex.leadenergy.utils.PermissionUtils;
import com.galridex.leadenergy.wizard.activity.AddWifiDeviceActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DevicesFragment extends BaseFragment implements FabClickable, EntityClickListener {

    private final static String TAG = DevicesFragment.class.getSimpleName();

    @BindView(R.id.devices_recycler_view)
    RecyclerView recyclerView;

    /**
     * Opened in onCreate and closed in onDestroy, so Realm-backed results and objects from it are
     * valid only between those two calls.
     */
    private Realm mRealm;

    private RoomsWithDevicesRealmAdapter mRoomsAdapter;

    @Override
    public String getTitle() {
        return getString(R.string.menu_devices);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        // The adapter is built once here, before any view exists, so it outlives view recreation
        // and is only reattached in onViewCreated.
        mRoomsAdapter = new RoomsWithDevicesRealmAdapter(getRooms(), getDevices(), true);
        mRoomsAdapter.setEntityClickListener(this);
        setHasOptionsMenu(true);
    }

    protected RealmResults<Room> getRooms() {
        // Rooms come back ordered by name, and only those whose accountId matches the current
        // account.
        return mRealm.where(Room.class).equalTo("accountId", mAccessTokenProvider.getCurrentAccountId()).findAllSorted("name");
    }

    protected RealmResults<Device> getDevices() {
        return mRealm.where(Device.class).equalTo("accountId", mAccessTokenProvider.getCurrentAccountId()).findAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with getDefaultInstance in onCreate; after this the adapter's RealmResults can no
        // longer be read.
        mRealm.close();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.devices_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_add_device_preudo:
                createPseudoDevice();
                break;
            case R.id.action_add_device_preudo_steps:
                AddWifiDeviceActivity.launch(getActivity(), true);
                break;
            case R.id.action_add_device:
                // Without the network permissions the wizard is not started here; only the
                // permission request is issued, under REQUEST_ADD_DEVICE.
                if(PermissionUtils.hasSelfPermission(getActivity(), PermissionUtils.PERMISSIONS_NETWORK)) {
                    AddWifiDeviceActivity.launch(getActivity());
                } else {
                    PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSIONS_NETWORK, PermissionUtils.REQUEST_ADD_DEVICE);
                }
                break;
            default:
                // Unhandled items fall through to the superclass, whose answer is returned instead
                // of true.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mRoomsAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // flatMap emits every room one by one, so each Realm change to a loaded result calls
        // updateFab once per room; with three rooms, one change gives three calls, all on the main
        // thread.
        unsubscribeOnStop(mRealm
                .where(Room.class).equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .findAll()
                .asObservable()
                .filter(rooms -> rooms.isLoaded())
                .flatMap(rooms -> Observable.from(rooms))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(room -> updateFab()));

        // Runs fresh queries on each start, so the list follows an account change made while the
        // fragment was stopped.
        mRoomsAdapter.updateData(getRooms(), getDevices());
    }

    @Override
    public void onEntityAction(BaseEntity entity, final int action) {
        // 0 opens device control, 1 opens device editing
        switch (action) {
            case EntityClickListener.ENTITY_ACTION_CLICK:
                DeviceControlActivity.launch(getActivity(), entity);
                break;
            case EntityClickListener.ENTITY_ACTION_SETUP:
                EditDeviceActivity.launch(getActivity(), entity.getId());
                break;
        }
    }

    @Override
    public void onEntityStateChanged(BaseEntity entity, final int newState) {
        // The cast assumes only devices report state changes; any other entity type throws
        // ClassCastException.
        final Device entityDevice = (Device) entity;
        // A newState of 1 is sent as on, and any other value as off.
        NetworkServiceHelper.sendDeviceOnOff(getActivity(), entityDevice, newState == 1);
        // Managed Realm objects can only be changed inside a write transaction, so the lamp state
        // is set here, after the network send.
        mRealm.executeTransaction(rm -> {
            entityDevice.getLamp().setState(newState);
            syncToCloud();
        });
        // Runs after the transaction commits, so isFabVisible reads the new lamp state.
        updateFab();
    }

    /**
     * Throws ClassCastException if the host activity is not a MainActivity.
     */
    private void updateFab() {
        ((MainActivity) getActivity()).updateFab();
    }

    @Override
    public boolean isFabVisible() {
        // Returns false while the adapter is not yet built, which is before onCreate.
        return mRoomsAdapter != null && !mRoomsAdapter.isAllDevicesOff();
    }

    @Override
    public void onFabClicked(View fab) {
        mRealm.executeTransaction(rm -> {
            mRoomsAdapter.switchOffAllDevices(getActivity());
            syncToCloud();
        });
        updateFab();
    }

    private void createPseudoDevice() {
        // The account's default room is made on first need, as the add-device wizard does.
        if (AccountUtils.getNotInRoom(mRealm, mAccessTokenProvider.getCurrentAccountId()) == null) {
            AccountUtils.createNotInRoom(getActivity(), mRealm, mAccessTokenProvider.getCurrentAccountId());
        }
        mRealm.executeTransaction(rm -> {
            final Device pseudoDevice = EntitiesUtils.createPseudoDevice(rm, mAccessTokenProvider.getCurrentAccountId());

            // The account's default room exists, made just above if it was missing.
            final Room notInRoom = mRealm.where(Room.class)
                    .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                    .equalTo("isDefault", true)
                    .findFirst();
            // findFirst returns null when no default room matches, so this line relies on the
            // creation step above having run.
            notInRoom.getDevices().add(pseudoDevice);
            Log.d(TAG, "Pseudo Device created");
        });
        // Unlike the switch handlers, this calls syncToCloud after the transaction has committed
        // rather than inside it.
        syncToCloud();
        updateFab();
    }

}
