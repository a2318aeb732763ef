/*
 * Unsubscribes every subscription passed to unsubscribeOnStop when the fragment stops.
 */
package com.galridex.leadenergy.ui.fragment;

import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A fragment whose subscriptions end when it stops.
 */
public abstract class SubscriptionFragment extends Fragment {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void unsubscribeOnStop(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        // clear, unlike unsubscribe, leaves the composite open, so subscriptions added after a
        // restart are still tracked.
        mSubscriptions.clear();
        super.onStop();
    }
}
