package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that survives RecyclerView's "Inconsistency detected" IndexOutOfBoundsException,
 * thrown when the adapter's data changes (e.g. a Realm update) before the change is notified.
 * The failed pass is only logged; the next notify lays the list out again.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FixedLinearLayoutManager.class.getSimpleName();

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Inconsistency detected", e);
        }
    }
}
