/*
 * Runs the home screen: it shows the current account's scenes in a two-column grid and its
 * favorite devices in a list, both read from Realm, filtered by account id and sorted by name.
 * onCreate opens a Realm and builds the adapters, onViewCreated attaches them to the bound views,
 * and onStart wires the visibility of the scenes menu button and the empty-favorites text before
 * reloading the adapters through onSyncFinish. Adapter callbacks open control screens or switch
 * devices and scenes on and off by writing state to Realm, sending commands through
 * NetworkServiceHelper and calling syncToCloud. Every query and transaction goes through the one
 * Realm opened in onCreate and closed in onDestroy.
 */
package com.galridex.leadenergy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.ICloudSyncable;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.activity.room.RoomControlActivity;
import com.galridex.leadenergy.ui.activity.scene.EditSceneActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.activity.scene.ScenesActivity;
import com.galridex.leadenergy.ui.adapter.DevicesRealmAdapter;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.adapter.ScenesDashboardRealmAdapter;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.swagger.client.api.AuthenticationApi;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the listener for the adapters, the popup menu and auth changes, so each of those calls
 * back into this fragment.
 */
public class DashboardFragment extends BaseFragment implements ICloudSyncable, AccessTokenProvider.AuthChangedListener, EntityClickListener, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = DashboardFragment.class.getSimpleName();

    @BindView(R.id.devices_recycler_view)
    RecyclerView mDeviceRecyclerView;

    @BindView(R.id.favorites_empty)
    TextView mEmptyFavoritesView;

    @BindView(R.id.scenes_recycler_view)
    RecyclerView mScenesRecyclerView;

    @BindView(R.id.scenes_popup_menu_button)
    View mScenesPopupMenuView;

    @BindView(R.id.email_verification_card_view)
    View mEmailVerificationCardView;

    @Inject
    AuthenticationApi mAuthenticationApi;

    /**
     * Both adapters are built once in onCreate and outlive view recreation; onSyncFinish swaps in
     * fresh query results rather than building new adapters.
     */
    private ScenesDashboardRealmAdapter mScenesAdapter;
    private DevicesRealmAdapter mDevicesAdapter;

    /**
     * Shared by every query and transaction here; Realm instances are confined to the thread that
     * opened them, so all use stays on the main thread.
     */
    private Realm mRealm;

    @Override
    public String getTitle() {
        return getString(R.string.menu_home);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before mAuthenticationApi is used by the verify-email button.
        BaseApplication.get(getActivity()).appComponent().inject(this);

        // Must be opened before getScenes and getDevices run on the next lines, since both query
        // through it.
        mRealm = Realm.getDefaultInstance();

        mScenesAdapter = new ScenesDashboardRealmAdapter(getScenes(), true, true);
        mDevicesAdapter = new DevicesRealmAdapter(getDevices(), true);

        mDevicesAdapter.setEntityClickListener(this);
        mScenesAdapter.setEntityClickListener(this);

        setHasOptionsMenu(true);
    }

    /**
     * The query is asynchronous, so the results start unloaded and fill in later; the account id
     * is read at call time, so calling again after the account changes yields that account's
     * scenes.
     */
    protected RealmResults<Scene> getScenes() {
        return mRealm.where(Scene.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .findAllSortedAsync("name");
    }

    /**
     * Same shape as getScenes but keeps only devices flagged as favorite.
     */
    protected RealmResults<com.galridex.leadenergy.db.entities.Device> getDevices() {
        return mRealm.where(Device.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .equalTo("isFavorite", true)
                .findAllSortedAsync("name");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this no query or transaction on mRealm may run.
        mRealm.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before the bound views are used below.
        ButterKnife.bind(this, view);

        mScenesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Nested scrolling is off so this grid does not scroll on its own apart from its parent.
        mScenesRecyclerView.setNestedScrollingEnabled(false);
        mScenesRecyclerView.setAdapter(mScenesAdapter);
        mScenesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes never alter the list's own size, letting it skip
        // relayout of the parent.
        mScenesRecyclerView.setHasFixedSize(true);

        mDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceRecyclerView.setNestedScrollingEnabled(false);
        mDeviceRecyclerView.setAdapter(mDevicesAdapter);
        mDeviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mDeviceRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rechecked on each start because login or verification may have changed while the
        // fragment was stopped.
        refreshEmailVerificationCard();

        // A separate query from the adapter's: the isLoaded filter drops the first, still empty
        // emission, so the button is not hidden before data arrives. With 0 scenes the button
        // turns INVISIBLE, keeping its space; with 3 it is VISIBLE.
        unsubscribeOnStop(mRealm.where(Scene.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .findAllSortedAsync("name")
                .asObservable()
                .filter(scenes -> scenes.isLoaded())
                .map(scenes -> scenes.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isVisible -> mScenesPopupMenuView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE))
        );

        // Here the mapped flag is true when the list is empty, so with 0 favorites the empty text
        // shows and with any favorite it is GONE and takes no space.
        unsubscribeOnStop(mRealm.where(Device.class)
                .equalTo("accountId", mAccessTokenProvider.getCurrentAccountId())
                .equalTo("isFavorite", true)
                .findAllSortedAsync("name")
                .asObservable()
                .filter(devices -> devices.isLoaded())
                .map(devices -> devices.size() == 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isVisible -> mEmptyFavoritesView.setVisibility(isVisible ? View.VISIBLE : View.GONE))
        );

        // Reloads both adapters with fresh queries so an account change since onCreate is picked
        // up.
        onSyncFinish();
    }

    @Override
    public void onSyncFinish() {
        // Called after a cloud sync and from onStart; each call builds new async queries for the
        // current account.
        mScenesAdapter.updateData(getScenes());

        mDevicesAdapter.updateData(getDevices());
    }

    @Override
    public void onEntityAction(BaseEntity entity, int action) {
        Context context = getActivity();

        // A null entity means a request for a new scene, opened with id -1. A Scene entity matches
        // no branch, so an action on a scene opens nothing here.
        if (entity == null) {
            // No entity given, start a new scene
            EditSceneActivity.launch(context, -1);
        } else if (entity instanceof Device) {
            // Device clicked, open controller for it
            DeviceControlActivity.launch(context, entity);
        } else if (entity instanceof  Room) {
            // Room clicked, open controller for it
            RoomControlActivity.launch(context, entity.getId());
        }
    }

    @Override
    public void onEntityStateChanged(BaseEntity entity, int state) {
        Context context = getActivity();

        // Stores the new lamp state in a transaction, then sends on or off; only state 1 counts as
        // on, so 0 or any other value is sent as off.
        if (entity instanceof com.galridex.leadenergy.db.entities.Device) {
            Device device = (Device) entity;

            mRealm.executeTransaction(rm -> {
                device.getLamp().setState(state);

                syncToCloud();
            });

            NetworkServiceHelper.sendDeviceOnOff(context, device, state == 1);
        } else if (entity instanceof Scene) {
            Scene scene = (Scene) entity;

            // The scene's own state is stored before its devices are driven.
            mRealm.executeTransaction(rm -> {
                scene.setState(state);
            });

            // Activation: for each device of the scene, load the LampState rows saved for that
            // scene id and device id, send each to the device and copy it into the device's lamp.
            if (state == 1) {
                unsubscribeOnStop(Observable.from(scene.getDevices())
                        .subscribe(device -> {
                            mRealm.where(LampState.class)
                                    .equalTo("sceneId", scene.getId())
                                    .equalTo("deviceId", device.getId())
                                    .findAllAsync()
                                    .asObservable()
                                    .filter(lampStates -> lampStates.isLoaded())
                                    // Once only: a later change of the stored values is no activation.
                                    .first()
                                    .flatMap(lampStates -> Observable.from(lampStates))
                                    .doOnNext(lampState -> {
                                        // Runs before the subscriber, so the device is sent the
                                        // state before the local lamp is updated.
                                        NetworkServiceHelper.sendLampState(context, device, lampState);
                                    })
                                    .subscribe(
                                            lampState -> {
                                                mRealm.executeTransaction(rm -> {
                                                    // Realm objects may only be changed inside a
                                                    // transaction, hence the wrapper around the copy.
                                                    EntitiesUtils.copyLampState(lampState, device.getLamp());
                                                });
                                            });
                        }));

                // The snackbar's setup action opens the control screen for this scene.
                Snackbar.make(getView(), Html.fromHtml(getString(R.string.scene_activated, scene.getName())), Snackbar.LENGTH_SHORT)
                        .setAction(getString(R.string.setup), v -> SceneControlActivity.launch(context, scene.getId()))
                        .show();
            } else {
                // Deactivation uses no stored LampState: each device is sent off and its local
                // lamp state set to 0.
                unsubscribeOnStop(Observable.from(scene.getDevices())
                        .doOnNext(device -> {
                            NetworkServiceHelper.sendDeviceOnOff(context, device, false);
                        })
                        .subscribe(device -> {
                            mRealm.executeTransaction(rm -> {
                                device.getLamp().setState(0);
                            });
                        }));

                Snackbar.make(getView(), Html.fromHtml(getString(R.string.scene_deactivated, scene.getName())), Snackbar.LENGTH_SHORT)
                        .setAction(getString(R.string.setup), v -> SceneControlActivity.launch(context, scene.getId()))
                        .show();
            }

            // One sync covers both the activation and deactivation branches.
            syncToCloud();
        }
    }

    @OnClick(R.id.scenes_popup_menu_button)
    public void onScenesPopupMenuClicked(View view) {
        // Anchored to the tapped button so the menu opens next to it.
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.getMenuInflater().inflate(R.menu.dashboard_scenes_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the edit-scenes item is handled here; any other id falls back to the fragment's
        // options handling.
        switch (item.getItemId()) {
            case R.id.action_edit_scenes:
                ScenesActivity.launch(getActivity());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.verify_email_button)
    public void onVerifyEmailButtonClicked(View view) {
        // Disabled to stop repeat requests while one is pending; both the success and the error
        // path turn it back on.
        view.setEnabled(false);

        // The request runs on a new thread and its result is handled on the main thread, where the
        // views and the activity dialog are touched.
        unsubscribeOnStop(mAuthenticationApi.resendToEmail(mAccessTokenProvider.getAccessToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                            view.setEnabled(true);
                            ((MainActivity) getActivity()).showEmailVerificationDialog();
                        },
                        throwable -> {
                            view.setEnabled(true);
                            // The error text is built from the throwable by ErrorHelper using
                            // mGson.
                            Toast.makeText(getActivity(), ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show();
                        }));
    }

    @Override
    public void onAuthChanged(String notVerifiedEmail) {
        // The email argument is not used; the card is recomputed from the token provider.
        refreshEmailVerificationCard();
    }

    private void refreshEmailVerificationCard() {
        // Shown only when logged in and the profile's email is unverified; a logged-out user or a
        // verified email gives GONE. The && stops getProfile from being called when nobody is
        // logged in.
        mEmailVerificationCardView.setVisibility(mAccessTokenProvider.isLoggedIn() && !mAccessTokenProvider.getProfile().isEmailVerified() ? View.VISIBLE : View.GONE);
    }

    public static final String DIALOG_VERIFICATION = "DIALOG_VERIFICATION";
}
