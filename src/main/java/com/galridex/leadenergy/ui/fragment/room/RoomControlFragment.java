/*
 * Runs a colour-control screen for one room. It reads the room's devices from the hosting activity
 * and shows averaged lamp settings on the seek bars. It also pushes each user change out to the
 * devices. On start it watches a Realm query for the room to drive the power toggle, and
 * subscribes to three averages over the lamps that are on. Each control callback walks the device
 * stream and sends one network command per device. Where the change is stored, it writes the lamp
 * field inside a Realm transaction and then calls syncToCloud. The Realm instance is valid from
 * onCreateView until onDestroyView.
 */
package com.galridex.leadenergy.ui.fragment.room;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.LampState;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.fragment.ColorControlFragment;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.MathObservable;

public class RoomControlFragment extends ColorControlFragment {

    private static final String TAG = RoomControlFragment.class.getSimpleName();
    /**
     * Key under which newInstance stores the room id; handleArguments reads it back into
     * mEntityId.
     */
    public static final String ARG_ENTITY_ID = "ARG_ENTITY_ID";

    protected Realm mRealm;

    protected int mEntityId;

    /**
     * Colour, temperature and brightness start at 0 and white at -1. The brightness, temperature
     * and white bars are then set from the lamp averages in onStart.
     */
    public static RoomControlFragment newInstance(int entityId) {
        RoomControlFragment roomControlFragment = new RoomControlFragment();

        Bundle args = new Bundle();

        args.putInt(ARG_ENTITY_ID, entityId);
        args.putInt(ARG_COLOR, 0);
        args.putInt(ARG_COLOR_TEMPERATURE, 0);
        args.putInt(ARG_COLOR_BRIGHTNESS, 0);
        args.putInt(ARG_COLOR_WHITE, -1);

        roomControlFragment.setArguments(args);

        return roomControlFragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        mEntityId = arguments.getInt(ARG_ENTITY_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opened here and closed in onDestroyView, so the query in onStart and the transactions in
        // the callbacks depend on the view being alive.
        mRealm = Realm.getDefaultInstance();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mRealm.close();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        initPowerOnControl();

        // color brightness
        Subscription subColorBrightness = MathObservable.averageInteger(getLamps().map(LampState::getBrightness))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(brightnessLevel -> {
                            // averageInteger divides the integer sum by the count, so lamps at 40
                            // and 61 show 101 / 2 = 50.
                            mColorBrightnessSeekBar.setValue1(brightnessLevel);
                        },
                        throwable -> {
                            // averageInteger signals an error when no lamp is on, so an empty or
                            // all-off room only logs here and leaves the bar unchanged.
                            Log.d(TAG, "Empty room: " + mEntityId);
                        });
        unsubscribeOnStop(subColorBrightness);

        // temperature
        Subscription subTemperature = MathObservable.averageInteger(getLamps().map(LampState::getTemperature))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tLevel -> mColorTemperatureSeekBar.setValue1(tLevel),
                        throwable -> Log.d(TAG, "Empty room: " + mEntityId));
        unsubscribeOnStop(subTemperature);

        // white
        Subscription subWhite = MathObservable.averageInteger(getLamps().map(LampState::getWhite))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wLevel -> mColorWhiteSeekBar.setValue1(wLevel),
                        throwable -> Log.d(TAG, "Empty room: " + mEntityId));
        unsubscribeOnStop(subWhite);
    }

    protected void initPowerOnControl() {
        // findAllAsync results emit again on every Realm change, and the isLoaded filter skips
        // emissions made before loading finishes. Rooms without devices are dropped, which leaves
        // the toggle as it was. distinctUntilChanged passes a value only when the all-off answer
        // flips.
        Subscription subAllDevicesOff = mRealm.where(Room.class).equalTo("id", mEntityId).findAllAsync()
                .asObservable()
                .filter(RealmResults::isLoaded)
                .flatMap(Observable::from)
                .filter(room -> room.getDevices() != null && room.getDevices().size() > 0)
                .map(room -> EntitiesUtils.isAllDevicesHasState(room, 0))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAllDevicesOff -> {
                    Log.d(TAG, "All devices is OFF: " + isAllDevicesOff);
                    // The toggle is the negation of the helper's answer for state 0, which is the
                    // value onColorControlPowerChanged writes for off.
                    mColorControlsView.setPowerOn(!isAllDevicesOff);
                }, throwable -> Log.d(TAG, "Empty room: " + mEntityId));
        unsubscribeOnStop(subAllDevicesOff);
    }

    private Observable<Device> getDevices() {
        // The hosting activity must implement DevicesProvider; otherwise the first control call or
        // onStart fails with this exception.
        if(!(getActivity() instanceof DevicesProvider)) {
            throw new RuntimeException("DevicesProvider is not implemented!");
        }
        // A device without a lamp state has nothing to show or control.
        return ((DevicesProvider) getActivity()).getDevices().filter(device -> device.getLamp() != null);
    }

    /**
     * Only lamps with state 1 feed the averages, so switched-off lamps do not pull the readings
     * down.
     */
    private Observable<LampState> getLamps() {
        return getDevices()
                .filter(device -> device.getLamp().getState() == 1)
                .map(Device::getLamp)
                .filter(lamp -> lamp != null);
    }

    @Override
    public void onColorControlPowerChanged(boolean isOn) {
        super.onColorControlPowerChanged(isOn);

        // setState changes a Realm object, so it is called inside this transaction, with
        // syncToCloud called after the device stream is subscribed.
        mRealm.executeTransaction(r -> {
            getDevices().subscribe(d -> {
                // Every device with a lamp is switched, whatever its current state, using 1 for on
                // and 0 for off.
                d.getLamp().setState(isOn ? 1 : 0);
                NetworkServiceHelper.sendDeviceOnOff(getActivity(), d, isOn);
            });
            syncToCloud();
        });
    }

    @Override
    public void onColorControlWhiteChanged(boolean isOn) {
        super.onColorControlWhiteChanged(isOn);

        // Only lamps that are on (state 1) get the white-only command. Nothing is stored locally,
        // so there is no transaction or syncToCloud here.
        getDevices().filter(device -> device.getLamp().getState() == 1)
                .doOnNext(device -> NetworkServiceHelper.sendDeviceWhiteOnlyOnOff(getActivity(), device, isOn))
                .subscribe(device -> Log.d(TAG, "White ALL devices!"));
    }

    @Override
    public void onColorControlPlayChanged(boolean isOn, int mode) {
        super.onColorControlPlayChanged(isOn, mode);

        // Same as the white toggle: only lamps in state 1 get the play command with the chosen
        // mode, and nothing is stored.
        getDevices().filter(device -> device.getLamp().getState() == 1)
                .doOnNext(device -> NetworkServiceHelper.sendDevicePlayOnOff(getActivity(), device, isOn, mode))
                .subscribe(device -> Log.d(TAG, "Play ALL devices!"));
    }

    @Override
    public void onColorSelected(int color) {
        super.onColorSelected(color);
        // The picker reports once after layout; as in DeviceControlFragment that first report only
        // marks the view, so opening the room does not recolour its lamps.
        if (mColorControlsView.getTag() == null) {
            mColorControlsView.setTag("");
            return;
        }

        // Unlike white and play, the colour is sent to and stored for every device with a lamp,
        // including lamps that are off.
        mRealm.executeTransaction(r -> {
            getDevices()
                    .doOnNext(d -> NetworkServiceHelper.sendColorRGB(getActivity(), d, color))
                    .map(Device::getLamp)
                    .subscribe(l -> {
                        l.setColor(color);
                    });
            syncToCloud();
        });
    }

    @Override
    public void onColorWhiteChanged(int value) {
        super.onColorWhiteChanged(value);

        // Every device with a lamp gets the white value and stores it, even when the lamp is off;
        // the white average in onStart only reads lamps that are on.
        mRealm.executeTransaction(r -> {
            getDevices()
                    .doOnNext(d -> NetworkServiceHelper.sendColorWhite(getActivity(), d, value))
                    .map(Device::getLamp)
                    .subscribe(l -> {
                        l.setWhite(value);
                    });
            syncToCloud();
        });
    }

    @Override
    public void onColorTemperatureChanged(int value) {
        super.onColorTemperatureChanged(value);

        // Temperature follows the same pattern: it is sent to and stored for every device with a
        // lamp, then synced.
        mRealm.executeTransaction(r -> {
            getDevices()
                    .doOnNext(d -> NetworkServiceHelper.sendColorTemperature(getActivity(), d, value))
                    .map(Device::getLamp)
                    .subscribe(l -> {
                        l.setTemperature(value);
                    });
            syncToCloud();
        });
    }

    @Override
    public void onColorBrightnessChanged(int value) {
        super.onColorBrightnessChanged(value);

        // Brightness is sent and stored for all lamps, so lamps that are off also keep the new
        // level for when they are switched on.
        mRealm.executeTransaction(r -> {
            getDevices()
                    .doOnNext(d -> NetworkServiceHelper.sendColorBrightness(getActivity(), d, value))
                    .map(Device::getLamp)
                    .subscribe(l -> {
                        l.setBrightness(value);
                    });
            syncToCloud();
        });
    }

    /**
     * Implemented by the hosting activity to supply the room's devices. Every control in this
     * fragment reads devices through it.
     */
    public interface DevicesProvider {
        Observable<Device> getDevices();
    }
}
