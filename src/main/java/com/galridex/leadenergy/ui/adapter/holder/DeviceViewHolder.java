/*
 * Shows one device row with its name, bulb icon and brightness text, and turns taps into listener
 * calls. `bind` stores the Device as a tag on every clickable view, and each handler reads the tag
 * back from the view it receives. A click before `bind` therefore sees a null device. The row,
 * setup and delete views report ENTITY_ACTION_CLICK, SETUP and DELETE. The checkbox reports select
 * or ENTITY_ACTION_DELETE. The state area flips the icon and text at once and reports the opposite
 * lamp state through `onEntityStateChanged`. The setup, delete and checkbox views are optional, so
 * one holder serves layouts with or without them.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_device) View deviceView;
    @BindView(R.id.list_item_device_name) TextView nameTextView;
    @BindView(R.id.list_item_device_level) TextView levelTextView;
    @BindView(R.id.list_item_device_state) ImageView stateView;
    @BindView(R.id.list_item_device_state_layout) View stateLayoutView;

    /**
     * Null when the layout lacks the view. Both `bind` and the binding class check for this before
     * using these three fields.
     */
    @Nullable @BindView(R.id.list_item_device_setup) ImageView setupView;
    @Nullable @BindView(R.id.list_item_device_delete) ImageView deleteView;
    @Nullable @BindView(R.id.list_item_device_checkbox) CheckBox checkBox;

    /**
     * May be null. Handlers then report nothing, though the state area still updates its own icon
     * and text.
     */
    protected EntityClickListener entityClickListener;

    public DeviceViewHolder(@NonNull View itemView, EntityClickListener entityClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.entityClickListener = entityClickListener;
    }

    /**
     * The device is kept only in view tags, not in a field, so a recycled holder picks up the new
     * device on its next `bind`.
     */
    public void bind(Device device) {
        nameTextView.setText(device.getName());
        stateLayoutView.setTag(device);
        deviceView.setTag(device);

        if (setupView != null) {
            setupView.setTag(device);
        }

        if (deleteView != null) {
            deleteView.setTag(device);
        }

        if (checkBox != null) {
            checkBox.setTag(device);
        }

        // lamp state 1 means on
        if (device.getLamp() != null && device.getLamp().getState() == 1) {
            stateView.setImageResource(R.drawable.ic_light_bulb_on);

            if (device.getLamp() != null) {
                // Brightness is shown as a percentage, so a value of 40 reads as "40%".
                levelTextView.setText(device.getLamp().getBrightness() + "%");
            }
        } else {
            // Also reached when `getLamp()` is null, which shows the off bulb and the device_off
            // text.
            stateView.setImageResource(R.drawable.ic_light_bulb_off);
            levelTextView.setText(R.string.device_off);
        }
    }

    @OnClick(R.id.list_item_device)
    void deviceClicked(View view) {
        if (entityClickListener != null) {
            Device device = (Device)view.getTag();
            entityClickListener.onEntityAction(device, EntityClickListener.ENTITY_ACTION_CLICK);
        }
    }

    @Optional
    @OnClick(R.id.list_item_device_setup)
    void setupOnClick(View view) {
        if (entityClickListener != null) {
            Device device = (Device)view.getTag();
            entityClickListener.onEntityAction(device, EntityClickListener.ENTITY_ACTION_SETUP);
        }
    }

    @Optional
    @OnClick(R.id.list_item_device_delete)
    void deleteOnClick(View view) {
        if (entityClickListener != null) {
            Device device = (Device)view.getTag();
            entityClickListener.onEntityAction(device, EntityClickListener.ENTITY_ACTION_DELETE);
        }
    }

    @Optional
    @OnCheckedChanged(R.id.list_item_device_checkbox)
    void checkboxOnClick(CompoundButton view, boolean isChecked) {
        if (entityClickListener != null) {
            Device device = (Device)view.getTag();
            // Checked sends ENTITY_ACTION_SELECT and unchecked sends ENTITY_ACTION_DELETE. Android
            // calls this listener for setChecked changes made in code as well as for taps.
            entityClickListener.onEntityAction(device, isChecked ? EntityClickListener.ENTITY_ACTION_SELECT : EntityClickListener.ENTITY_ACTION_DELETE);
        }
    }

    @OnClick(R.id.list_item_device_state_layout)
    void powerOnClick(View view) {
        // The icon and text change before the listener is told, so the row shows the new state
        // even when the listener is null. The Device object itself is not modified here.
        Device device = (Device)view.getTag();
        int newDeviceState;
        // For example, a lamp with state 1 gives newDeviceState 0 and the off icon. State 0, or no
        // lamp at all, gives 1 and the on icon, with brightness text only when a lamp exists.
        if (device.getLamp() != null && device.getLamp().getState() == 1) {
            newDeviceState = 0;
            stateView.setImageResource(R.drawable.ic_light_bulb_off);
            levelTextView.setText(R.string.device_off);
        } else {
            newDeviceState = 1;
            stateView.setImageResource(R.drawable.ic_light_bulb_on);
            if (device.getLamp() != null) {
                levelTextView.setText(device.getLamp().getBrightness() + "%");
            }
        }
        updateDeviceState(device, newDeviceState);
    }

    /**
     * Public, so code holding this holder can report a state change without a tap. It only
     * forwards to the listener and touches no views.
     */
    public void updateDeviceState(Device device, int newDeviceState) {
        if (entityClickListener != null) {
            entityClickListener.onEntityStateChanged(device, newDeviceState);
        }
    }

}
