/*
 * Lists the devices of one room of the current account in a RecyclerView, backed by the room's
 * live Realm device list. The room id comes in through the fragment arguments. onCreate opens a
 * Realm, reads that id and builds the adapter from it, so the arguments must be read before the
 * adapter is made. Tapping a device opens its control screen. Toggling one writes the lamp state
 * in a transaction, sends the on/off command and syncs to the cloud. The Realm stays open until
 * onDestroy.
 */
package com.galridex.leadenergy.ui.fragment.room;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.adapter.DevicesRealmAdapter;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.fragment.BaseFragment;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import io.realm.Realm;
import io.realm.RealmList;

public class RoomDevicesFragment extends BaseFragment implements EntityClickListener {
	private static final String TAG = RoomDevicesFragment.class.getSimpleName();
	public static final String ARG_ENTITY_ID = "ARG_ENTITY_ID";

	@BindView(R.id.devices_recycler_view)
	RecyclerView recyclerView;

	protected DevicesRealmAdapter mDevicesAdapter;

	protected Realm mRealm;

	/**
	 * Room id read from ARG_ENTITY_ID; it stays 0 when the fragment has no arguments.
	 */
	protected int mEntityId;

	public static RoomDevicesFragment newInstance(int entityId) {
		RoomDevicesFragment entityDevicesFragment = new RoomDevicesFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(ARG_ENTITY_ID, entityId);
		entityDevicesFragment.setArguments(bundle);

		return entityDevicesFragment;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_devices;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRealm = Realm.getDefaultInstance();

		Bundle bundle = getArguments();

		if (bundle != null) {
			handleArguments(bundle);
		}

		// Must come after handleArguments, because getDevices reads mEntityId to find the room.
		mDevicesAdapter = createDevicesAdapter();

		mDevicesAdapter.setEntityClickListener(this);
	}

	private void handleArguments(Bundle bundle) {
		mEntityId = bundle.getInt(ARG_ENTITY_ID);
	}

	/**
	 * Subclasses can override this to supply a different adapter; it runs inside onCreate, after
	 * mRealm is open.
	 */
	protected DevicesRealmAdapter createDevicesAdapter() {
		return new DevicesRealmAdapter(getDevices(), true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes the instance opened in onCreate; the adapter's device list belongs to this Realm
		// and can't be read after the close.
		mRealm.close();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(mDevicesAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);
	}

	/**
	 * Matches on both the current account id and the room id, so a room with the same id under
	 * another account is not picked. The returned RealmList is live and reflects later writes.
	 */
	protected RealmList<Device> getDevices() {
		final Room room = mRealm.where(Room.class)
				.equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
				.equalTo("id", mEntityId)
				.findFirst();

		return room.getDevices();
	}

	@Override
	public void onEntityAction(BaseEntity entity, int action) {
		DeviceControlActivity.launch(getActivity(), entity);
	}

	@Override
	public void onEntityStateChanged(BaseEntity entity, int state) {
		mRealm.executeTransaction(realm -> {
			final Device device = (Device) entity;

			device.getLamp().setState(state);

			// A state of 1 is sent as on and any other value as off; the command goes out inside
			// the transaction, before syncToCloud.
			NetworkServiceHelper.sendDeviceOnOff(getActivity(), device, state == 1);

			syncToCloud();
		});
	}

}
