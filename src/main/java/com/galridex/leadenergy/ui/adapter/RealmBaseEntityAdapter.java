/*
 * Adds an entity click listener and a typed binding hook on top of RealmBaseAdapter. Each bind
 * fetches the item for the position, casts it to B and hands it to onBindEntityHolder, which
 * subclasses override per row type.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galridex.leadenergy.db.entities.BaseEntity;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;

public class RealmBaseEntityAdapter<B extends BaseEntity, T extends RealmModel> extends
        RealmBaseAdapter<T> {

    private static final String TAG = RealmBaseEntityAdapter.class.getSimpleName();

    /**
     * Subclasses pass this into holders at creation, so later changes do not reach existing
     * holders.
     */
    protected EntityClickListener entityClickListener;

    public RealmBaseEntityAdapter(@Nullable OrderedRealmCollection<T> data, boolean isEmptyEntityEnabled) {
        super(data, isEmptyEntityEnabled);
    }

    public RealmBaseEntityAdapter(@Nullable OrderedRealmCollection<T> data, boolean isEmptyEntityEnabled,
                                  boolean isEmptyEntityClickable) {
        super(data, isEmptyEntityEnabled, isEmptyEntityClickable);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void setEntityClickListener(EntityClickListener entityClickListener) {
        this.entityClickListener = entityClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, and at the placeholder position the item is null.
        B entity = (B) getItem(position);
        onBindEntityHolder(holder, entity);
    }

    /**
     * By default only the base tap wiring runs; -1 is ignored there.
     */
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, B entity) {
        super.onBindViewHolder(holder, -1);
    }

}
