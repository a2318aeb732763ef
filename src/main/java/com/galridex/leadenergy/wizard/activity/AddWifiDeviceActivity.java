package com.galridex.leadenergy.wizard.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.utils.AccountUtils;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.dialog.DialogFragmentCancelListener;
import com.galridex.leadenergy.ui.dialog.DialogFragmentClickListener;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.WifiUtils;
import com.galridex.leadenergy.wizard.fragment.ConnectToHomeWifiStepFragment;
import com.galridex.leadenergy.wizard.fragment.DeviceNameStepFragment;
import com.galridex.leadenergy.wizard.fragment.DeviceTypeStepFragment;
import com.galridex.leadenergy.wizard.fragment.LearningDeviceStepFragment;
import com.galridex.leadenergy.wizard.fragment.LinkDeviceToWifiStepFragment;
import com.galridex.leadenergy.wizard.fragment.SearchDeviceInHomeWifiStepFragment;
import com.galridex.leadenergy.wizard.fragment.SearchDeviceWifiStepFragment;
import com.galridex.leadenergy.wizard.fragment.TextStepFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The add-device wizard. It creates the device it builds, shows the steps one at a time and moves
 * on when a step reports it is ready. Between steps it switches the phone's Wi-Fi: to the lamp's
 * own access point once it is found, and it waits for the phone to be back on the home network
 * before looking for the lamp there. At the end the device goes into the account's default room
 * and is synced; leaving earlier removes it.
 */
public class AddWifiDeviceActivity extends BaseActivity
        implements ActivityCallback, DialogFragmentClickListener, DialogFragmentCancelListener {

    private static final String TAG = AddWifiDeviceActivity.class.getSimpleName();

    private static final String EXTRA_DEMO = "com.galridex.leadenergy.wizard.extra.DEMO";

    /**
     * The device is saved as its id only, and getDevice looks it up again after a restore. The
     * other keys hold what onCreate cannot work out again.
     */
    private static final String STATE_DEVICE_ID = "STATE_DEVICE_ID";
    private static final String STATE_CURRENT_STEP = "STATE_CURRENT_STEP";
    private static final String STATE_SUBTITLES = "STATE_SUBTITLES";
    private static final String STATE_HOME_WIFI = "STATE_HOME_WIFI";
    private static final String STATE_DEVICE_WIFI_SSID = "STATE_DEVICE_WIFI_SSID";
    private static final String STATE_ADDED_NETWORK_ID = "STATE_ADDED_NETWORK_ID";

    /**
     * These are indexes into STEP_TITLES and mSubtitles. onNextStepReady moves on by one, so this
     * order is the order of the wizard.
     */
    public static final int STEP_DEVICE_TYPE = 0;
    public static final int STEP_SEARCH_DEVICE_WIFI = 1;
    public static final int STEP_LEARNING_DEVICE = 2;
    public static final int STEP_LINK_DEVICE_TO_WIFI = 3;
    public static final int STEP_CONNECT_TO_HOME_WIFI = 4;
    public static final int STEP_SEARCH_DEVICE_IN_HOME_WIFI = 5;
    public static final int STEP_DEVICE_NAME = 6;

    private static final int[] STEP_TITLES = {
            R.string.wizard_step_device_type,
            R.string.wizard_step_search_device_wifi,
            R.string.wizard_step_learning_device,
            R.string.wizard_step_link_to_wifi,
            R.string.wizard_step_connect_to_home_wifi,
            R.string.wizard_step_search_device_in_home_wifi,
            R.string.wizard_step_device_name
    };

    private static final int STEPS_COUNT = STEP_TITLES.length;

    /**
     * The phone's Wi-Fi is checked every second, for at most half a minute; after that the step is
     * shown anyway and reports the missing network itself.
     */
    private static final long WIFI_CHECK_PERIOD_MS = 1000L;
    private static final int WIFI_CHECK_COUNT = 30;

    private boolean mIsDemo;
    private WifiManager mWifiManager;

    private int mDeviceId;
    private Device mDevice;

    private int mCurrentStep;
    private String[] mSubtitles = new String[STEPS_COUNT];

    private WifiConfiguration mHomeWifiConfiguration;
    private String mDeviceWifiSsid;
    /**
     * The lamp's access point as saved by the wizard, removed again when the wizard ends.
     */
    private int mAddedNetworkId = -1;

    /**
     * Set only once the device is in the default room. finish keeps the device only when this is
     * true.
     */
    private boolean mIsDeviceAdded;
    /**
     * Lets removeDevice delete only once, however often finish is called.
     */
    private boolean mIsDeviceRemoved;

    /**
     * Fragments can only be changed between onResumeFragments and onSaveInstanceState; a step
     * that gets ready outside that time is shown on the next resume.
     */
    private boolean mCanCommit;
    private boolean mIsStepPending;

    private Subscription mWifiWaitSubscription;
    /**
     * The step whose Wi-Fi wait has ended, by success or by running out of checks. That step is
     * then shown without waiting again. -1 matches no step.
     */
    private int mWifiWaitOverStep = -1;

    public static void launch(@NonNull Context context) {
        launch(context, false);
    }

    public static void launch(@NonNull Context context, boolean isDemo) {
        Intent intent = new Intent(context, AddWifiDeviceActivity.class);
        intent.putExtra(EXTRA_DEMO, isDemo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_add_wifi_device);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mIsDemo = getIntent().getBooleanExtra(EXTRA_DEMO, false);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (savedInstanceState == null) {
            // The network the phone is on now is the one it goes back to at the end.
            mHomeWifiConfiguration = findHomeWifiConfiguration();

            // executeTransaction runs the block before returning, so mDevice is set when the next
            // line reads its id.
            mRealm.executeTransaction(realm ->
                    mDevice = EntitiesUtils.createDevice(realm, mAccessTokenProvider.getCurrentAccountId()));
            mDeviceId = mDevice.getId();

            mCurrentStep = STEP_DEVICE_TYPE;
            // Shown from onResumeFragments, where fragment commits are allowed.
            mIsStepPending = true;
        } else {
            // The shown step fragment is restored by the fragment manager.
            mDeviceId = savedInstanceState.getInt(STATE_DEVICE_ID);
            mCurrentStep = savedInstanceState.getInt(STATE_CURRENT_STEP);
            String[] subtitles = savedInstanceState.getStringArray(STATE_SUBTITLES);
            if (subtitles != null) {
                // Without saved subtitles the empty array is kept, so every step index still fits.
                mSubtitles = subtitles;
            }
            mHomeWifiConfiguration = savedInstanceState.getParcelable(STATE_HOME_WIFI);
            mDeviceWifiSsid = savedInstanceState.getString(STATE_DEVICE_WIFI_SSID);
            // -1 means the wizard saved no network of its own.
            mAddedNetworkId = savedInstanceState.getInt(STATE_ADDED_NETWORK_ID, -1);
        }
        updateTitles();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Set before showStep, which defers the step while this is false.
        mCanCommit = true;

        // A wait for the Wi-Fi ends with onStop, so it starts again here.
        boolean isWifiWaitStopped = isWaitingPageShown()
                && (mWifiWaitSubscription == null || mWifiWaitSubscription.isUnsubscribed());
        if (mIsStepPending || isWifiWaitStopped) {
            showStep();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before the state is saved, because a fragment commit after onSaveInstanceState
        // throws.
        mCanCommit = false;
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_DEVICE_ID, mDeviceId);
        outState.putInt(STATE_CURRENT_STEP, mCurrentStep);
        outState.putStringArray(STATE_SUBTITLES, mSubtitles);
        outState.putParcelable(STATE_HOME_WIFI, mHomeWifiConfiguration);
        outState.putString(STATE_DEVICE_WIFI_SSID, mDeviceWifiSsid);
        outState.putInt(STATE_ADDED_NETWORK_ID, mAddedNetworkId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish removes the unfinished device and the saved access point.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every way out (back, up, the 3G dialog, the end) passes here: unless the device was added,
     * it is removed again. The lamp's access point saved by the wizard is dropped as well.
     */
    @Override
    public void finish() {
        if (!mIsDeviceAdded) {
            removeDevice();
        }
        if (mAddedNetworkId != -1) {
            mWifiManager.removeNetwork(mAddedNetworkId);
            // Reset so that a second finish call does not remove the network again.
            mAddedNetworkId = -1;
        }
        super.finish();
    }

    // ActivityCallback

    @Override
    public void setSubtitle(int stepNum, String subtitle) {
        // Step numbers outside the wizard are ignored.
        if (stepNum >= 0 && stepNum < STEPS_COUNT) {
            mSubtitles[stepNum] = subtitle;
            updateTitles();
        }
    }

    @Override
    public void onNextStepReady(int stepNum) {
        // A late report (from a step already left, or after leaving) changes nothing.
        if (isFinishing() || stepNum != mCurrentStep) {
            return;
        }
        if (mCurrentStep == STEP_DEVICE_NAME) {
            // Must run before finish. It sets mIsDeviceAdded, and without it finish would remove
            // the device just added.
            addDeviceToDefaultRoom();
            finish();
        } else {
            mCurrentStep++;
            // May only mark the step as pending when fragments cannot be committed yet.
            showStep();
        }
    }

    @Override
    public Device getDevice() {
        // mDevice is null after a restore and invalid once the object is deleted. The query then
        // returns null if the device no longer exists.
        if (mDevice == null || !mDevice.isValid()) {
            mDevice = mRealm.where(Device.class).equalTo(DbUtils.FIELD_ID, mDeviceId).findFirst();
        }
        return mDevice;
    }

    /**
     * Joins the lamp's access point: a lamp's network is open, so an open configuration is saved
     * unless the phone knows the network already. Joining goes on in the background; the learning
     * step is shown once the phone is on it.
     */
    @Override
    public void setDeviceWifiInfo(ScanResult scanResult) {
        mDeviceWifiSsid = scanResult.SSID;

        // If the phone is already on the lamp's network, nothing is saved, so mAddedNetworkId
        // stays -1 and finish removes nothing.
        if (mIsDemo || WifiUtils.isConnectedTo(mWifiManager, mDeviceWifiSsid)) {
            return;
        }

        int networkId;
        WifiConfiguration savedConfiguration = WifiUtils.findConfiguredNetwork(mWifiManager, mDeviceWifiSsid);
        if (savedConfiguration != null) {
            networkId = savedConfiguration.networkId;
        } else {
            networkId = WifiUtils.addNetwork(mWifiManager, mDeviceWifiSsid, null);
            // Only a configuration the wizard saved itself is recorded, so finish never removes a
            // network the user had saved.
            mAddedNetworkId = networkId;
        }

        if (!WifiUtils.connectToNetwork(mWifiManager, networkId)) {
            // A failure is only logged. The learning step's waiting page then runs out of checks
            // and shows the step anyway.
            Log.w(TAG, "Could not switch to " + mDeviceWifiSsid);
        }
    }

    @Override
    public boolean isDemo() {
        return mIsDemo;
    }

    @Nullable
    @Override
    public WifiConfiguration getHomeWifiConfiguration() {
        return mHomeWifiConfiguration;
    }

    // DialogManager listeners: the only dialog here is the learning step's question whether to
    // open the settings to turn mobile data off.

    @Override
    public void onClick(DialogInterface dialog, int btnNum) {
        if (btnNum == DialogInterface.BUTTON_POSITIVE) {
            // Back from the settings, the learning step checks mobile data again.
            openWirelessSettings();
        } else {
            finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    // Steps

    private void showStep() {
        if (!mCanCommit) {
            // Shown by the next onResumeFragments.
            mIsStepPending = true;
            return;
        }
        mIsStepPending = false;
        updateTitles();

        if (isWaitingForWifi()) {
            // A waiting page already on screen is kept, so restarting the wait does not replace
            // it.
            if (!isWaitingPageShown()) {
                showFragment(TextStepFragment.newInstance(getWaitingText()));
            }
            waitForWifi();
        } else {
            showFragment(createStepFragment(mCurrentStep));
        }
    }

    private Fragment createStepFragment(int step) {
        switch (step) {
            case STEP_DEVICE_TYPE:
                return DeviceTypeStepFragment.newInstance(step, getString(R.string.wizard_progress_device_type));
            case STEP_SEARCH_DEVICE_WIFI:
                return SearchDeviceWifiStepFragment.newInstance(step, getString(R.string.wizard_progress_search_device_wifi));
            case STEP_LEARNING_DEVICE:
                return LearningDeviceStepFragment.newInstance(step, getString(R.string.wizard_progress_learning_device));
            case STEP_LINK_DEVICE_TO_WIFI:
                return LinkDeviceToWifiStepFragment.newInstance(step, getString(R.string.wizard_progress_link_to_wifi));
            case STEP_CONNECT_TO_HOME_WIFI:
                return ConnectToHomeWifiStepFragment.newInstance(step, getString(R.string.wizard_progress_connect_to_home_wifi));
            case STEP_SEARCH_DEVICE_IN_HOME_WIFI:
                return SearchDeviceInHomeWifiStepFragment.newInstance(step, getString(R.string.wizard_progress_search_device_in_home_wifi));
            default:
                // The default covers STEP_DEVICE_NAME as well as any other step number.
                return DeviceNameStepFragment.newInstance(step, getString(R.string.wizard_progress_device_name));
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wizard_step_container, fragment)
                .commit();
    }

    private boolean isWaitingPageShown() {
        return getSupportFragmentManager().findFragmentById(R.id.wizard_step_container) instanceof TextStepFragment;
    }

    /**
     * Before learning, the phone has to be on the lamp's access point; before looking for the lamp
     * at home, it has to be off it and on a network again. Demo mode never waits.
     */
    private boolean isWaitingForWifi() {
        // Once a wait has ended for this step, the step is shown even if the phone is still on the
        // wrong network.
        if (mIsDemo || mWifiWaitOverStep == mCurrentStep) {
            return false;
        }
        switch (mCurrentStep) {
            case STEP_LEARNING_DEVICE:
                // Without a chosen lamp network there is nothing to wait for.
                return mDeviceWifiSsid != null && !WifiUtils.isConnectedTo(mWifiManager, mDeviceWifiSsid);
            case STEP_SEARCH_DEVICE_IN_HOME_WIFI:
                String connectedSsid = WifiUtils.getConnectedSsid(mWifiManager);
                // A null SSID means no network. A lamp's access point does not count as home. Any
                // other network ends the wait, not only the chosen one.
                return connectedSsid == null || WifiUtils.isLeadDynamicWifi(connectedSsid);
            default:
                return false;
        }
    }

    private String getWaitingText() {
        if (mCurrentStep == STEP_LEARNING_DEVICE) {
            return getString(R.string.wizard_text_joining_device_wifi, mDeviceWifiSsid);
        }
        return getString(R.string.wizard_text_joining_home_wifi);
    }

    private void waitForWifi() {
        // Only one wait runs at a time.
        if (mWifiWaitSubscription != null) {
            mWifiWaitSubscription.unsubscribe();
        }
        // Completes as soon as the phone is on the right network, or when the checks run out;
        // either way the step itself comes next.
        mWifiWaitSubscription = Observable.interval(WIFI_CHECK_PERIOD_MS, TimeUnit.MILLISECONDS)
                .take(WIFI_CHECK_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(tick -> !isWaitingForWifi())
                .subscribe(tick -> {
                }, throwable -> Log.e(TAG, "Wi-Fi wait failed", throwable), this::onWifiWaitOver);
        unsubscribeOnStop(mWifiWaitSubscription);
    }

    private void onWifiWaitOver() {
        // Recorded before showStep, so showStep shows the step instead of starting another wait.
        mWifiWaitOverStep = mCurrentStep;
        if (!isFinishing()) {
            showStep();
        }
    }

    private void updateTitles() {
        // The index starts at 0 and the title counts from 1. For example, STEP_LEARNING_DEVICE (2)
        // reads as step 3 of 7.
        setTitle(getString(mIsDemo ? R.string.wizard_title_demo : R.string.wizard_title,
                mCurrentStep + 1, STEPS_COUNT, getString(STEP_TITLES[mCurrentStep])));

        // The subtitle collects what the steps so far have found, e.g. the type and the lamp's
        // network.
        StringBuilder subtitle = new StringBuilder();
        // Only steps reached so far are joined, so entries from later steps are not shown.
        for (int i = 0; i <= mCurrentStep && i < STEPS_COUNT; i++) {
            if (!TextUtils.isEmpty(mSubtitles[i])) {
                if (subtitle.length() > 0) {
                    subtitle.append(getString(R.string.wizard_subtitle_separator));
                }
                subtitle.append(mSubtitles[i]);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Null hides the subtitle line instead of showing an empty one.
            actionBar.setSubtitle(subtitle.length() > 0 ? subtitle.toString() : null);
        }
    }

    // Wi-Fi, database

    /**
     * The phone's saved configuration of the network it is on; when the network is not among the
     * saved ones, a configuration holding just its (quoted) SSID. Null when the phone is on no
     * network or on a lamp's access point.
     */
    @Nullable
    private WifiConfiguration findHomeWifiConfiguration() {
        String ssid = WifiUtils.getConnectedSsid(mWifiManager);
        if (ssid == null || WifiUtils.isLeadDynamicWifi(ssid)) {
            return null;
        }
        WifiConfiguration configuration = WifiUtils.findConfiguredNetwork(mWifiManager, ssid);
        if (configuration == null) {
            configuration = new WifiConfiguration();
            // Quoted to match the SSID form WifiManager uses for configurations, as
            // getHomeWifiConfiguration promises.
            configuration.SSID = WifiUtils.addQuotes(ssid);
        }
        return configuration;
    }

    /**
     * Puts the device into the account's default room, as a device added from the devices list
     * is, and syncs it to the cloud.
     */
    private void addDeviceToDefaultRoom() {
        final String accountId = mAccessTokenProvider.getCurrentAccountId();

        // The default room is created before the transaction below, which expects it to exist.
        if (AccountUtils.getNotInRoom(mRealm, accountId) == null) {
            AccountUtils.createNotInRoom(this, mRealm, accountId);
        }
        mRealm.executeTransaction(realm ->
                DbUtils.moveDeviceToRoom(getDevice(), null, AccountUtils.getNotInRoom(realm, accountId)));
        // Set before syncing and before finish, so finish keeps the device.
        mIsDeviceAdded = true;

        CloudSyncService.syncToCloud(this, accountId);
    }

    private void removeDevice() {
        if (!mIsDeviceRemoved) {
            // The flag is set first, so a repeated finish call deletes nothing more.
            mIsDeviceRemoved = true;
            mRealm.executeTransaction(realm -> EntitiesUtils.removeDevice(realm, mDeviceId));
            // The deleted object is no longer valid. After this, getDevice queries by id and gets
            // null.
            mDevice = null;
        }
    }

    private void openWirelessSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
