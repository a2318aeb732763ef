package com.galridex.leadenergy.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.LookupUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

import io.realm.RealmResults;

/**
 * Settings of one device: its name, its room, whether the dashboard shows it as a favourite, and
 * deleting it. Changes are stored only on save, then synced.
 */
public class EditDeviceActivity extends BaseActivity {

    private static final String TAG = EditDeviceActivity.class.getSimpleName();

    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    @BindView(R.id.device_name)
    MaterialEditText mNameEditText;
    @BindView(R.id.device_room)
    SelectValueDialog mRoomSelectValue;
    @BindView(R.id.device_favorite)
    SwitchCompat mFavoriteSwitch;

    private int mDeviceId;
    private Device mDevice;
    /**
     * The room that holds the device when the screen opens; null if no room holds it.
     */
    private Room mCurrentRoom;

    public static void launch(@NonNull Context context, int deviceId) {
        Intent intent = new Intent(context, EditDeviceActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_edit_device);
        ButterKnife.bind(this);
        setTitle(R.string.device_edit_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mDeviceId = getIntent().getIntExtra(EXTRA_DEVICE_ID, -1);
        mDevice = mRealm.where(Device.class)
                .equalTo(DbUtils.FIELD_ID, mDeviceId)
                .findFirst();
        if (mDevice == null || !mDevice.isValid()) {
            finish();
            return;
        }

        final RealmResults<Room> rooms = mRealm.where(Room.class)
                .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                .findAllSorted(DbUtils.FIELD_NAME);

        // Keyed by room id. The default room is shown as "not in room", and the dialog sorts by
        // value, so no value may stay null.
        final List<LookupItem> roomLookups = LookupUtils.getRoomsLookupItems(rooms);
        for (int i = 0; i < rooms.size(); i++) {
            Room room = rooms.get(i);
            if (room.isDefault()) {
                roomLookups.get(i).setValue(getString(R.string.not_in_room));
            } else if (room.getName() == null) {
                roomLookups.get(i).setValue("");
            }
            if (room.getDevices() != null && room.getDevices().contains(mDevice)) {
                mCurrentRoom = room;
            }
        }
        mRoomSelectValue.setLookups(roomLookups);
        if (mCurrentRoom != null) {
            mRoomSelectValue.setSelectedLookup("" + mCurrentRoom.getId());
        }

        mNameEditText.setText(mDevice.getName());
        mFavoriteSwitch.setChecked(mDevice.isFavorite());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_device_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveDevice();
                return true;
            case R.id.action_delete:
                confirmDelete();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveDevice() {
        // The device may have been deleted by a sync meanwhile.
        if (!mDevice.isValid()) {
            finish();
            return;
        }

        final String name = mNameEditText.getText() != null ? mNameEditText.getText().toString().trim() : "";
        if (TextUtils.isEmpty(name)) {
            mNameEditText.setError(getString(R.string.error_name_required));
            return;
        }

        final Room newRoom = findRoom(mRoomSelectValue.getSelectedLookupKey());
        final boolean isFavorite = mFavoriteSwitch.isChecked();

        mRealm.executeTransaction(realm -> {
            mDevice.setName(name);
            mDevice.setFavorite(isFavorite);
            if (newRoom != null && (mCurrentRoom == null || !mCurrentRoom.isValid()
                    || mCurrentRoom.getId() != newRoom.getId())) {
                DbUtils.moveDeviceToRoom(mDevice, mCurrentRoom, newRoom);
            }
        });

        CloudSyncService.syncToCloud(this, mAccessTokenProvider.getCurrentAccountId());
        finish();
    }

    private Room findRoom(String roomKey) {
        if (TextUtils.isEmpty(roomKey)) {
            return null;
        }
        try {
            return mRealm.where(Room.class)
                    .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                    .equalTo(DbUtils.FIELD_ID, Integer.parseInt(roomKey))
                    .findFirst();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.device_delete_confirm)
                .setPositiveButton(R.string.edit_delete, (dialog, which) -> deleteDevice())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Takes the device out of its rooms and scenes and drops its lamp states along with it.
     */
    private void deleteDevice() {
        mRealm.executeTransaction(realm -> EntitiesUtils.removeDevice(realm, mDeviceId));

        CloudSyncService.syncToCloud(this, mAccessTokenProvider.getCurrentAccountId());
        finish();
    }
}
