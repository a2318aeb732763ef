/*
 * Robolectric tests of the scene list, editor, control and device-chooser screens and of the
 * dashboard's scene tiles, run against Realm and a FakeLamp. setUp clears the database and waits
 * until the lamp has learned LEARNED_ID through the app's send path; each test then builds its own
 * rows with device and scene, which go through EntitiesUtils. Screens are opened by open with the
 * same EXTRA_SCENE_ID intent their launch helpers build, and screens they start are checked by
 * assertStarted on the application's queue. Effects on the lamp are read from FakeLamp once
 * runServices has run the queued commands.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.network.SocketNetworkService;
import com.galridex.leadenergy.network.client.TcpHelper;
import com.galridex.leadenergy.stubs.FakeLamp;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.scene.EditSceneActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneDevicesSelectorActivity;
import com.galridex.leadenergy.ui.activity.scene.ScenesActivity;
import com.galridex.leadenergy.ui.view.ColorControlsView;
import com.galridex.leadenergy.ui.view.SeekBarView;
import com.galridex.leadenergy.utils.EntitiesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenes (list, edit, scene control, the scene's devices) and the dashboard's scene tiles. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /**
     * Set on each device and taught to the lamp in setUp, so commands for the devices match the id
     * the lamp learned.
     */
    private static final int LEARNED_ID = 0x0A0B0C;

    private FakeLamp mLamp;
    private Realm mRealm;

    @Before
    public void setUp() throws Exception {
        TestHost.clearDatabase();
        TestHost.connectWifi("HomeNet");
        mLamp = new FakeLamp().start();
        mRealm = Realm.getDefaultInstance();
        // The lamp learns the devices' id through the app's own send path.
        SocketNetworkService.sendCommand(TestHost.app(), mLamp.getIp(), TcpHelper.commandLearning(LEARNED_ID));
        TestHost.runServices();
        // Waits on the learned id itself rather than on a frame count, for up to 5000 ms.
        assertTrue(mLamp.await(() -> mLamp.getLearnedId() == LEARNED_ID, 5000));
    }

    @After
    public void tearDown() {
        TestHost.stopServices();
        mRealm.close();
        mLamp.close();
    }

    /** An RGBW device in a room, on the lamp stand-in, its lamp on (1) or off (0). */
    private Device device(String name, int state) {
        mRealm.executeTransaction(r -> {
            // The new device already has a lamp, since setState is called on getLamp with no
            // LampState made here.
            Device d = EntitiesUtils.createDevice(r, null);
            d.setName(name);
            d.setType("RGBW");
            d.setInetAddress(mLamp.getIp());
            d.setLearnedId(LEARNED_ID);
            d.setConnected(true);
            d.getLamp().setState(state);
            // The device joins the first room in query order, and a room is created only when none
            // exists, so all devices in a test share one room.
            Room room = r.where(Room.class).findFirst();
            (room != null ? room : EntitiesUtils.createRoom(r, null)).getDevices().add(d);
        });
        // Looked up again by name, so device names must differ within a test.
        return mRealm.where(Device.class).equalTo("name", name).findFirst();
    }

    /** A scene of the devices, each with its own stored values. */
    private Scene scene(Device... devices) {
        mRealm.executeTransaction(r -> {
            // Each device gets a LampState keyed by scene and device id, with values offset by the
            // device id; an id of 1 gives colour 0x336601, brightness 51, temperature 11 and white
            // 101.
            Scene s = EntitiesUtils.createScene(r, null);
            s.setName("Evening");
            for (Device d : devices) {
                s.getDevices().add(d);
                LampState state = EntitiesUtils.createLampState(r);
                state.setSceneId(s.getId());
                state.setDeviceId(d.getId());
                state.setColor(0x336600 + d.getId());
                state.setBrightness(50 + d.getId());
                state.setTemperature(10 + d.getId());
                state.setWhite(100 + d.getId());
                s.getLampStates().add(state);
            }
        });
        // Returns the first scene found; the tests build one scene each.
        return mRealm.where(Scene.class).findFirst();
    }

    private LampState stored(Scene scene, Device device) {
        // Gives null once the device's values for that scene have been removed.
        return mRealm.where(LampState.class).equalTo("sceneId", scene.getId())
                .equalTo("deviceId", device.getId()).findFirst();
    }

    private static void assertStarted(Class<?> cls, int sceneId) {
        Intent intent = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The default of -2 tells a missing extra apart from -1, which opens the editor for a new
        // scene.
        assertEquals(sceneId, intent.getIntExtra("EXTRA_SCENE_ID", -2));
    }

    /** Opens the screen with the intent its launch(context, sceneId) builds. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, int sceneId) {
        // Screens that ignore the scene id are opened with 0.
        Intent intent = new Intent(TestHost.app(), cls).putExtra("EXTRA_SCENE_ID", sceneId);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        TestHost.idle();
        return controller;
    }

    private static View row(Activity activity, int listId, int position) {
        // Goes by adapter position rather than child index; it throws if that position has no
        // laid-out holder.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void scenesListOpensSceneControlAndClosesWithoutScenes() {
        Scene scene = scene(device("Lamp", 1));
        ScenesActivity activity = open(ScenesActivity.class, 0).get();

        TestHost.click(row(activity, R.id.scenes_recycler_view, 0));
        assertStarted(SceneControlActivity.class, scene.getId());

        assertFalse(activity.isFinishing());
        // Deleting the only scene must make the list screen finish once pending work has run.
        mRealm.executeTransaction(r -> scene.deleteFromRealm());
        TestHost.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newSceneGetsNameAndColour() {
        // A scene id of -1 opens the editor for a new scene.
        EditSceneActivity activity = open(EditSceneActivity.class, -1).get();
        ((EditText) activity.findViewById(R.id.scene_name)).setText("Reading");
        // Third cell of the second row of the colour grid; the saved scene colour must equal that
        // cell's background.
        View colour = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.colors_grid_layout)).getChildAt(1)).getChildAt(2);
        TestHost.click(colour);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        Scene scene = mRealm.where(Scene.class).findFirst();
        assertEquals("Reading", scene.getName());
        assertEquals(((ColorDrawable) colour.getBackground()).getColor(), scene.getColor());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sceneControlStoresTheDevicesValuesWhenLeft() throws Exception {
        Device lamp = device("Lamp", 1);
        Scene scene = scene(lamp);
        ActivityController<SceneControlActivity> controller = open(SceneControlActivity.class, scene.getId());

        ((SeekBarView) controller.get().findViewById(R.id.colorBrightnessSeekBar)).getSeekBar().setProgress(80);
        TestHost.runServices();
        // 80 percent is scaled in integer maths: 64 * 80 / 100 = 5120 / 100 = 51.
        assertTrue(mLamp.await(() -> mLamp.getBrightness() == 64 * 80 / 100, 5000));

        // The scene's stored values are expected only after pause, which is why pause comes before
        // the check.
        controller.pause();
        assertEquals(80, stored(scene, lamp).getBrightness());
    }

    @Test
    public void choosingTheScenesDevicesAddsAndRemoves() {
        Device first = device("A lamp", 1);
        Device second = device("B lamp", 1);
        Scene scene = scene(first);
        SceneDevicesSelectorActivity activity = open(SceneDevicesSelectorActivity.class, scene.getId()).get();

        // rows: the room's header, A lamp, B lamp
        TestHost.click(row(activity, R.id.devices_recycler_view, 2));
        // Tapping B lamp, row 2 after the header and A lamp, adds it to the scene.
        assertEquals(2, scene.getDevices().size());
        // Tapping A lamp takes it out, leaving only B lamp.
        TestHost.click(row(activity, R.id.devices_recycler_view, 1));
        assertEquals(Arrays.asList(second), new ArrayList<>(scene.getDevices()));
    }

    @Test
    public void dashboardTileSwitchesTheSceneOnAndOff() throws Exception {
        Device lamp = device("Lamp", 0);
        Scene scene = scene(lamp);
        LampState values = stored(scene, lamp);
        MainActivity activity = open(MainActivity.class, 0).get();

        // The lamp starts off, so the first tap on the scene tile switches the scene on.
        TestHost.click(row(activity, R.id.scenes_recycler_view, 0));
        TestHost.runServices();
        // Waits on temperature, then checks the other values; brightness is scaled as 64 * b /
        // 100, so a stored 51 gives 32.
        assertTrue(mLamp.await(() -> mLamp.getTemperature() == values.getTemperature(), 5000));
        assertTrue(mLamp.isPowerOn());
        assertEquals(values.getColor(), mLamp.getColor());
        assertEquals(64 * values.getBrightness() / 100, mLamp.getBrightness());
        assertEquals(values.getWhite(), mLamp.getWhite());
        assertEquals(values, lamp.getLamp());

        // The snackbar's action must open scene control for the same scene.
        TestHost.click(activity.findViewById(android.support.design.R.id.snackbar_action));
        assertStarted(SceneControlActivity.class, scene.getId());

        // A second tap on the same tile switches the scene off and sets the lamp's state back to
        // 0.
        TestHost.click(row(activity, R.id.scenes_recycler_view, 0));
        TestHost.runServices();
        assertTrue(mLamp.await(() -> !mLamp.isPowerOn(), 5000));
        assertEquals(0, lamp.getLamp().getState());

        // Row 1 after the scene opens the editor for a new scene, hence -1.
        TestHost.click(row(activity, R.id.scenes_recycler_view, 1));
        assertStarted(EditSceneActivity.class, -1);
        TestHost.click(activity.findViewById(R.id.scenes_popup_menu_button));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly; the scenes list is started without a scene id,
        // so assertStarted sees the -2 default.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_edit_scenes));
        assertStarted(ScenesActivity.class, -2);
    }

    @Test
    public void scenePowerSwitchIsOnOnlyWhenEveryLampIsOn() throws Exception {
        Device on = device("A lamp", 1);
        Device off = device("B lamp", 0);
        Scene scene = scene(on, off);
        ColorControlsView controls = (ColorControlsView) open(SceneControlActivity.class, scene.getId()).get()
                .findViewById(R.id.color_controls);
        // One lamp on and one off: not all on, and the power switch shows off.
        assertFalse(EntitiesUtils.isAllDevicesHasState(scene));
        assertFalse(controls.isPowerOn());

        // The power button must switch on every lamp, the off one included.
        TestHost.click(controls.getPowerButton());
        TestHost.runServices();
        assertTrue(mLamp.await(mLamp::isPowerOn, 5000));
        assertEquals(1, off.getLamp().getState());
        assertTrue(EntitiesUtils.isAllDevicesHasState(scene));
        assertTrue(controls.isPowerOn());

        // Switching one lamp off in Realm must turn the switch off after idle, so the view follows
        // database changes.
        mRealm.executeTransaction(r -> on.getLamp().setState(0));
        TestHost.idle();
        assertFalse(controls.isPowerOn());
    }

    @Test
    public void deviceRemovedFromSceneStaysAndLosesItsSceneValues() {
        Device kept = device("A lamp", 1);
        Device removed = device("B lamp", 1);
        Scene scene = scene(kept, removed);
        ActivityController<SceneControlActivity> controller = open(SceneControlActivity.class, scene.getId());

        // Row 1 holds B lamp, the device this test removes.
        TestHost.click(row(controller.get(), R.id.devices_recycler_view, 1).findViewById(R.id.list_item_device_delete));
        // The removal is checked after pause: the device stays valid, and only its stored values
        // for this scene go.
        controller.pause();
        assertEquals(Arrays.asList(kept), new ArrayList<>(scene.getDevices()));
        assertTrue(removed.isValid());
        assertNull(stored(scene, removed));
        assertNotNull(stored(scene, kept));
    }

    @Test
    public void activationReplaysEachDevicesOwnValuesOnce() throws Exception {
        Device first = device("A lamp", 0);
        Device second = device("B lamp", 0);
        Scene scene = scene(first, second);
        MainActivity activity = open(MainActivity.class, 0).get();

        TestHost.click(row(activity, R.id.scenes_recycler_view, 0));
        TestHost.runServices();
        // Waits for the second device's temperature, then checks the colour frames.
        assertTrue(mLamp.await(() -> mLamp.getTemperature() == stored(scene, second).getTemperature(), 5000));
        List<Integer> colours = new ArrayList<>();
        for (FakeLamp.Frame f : mLamp.getFrames()) {
            // Each colour frame's three fields are joined into one 24-bit value; data type 0x33,
            // key 0x66 and value 0x01 give 0x336601.
            if (f.devType() == 0xF2) colours.add(f.dataType() << 16 | f.key() << 8 | f.value());
        }
        // Exactly one colour frame per device, in the order the scene lists them.
        assertEquals(Arrays.asList(stored(scene, first).getColor(), stored(scene, second).getColor()), colours);
        assertEquals(stored(scene, first), first.getLamp());
        assertEquals(stored(scene, second), second.getLamp());

        // A later change of the stored values (an edit, a sync) is no activation.
        mRealm.executeTransaction(r -> stored(scene, first).setColor(0x123456));
        TestHost.idle();
        // runServices must return 0 after the change, and the device keeps the colour it took on
        // activation.
        assertEquals(0, TestHost.runServices());
        assertEquals(colours.get(0).intValue(), first.getLamp().getColor());
    }
}
