package com.galridex.leadenergy.ui.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.activity.BaseFragmentActivity;
import com.galridex.leadenergy.ui.fragment.room.RoomDevicesSelectorFragment;

/**
 * Lets the user choose the devices of one room: checking a device moves it into the room,
 * unchecking moves it back to the default room (the fragment does the moves).
 */
public class RoomDevicesSelectorActivity extends BaseFragmentActivity {

    private static final String TAG = RoomDevicesSelectorActivity.class.getSimpleName();

    /**
     * Same key string as RoomControlActivity's, but read only by this class, through launch and
     * createFragment.
     */
    private static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";

    public static void launch(@NonNull Context context, int roomId) {
        Intent intent = new Intent(context, RoomDevicesSelectorActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        // The fragment has no title of its own.
        setTitle(R.string.room_devices_selector_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Fragment createFragment() {
        // -1 when the extra is missing; the id is passed to the fragment unchecked.
        return RoomDevicesSelectorFragment.newInstance(getIntent().getIntExtra(EXTRA_ROOM_ID, -1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes this screen and goes back to the screen that started it, rather than to a
        // declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
