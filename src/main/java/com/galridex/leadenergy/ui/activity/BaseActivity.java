package com.galridex.leadenergy.ui.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.preferences.AppPreferences;

import javax.inject.Inject;

import io.realm.Realm;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for the app's screens: holds the injected shared dependencies (each subclass injects
 * itself) and the subscriptions that end when the screen stops.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These fields stay null until the subclass injects itself, so they must not be used before
     * that point.
     */
    @Inject
    public Context appContext;
    @Inject
    public AppPreferences appPreferences;
    @Inject
    public Realm mRealm;
    @Inject
    public AccessTokenProvider mAccessTokenProvider;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void unsubscribeOnStop(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    protected void onStop() {
        // clear() unsubscribes everything added but keeps the composite usable, so subscriptions
        // added after the next onStart still work.
        mSubscriptions.clear();
        super.onStop();
    }
}
