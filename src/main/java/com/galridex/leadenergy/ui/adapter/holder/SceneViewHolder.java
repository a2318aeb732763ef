/*
 * Shows a scene row with its name and color, and reports a tap as ENTITY_ACTION_CLICK, with no
 * on/off state of its own. `bind` keeps the Scene as a tag on the row and `sceneClicked` reads it
 * back from the clicked view, so a tap before `bind` reports null.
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

public class SceneViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_scene) View sceneView;
    @BindView(R.id.list_item_scene_name) TextView nameTextView;
    @BindView(R.id.list_item_scene_bg) ImageView backgroundView;

    /**
     * Null means taps are ignored.
     */
    private EntityClickListener entityClickListener;

    public SceneViewHolder(@NonNull View itemView, EntityClickListener entityClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.entityClickListener = entityClickListener;
    }

    public void bind(Scene scene) {
        nameTextView.setText(scene.getName());

        sceneView.setTag(scene);

        // The color is set as the view's background, not as its image.
        backgroundView.setBackgroundColor(scene.getColor());
    }

    @OnClick(R.id.list_item_scene)
    void sceneClicked(View view) {
        // The cast runs before the listener check. The tag holds whichever scene was bound last.
        Scene scene = (Scene)view.getTag();

        if (entityClickListener != null) {
            entityClickListener.onEntityAction(scene, EntityClickListener.ENTITY_ACTION_CLICK);
        }
    }

}
