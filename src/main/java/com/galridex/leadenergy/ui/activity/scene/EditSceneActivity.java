/*
 * Reads one scene of the current account into the form, or starts a blank form for a new scene,
 * and writes the form back on save. onCreate picks the mode from the id, looks the scene up and
 * fills both views. saveScene rejects a blank name and stops if the kept scene has become invalid.
 * Otherwise it writes name and colour in one Realm transaction, asks CloudSyncService to sync the
 * account and closes the screen.
 */
package com.galridex.leadenergy.ui.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.BaseApplication;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.db.DbUtils;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.ui.view.SelectColorSetView;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Creates a scene (id -1) or edits one: its name and colour. Changes are stored only on save, then
 * synced. The scene's devices and lamp values are set up on SceneControlActivity.
 */
public class EditSceneActivity extends BaseActivity {

    private static final String TAG = EditSceneActivity.class.getSimpleName();

    private static final String EXTRA_SCENE_ID = "EXTRA_SCENE_ID";

    /**
     * Used both as the default for a missing extra and as the marker for creating instead of
     * editing.
     */
    private static final int NEW_SCENE_ID = -1;

    /**
     * Package-private rather than private, so the binding class in this package can assign it.
     */
    @BindView(R.id.scene_name)
    MaterialEditText mNameEditText;
    @BindView(R.id.scene_color)
    SelectColorSetView mColorSetView;

    /**
     * Either NEW_SCENE_ID or the id of an existing scene; fixed for the life of the screen.
     */
    private int mSceneId;
    /**
     * Stays null for a new scene; for an existing one it is the live object read in onCreate,
     * checked again in saveScene before it is written.
     */
    private Scene mScene;

    /**
     * A sceneId of -1 opens the screen for a new scene.
     */
    public static void launch(@NonNull Context context, int sceneId) {
        Intent intent = new Intent(context, EditSceneActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.get(this)
                .appComponent()
                .inject(this);

        setContentView(R.layout.activity_edit_scene);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // An intent without the extra opens the new-scene form.
        mSceneId = getIntent().getIntExtra(EXTRA_SCENE_ID, NEW_SCENE_ID);

        if (mSceneId == NEW_SCENE_ID) {
            setTitle(R.string.scene_edit_new_title);
            // A new scene tile would have no colour otherwise.
            mColorSetView.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            setTitle(R.string.scene_edit_title);
            // Filters by the current account as well as by id, so the screen only ever opens a
            // scene of the signed-in account.
            mScene = mRealm.where(Scene.class)
                    .equalTo(DbUtils.FIELD_ACCOUNT_ID, mAccessTokenProvider.getCurrentAccountId())
                    .equalTo(DbUtils.FIELD_ID, mSceneId)
                    .findFirst();
            // The return skips filling the views for a scene that is missing or already deleted.
            if (mScene == null || !mScene.isValid()) {
                finish();
                return;
            }
            mNameEditText.setText(mScene.getName());
            mColorSetView.setColor(mScene.getColor());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_scene_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveScene();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveScene() {
        // Trimmed, so a name of only spaces counts as empty: the field shows the error, nothing is
        // stored and the screen stays open.
        final String name = mNameEditText.getText() != null ? mNameEditText.getText().toString().trim() : "";
        if (TextUtils.isEmpty(name)) {
            mNameEditText.setError(getString(R.string.error_name_required));
            return;
        }
        // The scene may have been deleted by a sync meanwhile.
        if (mSceneId != NEW_SCENE_ID && !mScene.isValid()) {
            finish();
            return;
        }

        // Read before the transaction so the lambda only captures final locals.
        final int color = mColorSetView.getColor();
        final String accountId = mAccessTokenProvider.getCurrentAccountId();

        // executeTransaction runs the lambda synchronously and commits it; if the lambda throws,
        // the write is cancelled and the exception is rethrown.
        mRealm.executeTransaction(realm -> {
            // A new scene is created inside this transaction; an existing one is mScene, read from
            // this same Realm, so it can be changed here.
            Scene scene = mSceneId == NEW_SCENE_ID ? EntitiesUtils.createScene(realm, accountId) : mScene;
            scene.setName(name);
            scene.setColor(color);
        });

        // Called after the commit, so the new name and colour are already stored when the sync is
        // requested; the screen closes without waiting for it.
        CloudSyncService.syncToCloud(this, accountId);
        finish();
    }
}
