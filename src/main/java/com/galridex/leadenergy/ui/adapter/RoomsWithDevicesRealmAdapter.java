/*
 * Realm-backed version of the room list: each room with devices shows a header row and then one
 * row per device, with a trailing row when the empty entity is enabled. Rooms come from the
 * collection handed to the base adapter. A second device collection is watched only so that any
 * change to it triggers notifyDataSetChanged, since device edits change row counts and positions.
 * getItemViewType, getItemCount and onBindViewHolder each walk getData() the same way and skip the
 * same empty rooms. The device listener is added in onAttachedToRecyclerView and removed in
 * onDetachedFromRecyclerView, and updateData moves it from the old device collection to the new
 * one.
 */
package com.galridex.leadenergy.ui.adapter;

import android.content.Context;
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
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.adapter.holder.DeviceViewHolder;
import com.galridex.leadenergy.ui.adapter.holder.HeaderViewHolder;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.galridex.leadenergy.utils.NetworkServiceHelper;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;


public class RoomsWithDevicesRealmAdapter extends RealmBaseEntityAdapter<BaseEntity, Room> {
    private static final String TAG = RoomsWithDevicesRealmAdapter.class.getSimpleName();

    protected final int VIEW_ITEM_HEADER = 1;
    protected final int VIEW_ITEM_DEVICE = 2;
    /**
     * Watched for changes only; the rows themselves are read from each room's own device list.
     */
    private OrderedRealmCollection<Device> devicesData;
    /**
     * Created once in the constructor so that the same instance can later be removed from the
     * collection it was added to.
     */
    private OrderedRealmCollectionChangeListener listener;

    public RoomsWithDevicesRealmAdapter(@Nullable OrderedRealmCollection<Room> data, @Nullable OrderedRealmCollection<Device> devicesData, boolean isEmptyEntityEnabled) {
        // The constructor only stores devicesData; the listener is added later, in
        // onAttachedToRecyclerView.
        super(data, isEmptyEntityEnabled);
        this.devicesData = devicesData;
        listener = createListener();
    }

    public void updateData(@Nullable OrderedRealmCollection<Room> data, @Nullable OrderedRealmCollection<Device> devicesData) {
        super.updateData(data);
        // The old collection's listener is removed only while that collection is still valid; a
        // null or invalid one is simply replaced.
        if (isDevicesDataValid()) {
            removeDevicesListener(this.devicesData);
        }
        this.devicesData = devicesData;
        // A null device collection means no listener, so device changes cause no refresh.
        if (this.devicesData != null) {
            addDevicesListener(this.devicesData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // i is the next room's header position. For rooms A with 2 devices, B with none and C with
        // 1, A's header is 0, its devices are 1 and 2, C's header is 3 and its device is 4; later
        // positions go to the base adapter.
        int i = 0;
        for (Room entity : getData()) {
            if (isRoomEmpty(entity)) {
                continue;
            }
            int devicesCount = entity.getDevices().size();
            // After the post-increment, i is the room's first device row, and position - (i +
            // devicesCount) < 0 selects rows i through i + devicesCount - 1.
            int headerPosition = i++;
            if (position == headerPosition) {
                return VIEW_ITEM_HEADER;
            }
            if (position - (i + devicesCount) < 0) {
                return VIEW_ITEM_DEVICE;
            }
            i += devicesCount;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // In the example above, with the empty entity enabled, this gives 1 + (2 + 1) + (1 + 1) =
        // 6; with it disabled, 5.
        int headersAndDevicesCount = isEmptyEntityEnabled() ? 1 : 0; // including empty view
        for (Room unit : getData()) {
            if (isRoomEmpty(unit)) {
                continue;
            }
            int devicesCount = unit.getDevices().size();
            headersAndDevicesCount += devicesCount + 1; // +1 because header
        }
        return headersAndDevicesCount;
    }

    private boolean isRoomEmpty(Room room) {
        // Validity is tested first so that getDevices is read only on a live room; a null device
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
    public Room getItem(int position) {
        // Returns the owning room for both its header row and its device rows, so position 4 in
        // the example yields room C, not its device.
        int i = 0;
        for (Room unit : getData()) {
            if (isRoomEmpty(unit)) {
                continue;
            }
            int devicesCount = unit.getDevices().size();
            int headerPosition = i++;
            if (position == headerPosition || position - (i + devicesCount) < 0) {
                return unit;
            }
            i += devicesCount;
        }
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding does its own walk instead of using getItem, because getItem returns a room for
        // device rows too; here the header row gets the room and a device row gets that room's
        // device.
        int i = 0;
        for (Room unit : getData()) {
            if (isRoomEmpty(unit)) {
                continue;
            }
            int devicesCount = unit.getDevices().size();
            int headerPosition = i++;
            if (position == headerPosition) {
                onBindEntityHolder(holder, unit);
                return;
            }
            if (position - (i + devicesCount) < 0) {
                // position - i is the index inside the room; in the example, position 2 gives 2 -
                // 1 = 1, which is A's second device.
                onBindEntityHolder(holder, unit.getDevices().get(position - i));
                return;
            }
            i += devicesCount;
        }
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        // The holder type matches because rooms are bound only at header positions and devices
        // only at device positions.
        if (entity instanceof Room) {
            Room room = (Room) entity;
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The default room shows the not_in_room string in place of its name.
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

    public void switchOffAllDevices(Context context) {
        // This loop visits every room in getData() with no empty-room check: it sets the room's
        // local state to 0 and then sends an off command for each device.
        for (Room unit : getData()) {
            EntitiesUtils.updateRoomDevicesState(unit, 0);
            for (Device device : unit.getDevices()) {
                NetworkServiceHelper.sendDeviceOnOff(context, device, false);
            }
        }
    }

    public boolean isAllDevicesOff() {
        return EntitiesUtils.isAllDevicesHasState(getData(), 0);
    }

    private OrderedRealmCollectionChangeListener createListener() {
        return new OrderedRealmCollectionChangeListener() {
            @Override
            public void onChange(Object o, OrderedCollectionChangeSet changeSet) {
                // Any change to the device collection redraws the whole list, because adding,
                // moving or removing a device shifts every later position.
                notifyDataSetChanged();
            }
        };
    }

    private void addDevicesListener(@NonNull OrderedRealmCollection<Device> data) {
        // Only RealmResults and RealmList are given the listener; any other OrderedRealmCollection
        // throws IllegalArgumentException.
        if (data instanceof RealmResults) {
            RealmResults<Device> results = (RealmResults<Device>) data;
            results.addChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<Device> list = (RealmList<Device>) data;
            list.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private void removeDevicesListener(@NonNull OrderedRealmCollection<Device> data) {
        // Mirror of addDevicesListener; it must be given the same collection that received the
        // listener.
        if (data instanceof RealmResults) {
            RealmResults<Device> results = (RealmResults<Device>) data;
            results.removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<Device> list = (RealmList<Device>) data;
            list.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added only for a non-null, valid device collection.
        if (isDevicesDataValid()) {
            addDevicesListener(devicesData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener on detach stops refreshes for a list that is no longer attached.
        if (isDevicesDataValid()) {
            removeDevicesListener(devicesData);
        }
    }

    private boolean isDevicesDataValid() {
        // Guards the listener add and remove in the attach and detach callbacks, and the removal
        // step in updateData.
        return devicesData != null && devicesData.isValid();
    }
}
