/*
 * Base for screens that hold one fragment in the content view; the subclass creates it, and only
 * on a fresh start.
 */
package com.galridex.leadenergy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A screen that shows the single fragment returned by createFragment.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the old fragment, so createFragment is not
        // called again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, createFragment())
                    .commit();
        }
    }
}
