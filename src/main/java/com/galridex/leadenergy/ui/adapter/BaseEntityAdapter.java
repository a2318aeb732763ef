/*
 * Keeps entities in an insertion-ordered set and shows them before BaseAdapter's optional
 * placeholder row. Every mutator calls notifyDataSetChanged. Binding resolves a position to an
 * entity through getItem, then passes it to onBindEntityHolder, the hook subclasses override.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.galridex.leadenergy.db.entities.BaseEntity;

import java.util.Collection;
import java.util.LinkedHashSet;

public class BaseEntityAdapter<T extends BaseEntity> extends BaseAdapter {

    private static final String TAG = BaseEntityAdapter.class.getSimpleName();

    protected EntityClickListener entityClickListener;

    /**
     * Insertion order gives row order; an entity equal to one already present is not added again,
     * so the row count can be lower than the number of adds.
     */
    protected LinkedHashSet<T> mData = new LinkedHashSet<>();

    public BaseEntityAdapter() {
    }

    public BaseEntityAdapter(boolean isEmptyEntityEnabled) {
        super(isEmptyEntityEnabled);
    }

    public void addData(@NonNull T entity) {
        mData.add(entity);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<T> entities) {
        mData.addAll(entities);
        notifyDataSetChanged();
    }

    public void setData(@NonNull Collection<T> entities) {
        mData.clear();
        mData.addAll(entities);
        notifyDataSetChanged();
    }

    public void remove(@NonNull T entity) {
        mData.remove(entity);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set itself, so changes made through it skip notifyDataSetChanged.
     */
    public Collection<T> getData() {
        return mData;
    }

    /**
     * Data rows plus the placeholder: three entities with the placeholder enabled give 4.
     */
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size() + super.getItemCount();
    }

    /**
     * Walks the set in order, so lookup time grows with position. Positions at or past the data
     * size go to the base class: with three entities, position 3 gets the anonymous entity with id
     * 0.
     */
    @Override
    public BaseEntity getItem(int position) {
        if (mData.size() > position) {
            int i = 0;
            for (T entity : mData) {
                if (position == i++) {
                    return entity;
                }
            }

            return null;
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which gives NO_ID.
        return super.getItemId(position);
    }

    public void setEntityClickListener(EntityClickListener entityClickListener) {
        this.entityClickListener = entityClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseEntity entity = getItem(position);
        onBindEntityHolder(holder, entity);
    }

    /**
     * By default only the base tap wiring runs; the -1 position is not used there.
     */
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        super.onBindViewHolder(holder, -1);
    }

}
