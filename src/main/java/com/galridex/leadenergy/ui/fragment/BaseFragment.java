/*
 * Base for the app's fragments. In onCreate, the application's component fills the injected token
 * provider and Gson fields. Each fragment inflates the layout its subclass names, sets the
 * activity title and tags a Localytics event on every resume, and can start a cloud sync for the
 * current account. Subclasses supply the layout and title and may override the deletion hooks,
 * which only log here.
 */
package com.galridex.leadenergy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.localytics.android.Localytics;

import java.util.ArrayList;

import javax.inject.Inject;

public abstract class BaseFragment extends SubscriptionFragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    @Inject
    public AccessTokenProvider mAccessTokenProvider;
    @Inject
    public Gson mGson;

    @LayoutRes
    public abstract int getFragmentLayout();

    public abstract String getTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(getActivity())
                .appComponent()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null title leaves the activity title unchanged; isAdded guards against getActivity
        // returning null once the fragment is detached.
        if (isAdded() && getTitle() != null) {
            getActivity().setTitle(getTitle());
        }

        Localytics.tagEvent(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onDevicesDeleted(ArrayList<String> uuids) {
        // Only the list size is logged, so a null list throws here.
        Log.d(TAG, "onDevicesDeleted(" + uuids.size() + ")");
    }

    public void onRoomsDeleted(ArrayList<String> uuids) {
        Log.d(TAG, "onRoomsDeleted(" + uuids.size() + ")");
    }

    public void onScenesDeleted(ArrayList<String> uuids) {
        Log.d(TAG, "onScenesDeleted(" + uuids.size() + ")");
    }

    public void syncToCloud() {
        // Relies on the injection in onCreate having run; before that, mAccessTokenProvider is
        // null.
        CloudSyncService.syncToCloud(getActivity(), mAccessTokenProvider.getCurrentAccountId());
    }

}
