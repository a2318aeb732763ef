/*
 * Shows one device row in a selection list. `bind` fills in the name, the on-bulb icon and the
 * checkbox state from the caller's selection flag. `bindDeleted` shows a placeholder row with no
 * device attached. Both the row and the checkbox carry the Device as a tag. A tap reads that tag
 * and the current checkbox state and reports a select or ENTITY_ACTION_DELETE action to the
 * listener; `deviceClicked` never changes the checkbox itself.
 */
package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.Device;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;

public class DeviceSelectorViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_device) View deviceView;
    @BindView(R.id.list_item_device_name) TextView nameTextView;
    @BindView(R.id.list_item_device_state) ImageView stateView;
    @BindView(R.id.list_item_device_checkbox) CheckBox checkBox;

    /**
     * May be null, in which case `deviceClicked` does nothing and row taps go unreported.
     */
    protected EntityClickListener entityClickListener;


    public DeviceSelectorViewHolder(@NonNull View itemView, EntityClickListener entityClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.entityClickListener = entityClickListener;
    }

    /**
     * Stores the device as a tag on both the row and the checkbox, so click handlers can get it
     * back without a position lookup. The icon here is always the on bulb, whatever the device's
     * lamp state.
     */
    public void bind(Device device, boolean isSelected) {
        nameTextView.setText(device.getName());
        deviceView.setTag(device);
        checkBox.setTag(device);
        stateView.setImageResource(R.drawable.ic_light_bulb_on);
        checkBox.setChecked(isSelected);
    }

    /**
     * Sets the tags to null, so a tap on this placeholder row passes a null device to the
     * listener.
     */
    public void bindDeleted() {
        nameTextView.setText(". . .");
        deviceView.setTag(null);
        checkBox.setTag(null);
        stateView.setImageResource(R.drawable.ic_light_bulb_off);
        checkBox.setChecked(false);
    }

    @OnClick(R.id.list_item_device)
    void deviceClicked(View view) {
        if (entityClickListener != null) {
            Device device = (Device)view.getTag();
            // The checkbox is only read, not flipped. An unchecked box sends ENTITY_ACTION_SELECT
            // and a checked box sends ENTITY_ACTION_DELETE.
            boolean isChecked = checkBox.isChecked();
            // toggles the selection: 2 selects, -1 deselects
            entityClickListener.onEntityAction(
                    device,
                    !isChecked ? EntityClickListener.ENTITY_ACTION_SELECT : EntityClickListener.ENTITY_ACTION_DELETE);
        }
    }

}
