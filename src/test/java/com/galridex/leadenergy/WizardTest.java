/*
 * Runs the add-device wizard from MainActivity's devices menu against FakeLamp. setUp clears the
 * database, starts the lamp, joins the phone to a saved HomeNet, turns mobile data off and puts a
 * lamp access point in the scan results. wizard() grants the network permissions, opens
 * AddWifiDeviceActivity from a toolbar item, picks the model and presses the primary button. The
 * until() overloads then poll on the wall clock, running services and the main looper, until a
 * step fragment or view appears. Tests check what reached the lamp, the Device row and its room,
 * and the error and permission paths that leave no device behind.
 */
package com.galridex.leadenergy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.stubs.FakeLamp;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.dialog.FilterListDialogFragment;
import com.galridex.leadenergy.ui.view.SelectValueDialog;
import com.galridex.leadenergy.utils.PermissionUtils;
import com.galridex.leadenergy.wizard.activity.AddWifiDeviceActivity;
import com.galridex.leadenergy.wizard.fragment.ConnectToHomeWifiStepFragment;
import com.galridex.leadenergy.wizard.fragment.DeviceNameStepFragment;
import com.galridex.leadenergy.wizard.fragment.LinkDeviceToWifiStepFragment;
import com.galridex.leadenergy.wizard.fragment.SearchDeviceInHomeWifiStepFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import static com.galridex.leadenergy.wizard.fragment.LearningDeviceStepFragment.DIALOG_LEARNING_DISABLE_3G;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The add-device wizard, real and demo, from the devices list against FakeLamp. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    /**
     * Replaced mid-test by whenOnlyAnotherLampAnswersAtHomeTheSearchShowsAnError, and tearDown
     * closes whichever lamp is current.
     */
    private FakeLamp mLamp;
    private Realm mRealm;
    private WifiManager mWifi;
    private ConnectivityManager mCm;
    /**
     * The connected mobile network info, saved before it is removed so a test can restore mobile
     * data.
     */
    private NetworkInfo mMobile;
    /**
     * Set by devicesMenu so a test can reach the devices list after the wizard has closed.
     */
    private MainActivity mMain;

    /** The phone on its saved home network, mobile data off, a lamp's access point in range. */
    @Before
    public void setUp() throws Exception {
        TestHost.clearDatabase();
        mLamp = new FakeLamp().start();
        mRealm = Realm.getDefaultInstance();
        mWifi = (WifiManager) TestHost.app().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        // WifiConfiguration takes the SSID wrapped in double quotes, unlike the plain name passed
        // to connectWifi.
        home.SSID = "\"HomeNet\"";
        mWifi.addNetwork(home);
        TestHost.connectWifi("HomeNet");
        mCm = (ConnectivityManager) TestHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        mMobile = mCm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // connected
        // With no mobile network info, mobile data reads as off for the wizard's check.
        shadowOf(mCm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // By default the lamp access point is the only scan result. Tests call scan or
        // setScanResults to change that.
        scan("LeadDynamic_A1B2C3");
    }

    @After
    public void tearDown() {
        TestHost.stopServices();
        mRealm.close();
        mLamp.close();
    }

    private void scan(String ssid) {
        // A single result with [ESS] capabilities, -40 dBm signal, 2437 MHz frequency and a fixed
        // BSSID.
        shadowOf(mWifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, "02:00:00:00:00:02", "[ESS]", -40, 2437)));
    }

    private MainActivity devicesMenu(int item) {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.click(mMain.findViewById(R.id.navigation_devices));
        // performIdentifierAction returns true only if some handler took the item.
        assertTrue(((Toolbar) mMain.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
        TestHost.idle();
        return mMain;
    }

    /** Opens the wizard from the devices list and picks the device type. */
    private AddWifiDeviceActivity wizard(int item, String model) {
        // Granting first lets MainActivity start the wizard directly.
        // deniedPermissionsOpenNoWizard covers the path without the grant.
        shadowOf(TestHost.app()).grantPermissions(PermissionUtils.PERMISSIONS_NETWORK);
        Intent intent = shadowOf(devicesMenu(item)).getNextStartedActivity();
        AddWifiDeviceActivity a = Robolectric.buildActivity(AddWifiDeviceActivity.class, intent).setup().get();
        TestHost.idle();
        ((SelectValueDialog) a.findViewById(R.id.device_type)).setSelectedLookup(model, true);
        TestHost.click(a.findViewById(R.id.button1));
        return a;
    }

    /** Steps move on 500 ms later on a real thread; the services run as the host hands them on. */
    private static void until(BooleanSupplier condition, long ms) throws Exception {
        // Polls every 100 ms against a wall-clock deadline. Each round hands newly recorded
        // service intents to their services and runs the main looper, while the sleep lets
        // background threads move the steps on.
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(100);
            TestHost.runServices();
            TestHost.idle();
        }
    }

    private static void until(AddWifiDeviceActivity a, Class<?> step) throws Exception {
        // Compares the fragment in the step container with the given class, allowing up to 10 s.
        until(() -> step.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.wizard_step_container)), 10000);
    }

    private static boolean shows(AddWifiDeviceActivity a, int id) {
        // isShown also requires every ancestor to be visible, so a view inside a hidden step
        // counts as absent.
        View view = a.findViewById(id);
        return view != null && view.isShown();
    }

    private boolean inDefaultRoom(Device d) {
        // Requires a default room to exist; the device counts only if it is in that room's list.
        return mRealm.where(Room.class).equalTo("isDefault", true).findFirst().getDevices().contains(d);
    }

    /** The real wizard: the lamp learns its id and gets the home network's password. */
    private AddWifiDeviceActivity toHomeWifiStep() throws Exception {
        // The add-device item with PDW30 takes the path with learning. The learning layout appears
        // first, and the primary button moves past it.
        AddWifiDeviceActivity a = wizard(R.id.action_add_device, "PDW30");
        until(() -> shows(a, R.id.learning_layout), 10000);
        TestHost.click(a.findViewById(R.id.button1));
        until(a, LinkDeviceToWifiStepFragment.class);
        // The network list can take up to 15 s to appear after the step itself does.
        until(() -> shows(a, R.id.wifi_networks), 15000);
        ((EditText) a.findViewById(R.id.wifi_password)).setText("secret");
        TestHost.click(a.findViewById(R.id.button1));
        until(a, ConnectToHomeWifiStepFragment.class);
        return a;
    }

    @Test
    public void realWizardAddsAControllableLamp() throws Exception {
        AddWifiDeviceActivity a = toHomeWifiStep();
        // HomeNet, the saved and connected network, is the one preselected.
        assertEquals("HomeNet", ((SelectValueDialog) a.findViewById(R.id.wifi_networks)).getSelectedLookup().getValue());
        TestHost.click(a.findViewById(R.id.button1));
        until(a, DeviceNameStepFragment.class);
        ((EditText) a.findViewById(R.id.device_name)).setText("Kitchen");
        TestHost.click(a.findViewById(R.id.button1));
        // The activity finishing marks the end of the wizard once the name is saved.
        until(a::isFinishing, 3000);

        assertEquals("HomeNet", mLamp.getJoinedSsid());
        assertEquals("WPA2PSK,AES,secret", mLamp.getWifiKey());
        // The phone's configured networks are back to HomeNet alone.
        assertEquals(1, mWifi.getConfiguredNetworks().size());
        Device d = mRealm.where(Device.class).equalTo("name", "Kitchen").findFirst();
        int id = mLamp.getLearnedId();
        assertEquals(id, d.getLearnedId());
        assertEquals(mLamp.getIp(), d.getInetAddress());
        assertEquals(mLamp.getMac(), d.getSerialNumber());
        assertEquals("PDW30", d.getModel());
        assertTrue(inDefaultRoom(d));
        assertEquals(1, mRealm.where(Device.class).count());

        // In the devices list its power toggle (on since learning) reaches the lamp.
        RecyclerView list = (RecyclerView) mMain.findViewById(R.id.devices_recycler_view);
        // The list is measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(480 | View.MeasureSpec.EXACTLY, 800 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 480, 800);
        TestHost.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_item_device_state_layout));
        // The toggle queues a service intent, and running it sends the command on to the lamp.
        TestHost.runServices();
        // Waits up to 5 s for a frame with the learned id and the expected key and value. The
        // state reading 0 afterwards shows the toggle switched the lamp off.
        assertTrue(mLamp.await(() -> mLamp.getFrames().stream().anyMatch(
                f -> f.id() == id && f.key() == 0x12 && f.value() == 0xA9), 5000));
        assertEquals(0, d.getLamp().getState());
    }

    @Test
    public void demoWizardAddsADeviceWithoutTheNetwork() throws Exception {
        // The pseudo-steps menu item with DCL60 skips the network steps and goes straight to
        // naming.
        AddWifiDeviceActivity a = wizard(R.id.action_add_device_preudo_steps, "DCL60");
        until(a, DeviceNameStepFragment.class);
        TestHost.click(a.findViewById(R.id.button1));
        until(a::isFinishing, 3000);
        Device d = mRealm.where(Device.class).equalTo("model", "DCL60").findFirst();
        assertTrue(inDefaultRoom(d));
        // Neither UDP commands nor frames reached the lamp.
        assertTrue(mLamp.getUdpCommands().isEmpty() && mLamp.getFrames().isEmpty());
        assertEquals(1, mWifi.getConfiguredNetworks().size());
    }

    @Test
    public void withTwoNetworksInRangeTheUserPicksOneFromTheList() throws Exception {
        // Two results replace the default one: a neighbour network and a lamp access point.
        shadowOf(mWifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("NeighbourNet", "02:00:00:00:00:03", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("LeadDynamic_C0FFEE", "02:00:00:00:00:02", "[ESS]", -40, 2437)));
        AddWifiDeviceActivity a = wizard(R.id.action_add_device_preudo_steps, "DCL60");
        until(() -> shows(a, R.id.wifi_devices), 5000);
        TestHost.click(a.findViewById(R.id.wifi_devices));
        // The filter list lives in the platform fragment manager, not the support one, and is
        // found by its class's simple name as tag.
        ListView list = (ListView) a.getFragmentManager().findFragmentByTag(
                FilterListDialogFragment.class.getSimpleName()).getView().findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        // Position 1 is the entry the subtitle check below expects to be NeighbourNet.
        shadowOf(list).performItemClick(1);
        until(a, DeviceNameStepFragment.class);
        assertTrue(a.getSupportActionBar().getSubtitle().toString().endsWith("NeighbourNet"));
    }

    @Test
    public void whenOnlyAnotherLampAnswersAtHomeTheSearchShowsAnError() throws Exception {
        AddWifiDeviceActivity a = toHomeWifiStep();
        // The new lamp never joins the home network; a lamp already there answers the search.
        mLamp.close();
        // A different lamp, with its own address and MAC, now answers on the home network instead
        // of the one being added.
        mLamp = new FakeLamp("127.0.0.24", "ACCF23D4E5F6", FakeLamp.DEFAULT_MODEL, Collections.emptyList()).start();
        TestHost.click(a.findViewById(R.id.button1));
        until(a, SearchDeviceInHomeWifiStepFragment.class);
        // The search finds only that other lamp, so the step ends in its error layout.
        until(() -> shows(a, R.id.error_layout), 10000);
    }

    @Test
    public void noLampAccessPointShowsAnErrorAndLeavingRemovesTheDevice() throws Exception {
        // Only HomeNet is in range, with no lamp access point, so the first step reports that the
        // device was not found.
        scan("HomeNet");
        AddWifiDeviceActivity a = wizard(R.id.action_add_device, "PDW30");
        until(() -> shows(a, R.id.error_layout), 3000);
        assertEquals(a.getString(R.string.wizard_error_device_not_found),
                ((TextView) a.findViewById(R.id.error_text)).getText().toString());
        // Up navigation leaves the wizard and removes the device row it had created.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        assertEquals(0, mRealm.where(Device.class).count());
    }

    @Test
    public void mobileDataAsksAndNoLeavesTheWizard() throws Exception {
        // Restores mobile data so the learning step asks about turning it off.
        shadowOf(mCm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mMobile);
        AddWifiDeviceActivity a = wizard(R.id.action_add_device, "PDW30");
        until(() -> a.getSupportFragmentManager().findFragmentByTag(DIALOG_LEARNING_DISABLE_3G) != null, 5000);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(DIALOG_LEARNING_DISABLE_3G);
        // Declining closes the wizard, leaving no device row and sending no command to the lamp.
        TestHost.click(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());
        assertEquals(0, mRealm.where(Device.class).count());
        assertTrue(mLamp.getUdpCommands().isEmpty());
    }

    /** Robolectric gives no rationale after a denial, as for "don't ask again": the settings dialog. */
    @Test
    public void deniedPermissionsOpenNoWizard() {
        MainActivity main = devicesMenu(R.id.action_add_device);
        // Without the grant, the menu item requests the permissions instead of starting the
        // wizard.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(PermissionUtils.REQUEST_ADD_DEVICE, shadowOf(main).getLastRequestedPermission().requestCode);
        // Answers the request as denied, with one result per requested permission.
        main.onRequestPermissionsResult(PermissionUtils.REQUEST_ADD_DEVICE, PermissionUtils.PERMISSIONS_NETWORK,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestHost.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message begins with the permissions warning text.
        assertTrue(message.isShown() && message.getText().toString().startsWith(main.getString(R.string.app_permissions_warning)));
    }
}
