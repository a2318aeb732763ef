/*
 * Shows a live Realm collection of devices, optionally followed by RealmBaseAdapter's placeholder
 * row. Rows inside a valid collection use view type 1 with a DeviceViewHolder, inflated from
 * getDeviceLayoutRes and bound to its Device. Every other position gets the placeholder holder.
 * Changes in Realm reach the list through the auto-update mode turned on in RealmBaseAdapter.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.ui.adapter.holder.DeviceViewHolder;

import io.realm.OrderedRealmCollection;

public class DevicesRealmAdapter extends RealmBaseEntityAdapter<BaseEntity, Device> {

    private static final String TAG = DevicesRealmAdapter.class.getSimpleName();

    protected final int VIEW_ITEM_DEVICE = 1;

    /**
     * The data may be null; isEmptyEntityEnabled adds one trailing placeholder row.
     */
    public DevicesRealmAdapter(@Nullable OrderedRealmCollection<Device> data, boolean isEmptyEntityEnabled) {
        super(data, isEmptyEntityEnabled);
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or invalidated Realm collection is treated as empty, so every position maps to
        // the placeholder type.
        return getData() != null && getData().isValid() && getData().size() > position ?
                VIEW_ITEM_DEVICE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getDeviceLayoutRes(), parent, false);
            // The click listener is handed over when the holder is made, so it has to be set
            // before the list first lays out.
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
        // At the placeholder position getItem yields null, which fails this check, so nothing is
        // bound there.
        if (entity instanceof Device) {
            Device device = (Device) entity;

            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.bind(device);
        }
    }


}
