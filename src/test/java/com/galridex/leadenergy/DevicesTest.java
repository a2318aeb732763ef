/*
 * Exercises the device screens and NetworkServiceHelper against one FakeLamp, checking both the
 * frames the lamp receives and the LampState stored in Realm. setUp has the lamp learn ID;
 * addDevice then stores lamps carrying that id at the lamp's address inside the room Kitchen.
 * Screens are built with Robolectric and laid out at a fixed 480 by 1600, and device screens are
 * opened with the intent their own launch method produces. Every wait goes through await, which
 * runs started services before polling the lamp.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.network.SocketNetworkService;
import com.galridex.leadenergy.network.client.TcpHelper;
import com.galridex.leadenergy.stubs.FakeLamp;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.activity.device.EditDeviceActivity;
import com.galridex.leadenergy.ui.view.SeekBarView;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import io.realm.Realm;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Devices list, device control, edit device, dashboard favourites, against FakeLamp. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * The id the lamp learns in setUp and that every stored device carries.
     */
    private static final int ID = 0x123456;
    private FakeLamp mLamp;
    private Realm mRealm;

    @Before
    public void setUp() throws Exception {
        TestHost.clearDatabase();
        // Its own loopback address, so that it may run beside other lamps.
        mLamp = new FakeLamp("127.0.0.23", FakeLamp.DEFAULT_MAC, FakeLamp.DEFAULT_MODEL, Collections.emptyList()).start();
        // Opened after the database is cleared, so addDevice's Kitchen lookup only finds a room
        // this test made.
        mRealm = Realm.getDefaultInstance();
        // The lamp learns its id as the wizard teaches it (the learning frame, 3 times).
        SocketNetworkService.sendCommand(TestHost.app(), mLamp.getIp(), TcpHelper.commandLearning(ID));
        // Waiting for both the frame count and the learned id means later frame counts, as in
        // framesFollowDeviceType, start after the learning frames.
        await(() -> mLamp.getFrames().size() == 3 && mLamp.getLearnedId() == ID);
    }

    @After
    public void tearDown() {
        // Services are stopped before the Realm and the lamp close.
        TestHost.stopServices();
        mRealm.close();
        mLamp.close();
    }

    /** A lamp as the wizard stores it (learned, at the lamp's address), in the room "Kitchen". */
    private Device addDevice(String type, int state) {
        mRealm.executeTransaction(r -> {
            // Reuses Kitchen when an earlier call made it, so two devices in one test share the
            // room.
            Room room = r.where(Room.class).equalTo("name", "Kitchen").findFirst();
            if (room == null) {
                room = EntitiesUtils.createRoom(r, null);
                room.setName("Kitchen");
            }
            Device device = EntitiesUtils.createDevice(r, null);
            device.setName("Lamp " + type);
            device.setType(type);
            device.setInetAddress(mLamp.getIp());
            // Stored as connected, with the learned id and address set as the lamp expects them.
            device.setConnected(true);
            device.setLearnedId(ID);
            // Seeds the stored on/off state from the argument, e.g. 1 for the CCT and DIM devices
            // that start on.
            device.getLamp().setState(state);
            room.getDevices().add(device);
        });
        // Names are unique per type, which this lookup relies on; the result is a live object, so
        // tests read changes screens make without querying again.
        return mRealm.where(Device.class).equalTo("name", "Lamp " + type).findFirst();
    }

    /** Runs the started services, then waits for the lamp. */
    private void await(BooleanSupplier lamp) throws Exception {
        // Services started since the last wait are run first; the lamp is then polled for up to
        // 5000 ms and a false result fails the test.
        TestHost.runServices();
        assertTrue(mLamp.await(lamp, 5000));
    }

    private static <T extends Activity> T laidOut(T activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed size lets RecyclerView bind its rows and gives the colour picker a real width
        // and height for touch coordinates.
        root.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(1600, EXACTLY));
        root.layout(0, 0, 480, 1600);
        TestHost.idle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return laidOut(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** The intent a screen's launch(...) starts. */
    private static Intent launched(Consumer<Activity> launch) {
        // A bare Activity is handed to a screen's launch method; the intent it would start is read
        // back, so tests open screens with exactly the extras the app sends.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        launch.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Activity control(Device device) {
        return open(DeviceControlActivity.class, launched(a -> DeviceControlActivity.launch(a, device)));
    }

    private static void seek(Activity activity, int id, int value) {
        ((SeekBarView) activity.findViewById(id)).getSeekBar().setProgress(value);
    }

    private static View row(Activity activity, int position) {
        // Lays out again before each lookup so rows added since, such as the demo device, are
        // bound.
        RecyclerView list = laidOut(activity).findViewById(R.id.devices_recycler_view);
        // findViewHolderForAdapterPosition gives null for a position that is not bound, so asking
        // for a row beyond the list fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity activity, Class<?> cls, int deviceId) {
        // Each call takes one started intent off the shadow, so consecutive checks see consecutive
        // launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the id comparison.
        assertEquals(deviceId, intent.getIntExtra("EXTRA_DEVICE_ID", -1));
    }

    @Test
    public void devicesList() throws Exception {
        Device device = addDevice("RGB", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the main screen to the devices tab.
        TestHost.click(activity.findViewById(R.id.navigation_devices));

        // Row 1 is the Kitchen device; its room header comes before it, as the Not in room header
        // at row 2 does for the demo device.
        TestHost.click(row(activity, 1).findViewById(R.id.list_item_device_state_layout));
        await(() -> mLamp.isPowerOn());
        // The stored state becoming 1 shows the list writes the new state as well as sending it.
        assertEquals(1, device.getLamp().getState());
        View fab = activity.findViewById(R.id.fab); // all off, shown while a lamp is on
        assertEquals(View.VISIBLE, fab.getVisibility());
        TestHost.click(fab);
        await(() -> !mLamp.isPowerOn());
        // Turning everything off brings the stored state back to 0.
        assertEquals(0, device.getLamp().getState());

        // Row clicks only start intents; assertStarted consumes each, so the second check sees the
        // edit screen's intent.
        TestHost.click(row(activity, 1).findViewById(R.id.list_item_device));
        assertStarted(activity, DeviceControlActivity.class, device.getId());
        TestHost.click(row(activity, 1).findViewById(R.id.list_item_device_setup));
        assertStarted(activity, EditDeviceActivity.class, device.getId());

        // The demo device, in a default room made for it.
        shadowOf(activity).clickMenuItem(R.id.action_add_device_preudo);
        assertEquals("Not in room", text(row(activity, 2), R.id.list_item_header_title));
        // The demo device is found by model PDC62 and is expected as row 3, under its new header.
        Device demo = mRealm.where(Device.class).equalTo("model", "PDC62").findFirst();
        assertEquals(demo.getName(), text(row(activity, 3), R.id.list_item_device_name));
    }

    @Test
    public void deviceControl() throws Exception {
        Device device = addDevice("RGBW", 0);
        LampState lamp = device.getLamp();
        Activity activity = control(device);
        assertEquals("opening keeps the stored colour", 0, lamp.getColor());
        // An RGBW device hides the temperature slider; the CCT device below is the one that uses
        // it.
        assertEquals(View.GONE, activity.findViewById(R.id.colorTemperatureSeekBar).getVisibility());

        TestHost.click(activity.findViewById(R.id.color_control_power));
        // Power on is sent to the lamp and stored as state 1.
        await(() -> mLamp.isPowerOn());
        assertEquals(1, lamp.getState());

        View picker = activity.findViewById(R.id.colorPickerView);
        float x = picker.getWidth() - 1, y = picker.getHeight() / 2f; // the rim at 3 o'clock: red
        // A down and an up at the same point select that colour; the lamp receives 0xFF0000 while
        // Realm keeps it with full alpha, 0xFFFF0000.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> mLamp.getColor() == 0xFF0000);
        assertEquals(0xFFFF0000, lamp.getColor());

        seek(activity, R.id.colorBrightnessSeekBar, 80);
        // The slider value is scaled by 64/100 for the lamp, so 80 becomes 64 * 80 / 100 = 51 in
        // integer division, while Realm keeps 80.
        await(() -> mLamp.getBrightness() == 64 * 80 / 100);
        assertEquals(80, lamp.getBrightness());
        seek(activity, R.id.colorWhiteSeekBar, 200);
        // White goes through unscaled: 200 on the slider reaches both the lamp and Realm as 200.
        await(() -> mLamp.getWhite() == 200);
        assertEquals(200, lamp.getWhite());
        // A change made elsewhere, as from the devices list, shows on the open screen.
        mRealm.executeTransaction(r -> lamp.setBrightness(30));
        // Idling delivers the Realm change to the open screen, after which the brightness slider
        // reads 30.
        TestHost.idle();
        assertEquals(30, ((SeekBarView) activity.findViewById(R.id.colorBrightnessSeekBar)).getSeekBar().getProgress());

        TestHost.click(activity.findViewById(R.id.color_control_play));
        // Play is expected to reach the lamp as 1 + 0x14 = 21.
        await(() -> mLamp.getPlayValue() == 1 + 0x14);
        // The white button toggles: the first press sends colour 0, the second restores the stored
        // red.
        TestHost.click(activity.findViewById(R.id.color_control_white));
        await(() -> mLamp.getColor() == 0);
        TestHost.click(activity.findViewById(R.id.color_control_white));
        await(() -> mLamp.getColor() == 0xFF0000);

        // A CCT device that starts on; its screen shows the temperature slider, and 20 reaches the
        // lamp and Realm unchanged.
        Device cct = addDevice("CCT", 1);
        seek(control(cct), R.id.colorTemperatureSeekBar, 20);
        await(() -> mLamp.getTemperature() == 20);
        assertEquals(20, cct.getLamp().getTemperature());

        // Deleting the device in Realm while its control screen is open makes that screen finish
        // and show the deleted-device warning.
        mRealm.executeTransaction(r -> EntitiesUtils.removeDevice(r, device.getId()));
        TestHost.idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.warning_device_was_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editDevice() throws Exception {
        Device device = addDevice("RGB", 1);
        // A second room, so the chooser has two entries: Hall and Kitchen.
        mRealm.executeTransaction(r -> EntitiesUtils.createRoom(r, null).setName("Hall"));
        Room hall = mRealm.where(Room.class).equalTo("name", "Hall").findFirst();
        // Kept so the same screen can be reopened for the delete step.
        Intent intent = launched(a -> EditDeviceActivity.launch(a, device.getId()));
        Activity activity = open(EditDeviceActivity.class, intent);
        ((TextView) activity.findViewById(R.id.device_name)).setText("Desk");
        // Clicking the room field shows the room chooser as a DialogFragment found by its tag.
        TestHost.click(activity.findViewById(R.id.device_room));
        ListView rooms = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("FilterListDialogFragment"))
                .getDialog().findViewById(android.R.id.list);
        // A search that narrows the list keeps the device's own room checked.
        MenuItem search = ((Toolbar) rooms.getRootView().findViewById(R.id.dialog_toolbar)).getMenu().findItem(R.id.action_search);
        // The search field lives in the chooser's own toolbar menu and must be expanded before a
        // query can be set.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("kit", false);
        // The filtered list appears only after posted work runs, so each pass idles the main
        // looper for 300 ms until only Kitchen is listed, failing after five seconds.
        for (long end = System.currentTimeMillis() + 5000; rooms.getCount() != 1; Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        // getView builds the row from the adapter, so this reads the adapter's checked state, not
        // a recycled view.
        assertTrue(((RadioButton) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.chooser)).isChecked());
        ((SearchView) search.getActionView()).setQuery("", false);
        // Clearing the query is awaited until both rooms are listed again.
        for (long end = System.currentTimeMillis() + 5000; rooms.getCount() != 2; Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0); // "Hall", sorted first
        TestHost.click(activity.findViewById(R.id.device_favorite));
        // Save applies name, favourite and room together and finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.isFinishing());
        assertEquals("Desk", device.getName());
        assertTrue(device.isFavorite());
        assertTrue(hall.getDevices().contains(device));
        // The device moves out of Kitchen rather than being listed in both rooms.
        assertEquals(0, mRealm.where(Room.class).equalTo("name", "Kitchen").findFirst().getDevices().size());

        activity = open(EditDeviceActivity.class, intent);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Delete asks for confirmation; the positive button confirms.
        TestHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        // Both counts together being 0 shows removing the device took its LampState too.
        assertEquals(0, mRealm.where(Device.class).count() + mRealm.where(LampState.class).count());
        assertEquals(0, hall.getDevices().size());
    }

    @Test
    public void dashboardFavourite() throws Exception {
        Device device = addDevice("RGB", 0);
        // Marked favourite before MainActivity opens, so the dashboard lists it as its first row.
        mRealm.executeTransaction(r -> device.setFavorite(true));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(device.getName(), text(row(activity, 0), R.id.list_item_device_name));
        TestHost.click(row(activity, 0).findViewById(R.id.list_item_device_state_layout));
        // Switching from the dashboard row sends power on and stores state 1, as the devices list
        // does.
        await(() -> mLamp.isPowerOn());
        assertEquals(1, device.getLamp().getState());
        TestHost.click(row(activity, 0).findViewById(R.id.list_item_device));
        // Clicking the dashboard row opens the control screen for that device.
        assertStarted(activity, DeviceControlActivity.class, device.getId());
    }

    /** The frames NetworkServiceHelper builds from the device's type and stored lamp. */
    @Test
    public void framesFollowDeviceType() throws Exception {
        // One device whose type is changed in place on each pass of the loop below.
        Device device = addDevice("DIM", 1);
        String[] types = {"DIM", "CCT", "RGB", "RGBW"};
        // Each expected frame as key in the high byte and value in the low byte: DIM 0x3800 + 127
        // (255 * 50 / 100), CCT 0x3300 + 32 (64 * 50 / 100), and RGB and RGBW both 0x4C00 + 32.
        int[] keyValues = {0x3800 + 255 * 50 / 100, 0x3300 + 64 * 50 / 100, 0x4C00 + 32, 0x4C00 + 32};
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            mRealm.executeTransaction(r -> device.setType(type));
            // Counting frames before sending and reading the frame at that index picks the first
            // frame this call produced, even when it sends several.
            int count = mLamp.getFrames().size();
            NetworkServiceHelper.sendColorBrightness(TestHost.app(), device, 50);
            await(() -> mLamp.getFrames().size() > count);
            FakeLamp.Frame frame = mLamp.getFrames().get(count);
            // The type is the assertion message, naming the pass that failed.
            assertEquals(type, keyValues[i], frame.key() << 8 | frame.value());
        }

        // RGB white-only: on is white, off restores the stored colour.
        mRealm.executeTransaction(r -> {
            device.setType("RGB");
            device.getLamp().setColor(0x112233);
        });
        NetworkServiceHelper.sendDeviceWhiteOnlyOnOff(TestHost.app(), device, true);
        // White-only on sends 0xFFFFFF; off sends the stored 0x112233 back.
        await(() -> mLamp.getColor() == 0xFFFFFF);
        NetworkServiceHelper.sendDeviceWhiteOnlyOnOff(TestHost.app(), device, false);
        await(() -> mLamp.getColor() == 0x112233);
    }

    /** A device made by EntitiesUtils.createDevice (as sync makes it) leaves no lamp state behind. */
    @Test
    public void removeDeviceTakesItsLampStates() {
        // Each addDevice call gives its device a lamp state of its own.
        Device device = addDevice("RGB", 1);
        Device other = addDevice("DIM", 1);
        mRealm.executeTransaction(r -> {
            // A third LampState tied to the device only by its id.
            EntitiesUtils.createLampState(r).setDeviceId(device.getId()); // its state in a scene
            EntitiesUtils.removeDevice(r, device.getId());
        });
        // One state left shows removal took both the device's own lamp and the state carrying its
        // id.
        assertEquals(1, mRealm.where(LampState.class).count());
        // The other device's lamp state is still valid, so removal touched only states of the
        // removed device.
        assertTrue(other.getLamp().isValid());
    }
}
