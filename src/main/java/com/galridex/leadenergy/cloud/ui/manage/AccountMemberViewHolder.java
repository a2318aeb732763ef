/*
 * Shows one account member in a list row. bind writes the name and stores the member as a tag on
 * both the row view and the delete view. A tap on the delete view hands that tagged member to the
 * listener given at construction, as a delete action.
 */
package com.galridex.leadenergy.cloud.ui.manage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.entities.Member;
import com.galridex.leadenergy.ui.adapter.EntityClickListener;

public class AccountMemberViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_member)
    View memberView;
    @BindView(R.id.list_item_member_name)
    TextView nameTextView;
    @BindView(R.id.list_item_member_delete)
    View deleteView;
    @BindView(R.id.list_item_member_avatar)
    ImageView avatarView;

    private EntityClickListener entityClickListener;

    public AccountMemberViewHolder(@NonNull View itemView, EntityClickListener entityClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.entityClickListener = entityClickListener;
    }

    public void bind(Member entity, boolean isEditMode){
        // A null name part is printed as text: a first name A with a null last name shows as "A
        // null".
        nameTextView.setText(entity.getFirstName() + " " + entity.getLastName());
        memberView.setTag(entity);
        deleteView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // The tag is rewritten on every bind, so a recycled row reports the member it currently
        // shows rather than an earlier one.
        deleteView.setTag(entity);
    }

    @Optional
    @OnClick(R.id.list_item_member_delete)
    void deleteOnClick(View view){
        // With no listener the tap is ignored.
        if(entityClickListener != null){
            Member entity = (Member) view.getTag();
            entityClickListener.onEntityAction(entity, EntityClickListener.ENTITY_ACTION_DELETE);
        }
    }
}
