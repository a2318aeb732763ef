/*
 * Keeps one fragment at a time in content_frame and routes events through it. FAB visibility and
 * clicks, auth changes and cloud-sync broadcasts all look up getCurrentFragment and act only if it
 * implements the matching interface. The auth listener and the receiver are added in onStart and
 * removed in onStop, so events arrive only while the screen is visible. Injection runs in onCreate
 * before the views are bound.
 */
package com.galridex.leadenergy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.CloudSyncHelper;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.ICloudSyncable;
import com.galridex.leadenergy.cloud.ui.profile.LoginProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.ViewProfileActivity;
import com.galridex.leadenergy.settings.SettingsActivity;
import com.galridex.leadenergy.ui.activity.scene.ScenesActivity;
import com.galridex.leadenergy.ui.dialog.StandartNotificationDialogFragment;
import com.galridex.leadenergy.ui.fragment.BaseFragment;
import com.galridex.leadenergy.ui.fragment.DashboardFragment;
import com.galridex.leadenergy.ui.fragment.FabClickable;
import com.galridex.leadenergy.ui.fragment.device.DevicesFragment;
import com.galridex.leadenergy.ui.fragment.room.RoomsFragment;
import com.galridex.leadenergy.utils.PermissionUtils;
import com.galridex.leadenergy.wizard.activity.AddWifiDeviceActivity;

import io.swagger.client.api.AuthenticationApi;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The main screen: a bottom navigation between the dashboard, the devices and the rooms, a menu to
 * the scenes, the profile and the settings, and the FAB that the shown fragment asks for.
 */
public class MainActivity extends BaseActivity implements AccessTokenProvider.AuthChangedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * A plain intent with no extras and no flags, so the screen opens in the caller's task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Inject
    AuthenticationApi mAuthenticationApi;

    @Inject
    Gson mGson;

    @Inject
    SharedPreferences mSharedPreferences;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.navigation)
    BottomNavigationView mNavigationView;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    /**
     * Hands what a cloud sync changed (CloudSyncHelper) to the shown fragment while this screen is
     * visible. Added devices have no hook: the fragments' Realm results show them.
     */
    private final BroadcastReceiver mCloudSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Looked up on each broadcast, so the event reaches the fragment shown now, not the
            // one shown when the receiver was registered.
            Fragment fragment = getCurrentFragment();
            int type = intent.getIntExtra(CloudSyncHelper.EXTRA_TYPE, -1);
            ArrayList<String> uuids = intent.getStringArrayListExtra(CloudSyncHelper.EXTRA_UUIDS);
            // Each type goes only to a fragment of the interface that handles it. A fragment
            // lacking that interface, or any other type, drops the broadcast. uuids is passed on
            // as read and is null when the extra is missing.
            if (type == CloudSyncHelper.TYPE_SYNC_FINISHED && fragment instanceof ICloudSyncable) {
                ((ICloudSyncable) fragment).onSyncFinish();
            } else if (type == CloudSyncHelper.TYPE_DEVICE_DELETED && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onDevicesDeleted(uuids);
            } else if (type == CloudSyncHelper.TYPE_ROOM_DELETED && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRoomsDeleted(uuids);
            } else if (type == CloudSyncHelper.TYPE_SCENE_DELETED && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onScenesDeleted(uuids);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is read, including BaseActivity's;
        // mAccessTokenProvider is used further down in this method.
        BaseApplication.get(this).appComponent().inject(this);

        setContentView(R.layout.activity_main);
        // The toolbar, navigation and FAB fields are null until this call, so setSupportActionBar
        // and the listener setup must follow it.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mNavigationView.setOnNavigationItemSelectedListener(this);

        // After a re-creation the fragment manager has already restored the shown fragment.
        if (savedInstanceState == null) {
            showFragment(new DashboardFragment());
            // The app starts: pull the current account and poll it (nothing when logged out).
            CloudSyncService.syncFromCloud(this, mAccessTokenProvider.getCurrentAccountId());
        } else {
            // showFragment is skipped on this path, so the FAB is matched to the restored fragment
            // directly.
            updateFab();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Added here and removed in onStop, one per start/stop pair, so listeners do not pile up
        // over cycles and a stopped screen gets no callbacks.
        mAccessTokenProvider.addAuthChangedListener(this);
        // A local broadcast stays inside the app; only ACTION_CLOUD_BROADCAST reaches the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloudSyncReceiver,
                new IntentFilter(CloudSyncHelper.ACTION_CLOUD_BROADCAST));
    }

    @Override
    protected void onStop() {
        mAccessTokenProvider.removeAuthChangedListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloudSyncReceiver);
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Reselecting the tab whose fragment is already shown keeps that fragment and its state
        // instead of creating a new one.
        Fragment current = getCurrentFragment();
        // Returning true lets the navigation view mark the item as selected. For example, tapping
        // Devices while DevicesFragment is shown returns true without a transaction. An unknown id
        // returns false.
        switch (item.getItemId()) {
            case R.id.navigation_dashboard:
                if (!(current instanceof DashboardFragment)) {
                    showFragment(new DashboardFragment());
                }
                return true;
            case R.id.navigation_devices:
                if (!(current instanceof DevicesFragment)) {
                    showFragment(new DevicesFragment());
                }
                return true;
            case R.id.navigation_rooms:
                if (!(current instanceof RoomsFragment)) {
                    showFragment(new RoomsFragment());
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * replace removes whatever content_frame held, so it holds one fragment and getCurrentFragment
     * finds it.
     */
    private void showFragment(Fragment fragment) {
        // Committed at once, so the new fragment is the current one when the FAB is updated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitNow();
        updateFab();
    }

    private Fragment getCurrentFragment() {
        // Null before any fragment is added. Every caller tests with instanceof, which is false
        // for null, so no fragment means no action.
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Shows the FAB only while the shown fragment is FabClickable and wants it.
     */
    public void updateFab() {
        Fragment fragment = getCurrentFragment();
        // The short-circuit keeps the cast and isFabVisible from running for other fragments.
        // GONE, not INVISIBLE, so the hidden FAB takes no layout space.
        boolean isVisible = fragment instanceof FabClickable && ((FabClickable) fragment).isFabVisible();
        mFab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.fab)
    public void onFabClicked(View view) {
        Fragment fragment = getCurrentFragment();
        // Checked again at click time, since the shown fragment may have changed after updateFab
        // last ran.
        if (fragment instanceof FabClickable) {
            ((FabClickable) fragment).onFabClicked(view);
        }
    }

    /**
     * Tells the user that a verification e-mail is on its way.
     */
    public void showEmailVerificationDialog() {
        // Uses the activity's fragment manager rather than a fragment's. It passes the icon, the
        // primary color, title, message and an OK label, then
        // DashboardFragment.DIALOG_VERIFICATION.
        StandartNotificationDialogFragment.showDialog(getSupportFragmentManager(),
                R.drawable.ic_dialog_email,
                ContextCompat.getColor(this, R.color.colorPrimary),
                getString(R.string.email_verification_dialog_title),
                getString(R.string.email_verification_dialog_message),
                getString(android.R.string.ok),
                DashboardFragment.DIALOG_VERIFICATION);
    }

    /**
     * Passes a login, logout or profile change (reported on the main thread) on to the shown
     * fragment while it has its views.
     */
    @Override
    public void onAuthChanged(String notVerifiedEmail) {
        Fragment fragment = getCurrentFragment();
        // getView is null before onCreateView and after onDestroyView, so a fragment without views
        // is skipped rather than told to update them.
        if (fragment instanceof AccessTokenProvider.AuthChangedListener && fragment.getView() != null) {
            ((AccessTokenProvider.AuthChangedListener) fragment).onAuthChanged(notVerifiedEmail);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated main_menu show.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_scenes:
                ScenesActivity.launch(this);
                return true;
            case R.id.action_profile:
                // Decided at tap time: logged in opens the profile, otherwise the login screen.
                if (mAccessTokenProvider.isLoggedIn()) {
                    ViewProfileActivity.launch(this);
                } else {
                    LoginProfileActivity.launch(this);
                }
                return true;
            case R.id.action_settings:
                SettingsActivity.launch(this);
                return true;
            default:
                // Ids not handled here fall back to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * DevicesFragment asks for the network permissions with REQUEST_ADD_DEVICE before the
     * add-device wizard.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the add-device request is handled here; the other request codes get only the super
        // call above.
        if (requestCode == PermissionUtils.REQUEST_ADD_DEVICE) {
            // An empty result means the request was cancelled.
            if (grantResults.length > 0 && PermissionUtils.verifyPermissions(grantResults)) {
                AddWifiDeviceActivity.launch(this);
            } else if (PermissionUtils.shouldShowAppDetailsPermissionsDialog(this, PermissionUtils.PERMISSIONS_NETWORK)) {
                // Denied for good: only the app's system settings can grant them now.
                PermissionUtils.showAppDetailsPermissionsDialog(this, PermissionUtils.PERMISSIONS_NETWORK);
            } else if (grantResults.length > 0) {
                // Denied, but the user can still be asked again: a short toast and no retry. An
                // empty (cancelled) result that reaches this point does nothing.
                Toast.makeText(this, R.string.missing_permissions, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
