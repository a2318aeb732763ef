package com.galridex.leadenergy.ui.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.ui.activity.BaseFragmentActivity;
import com.galridex.leadenergy.ui.fragment.scene.SceneDevicesSelectorFragment;

/**
 * Lets the user add devices to one scene or remove them from it (the fragment changes the
 * scene's device list; SceneControlActivity stores the lamp values of the new set).
 */
public class SceneDevicesSelectorActivity extends BaseFragmentActivity {

    private static final String TAG = SceneDevicesSelectorActivity.class.getSimpleName();

    /**
     * Same key string as SceneControlActivity's, but read only by this class, through launch and
     * createFragment.
     */
    private static final String EXTRA_SCENE_ID = "EXTRA_SCENE_ID";

    public static void launch(@NonNull Context context, int sceneId) {
        Intent intent = new Intent(context, SceneDevicesSelectorActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        // The fragment has no title of its own.
        setTitle(R.string.scene_devices_selector_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Fragment createFragment() {
        // -1 when the extra is missing; the id is passed to the fragment unchecked.
        return SceneDevicesSelectorFragment.newInstance(getIntent().getIntExtra(EXTRA_SCENE_ID, -1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes this screen. If SceneControlActivity started it, that screen compares the
        // device list with the stored states on its next pause.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
