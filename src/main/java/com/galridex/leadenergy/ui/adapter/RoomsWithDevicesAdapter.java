/*
 * Flattens a list of rooms into one scrolling list in which each room that has devices gets a
 * header row followed by one row per device, plus one final row left to the base adapter.
 * getItemViewType, getItem and getItemCount each walk mData in the same order and skip the same
 * empty rooms, so the three must stay in step or positions will point at the wrong entity.
 * onCreateViewHolder picks a header or device holder by view type, and onBindEntityHolder binds
 * whatever entity was found for that position. switchOffAllDevices and isAllDevicesOff act on the
 * same room data outside of rendering.
 */
package com.galridex.leadenergy.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.adapter.holder.DeviceViewHolder;
import com.galridex.leadenergy.ui.adapter.holder.HeaderViewHolder;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

public class RoomsWithDevicesAdapter extends BaseEntityAdapter<Room> {
    private static final String TAG = RoomsWithDevicesAdapter.class.getSimpleName();

    /**
     * View type ids for the two row kinds drawn here; any other type comes from the base adapter
     * and is handled by super.onCreateViewHolder.
     */
    protected final int VIEW_ITEM_HEADER = 1;
    protected final int VIEW_ITEM_DEVICE = 2;

    public RoomsWithDevicesAdapter() {
        super(true);
    }

    @Override
    public void addData(@NonNull Room entity) {
        // Empty rooms are dropped on insertion, yet the walks below still test each room, because
        // a room can lose its devices or become invalid after it was added.
        if (!isRoomEmpty(entity)) {
            super.addData(entity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // i is the position of the next room's header. For rooms A with 2 devices, B with none and
        // C with 1, A's header is 0, its devices are 1 and 2, B is skipped, C's header is 3 and
        // its device is 4; position 5 falls through to the base adapter.
        int i = 0;
        for (Room entity : mData) {
            if (isRoomEmpty(entity)) {
                continue;
            }
            int devicesCount = entity.getDevices().size();
            // Post-increment: headerPosition keeps the header slot, and i now points at the room's
            // first device row.
            int headerPosition = i++;
            if (position == headerPosition) {
                return VIEW_ITEM_HEADER;
            }
            // True when position lies in [i, i + devicesCount), that is, one of this room's device
            // rows; in the example, position 2 gives 2 - (1 + 2) = -1.
            if (position - (i + devicesCount) < 0) {
                return VIEW_ITEM_DEVICE;
            }
            // Moves past this room's devices so that i becomes the next room's header position.
            i += devicesCount;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // In the same example this gives 1 + (2 + 1) + (1 + 1) = 6 rows.
        int headersAndDevicesCount = 1; // including empty view
        for (Room unit : mData) {
            if (isRoomEmpty(unit)) {
                continue;
            }
            int devicesCount = unit.getDevices().size();
            headersAndDevicesCount += devicesCount + 1; // +1 because header
        }
        return headersAndDevicesCount;
    }

    private boolean isRoomEmpty(Room room) {
        // isValid is checked first so that getDevices is read only on a valid room; a null device
        // list counts as empty.
        return !room.isValid() || room.getDevices() == null || room.getDevices().size() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == VIEW_ITEM_DEVICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getDeviceLayoutRes(), parent, false);
            holder = new DeviceViewHolder(view, entityClickListener);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @LayoutRes
    protected int getDeviceLayoutRes() {
        return R.layout.list_item_device_with_setup;
    }

    @Override
    public BaseEntity getItem(int position) {
        // Same walk as getItemViewType, returning the room for a header row and the device for a
        // device row.
        int i = 0;
        for (Room unit : mData) {
            if (isRoomEmpty(unit)) {
                continue;
            }
            int devicesCount = unit.getDevices().size();
            int headerPosition = i++;
            if (position == headerPosition) {
                return unit;
            }
            if (position - (i + devicesCount) < 0) {
                // position - i is the device's index within this room; in the example, position 4
                // gives 4 - 4 = 0, which is C's first device.
                return unit.getDevices().get(position - i);
            }
            i += devicesCount;
        }
        return super.getItem(position);
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        // Rooms are returned only at header positions, so the holder here is a HeaderViewHolder;
        // devices are returned only at device positions.
        if (entity instanceof Room) {
            Room room = (Room) entity;
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The default room is labelled with the not_in_room string instead of its stored name.
            if (room.isDefault()) {
                headerHolder.bind(headerHolder.itemView.getResources().getString(R.string.not_in_room));
            } else {
                headerHolder.bind(room.getName());
            }
        } else if (entity instanceof Device) {
            Device device = (Device) entity;
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.bind(device);
        }
    }

    /**
     * Covers every room with devices, skipping those hidden as empty; each room has its local state
     * set to 0 before an off command goes out for each device.
     */
    public void switchOffAllDevices(Context context) {
        for (Room unit : mData) {
            if (isRoomEmpty(unit)) {
                continue;
            }
            EntitiesUtils.updateRoomDevicesState(unit, 0);
            for (Device device : unit.getDevices()) {
                NetworkServiceHelper.sendDeviceOnOff(context, device, false);
            }
        }
    }

    public boolean isAllDevicesOff() {
        // Passes the whole data list, including rooms hidden as empty, together with the off state
        // 0.
        return EntitiesUtils.isAllDevicesHasState(getData(), 0);
    }

}
