/*
 * Shows a live Realm collection of rooms, with the placeholder row always enabled after it.
 * Positions inside the collection use view type 1 and a RoomViewHolder from list_item_room. Later
 * positions get the placeholder holder from RealmBaseAdapter. Binding goes through
 * RealmBaseEntityAdapter, which passes each item to onBindEntityHolder.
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
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.adapter.holder.RoomViewHolder;

import io.realm.OrderedRealmCollection;

public class RoomsRealmAdapter extends RealmBaseEntityAdapter<BaseEntity, Room> {

    private static final String TAG = RoomsRealmAdapter.class.getSimpleName();

    private final int VIEW_ITEM_ROOM = 1;

    public RoomsRealmAdapter(@Nullable OrderedRealmCollection<Room> data) {
        super(data, true);
    }

    @Override
    public int getItemViewType(int position) {
        // With two rooms, positions 0 and 1 give 1 and position 2 gives the placeholder type 0.
        return getData().size() > position ? VIEW_ITEM_ROOM : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM_ROOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room, parent, false);
            // The listener is captured at creation, so set it before the first layout.
            viewHolder = new RoomViewHolder(view, entityClickListener);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        // At the placeholder position the item is null and fails this check; rooms that are no
        // longer valid are also left unbound.
        if (entity instanceof Room) {

            Room room = (Room) entity;

            RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
            if (room.isValid()) {
                roomViewHolder.bind(room);
            }
        }
    }
}
