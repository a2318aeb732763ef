/*
 * A RecyclerView adapter whose only row is an optional placeholder. When isEmptyEntityEnabled is
 * true it reports one item of view type 0 and inflates list_item_empty for it. If
 * isEmptyEntityClickable is set, taps on bound rows go through onClick to onEmptyEntityClicked.
 * Subclasses put their own rows in front, extend getItemCount, and fall back to these methods for
 * the placeholder position.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.BaseEntity;

public class BaseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = BaseAdapter.class.getSimpleName();

    /**
     * View type of the placeholder row; the data adapters below use 1 for their own rows, so the
     * two never clash.
     */
    private final int VIEW_ITEM_EMPTY = 0;

    protected boolean isEmptyEntityEnabled = false;
    /**
     * Only read in onBindViewHolder, so it must be true before a row is bound for that row's tap
     * to be wired.
     */
    protected boolean isEmptyEntityClickable = false;

    public BaseAdapter() {
    }

    public BaseAdapter(boolean isEmptyEntityEnabled) {
        this.isEmptyEntityEnabled = isEmptyEntityEnabled;
    }

    /**
     * Builds a holder only for the placeholder type; a subclass must build holders for any other
     * type itself before delegating here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getEmptyLayoutRes(), parent, false);
            viewHolder = new EmptyViewHolder(view);
        }

        return viewHolder;
    }

    @LayoutRes
    protected int getEmptyLayoutRes() {
        return R.layout.list_item_empty;
    }

    /**
     * The position is ignored, and the adapter itself is the listener, so every row bound here
     * reports to the same onClick.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmptyEntityClickable) {
            holder.itemView.setOnClickListener(this);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM_EMPTY;
    }

    /**
     * The count is either 0 or 1, the placeholder row alone.
     */
    @Override
    public int getItemCount() {
        return isEmptyEntityEnabled ? 1 : 0;
    }

    /**
     * Returns a new anonymous entity with id 0 and a null account id; its setAccountId discards
     * the argument.
     */
    public BaseEntity getItem(int position) {
        return new BaseEntity() {
            @Override
            public int getId() {
                return 0;
            }

            @Override
            public String getAccountId() {
                return null;
            }

            @Override
            public void setAccountId(String accountId) {

            }
        };
    }

    public boolean isEmptyEntityEnabled() {
        return isEmptyEntityEnabled;
    }

    /**
     * No notifyDataSetChanged is sent here, so the caller must refresh the list after toggling.
     */
    public void setEmptyEntityEnabled(boolean emptyEntityEnabled) {
        isEmptyEntityEnabled = emptyEntityEnabled;
    }

    @Override
    public void onClick(View view){
        onEmptyEntityClicked(view);
    }

    /**
     * This is a hook for subclasses; here it only logs.
     */
    protected void onEmptyEntityClicked(View view) {
        Log.d(TAG, "onEmptyEntityClicked()");
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
