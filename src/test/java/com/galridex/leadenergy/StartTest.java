/*
 * Drives the app's entry points under Robolectric. On a first launch, Launcher sends the user
 * through IntroActivity to MainActivity, and a later launch skips the intro. The bottom navigation
 * swaps fragments in the content frame. Each step clicks a view, runs the main looper with
 * TestHost.idle, and then checks either the next activity that was started or the fragment found
 * by id.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.galridex.leadenergy.preferences.AppPreferences;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.fragment.DashboardFragment;
import com.galridex.leadenergy.ui.fragment.device.DevicesFragment;
import com.galridex.leadenergy.ui.fragment.room.RoomsFragment;
import com.galridex.leadenergy.ui.intro.IntroActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the intro on a first launch, the main screen and its navigation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Destroys the service controllers that TestHost kept, so a service started in one test
        // does not carry into the next.
        TestHost.stopServices();
    }

    private static Intent nextStarted(Activity activity) {
        // Pops the next started-activity intent recorded for this activity. Each call consumes
        // one, and it returns null when none is left, so intents must be read in start order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsIntroAndDoneReachesMain() {
        // setup() runs create, start and resume. The launcher picks its target and finishes within
        // those calls, so the next intent is already recorded.
        Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent intro = nextStarted(launcher);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // Clicking skip and then idling lets work posted to the main looper run, so the start of
        // MainActivity is recorded before the assertion reads it.
        activity.findViewById(R.id.stepper_skip_button).performClick();
        TestHost.idle();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A later launch goes straight to the main screen.
        Activity second = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void navigationShowsEachFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle();
        // The dashboard is what MainActivity shows after setup. Idling first lets a deferred
        // fragment transaction commit.
        assertTrue(shown(activity) instanceof DashboardFragment);

        activity.findViewById(R.id.navigation_devices).performClick();
        TestHost.idle();
        assertTrue(shown(activity) instanceof DevicesFragment);

        activity.findViewById(R.id.navigation_rooms).performClick();
        TestHost.idle();
        assertTrue(shown(activity) instanceof RoomsFragment);

        activity.findViewById(R.id.navigation_dashboard).performClick();
        TestHost.idle();
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    private static Fragment shown(MainActivity activity) {
        // Whatever fragment currently occupies content_frame, or null if none has been added
        // there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
