/*
 * Opens the scenes screen from any Context, and its fragment hook returns a new ScenesFragment
 * each time the base activity asks for one.
 */
package com.galridex.leadenergy.ui.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.galridex.leadenergy.ui.activity.BaseFragmentActivity;
import com.galridex.leadenergy.ui.fragment.scene.ScenesFragment;

public class ScenesActivity extends BaseFragmentActivity {

    private static final String TAG = ScenesActivity.class.getSimpleName();

    /**
     * Starts the activity with an explicit intent that carries no extras, so the screen gets no
     * arguments from the caller.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, ScenesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return new ScenesFragment();
    }
}
