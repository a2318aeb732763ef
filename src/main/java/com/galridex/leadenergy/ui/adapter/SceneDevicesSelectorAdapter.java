/*
 * Turns the room-and-device list into a picker: device rows use a checkbox layout and a
 * DeviceSelectorViewHolder, while header and other rows are left to RoomsWithDevicesAdapter. The
 * chosen devices are kept in mSelectedData, and each device bind checks membership there to show
 * the row as selected. addSelectedData and removeSelected change that set and then redraw the
 * whole list.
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

import java.util.LinkedHashSet;

public class SceneDevicesSelectorAdapter extends RoomsWithDevicesAdapter {
    private static final String TAG = SceneDevicesSelectorAdapter.class.getSimpleName();

    /**
     * Keeps insertion order; adding a device that is already in the set changes nothing.
     */
    protected LinkedHashSet<Device> mSelectedData = new LinkedHashSet<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the device holder is replaced; header rows still come from the parent class.
        if (viewType == VIEW_ITEM_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getDeviceLayoutRes(), parent, false);
            holder = new DeviceSelectorViewHolder(view, entityClickListener);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected int getDeviceLayoutRes() {
        // Checkbox layout that DeviceSelectorViewHolder expects.
        return R.layout.list_item_device_with_checkbox;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        if (entity instanceof Device) {
            Device device = (Device) entity;
            DeviceSelectorViewHolder viewHolder = (DeviceSelectorViewHolder) holder;
            // A device that is no longer valid is drawn with bindDeleted instead of being read.
            if (device.isValid()) {
                viewHolder.bind(device, mSelectedData.contains(entity));
            } else {
                viewHolder.bindDeleted();
            }
        } else {
            super.onBindEntityHolder(holder, entity);
        }
    }

    public void addSelectedData(@NonNull Device entity) {
        mSelectedData.add(entity);
        // The whole list is redrawn because the selected device's row position is not tracked.
        notifyDataSetChanged();
    }

    public void removeSelected(@NonNull Device entity) {
        mSelectedData.remove(entity);
        notifyDataSetChanged();
    }

}
