/*
 * Boots the app the way a launcher would: it finds the single launcher activity in the manifest,
 * builds it in Robolectric with FakeLamp and FakeCloud running and Wi-Fi reported connected, and
 * follows each screen that finishes into the one it starts. The first screen that stays, and the
 * one reached after pressing skip when that button exists, are drawn into PNG files. launch,
 * follow and screenshot are used in that order, and every launched screen has its looper idled and
 * started services run before it is inspected.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galridex.leadenergy.stubs.FakeCloud;
import com.galridex.leadenergy.stubs.FakeLamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README: mvn -B test -Dtest=AppStart): runs the app in Robolectric from its manifest,
 * with the stand-in lamp and cloud up, and writes a PNG of each screen it reaches to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // try-with-resources closes both even when an assertion fails.
        try (FakeLamp lamp = new FakeLamp().start(); FakeCloud cloud = new FakeCloud().start()) {
            TestHost.connectWifi("HomeNet");

            // The launcher activity, as the manifest names it.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(TestHost.app().getPackageName());
            List<ResolveInfo> launchers = TestHost.app().getPackageManager().queryIntentActivities(main, 0);
            // Exactly one launcher is expected; with none or several there is no single start
            // screen to build.
            assertEquals(1, launchers.size());
            // setClassName gives the intent a component, which launch needs to resolve the class.
            main.setClassName(TestHost.app(), launchers.get(0).activityInfo.name);

            Activity activity = follow(launch(main));
            screenshot(activity, "start-1-intro.png");

            View skip = activity.findViewById(R.id.stepper_skip_button);
            // The skip button exists only on the intro stepper; when the first screen is another
            // one, the same screen is saved under both names.
            if (skip != null) {
                skip.performClick();
                TestHost.idle();
                activity = follow(activity);
            }
            screenshot(activity, "start-2-main.png");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestHost.idle();
        // Run after idling, so services the screen started while setting up have done their work
        // before the screen is checked.
        TestHost.runServices();
        return activity;
    }

    /** Follows the activities that each finishing screen starts, up to the one that stays. */
    private static Activity follow(Activity activity) throws Exception {
        // A screen that finishes during setup must have started another; the loop goes on until
        // one stays open, failing if a finishing screen started nothing.
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("a finishing screen starts the next one", next);
            activity = launch(next);
        }
        return activity;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view has its size from setup, and NATIVE graphics mode is what makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs makes target/ if it is missing.
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + activity.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
    }
}
