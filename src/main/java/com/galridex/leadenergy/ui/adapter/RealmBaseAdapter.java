/*
 * Realm-backed counterpart of BaseAdapter. RealmRecyclerViewAdapter supplies the rows of an
 * ordered Realm collection with auto-update on, and this class appends one placeholder row when
 * isEmptyEntityEnabled is true. Positions past the collection resolve to getEmptyItem and use view
 * type 0 with list_item_empty. When isEmptyEntityClickable is set, bound rows send taps to
 * onEmptyEntityClicked. Subclasses give data rows their own view type and holder.
 */
package com.galridex.leadenergy.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.leadenergy.R;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

public class RealmBaseAdapter<T extends RealmModel> extends RealmRecyclerViewAdapter<T,
        RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = RealmBaseAdapter.class.getSimpleName();

    private final int VIEW_ITEM_EMPTY = 0;

    protected boolean isEmptyEntityEnabled = false;
    protected boolean isEmptyEntityClickable = false;

    public RealmBaseAdapter(@Nullable OrderedRealmCollection<T> data, boolean isEmptyEntityEnabled) {
        // The second argument turns on auto-update, so the adapter follows changes to the
        // collection without manual notify calls.
        super(data, true);
        this.isEmptyEntityEnabled = isEmptyEntityEnabled;
    }

    /**
     * This is the only constructor that can make the placeholder tappable.
     */
    public RealmBaseAdapter(@Nullable OrderedRealmCollection<T> data, boolean isEmptyEntityEnabled,
                            boolean isEmptyEntityClickable) {
        super(data, true);
        this.isEmptyEntityEnabled = isEmptyEntityEnabled;
        this.isEmptyEntityClickable = isEmptyEntityClickable;
    }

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
     * The adapter is the listener for every row it binds, so a tap on any bound row ends up in
     * onEmptyEntityClicked.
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
     * Super counts the collection, which is 0 when it is null or no longer valid; five rooms with
     * the placeholder enabled give 6.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + (isEmptyEntityEnabled ? 1 : 0);
    }

    /**
     * With three items, positions 0 to 2 come from the collection and position 3 returns
     * getEmptyItem().
     */
    @Override
    public T getItem(int position) {
        return getData() != null && getData().size() > position ? super.getItem(position) : getEmptyItem();
    }

    /**
     * Subclasses can override this to give the placeholder row an object; here it is null.
     */
    public T getEmptyItem() {
        return null;
    }

    public boolean isEmptyEntityEnabled() {
        return isEmptyEntityEnabled;
    }

    /**
     * Changing this does not notify the list, so refresh afterwards.
     */
    public void setEmptyEntityEnabled(boolean emptyEntityEnabled) {
        isEmptyEntityEnabled = emptyEntityEnabled;
    }

    @Override
    public void onClick(View view){
        onEmptyEntityClicked(view);
    }

    protected void onEmptyEntityClicked(View view) {
        Log.d(TAG, "onEmptyEntityClicked()");
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
