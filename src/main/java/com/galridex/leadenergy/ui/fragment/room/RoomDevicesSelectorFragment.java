/*
 * Lets the user choose which devices belong to one room. It lists the room's devices together with
 * those in the account's default room, and shows the room's own devices as selected. onStart
 * watches both rooms through Realm observables, keeps their latest copies in mRoom and mNotInRoom,
 * and refreshes the adapter whenever either one changes; the subscription ends at stop. Selecting
 * a device moves it from the default room into this room, deleting moves it back, and clicking
 * opens its control screen. The Realm lives from onCreateView to onDestroyView.
 */
package com.galridex.leadenergy.ui.fragment.room;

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
import com.galridex.leadenergy.cloud.utils.AccountUtils;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.adapter.RoomDevicesSelectorAdapter;
import com.galridex.leadenergy.ui.fragment.BaseFragment;

import io.realm.Realm;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RoomDevicesSelectorFragment extends BaseFragment implements EntityClickListener {
	private static final String TAG = RoomDevicesSelectorFragment.class.getSimpleName();
	public static final String ARG_ROOM_ID = "ARG_ROOM_ID";

	/**
	 * Opened in onCreateView and closed in onDestroyView.
	 */
	private Realm mRealm;
	private RoomDevicesSelectorAdapter mAdapter;
	@BindView(R.id.devices_recycler_view)
	RecyclerView recyclerView;

	/**
	 * Both are set from the observables in onStart and stay null until each has emitted;
	 * onEntityAction passes them to moveDeviceToRoom.
	 */
	private Room mRoom;
	private Room mNotInRoom;
	private int mRoomId;

	public static RoomDevicesSelectorFragment newInstance(int roomId) {
		RoomDevicesSelectorFragment roomDevicesSelectorFragment = new RoomDevicesSelectorFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(ARG_ROOM_ID, roomId);
		roomDevicesSelectorFragment.setArguments(bundle);

		return roomDevicesSelectorFragment;
	}

	public RoomDevicesSelectorFragment() {
		// Created in the constructor so the adapter exists before onCreate attaches the listener
		// and onViewCreated attaches it to the list.
		mAdapter = new RoomDevicesSelectorAdapter();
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

		mAdapter.setEntityClickListener(this);

		setHasOptionsMenu(true);

		Bundle bundle = getArguments();

		if (bundle != null) {
			handleArguments(bundle);
		}
	}

	private void handleArguments(Bundle bundle) {
		mRoomId = bundle.getInt(ARG_ROOM_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Opened here rather than in onCreate so each created view gets its own instance, paired
		// with the close in onDestroyView.
		mRealm = Realm.getDefaultInstance();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		mRealm.close();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(mAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);
	}

	@Override
	public void onStart() {
		super.onStart();

		final Observable<Room> roomObservable = mRealm.where(Room.class)
				.equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
				.equalTo("id", mRoomId)
				.findFirst()
				.<Room>asObservable()
				.filter(room -> room.isLoaded())
				.doOnNext(room -> {
					// Emissions whose room is not yet loaded are dropped by the filter, so this
					// field and the combiner only see loaded rooms.
					mRoom = room;
				});

		// No default room exists before the account's first device; unchecked devices go there.
		if (AccountUtils.getNotInRoom(mRealm, mAccessTokenProvider.getCurrentAccountId()) == null) {
			// Creating it before notInRoomObservable is built lets the isDefault query below find
			// the new room.
			AccountUtils.createNotInRoom(getActivity(), mRealm, mAccessTokenProvider.getCurrentAccountId());
		}

		final Observable<Room> notInRoomObservable = mRealm.where(Room.class)
				.equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
				.equalTo("isDefault", true)
				.findFirst()
				.<Room>asObservable()
				.filter(room -> room.isLoaded())
				.doOnNext(room -> {
					mNotInRoom = room;
				});

		// combineLatest emits only once both rooms have emitted, then again whenever either
		// changes. Each time, both device lists are added to the adapter, and the room's own list
		// is returned as the selected set.
		final Subscription subscription = Observable.combineLatest(roomObservable,
						notInRoomObservable,
						(Room room, Room notInRoom) -> {
							// Merge in one list
							mAdapter.addData(room.getDevices());
							mAdapter.addData(notInRoom.getDevices());

							return room.getDevices();
						})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(devices -> mAdapter.setSelectedData(devices));

		// Ends the subscription at stop, so each onStart builds and subscribes to fresh
		// observables.
		unsubscribeOnStop(subscription);
	}

	@Override
	public void onEntityAction(BaseEntity entity, int action) {
		switch (action) {
			case EntityClickListener.ENTITY_ACTION_DELETE:
				// Delete and select call moveDeviceToRoom with the two rooms in opposite order:
				// delete passes this room then the default room, and select passes them reversed.
				mRealm.executeTransaction(realm -> DbUtils.moveDeviceToRoom((Device) entity, mRoom, mNotInRoom));
				break;
			case EntityClickListener.ENTITY_ACTION_SELECT:
				mRealm.executeTransaction(realm -> DbUtils.moveDeviceToRoom((Device) entity, mNotInRoom, mRoom));
				break;
			case EntityClickListener.ENTITY_ACTION_CLICK:
				DeviceControlActivity.launch(getActivity(), entity);
				break;
		}
	}

	@Override
	public void onEntityStateChanged(BaseEntity entity, int state) {
		// Only the lamp state is written here; unlike RoomDevicesFragment, no on/off command is
		// sent and no cloud sync runs.
		mRealm.executeTransaction(realm -> {
			((Device) entity).getLamp().setState(state);
		});
	}

}
