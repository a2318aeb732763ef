/*
 * A device list with a checkbox per row. It reuses DevicesAdapter's data and placeholder handling
 * but builds DeviceSelectorViewHolder rows from list_item_device_with_checkbox. A second
 * insertion-ordered set holds the selected devices, and binding checks membership in it. Every
 * change to the selection triggers a full refresh, and devices that are no longer valid are shown
 * as deleted.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.ui.adapter.holder.DeviceSelectorViewHolder;

import java.util.Collection;
import java.util.LinkedHashSet;

public class RoomDevicesSelectorAdapter extends DevicesAdapter {

    private static final String TAG = RoomDevicesSelectorAdapter.class.getSimpleName();

    /**
     * Membership uses equals and hashCode, so a device equal to a selected one shows as checked.
     */
    protected LinkedHashSet<Device> mSelectedData = new LinkedHashSet<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getDeviceLayoutRes(), parent, false);
            // Built here instead of the parent's DeviceViewHolder, so that onBindEntityHolder can
            // cast to DeviceSelectorViewHolder.
            viewHolder = new DeviceSelectorViewHolder(view, entityClickListener);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    protected int getDeviceLayoutRes() {
        return R.layout.list_item_device_with_checkbox;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        // Non-Device entities, such as the placeholder one, go to the parent, which also binds
        // only Device entities.
        if (entity instanceof Device) {

            Device device = (Device) entity;

            DeviceSelectorViewHolder deviceViewHolder = (DeviceSelectorViewHolder) holder;

            if (device.isValid()) {
                deviceViewHolder.bind(device, mSelectedData.contains(entity));
            } else {
                deviceViewHolder.bindDeleted();
            }

        } else {
            super.onBindEntityHolder(holder, entity);
        }
    }

    /**
     * Replaces the whole selection; an empty collection leaves every row unchecked.
     */
    public void setSelectedData(@NonNull Collection<Device> entities) {
        mSelectedData.clear();
        mSelectedData.addAll(entities);
        notifyDataSetChanged();
    }

    public void addSelectedData(@NonNull Device entity) {
        mSelectedData.add(entity);
        notifyDataSetChanged();
    }

    public void removeSelected(@NonNull Device entity) {
        mSelectedData.remove(entity);
        notifyDataSetChanged();
    }
}
