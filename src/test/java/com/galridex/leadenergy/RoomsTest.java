/*
 * Robolectric tests that drive the room screens and the entity helpers against a Realm database
 * and a FakeLamp that records every frame the app sends it. setUp makes the lamp learn ID through
 * SocketNetworkService first, then builds two rooms and three devices aimed at that lamp, so each
 * test starts from the same rows. Screens are opened from MainActivity or through start, which
 * runs a screen's own launch helper on a bare host and builds whatever intent it fired. Results
 * are read back through mRealm with lamp, room and roomOf, and through frames, which counts
 * recorded frames by kind.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.network.SocketNetworkService;
import com.galridex.leadenergy.network.client.TcpHelper;
import com.galridex.leadenergy.stubs.FakeLamp;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.room.EditRoomActivity;
import com.galridex.leadenergy.ui.activity.room.RoomControlActivity;
import com.galridex.leadenergy.ui.activity.room.RoomDevicesSelectorActivity;
import com.galridex.leadenergy.utils.EntitiesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import io.realm.Realm;

import static com.galridex.leadenergy.TestHost.app;
import static com.galridex.leadenergy.TestHost.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rooms list, room control and the room's devices, edit room; the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /**
     * Learned id given to the lamp in setUp and stored on every device, and getLearnedId must
     * return it before any rows are built.
     */
    private static final int ID = 0x0A1B2C;

    private FakeLamp mLamp;
    private Realm mRealm;

    /** Room 1 (default) holds lamp 3, room 2 (Kitchen) lamps 1 and 2: all off, all at the stand-in. */
    @Before
    public void setUp() throws Exception {
        // Cleared before the rows below are made, since Realm's createObject throws when the
        // primary key already exists, and ids 1 to 3 are fixed.
        TestHost.clearDatabase();
        TestHost.connectWifi("HomeNet");
        mLamp = new FakeLamp().start();
        // The learning command goes through the app's own send path, and runServices lets it run,
        // so the wait below sees frames the app really sent.
        SocketNetworkService.sendCommand(app(), FakeLamp.DEFAULT_IP, TcpHelper.commandLearning(ID));
        TestHost.runServices();
        assertTrue(mLamp.awaitFrames(3, 5000)); // the learning frame, sent three times
        assertEquals(ID, mLamp.getLearnedId());
        mRealm = Realm.getDefaultInstance();
        // A single transaction builds both rooms and all three devices with fixed ids, so the
        // helpers below can look them up by id.
        mRealm.executeTransaction(r -> {
            room(r, 1, "Not in room").setDefault(true);
            room(r, 2, "Kitchen").setColor(Color.GREEN);
            for (int id = 1; id <= 3; id++) {
                Device device = r.createObject(Device.class, id);
                device.setName("Lamp " + id);
                device.setType("RGB");
                device.setInetAddress(FakeLamp.DEFAULT_IP);
                device.setLearnedId(ID);
                device.setConnected(true);
                // Each LampState takes its device's id, and state 0 is the off value that
                // roomIsAllOnOrAllOffByItsLamps checks against.
                device.setLamp(r.createObject(LampState.class, id));
                device.getLamp().setState(0);
                // Realm hands executeTransaction's lambda the same instance as mRealm, so room(id)
                // already sees the rooms made above: device 3 goes to room 1, devices 1 and 2 to
                // room 2.
                room(id == 3 ? 1 : 2).getDevices().add(device);
            }
        });
    }

    @After
    public void tearDown() {
        TestHost.stopServices();
        mLamp.close();
        mRealm.close();
    }

    /**
     * Static form for use inside a transaction; creating a room whose id already exists would
     * throw.
     */
    private static Room room(Realm r, int id, String name) {
        Room room = r.createObject(Room.class, id);
        room.setName(name);
        return room;
    }

    private Room room(int id) {
        // Gives null when no room has the id, which the delete check relies on.
        return mRealm.where(Room.class).equalTo("id", id).findFirst();
    }

    private LampState lamp(int deviceId) {
        // Only ids 1 to 3 exist here; any other id makes findFirst return null and getLamp throw.
        return mRealm.where(Device.class).equalTo("id", deviceId).findFirst().getLamp();
    }

    private String roomOf(int deviceId) {
        // Returns the name of the first room, in query order, that lists the device, or null when
        // none does; move checks also need the old room to drop the device.
        for (Room room : mRealm.where(Room.class).findAll()) {
            for (Device device : room.getDevices()) {
                if (device.getId() == deviceId) return room.getName();
            }
        }
        return null;
    }

    /** Frames the lamp took: power frames with this value, or colour frames for -1. */
    private int frames(int value) {
        int n = 0;
        for (FakeLamp.Frame f : mLamp.getFrames()) {
            // The ternary binds loosest, so the && chain is the whole else branch: frames(-1)
            // counts every frame of device type 0xF2, and any other value counts frames of data
            // type 2, key 0x12 and that value.
            if (value == -1 ? f.devType() == 0xF2 : f.dataType() == 2 && f.key() == 0x12 && f.value() == value) n++;
        }
        return n;
    }

    /** Opens a screen through its own launch helper. */
    private static <T extends Activity> T start(Class<T> cls, Consumer<Activity> launch) {
        // The plain Activity only hosts the launch helper, so the intent used below is exactly the
        // one the helper built, extras included.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        T activity = Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup().get();
        TestHost.idle();
        return activity;
    }

    private static String started(Activity activity) {
        // Takes the next intent off the shadow's queue, so successive calls see successive
        // launches; it throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void roomTilePowersTheRoomAndOpensScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.navigation_rooms));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rooms_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount()); // the Kitchen and the placeholder row
        // Child 0 is the Kitchen, since the default room gets no tile of its own and the count
        // above is two.
        View tile = list.getChildAt(0);
        assertEquals("Kitchen", text(tile, R.id.list_item_room_name));
        ImageView picture = (ImageView) tile.findViewById(R.id.list_item_room_bg);
        assertEquals(Color.GREEN, ((ColorDrawable) picture.getDrawable()).getColor());

        // The Kitchen's power button must switch on lamps 1 and 2 only; lamp 3, in the default
        // room, stays at 0.
        click(tile.findViewById(R.id.list_item_room_power_btn));
        TestHost.runServices();
        assertTrue(mLamp.await(() -> frames(0xAB) == 2, 5000)); // an on-frame per lamp of the room
        assertTrue(mLamp.isPowerOn());
        assertEquals(1, lamp(1).getState());
        assertEquals(1, lamp(2).getState());
        assertEquals(0, lamp(3).getState());

        // Tapping the tile body rather than its power button opens room control; started consumes
        // that intent, so the next call sees the add-room launch.
        click(tile);
        assertEquals(RoomControlActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_add_room);
        assertEquals(EditRoomActivity.class.getName(), started(main));
    }

    @Test
    public void roomControlReachesEveryLampAndChoosesTheDevices() throws Exception {
        // launch(host, 2) opens room 2, the Kitchen.
        RoomControlActivity control = start(RoomControlActivity.class, host -> RoomControlActivity.launch(host, 2));
        assertEquals("Kitchen", control.getTitle().toString());
        RecyclerView devices = (RecyclerView) control.findViewById(R.id.room_devices_container)
                .findViewById(R.id.devices_recycler_view);
        assertEquals(3, devices.getAdapter().getItemCount()); // lamps 1, 2 and the placeholder row

        // Frame count taken before the taps; two lamps each get an on-frame and a colour frame,
        // hence sent + 4.
        int sent = mLamp.getFrames().size();
        click(control.findViewById(R.id.color_control_power));
        View picker = control.findViewById(R.id.colorPickerView);
        // An ACTION_UP at full width and half height of the picker, a point the test expects to
        // give red 0xFF0000.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, picker.getWidth(), picker.getHeight() / 2f, 0));
        TestHost.runServices();
        assertTrue(mLamp.awaitFrames(sent + 4, 5000));
        // an on-frame and a red frame per lamp; opening the screen sent no colour of its own
        assertEquals(2, frames(0xAB));
        assertEquals(2, frames(-1));
        assertEquals(0xFF0000, mLamp.getColor());
        assertEquals(1, lamp(2).getState());
        // The room keeps Color.RED with its alpha, 0xFFFF0000, while the lamp reports 0xFF0000
        // without it.
        assertEquals(Color.RED, lamp(1).getColor());

        shadowOf(control).clickMenuItem(R.id.action_edit_room);
        assertEquals(EditRoomActivity.class.getName(), started(control));
        shadowOf(control).clickMenuItem(R.id.action_choose_devices);
        // The chooser's intent comes from a menu item rather than a launch helper, so it is taken
        // from the queue and built directly.
        Intent choose = shadowOf(control).getNextStartedActivity();
        Activity selector = Robolectric.buildActivity(RoomDevicesSelectorActivity.class, choose).setup().get();
        TestHost.idle();
        RecyclerView rows = (RecyclerView) selector.findViewById(R.id.devices_recycler_view);
        assertEquals("Lamp 3", text(rows.getChildAt(2), R.id.list_item_device_name)); // after the room's own
        // The row at position 2 is tapped twice: the first tap moves lamp 3 into the Kitchen, the
        // second sends it back to the default room.
        click(rows.getChildAt(2));
        assertEquals("Kitchen", roomOf(3));
        click(rows.getChildAt(2));
        assertEquals("Not in room", roomOf(3));
    }

    @Test
    public void editRoomCreatesSetsPictureOrColourAndDeletes() throws Exception {
        // The no-argument launch opens the editor for a new room.
        EditRoomActivity create = start(EditRoomActivity.class, EditRoomActivity::launch);
        ((TextView) create.findViewById(R.id.room_name)).setText("Office");
        // The icon view's id is the drawable's resource id; saving must store HOMEOFFICE as the
        // internal picture and leave the room not default.
        click(create.findViewById(R.drawable.room_homeoffice));
        shadowOf(create).clickMenuItem(R.id.action_save);
        assertTrue(create.isFinishing());
        Room office = mRealm.where(Room.class).equalTo("name", "Office").findFirst();
        assertEquals("HOMEOFFICE", office.getInternal());
        assertFalse(office.isDefault());

        // A photo picked in the gallery: the host hands its content back, the app keeps a copy.
        EditRoomActivity edit = start(EditRoomActivity.class, host -> EditRoomActivity.launch(host, 2));
        View preview = edit.findViewById(R.id.room_photo_preview);
        // One whose content is gone by the time it is copied leaves the room's picture as it was.
        click(edit.findViewById(R.id.room_photo_button));
        // The gallery request is taken from the for-result queue and answered with a file URI that
        // was never written.
        Intent gone = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(gone, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app().getCacheDir(), "gone.jpg"))));
        // A fixed wait of 50 times 20 ms, since a failed copy gives no visible change to wait for.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            TestHost.idle();
        }
        assertNotEquals(View.VISIBLE, preview.getVisibility());
        // Five bytes written to the cache dir; the copy the room keeps must match them byte for
        // byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        File picked = new File(app().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), bytes);
        Uri photo = Uri.fromFile(picked);
        click(edit.findViewById(R.id.room_photo_button));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Polls at most 250 times 20 ms, five seconds, stopping as soon as the preview shows.
        for (int i = 0; i < 250 && preview.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20); // the copy runs off the main thread
            TestHost.idle();
        }
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // The room's local value is a URI whose last segment names the copy under the files dir.
        File copy = new File(app().getFilesDir(), Uri.parse(room(2).getLocal()).getLastPathSegment());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        EditRoomActivity colour = start(EditRoomActivity.class, host -> EditRoomActivity.launch(host, 2));
        ViewGroup colours = (ViewGroup) colour.findViewById(R.id.colors_grid_layout);
        // First cell of the first row of the colour grid, expected to be palette_red; choosing a
        // colour also clears the room's photo.
        click(((ViewGroup) colours.getChildAt(0)).getChildAt(0));
        shadowOf(colour).clickMenuItem(R.id.action_save);
        assertEquals(app().getResources().getColor(R.color.palette_red), room(2).getColor());
        assertNull(room(2).getLocal());

        EditRoomActivity delete = start(EditRoomActivity.class, host -> EditRoomActivity.launch(host, 2));
        // Delete asks first; only the dialog's positive button removes room 2 and finishes the
        // screen.
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(delete.isFinishing());
        assertNull(room(2));
        assertEquals("Not in room", roomOf(1)); // EntitiesUtils.removeRoom moved its lamps
        assertEquals("Not in room", roomOf(2));
    }

    @Test
    public void roomIsAllOnOrAllOffByItsLamps() {
        Room kitchen = room(2);
        // Both Kitchen lamps are at 0, so the room counts as all off and not as all on.
        assertTrue(EntitiesUtils.isAllDevicesHasState(kitchen, 0));
        assertFalse(EntitiesUtils.isAllDevicesHasState(kitchen, 1));
        // With one lamp on and one off, the room is neither all on nor all off.
        mRealm.executeTransaction(r -> lamp(1).setState(1));
        assertFalse(EntitiesUtils.isAllDevicesHasState(kitchen, 0));
        assertFalse(EntitiesUtils.isAllDevicesHasState(kitchen, 1));
        mRealm.executeTransaction(r -> kitchen.getDevices().clear());
        assertTrue(EntitiesUtils.isAllDevicesHasState(kitchen, 0)); // no lamps: off (its tile opens it)
        mRealm.executeTransaction(r -> kitchen.deleteFromRealm());
        // Once deleted, the room object is no longer valid, and the check gives false for it.
        assertFalse(EntitiesUtils.isAllDevicesHasState(kitchen, 0));
    }

    @Test
    public void moveDeviceToRoomTakesItOutOfTheOldRoom() {
        Device device = mRealm.where(Device.class).equalTo("id", 3).findFirst();
        // Lamp 3 moves from room 1 to room 2, leaving room 1 with no devices.
        mRealm.executeTransaction(r -> DbUtils.moveDeviceToRoom(device, room(1), room(2)));
        assertEquals("Kitchen", roomOf(3));
        assertEquals(0, room(1).getDevices().size());
        // The reference is kept so that the deleted room can still be passed as the target below.
        Room gone = room(1);
        mRealm.executeTransaction(r -> {
            gone.deleteFromRealm();
            DbUtils.moveDeviceToRoom(device, room(2), gone);
        });
        assertEquals("Kitchen", roomOf(3)); // a deleted room takes nothing
    }

    @Test
    public void choosingDevicesCreatesTheDefaultRoomWhenMissing() {
        mRealm.executeTransaction(r -> room(1).deleteFromRealm()); // none before a first device
        // In room 2's chooser the room's own lamps come first, so row 0 is lamp 1; tapping it
        // takes the lamp out of the Kitchen, and the default room must be recreated to hold it.
        Activity selector = start(RoomDevicesSelectorActivity.class, host -> RoomDevicesSelectorActivity.launch(host, 2));
        click(((RecyclerView) selector.findViewById(R.id.devices_recycler_view)).getChildAt(0));
        assertEquals("Not in room", roomOf(1));
    }
}
