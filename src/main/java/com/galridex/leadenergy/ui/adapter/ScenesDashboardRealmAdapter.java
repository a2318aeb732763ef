/*
 * Realm-backed list of scenes for the dashboard: one row per scene from the Realm collection, and,
 * when the empty entity is enabled, a trailing row inflated from list_item_dashboard_scene_add.
 * getItemViewType picks scene rows by position, onCreateViewHolder builds a
 * SceneDashboardViewHolder for them, and onBindEntityHolder binds each Scene. A click on the empty
 * row is forwarded to entityClickListener without an entity.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.ui.adapter.holder.SceneDashboardViewHolder;

import io.realm.OrderedRealmCollection;

public class ScenesDashboardRealmAdapter extends RealmBaseEntityAdapter<BaseEntity, Scene> {
    private static final String TAG = ScenesDashboardRealmAdapter.class.getSimpleName();

    private final int VIEW_ITEM_SCENE = 1;

    public ScenesDashboardRealmAdapter(@Nullable OrderedRealmCollection<Scene> data, boolean isEmptyEntityEnabled) {
        super(data, isEmptyEntityEnabled);
    }

    public ScenesDashboardRealmAdapter(@Nullable OrderedRealmCollection<Scene> data, boolean isEmptyEntityEnabled, boolean isEmptyEntityClickable) {
        // The extra flag is passed through to the base adapter and sets whether the empty row
        // reacts to clicks.
        super(data, isEmptyEntityEnabled, isEmptyEntityClickable);
    }

    @Override
    protected int getEmptyLayoutRes() {
        // Layout that the base adapter inflates for the empty row.
        return R.layout.list_item_dashboard_scene_add;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the scene count are scene rows; with 2 scenes, position 2 takes the base
        // adapter's type, which is the empty row.
        return getData().size() > position ? VIEW_ITEM_SCENE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM_SCENE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_scene, parent, false);
            holder = new SceneDashboardViewHolder(view, entityClickListener);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        if (entity instanceof Scene) {
            Scene scene = (Scene) entity;
            SceneDashboardViewHolder viewHolder = (SceneDashboardViewHolder) holder;
            viewHolder.bind(scene);
        } else {
            super.onBindEntityHolder(holder, entity);
        }
    }

    @Override
    protected void onEmptyEntityClicked(View view) {
        // The listener is optional, and with none set the click is ignored; null is passed as the
        // entity because the empty row holds no scene.
        if (entityClickListener != null) {
            entityClickListener.onEntityAction(null, EntityClickListener.ENTITY_ACTION_CLICK);
        }
    }

}
