package com.galridex.leadenergy.ui.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.fragment.room.RoomControlFragment;
import com.galridex.leadenergy.ui.fragment.room.RoomDevicesFragment;

import io.realm.RealmResults;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One room: the room-wide controls above the list of the room's devices. The menu leads to the
 * choice of the room's devices and to the room's settings. The screen closes once the room is
 * deleted, here or by a sync.
 */
public class RoomControlActivity extends BaseActivity implements RoomControlFragment.DevicesProvider {

    private static final String TAG = RoomControlActivity.class.getSimpleName();

    private static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";

    /**
     * Read once from the intent; -1 when the extra is missing, and then passed to both fragments
     * and both queries unchanged.
     */
    private int mRoomId;

    /**
     * Lives from onCreate to onDestroy rather than to onStop: the room is usually deleted from
     * EditRoomActivity, while this screen is stopped underneath it.
     */
    private Subscription mRoomSubscription;

    public static void launch(@NonNull Context context, int roomId) {
        Intent intent = new Intent(context, RoomControlActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first, because mRealm and mAccessTokenProvider are used below.
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_room_control);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRoomId = getIntent().getIntExtra(EXTRA_ROOM_ID, -1);

        // This runs only on first creation. After a recreation the fragment manager restores both
        // fragments itself, and adding them again would show each one twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.room_control_container, RoomControlFragment.newInstance(mRoomId))
                    .add(R.id.room_devices_container, RoomDevicesFragment.newInstance(mRoomId))
                    .commit();
        }

        // The title follows the room's name; an empty result means the room is gone.
        mRoomSubscription = mRealm.where(Room.class)
                .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                .equalTo(DbUtils.FIELD_ID, mRoomId)
                .findAllAsync()
                .asObservable()
                .filter(RealmResults::isLoaded)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rooms -> {
                    // Because of the isLoaded filter above, an empty list here means the room does
                    // not exist, not that the query is still running.
                    if (rooms.size() == 0 || !rooms.get(0).isValid()) {
                        finish();
                    } else {
                        setTitle(rooms.get(0).getName());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy, so a later change to the room cannot call finish or
        // setTitle on a destroyed screen.
        if (mRoomSubscription != null) {
            mRoomSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The room's devices as they are stored now, emitted synchronously so that RoomControlFragment
     * can change them inside its write transaction. A room that is gone gives no devices.
     */
    @Override
    public Observable<Device> getDevices() {
        // This is a synchronous query on mRealm, so it must run on the thread mRealm was opened
        // on.
        Room room = mRealm.where(Room.class)
                .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                .equalTo(DbUtils.FIELD_ID, mRoomId)
                .findFirst();

        if (room == null || !room.isValid() || room.getDevices() == null) {
            return Observable.empty();
        }
        return Observable.from(room.getDevices());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.room_control_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_choose_devices:
                RoomDevicesSelectorActivity.launch(this, mRoomId);
                return true;
            case R.id.action_edit_room:
                EditRoomActivity.launch(this, mRoomId);
                return true;
            // Up only closes this screen and returns to whichever screen started it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
