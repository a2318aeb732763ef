package com.galridex.leadenergy;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import android.view.View;

import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmObject;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: the phone's Wi-Fi state, and handing the service intents that
 * Robolectric records to their services (one running instance per service class, as Android keeps).
 */
public final class TestHost {

    /**
     * One controller per service class, kept across runServices calls so that later intents reach
     * the same instance. stopServices empties it.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> sServices = new HashMap<>();

    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone joins the given Wi-Fi network with the loopback address 127.0.0.1. */
    public static void connectWifi(String ssid) throws Exception {
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A loopback address keeps the app's traffic over this Wi-Fi on the test machine.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifiManager).setConnectionInfo(info);
        wifiManager.setWifiEnabled(true);
    }

    /**
     * Empties the shared in-memory database: the Realm stand-in's store outlives each test's
     * application, as a phone's database outlives the process.
     */
    public static void clearDatabase() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // Only these classes are emptied; rows of any other class stay from earlier tests.
            for (Class<? extends RealmObject> cls : Arrays.asList(Device.class, LampState.class,
                    Room.class, Scene.class, Account.class)) {
                r.where(cls).findAll().deleteAllFromRealm();
            }
        });
        // Closes the instance this method opened.
        realm.close();
    }

    /** Clicks a view and lets the main looper run, which also re-arms ButterKnife's click debounce. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until nothing is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands every recorded startService intent to its service; returns how many were handed on. */
    @SuppressWarnings("unchecked")
    public static int runServices() throws Exception {
        int count = 0;
        Intent intent;
        // Each call removes the intent it returns, so intents queued by services run in this loop
        // are handed on too. The loop ends when the queue is empty.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> cls =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = sServices.get(cls);
            if (controller == null) {
                // create() runs once per class; later intents only get startCommand.
                controller = Robolectric.buildService(cls, intent).create();
                sServices.put(cls, controller);
            }
            // Start ids begin at 1 again on every call.
            controller.withIntent(intent).startCommand(0, ++count);
        }
        return count;
    }

    /** Stops the services started so far, so that the next test gets new ones. */
    public static void stopServices() {
        for (ServiceController<? extends Service> controller : sServices.values()) {
            // Runs each service's onDestroy.
            controller.destroy();
        }
        sServices.clear();
    }
}
