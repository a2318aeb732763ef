/*
 * Lists the current account's non-default rooms sorted by name, and lets the user open, add or
 * switch a room. One Realm instance lives from onCreate to onDestroy and backs both the room query
 * and the state writes. The adapter is built over the query in onCreate, attached to the list in
 * onViewCreated and handed a fresh query on each onStart. Switching a room writes every device's
 * state locally, then sends each device its on/off command.
 */
package com.galridex.leadenergy.ui.fragment.room;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.activity.room.EditRoomActivity;
import com.galridex.leadenergy.ui.activity.room.RoomControlActivity;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.adapter.RoomsRealmAdapter;
import com.galridex.leadenergy.ui.fragment.BaseFragment;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import io.realm.Realm;
import io.realm.RealmResults;

public class RoomsFragment extends BaseFragment implements EntityClickListener {

    private static final String TAG = RoomsFragment.class.getSimpleName();

    @BindView(R.id.rooms_recycler_view)
    RecyclerView recyclerView;

    private RoomsRealmAdapter mRoomsAdapter;
    /**
     * Opened in onCreate and closed in onDestroy; room results and transactions through it are
     * only usable between those two calls.
     */
    private Realm mRealm;

    @Override
    public String getTitle() {
        return getString(R.string.menu_rooms);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_rooms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the adapter is built, since getRooms queries through this instance.
        mRealm = Realm.getDefaultInstance();
        mRoomsAdapter = new RoomsRealmAdapter(getRooms());
        mRoomsAdapter.setEntityClickListener(this);
        setHasOptionsMenu(true);
    }

    /**
     * Each call runs a new query: rooms of the current account whose isDefault flag is false,
     * ordered by name.
     */
    protected RealmResults<Room> getRooms() {
        return mRealm.where(Room.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .equalTo("isDefault", false)
                .findAllSorted("name");
    }

    @Override
    public void onDestroy() {
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.rooms_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_add_room:
                EditRoomActivity.launch(getActivity());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mRoomsAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces the adapter's data with a new query on every start, so the current account id
        // is read again each time.
        mRoomsAdapter.updateData(getRooms());
    }

    /**
     * The action code is not examined: any action on a row opens the control screen for that
     * room's id.
     */
    @Override
    public void onEntityAction(BaseEntity entity, int action) {
        RoomControlActivity.launch(getActivity(), entity.getId());
    }

    @Override
    public void onEntityStateChanged(BaseEntity entity, int on) {
        // The cast relies on the adapter holding only rooms, as it is built over getRooms.
        final Room room = (Room) entity;

        // The device state writes and syncToCloud run inside one transaction, so the local changes
        // commit together.
        mRealm.executeTransaction(transaction -> {
            EntitiesUtils.updateRoomDevicesState(room, on);
            syncToCloud();
        });

        // Commands are sent after the transaction has committed; on is compared with 1, so 1 sends
        // on and any other value, such as 0, sends off.
        for (Device device : room.getDevices()) {
            NetworkServiceHelper.sendDeviceOnOff(getActivity(), device, on == 1);
        }
    }
}
