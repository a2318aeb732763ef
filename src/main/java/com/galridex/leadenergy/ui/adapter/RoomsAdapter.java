/*
 * Lists rooms from the entity set, with the placeholder row always enabled after them. Rows inside
 * the data use view type 1 with a RoomViewHolder inflated from list_item_room. Later rows use the
 * base placeholder.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.adapter.holder.RoomViewHolder;

public class RoomsAdapter extends BaseEntityAdapter<Room> {

    private static final String TAG = RoomsAdapter.class.getSimpleName();

    private final int VIEW_ITEM_ROOM = 1;

    public RoomsAdapter() {
        super(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With four rooms, positions 0 to 3 are room rows and position 4 is the placeholder.
        return mData.size() > position ? VIEW_ITEM_ROOM : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM_ROOM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_room, parent, false);
            // The holder takes the listener as it is at creation time, so set it before the list
            // first lays out.
            viewHolder = new RoomViewHolder(view, entityClickListener);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        // Non-room entities, including the placeholder one, are not bound here; binding is also
        // skipped for a room that is not valid.
        if (entity instanceof Room) {

            Room room = (Room) entity;

            RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
            if (room.isValid()) {
                roomViewHolder.bind(room);
            }

        }
    }
}
