/*
 * Shows a scene tile whose look follows an on/off state, and lets a tap toggle it. `bind` and the
 * click handler share `updateSceneState`. That method always paints the color strip with the scene
 * color. For state 1 it fills the background with that color and uses white text; for any other
 * state it uses a white background and the primary text color. A tap computes the opposite state,
 * repaints, then reports it through `onEntityStateChanged`.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;

public class SceneDashboardViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_scene) View sceneView;
    @BindView(R.id.list_item_scene_color) ImageView colorView;
    @BindView(R.id.list_item_scene_name) TextView nameTextView;
    @BindView(R.id.list_item_scene_bg) ImageView backgroundView;

    private EntityClickListener entityClickListener;

    public SceneDashboardViewHolder(@NonNull View itemView, EntityClickListener entityClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.entityClickListener = entityClickListener;
    }

    public void bind(Scene scene) {
        nameTextView.setText(scene.getName());

        // The scene is kept only as this tag, which `sceneClicked` reads back.
        sceneView.setTag(scene);

        updateSceneState(scene.getState(), scene.getColor());
    }

    @OnClick(R.id.list_item_scene)
    void sceneClicked(View view) {
        Scene scene = (Scene)view.getTag();

        // Any state other than 1 counts as off, so both 0 and 2 give a new state of 1.
        int newSceneState = scene.getState() == 1
                ? 0
                : 1;

        // Repainted from newSceneState, not from the Scene. The Scene is not modified here, so
        // `getState()` keeps its old value until a new Scene is bound.
        updateSceneState(newSceneState, scene.getColor());

        if (entityClickListener != null) {
            entityClickListener.onEntityStateChanged(scene, newSceneState);
        }
    }

    /**
     * Sets background colors, not images, so the ImageViews' drawables are left untouched.
     */
    private void updateSceneState(int sceneState, int color) {
        colorView.setBackgroundColor(color);
        if (sceneState == 1) {
            backgroundView.setBackgroundColor(color);
            nameTextView.setTextColor(backgroundView.getResources().getColor(android.R.color.white));
        } else {
            backgroundView.setBackgroundColor(backgroundView.getResources().getColor(android.R.color.white));
            nameTextView.setTextColor(backgroundView.getResources().getColor(R.color.primary_text_color));
        }
    }
}
