package com.galridex.leadenergy;

import android.os.Bundle;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.intro.IntroActivity;

/**
 * Entry point: opens the intro on the first launch and the main screen on every later one, then
 * leaves the back stack.
 */
public class Launcher extends BaseActivity {

    // Same key and default as IntroActivity, which stores false once the intro is done or skipped.
    private static final String PREFERENCE_FIRST_LAUNCH = "PREFERENCE_FIRST_LAUNCH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since appPreferences is null until then.
        BaseApplication.get(this).appComponent().inject(this);

        RxSharedPreferences prefs = RxSharedPreferences.create(appPreferences.getSharedPreferences());
        // A missing key reads as true, so a fresh install always shows the intro.
        if (prefs.getBoolean(PREFERENCE_FIRST_LAUNCH, true).get()) {
            IntroActivity.launch(this);
        } else {
            MainActivity.launch(this);
        }
        finish();
    }
}
