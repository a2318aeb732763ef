/*
 * Lists Member entities in a RecyclerView on top of BaseEntityAdapter. Positions inside the data
 * list use a member row and view holder, while other positions and non-member entities fall back
 * to the base adapter. An edit flag is passed to every bound member row to show or hide its delete
 * control.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.entities.Member;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.ui.adapter.BaseEntityAdapter;

public class AccountMembersAdapter extends BaseEntityAdapter<Member> {

    private final static String TAG = AccountMembersAdapter.class.getSimpleName();

    private final int VIEW_ITEM_ACCOUNT_MEMBER = 1;

    private boolean isEditMode = false;

    @Override
    public int getItemViewType(int position) {
        // With three members, positions 0 to 2 return 1 and position 3 is left to the base
        // adapter.
        return (mData.size() > position) ? VIEW_ITEM_ACCOUNT_MEMBER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM_ACCOUNT_MEMBER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_account_member, parent, false);
            // The holder receives the adapter's current entityClickListener, so the listener must
            // be set before rows are created.
            holder = new AccountMemberViewHolder(view, entityClickListener);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindEntityHolder(@NonNull RecyclerView.ViewHolder holder, BaseEntity entity) {
        if(entity instanceof Member){
            // A Member is taken to sit in a member row, so the holder is cast to
            // AccountMemberViewHolder.
            Member member = (Member)entity;
            ((AccountMemberViewHolder) holder).bind(member, isEditMode);
        } else {
            super.onBindEntityHolder(holder, entity);
        }
    }

    public void setEditMode(boolean editMode){
        this.isEditMode = editMode;
        // Rebinds every row so the delete controls appear or vanish at once.
        notifyDataSetChanged();
    }
}
