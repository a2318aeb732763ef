/*
 * Shows one room tile with its name, a power button and a background, and reports taps to the
 * listener. `bind` tags both clickable views with the Room and picks the power icon from
 * `isAllDevicesHasState(room, 0)`. It fills the background from the first non-empty source, in the
 * order external, local, internal key, then the room color. A tap on the tile reports
 * ENTITY_ACTION_CLICK. The power button flips its icon and reports the opposite state, except when
 * the devices list is empty, in which case the room is opened instead.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;
import com.galridex.leadenergy.ui.view.InternalImageHelper;
import com.galridex.leadenergy.utils.EntitiesUtils;

public class RoomViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_room) View roomView;
    @BindView(R.id.list_item_room_name) TextView nameTextView;
    @BindView(R.id.list_item_room_bg) ImageView backgroundView;
    @BindView(R.id.list_item_room_power_btn) ImageView powerBtn;

    private EntityClickListener entityClickListener;

    public RoomViewHolder(@NonNull View itemView, EntityClickListener entityClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.entityClickListener = entityClickListener;
    }

    public void bind(Room room) {
        // The default room shows the not_in_room string instead of its stored name.
        if (room.isDefault()) {
            nameTextView.setText(itemView.getResources().getString(R.string.not_in_room));
        } else {
            nameTextView.setText(room.getName());
        }

        powerBtn.setTag(room);
        roomView.setTag(room);

        // A true result shows the off icon and a false result the on icon. The same test decides
        // the toggle direction in `powerBtnOnClick`.
        if (EntitiesUtils.isAllDevicesHasState(room, 0)) {
            powerBtn.setImageResource(R.drawable.ic_power_white_off);
        } else {
            powerBtn.setImageResource(R.drawable.ic_power_white_on);
        }

        // a load still pending from the room this holder showed before must not land here
        Glide.clear(backgroundView);
        // `TextUtils.isEmpty` treats null and "" alike, so an empty external value falls through
        // to the local one. Glide loads both of them asynchronously.
        if (!TextUtils.isEmpty(room.getExternal())) {
            Glide.with(backgroundView.getContext())
                    .load(room.getExternal())
                    .into(backgroundView);
        } else if (!TextUtils.isEmpty(room.getLocal())) {
            Glide.with(backgroundView.getContext())
                    .load(room.getLocal())
                    .into(backgroundView);
        } else if (!TextUtils.isEmpty(room.getInternal())) {

            // A result of -1 is skipped, so no drawable is set in that case.
            int imageRes = InternalImageHelper.getImageRes(room.getInternal());
            if (imageRes != -1) {
                backgroundView.setImageDrawable(backgroundView.getResources().getDrawable(imageRes));
            }
        } else {
            // With no image source at all, the room's color fills the view.
            ColorDrawable color = new ColorDrawable(room.getColor());
            backgroundView.setImageDrawable(color);
        }
    }

    @OnClick(R.id.list_item_room)
    void roomClicked(View view) {
        if (entityClickListener != null) {
            Room room = (Room)view.getTag();
            entityClickListener.onEntityAction(room, EntityClickListener.ENTITY_ACTION_CLICK);
        }
    }

    @OnClick(R.id.list_item_room_power_btn)
    void powerBtnOnClick(View view) {
        Room room = (Room)view.getTag();
        int newDeviceState;

        // Only when this test is true is `getDevices()` called, and it must not return null at
        // that point.
        if (EntitiesUtils.isAllDevicesHasState(room, 0)) {
            // a room without devices opens instead of toggling
            if (room.getDevices().size() <= 0) {
                if (entityClickListener != null) {
                    entityClickListener.onEntityAction(room, EntityClickListener.ENTITY_ACTION_CLICK);
                }
                return;
            }
            newDeviceState = 1;

            // The icon changes right away. The Room is not modified, so a later `bind` shows
            // whatever the listener stored.
            powerBtn.setImageResource(R.drawable.ic_power_white_on);
        } else {
            newDeviceState = 0;

            powerBtn.setImageResource(R.drawable.ic_power_white_off);
        }
        updateRoomState(room, newDeviceState);
    }

    /**
     * Package-private and touches no views: it only forwards the new state to the listener, if
     * there is one.
     */
    void updateRoomState(Room room, int newRoomState) {
        if (entityClickListener != null) {
            entityClickListener.onEntityStateChanged(room, newRoomState);
        }
    }
}
