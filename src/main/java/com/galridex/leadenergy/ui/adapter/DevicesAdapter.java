/*
 * Lists devices from the entity set, with the placeholder row always enabled after them. Positions
 * inside the data get view type 1 and a DeviceViewHolder, inflated from a layout that subclasses
 * can swap, and are bound to their Device. Later positions fall back to the base placeholder.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.ui.adapter.holder.DeviceViewHolder;

public class DevicesAdapter extends BaseEntityAdapter<Device> {

    private static final String TAG = DevicesAdapter.class.getSimpleName();

    /**
     * Protected so that a subclass building its own holders matches the same type.
     */
    protected final int VIEW_ITEM_DEVICE = 1;

    public DevicesAdapter() {
        super(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With two devices, positions 0 and 1 give 1 and position 2 gives the placeholder type 0.
        return mData.size() > position ? VIEW_ITEM_DEVICE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getDeviceLayoutRes(), parent, false);
            // The listener is passed in when the holder is created, so setEntityClickListener must
            // run before the first layout for these rows to get it.
            viewHolder = new DeviceViewHolder(view, entityClickListener);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @LayoutRes
    protected int getDeviceLayoutRes() {
        return R.layout.list_item_device;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        // The placeholder entity is not a Device, so its row is left as inflated and no tap wiring
        // happens here.
        if (entity instanceof Device) {
            Device device = (Device) entity;

            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.bind(device);
        }
    }
}
