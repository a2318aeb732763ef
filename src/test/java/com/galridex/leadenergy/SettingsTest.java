package com.galridex.leadenergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.galridex.leadenergy.cloud.DeepLinkingActivity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.settings.SettingsActivity;
import com.galridex.leadenergy.stubs.FakeLamp;
import com.galridex.leadenergy.ui.activity.AssetsWebViewActivity;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.utils.AssetsUtils;
import com.galridex.leadenergy.utils.EntitiesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: reset all devices and the about pages; the leadapp:// page links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Only the reset test starts a lamp, so tearDown checks for null before stopping it.
     */
    private FakeLamp mLamp;

    @After
    public void tearDown() {
        TestHost.stopServices();
        if (mLamp != null) mLamp.stop();
    }

    /** Taps the preference with the given key in the settings list. */
    private static void clickPreference(Activity settings, String key) {
        // The settings screen's PreferenceFragment is found in android.R.id.content.
        PreferenceFragment fragment =
                (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched to the preference by identity and clicked with a null view, passing
            // the position as the id.
            if (list.getItemAtPosition(i) == fragment.findPreference(key)) list.performItemClick(null, i, i);
        }
        TestHost.idle();
    }

    private static Activity start(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void resetFromMainMenuResetsLampAndForgetsConnectedDevices() throws Exception {
        TestHost.clearDatabase();
        mLamp = new FakeLamp().start();
        TestHost.connectWifi("HomeNet");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            Device lamp = EntitiesUtils.createDevice(r, null);
            lamp.setInetAddress(mLamp.getIp());
            lamp.setConnected(true);
            // A second device at the same address is left unconnected and must survive the reset.
            EntitiesUtils.createDevice(r, null).setInetAddress(mLamp.getIp()); // not connected: kept
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = start(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        TestHost.idle();
        clickPreference(settings, "pref_reset_all_devices");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TestHost.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        TestHost.runServices();

        // One device and one LampState remain, so the connected device's rows are gone.
        assertEquals(1, realm.where(Device.class).findAll().size());
        assertEquals(1, realm.where(LampState.class).findAll().size());
        realm.close();
        // Up to 10000 ms for the lamp to report exactly one reset.
        assertTrue(mLamp.await(() -> mLamp.getResetCount() == 1, 10000));
    }

    @Test
    public void eachPageLinkOpensItsPage() throws Exception {
        Activity settings = start(SettingsActivity.class, null);
        TestHost.idle();
        // Each entry pairs a page key with the title the web view shows, text the page's HTML must
        // also contain.
        String[][] pages = {{"contact_us", "Contact us"}, {"terms_of_service", "Terms of service"},
                {"privacy_policy", "Privacy policy"}};
        for (String[] page : pages) {
            clickPreference(settings, "pref_" + page[0]);
            Intent link = shadowOf(settings).getNextStartedActivity();
            assertEquals("leadapp://" + page[0], link.getDataString());
            // The link must resolve to DeepLinkingActivity through the package manager, not just
            // carry the right data.
            assertEquals(DeepLinkingActivity.class.getName(),
                    settings.getPackageManager().resolveActivity(link, 0).activityInfo.name);

            Activity deepLink = start(DeepLinkingActivity.class, link);
            // DeepLinkingActivity finishes itself after starting the page.
            assertTrue(deepLink.isFinishing());
            Activity web = start(AssetsWebViewActivity.class, shadowOf(deepLink).getNextStartedActivity());
            assertEquals(page[1], web.getTitle().toString());
            String file = AssetsUtils.ASSETS_ABOUT_FOLDER + page[0] + ".html";
            // The loaded URL is WEB_VIEW_ASSETS_PATH, then ASSETS_ABOUT_FOLDER, then the key plus
            // .html.
            assertEquals(AssetsUtils.WEB_VIEW_ASSETS_PATH + file,
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            assertTrue(AssetsUtils.loadAssetsFile(web, file).contains(page[1]));
        }
    }

    @Test
    public void unknownPageLinkOpensNothing() {
        Activity deepLink = start(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("leadapp://unknown_page")));
        // An unknown page starts nothing, yet the link screen still finishes.
        assertNull(shadowOf(deepLink).getNextStartedActivity());
        assertTrue(deepLink.isFinishing());
    }
}
