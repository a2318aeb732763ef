package com.galridex.leadenergy.ui.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galridex.leadenergy.R;

/**
 * section header row that only shows a title, e.g. a room name above its devices
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTitleView;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        // The layout must hold a TextView with this id. A missing view leaves the field null, so
        // bind throws.
        mTitleView = (TextView) itemView.findViewById(R.id.list_item_header_title);
    }

    public void bind(String title) {
        mTitleView.setText(title);
    }
}
