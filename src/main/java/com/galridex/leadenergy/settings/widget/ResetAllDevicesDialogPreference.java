package com.galridex.leadenergy.settings.widget;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.network.UdpNetworkService;
import com.galridex.leadenergy.utils.EntitiesUtils;

import io.realm.Realm;

import javax.inject.Inject;

/**
 * Asks for confirmation, then resets every lamp on the phone's Wi-Fi to its factory state and
 * forgets the devices stored for that network.
 */
public class ResetAllDevicesDialogPreference extends DialogPreference {

    /**
     * Supplied by the component; this preference never closes it.
     */
    @Inject
    Realm mRealm;

    public ResetAllDevicesDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injected in every constructor because the preference is inflated from XML. mRealm is
        // therefore set before any dialog can close.
        BaseApplication.get(context).appComponent().inject(this);
    }

    public ResetAllDevicesDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BaseApplication.get(context).appComponent().inject(this);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // A cancelled or dismissed dialog changes nothing.
        if (positiveResult) {
            Context context = getContext();
            // The lamps are told first; the stored devices are removed in a write transaction.
            UdpNetworkService.resetAllDevices(context);
            EntitiesUtils.removeConnectedDevice(context, mRealm);
        }
    }
}
