/*
 * Shows scenes as a flat list with one row per scene, and any further rows handled by
 * BaseEntityAdapter. getItemViewType marks positions inside mData as scene rows,
 * onCreateViewHolder builds a SceneViewHolder for them, and onBindEntityHolder binds each Scene it
 * receives.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.adapter.holder.SceneViewHolder;

public class ScenesAdapter extends BaseEntityAdapter<Scene> {
    private static final String TAG = ScenesAdapter.class.getSimpleName();

    /**
     * Type id for scene rows; other ids are handled by the base adapter.
     */
    private final int VIEW_ITEM_SCENE = 1;

    public ScenesAdapter() {
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 scenes, positions 0 to 2 are scene rows and position 3 takes the base adapter's
        // type.
        return mData.size() > position ? VIEW_ITEM_SCENE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM_SCENE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scene, parent, false);
            holder = new SceneViewHolder(view, entityClickListener);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        if (entity instanceof Scene) {
            Scene scene = (Scene) entity;
            SceneViewHolder viewHolder = (SceneViewHolder) holder;
            viewHolder.bind(scene);
        } else {
            // Non-scene entities fall back to the base adapter's binding.
            super.onBindEntityHolder(holder, entity);
        }
    }

}
