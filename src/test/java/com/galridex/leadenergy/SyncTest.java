/*
 * Exercises cloud sync end to end against FakeCloud. setUp registers a user, logs in through the
 * authentication API and creates an account. Each test then logs in through LoginProfileActivity,
 * which starts a pull. Robolectric records the sync intents the app starts, and
 * TestHost.runServices hands them to CloudSyncService. The clock is advanced so scheduled work
 * becomes due, and completion is detected by counting TYPE_SYNC_FINISHED local broadcasts in
 * mFinished. sync() returns the delay extra of the next poll the service schedules, which is how
 * back-off is checked. A second phone is simulated by emptying the database and logging in again.
 */
package com.galridex.leadenergy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.CloudSyncHelper;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.ICloudSyncable;
import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.cloud.ui.profile.LoginProfileActivity;
import com.galridex.leadenergy.cloud.utils.CloudLoginHelper;
import com.galridex.leadenergy.cloud.utils.CloudUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.stubs.FakeCloud;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.fragment.device.DevicesFragment;
import com.galridex.leadenergy.utils.EntitiesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.SynchronizationApi;
import io.swagger.client.api.UsersApi;
import io.swagger.client.model.AccountProfile;
import io.swagger.client.model.DeviceStateRequest;
import io.swagger.client.model.RoomStateRequest;
import io.swagger.client.model.SynchronizationStateRequest;
import io.swagger.client.model.UserRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud sync through the stand-in cloud: two phones on one account, the back-off, failures. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * These credentials are used both for the API registration in setUp and for typing into the
     * login screen, so the two must match for logIn to succeed.
     */
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "secret";

    /** The devices list, noting what MainActivity hands it from a sync. */
    public static class SeenDevicesFragment extends DevicesFragment implements ICloudSyncable {
        /**
         * Device uuids, room uuids and a "finished" marker all go into this one list in arrival
         * order, so a test can assert the order in which MainActivity made the callbacks.
         */
        final List<String> mSeen = new ArrayList<>();

        @Override
        public void onDevicesDeleted(ArrayList<String> uuids) {
            mSeen.addAll(uuids);
        }

        @Override
        public void onRoomsDeleted(ArrayList<String> uuids) {
            mSeen.addAll(uuids);
        }

        @Override
        public void onSyncFinish() {
            mSeen.add("finished");
        }
    }

    private FakeCloud mCloud;
    private Realm mRealm;
    private AccessTokenProvider mTokens;
    /**
     * Incremented by mReceiver and polled inside sync's await condition. It only grows, so sync
     * compares against the value it read before running the services.
     */
    private volatile int mFinished;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Adds 1 only for the finished type. Any other type on the same action, or a missing
            // extra (read as -1), adds 0.
            mFinished += intent.getIntExtra(CloudSyncHelper.EXTRA_TYPE, -1) == CloudSyncHelper.TYPE_SYNC_FINISHED ? 1 : 0;
        }
    };

    @Before
    public void setUp() throws Exception {
        // The default Realm keeps rows between tests, so leftovers would otherwise change the
        // counts and versions these tests assert.
        TestHost.clearDatabase();
        mRealm = Realm.getDefaultInstance();
        // The cloud must be running before the blocking API calls below.
        mCloud = new FakeCloud().start();
        LocalBroadcastManager.getInstance(TestHost.app()).registerReceiver(mReceiver,
                new IntentFilter(CloudSyncHelper.ACTION_CLOUD_BROADCAST));
        // The user and the account, as the registration and new-account screens make them.
        UserRegistration user = new UserRegistration();
        user.setEmail(EMAIL);
        user.setPassword(PASSWORD);
        user.setFirstName("Ann");
        user.setLastName("Lee");
        // toBlocking().first() waits for the response, so the user exists before the login call
        // runs.
        api(UsersApi.class).registration(user).toBlocking().first();
        // The returned token is used only to create the account here. Each test gets its own
        // session later through logIn.
        String token = api(AuthenticationApi.class).login(CloudLoginHelper.getBasicAuthorization(EMAIL, PASSWORD),
                "password").toBlocking().first().getAccessToken();
        AccountProfile home = new AccountProfile();
        home.setTitle("Home");
        // The bearer prefix is added by hand here. The putSync calls instead pass
        // mTokens.getAccessToken() unchanged.
        api(AccountApi.class).createAccount("bearer " + token, home).toBlocking().first();
    }

    @After
    public void tearDown() {
        // Teardown undoes setUp: the receiver, then the services, the Realm instance and finally
        // the cloud.
        LocalBroadcastManager.getInstance(TestHost.app()).unregisterReceiver(mReceiver);
        TestHost.stopServices();
        mRealm.close();
        mCloud.close();
    }

    private static <T> T api(Class<T> service) {
        // Builds a new client for every call instead of keeping one.
        return new ApiClient().createService(service);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Checks the condition before each wait, so it returns at once if already true. Otherwise
        // it polls every 5 ms for up to 5 s of wall time. Each round runs the main looper so
        // posted work and broadcasts get delivered, and the assertion fails the test once the
        // deadline has passed.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TestHost.idle();
        }
    }

    /** Logs in on the profile screen as the user would; the login starts a pull. */
    private String logIn() throws Exception {
        // A fresh login screen. After submit, the test waits for it to finish, which is how a
        // successful login is detected.
        LoginProfileActivity login = Robolectric.buildActivity(LoginProfileActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.profile_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.profile_password)).setText(PASSWORD);
        // TestHost.click also idles the looper, so the submit's posted work starts immediately.
        TestHost.click(login.findViewById(R.id.submit_button));
        await(login::isFinishing);
        // Keeps the screen's token provider so later calls can reuse the session's access token
        // and account id.
        mTokens = ((BaseActivity) login).mAccessTokenProvider;
        return mTokens.getCurrentAccountId();
    }

    /** Hands the recorded intents to the sync service, lets ms pass, waits for the pull to finish. */
    private int sync(int ms) throws Exception {
        // Read before running, so only a finish that happens after this point counts.
        int finished = mFinished;
        // The recorded intents are delivered first. Advancing the clock by ms then makes delayed
        // work inside the service due; for example, sync(1000) moves the clock 1000 ms.
        TestHost.runServices();
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        await(() -> mFinished > finished);
        // The delay of the next poll it schedules.
        return shadowOf(TestHost.app()).peekNextStartedService().getIntExtra("BackgroundIntentService.extra.DELAY", 0);
    }

    /** The other phone uploads its devices and no rooms; scenes and states stay as the cloud has them. */
    private void otherPhonePuts(String accountId, DeviceStateRequest... devices) {
        // Rooms is not set, and scenes and states are null. Called with no devices, the request
        // carries an empty device list, which the first test uses to remove the lamp on the cloud.
        SynchronizationStateRequest snapshot = new SynchronizationStateRequest().accountId(accountId)
                .devices(Arrays.asList(devices)).scenes(null).states(null);
        api(SynchronizationApi.class).putSync(mTokens.getAccessToken(), snapshot, true).toBlocking().first();
    }

    private Account account() {
        // Assumes a single Account row, since setUp clears the database and creates exactly one
        // account.
        return mRealm.where(Account.class).findFirst();
    }

    private String addLamp(String accountId) {
        // One transaction creates a room, a lamp at brightness 29 in that room, and a scene
        // holding the lamp with a matching lamp state. All of them are tied to accountId.
        mRealm.executeTransaction(r -> {
            Room room = EntitiesUtils.createRoom(r, accountId);
            room.setName("Kitchen");
            Device lamp = EntitiesUtils.createDevice(r, accountId);
            lamp.getLamp().setBrightness(29);
            room.getDevices().add(lamp);
            Scene scene = EntitiesUtils.createScene(r, accountId);
            scene.setName("Evening");
            LampState state = EntitiesUtils.createLampState(r);
            // The state points at its scene and device by uuid, in addition to being in the
            // scene's lists.
            state.setSceneUuid(scene.getUuid());
            state.setDeviceUuid(lamp.getUuid());
            state.setBrightness(29);
            scene.getDevices().add(lamp);
            scene.getLampStates().add(state);
        });
        // Returns the first Device found, which is the new lamp only when no device existed before
        // the call.
        return mRealm.where(Device.class).findFirst().getUuid();
    }

    @Test
    public void lampRoomAndSceneReachTheOtherPhoneAndItsDeletionLeavesTheOpenList() throws Exception {
        // Phone A logs in and, before its first pull has run, makes a lamp in a room and a scene.
        String accountId = logIn();
        String lamp = addLamp(accountId);
        String room = mRealm.where(Room.class).findFirst().getUuid();
        // Queues a push of the edits made before the first pull. sync() then hands that push to
        // the service together with the login's pull.
        CloudSyncService.syncToCloud(TestHost.app(), accountId);
        sync(1000);
        // Waits until the stored account's states version reaches 1, which shows the push's result
        // was written locally.
        await(() -> account().getVersionStates() == 1);

        // Phone B: the same user on a phone with nothing stored logs in from the main screen.
        TestHost.stopServices();
        shadowOf(TestHost.app()).clearStartedServices();
        mTokens.storeProfile(null);
        TestHost.clearDatabase();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn();
        // A pull that brought data schedules its next poll at the base AUTO_UPDATE_DELAY, not at a
        // backed-off value.
        assertEquals(CloudSyncService.AUTO_UPDATE_DELAY, sync(1000));
        Device device = mRealm.where(Device.class).equalTo("uuid", lamp).findFirst();
        assertEquals("Kitchen", mRealm.where(Room.class).equalTo("uuid", room).findFirst().getName());
        assertEquals(29, device.getLamp().getBrightness());
        Scene scene = mRealm.where(Scene.class).equalTo("name", "Evening").findFirst();
        assertEquals(lamp, scene.getDevices().get(0).getUuid());
        assertEquals(29, scene.getLampStates().get(0).getBrightness());

        // Phone B shows its devices; the other phone deletes the lamp and its room.
        SeenDevicesFragment devices = new SeenDevicesFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, devices).commitNow();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.devices_recycler_view);
        // Three adapter items with the pulled room and lamp present. After the deletion, only one
        // remains.
        assertEquals(3, list.getAdapter().getItemCount());
        otherPhonePuts(accountId);
        // Advances by exactly the scheduled delay so the queued poll becomes due.
        sync(CloudSyncService.AUTO_UPDATE_DELAY);
        // MainActivity hands the deletions to the visible fragment in this order: device uuids,
        // then room uuids, then the finish callback.
        assertEquals(Arrays.asList(lamp, room, "finished"), devices.mSeen);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, mRealm.where(Room.class).count());
    }

    @Test
    public void emptyPullsBackOffToTheLimitAndAChangeResetsTheDelay() throws Exception {
        String accountId = logIn();
        // Drops the login's intents so that only those started by the new MainActivity are run.
        shadowOf(TestHost.app()).clearStartedServices();
        // The app starts again while logged in: its pull finds nothing new and backs off.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first pull that finds nothing new schedules its next poll at 1300 ms.
        assertEquals(1300, sync(1000));
        shadowOf(TestHost.app()).clearStartedServices();
        int limit = CloudSyncService.AUTO_UPDATE_DELAY_LIMIT;
        // Starts a pull with the limit as its delay. Another empty pull then keeps the delay at
        // the limit instead of growing past it.
        CloudSyncService.syncFromCloud(TestHost.app(), accountId, limit);
        assertEquals(limit, sync(limit));

        DeviceStateRequest device = new DeviceStateRequest();
        device.setDeviceId("other-lamp");
        otherPhonePuts(accountId, device);
        // A device change on the cloud makes the pull non-empty, so the next delay drops back to
        // the base value.
        assertEquals(CloudSyncService.AUTO_UPDATE_DELAY, sync(limit));
        // None of these pulls logged an error under the service's tag.
        assertTrue(ShadowLog.getLogsForTag(CloudSyncService.TAG).stream().noneMatch(item -> item.type == Log.ERROR));
    }

    @Test
    public void aRoomThatFailsToApplyIsPulledAgainWithTheDatabaseFree() throws Exception {
        String accountId = logIn();
        shadowOf(TestHost.app()).clearStartedServices();
        // The other phone sends a room with only a name, then the same room whole.
        RoomStateRequest attic = new RoomStateRequest();
        attic.setRoomId("attic");
        // The payload holds only a name. Applying this room fails and the service logs an error,
        // which the await below waits for.
        attic.getPayload().put(CloudUtils.PAYLOAD_FIELD_NAME, "Attic");
        SynchronizationStateRequest snapshot = new SynchronizationStateRequest().accountId(accountId)
                .rooms(Arrays.asList(attic)).devices(null).scenes(null).states(null);
        api(SynchronizationApi.class).putSync(mTokens.getAccessToken(), snapshot, true).toBlocking().first();
        CloudSyncService.syncFromCloud(TestHost.app(), accountId);
        TestHost.runServices();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        await(() -> ShadowLog.getLogsForTag(CloudSyncService.TAG).stream().anyMatch(item -> item.type == Log.ERROR));
        // The same request object is changed in place. snapshot still refers to it, so the second
        // putSync sends the complete room.
        attic.getPayload().put(CloudUtils.PAYLOAD_FIELD_ORDER, "4");
        attic.getPayload().put(CloudUtils.PAYLOAD_FIELD_COLOR, "ff0000");
        attic.getPayload().put(CloudUtils.PAYLOAD_FIELD_INTERNAL, "attic");
        api(SynchronizationApi.class).putSync(mTokens.getAccessToken(), snapshot, true).toBlocking().first();
        // 1300 ms covers the delay scheduled after the failed pull. The whole room then applies,
        // showing the failed attempt did not leave the database blocked.
        sync(1300);
        assertEquals(4, (int) mRealm.where(Room.class).equalTo("uuid", "attic").findFirst().getOrder());
    }

    @Test
    public void aPushInANewServiceBeforeAnyPullStoresTheServerVersionsAndFreesTheDatabase() throws Exception {
        String accountId = logIn();
        // The service that pulled is gone; a new one gets the push of an edit before any pull.
        shadowOf(TestHost.app()).clearStartedServices();
        addLamp(accountId);
        CloudSyncService.syncToCloud(TestHost.app(), accountId);
        TestHost.runServices();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // Waits for the states version written after the push, then checks the devices version
        // alongside it.
        await(() -> account().getVersionStates() == 1);
        assertEquals(1, (int) account().getVersionDevices());
        // A second write goes through after the push, so the database is still writable, and two
        // Device rows now exist.
        addLamp(accountId);
        assertEquals(2, mRealm.where(Device.class).count());
    }

    @Test
    public void failedPullAndPushReportTheirErrorAndKeepLocalData() throws Exception {
        String accountId = logIn();
        addLamp(accountId);
        // The session ends on the cloud; the phone pulls and pushes an edit with its old token.
        api(AuthenticationApi.class).logout(mTokens.getAccessToken()).toBlocking().first();
        CloudSyncService.syncToCloud(TestHost.app(), accountId);
        TestHost.runServices();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // Two matching errors are expected, one for the pull and one for the push, both rejected
        // because of the ended session.
        await(() -> ShadowLog.getLogsForTag(CloudSyncService.TAG).stream().filter(item -> item.type == Log.ERROR
                && item.msg.equals("Not logged in or the session has expired")).count() == 2);
        // The local lamp survives and the devices version stays at 0 after both failures.
        assertEquals(1, mRealm.where(Device.class).count());
        assertEquals(0, (int) account().getVersionDevices());
    }
}
