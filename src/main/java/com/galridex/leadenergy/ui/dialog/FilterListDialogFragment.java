/*
 * Shows a dialog with a searchable single-choice list of lookup items and reports the chosen
 * item's index in the full list to a click listener. showDialog puts the list into the arguments
 * as Gson JSON, and handleArguments reads it back into mLookups. onCreateView builds a
 * LookupListAdapter over that list. Each change to the search text restarts a 300 ms delay on a
 * main-thread handler, which then passes the latest text to the adapter's filter. Filtering swaps
 * the adapter's visible sublist, but selection and callbacks always use indexes in the unfiltered
 * list.
 */
package com.galridex.leadenergy.ui.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.network.utils.json.JsonUtils;
import com.galridex.leadenergy.utils.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with filtered list.
 *
 * @see com.galridex.leadenergy.ui.dialog.FilterListDialogFragment#showDialog(FragmentManager, String, List,
 * int,
 * DialogInterface.OnClickListener)
 */
public class FilterListDialogFragment extends AbstractToolbarDialogFragment implements View.OnClickListener {

    /**
     * Keys read from a LookupItem's attributes map. A subvalue adds a second text line, a drawable
     * adds a left icon, and chooser visibility shows or hides the radio button.
     */
    public static final String ATTR_SUBVALUE = "subvalue";
    public static final String ATTR_DRAWABLE = "drawable";
    public static final String ATTR_CHOOSER_VISIBILITY = "chooserVisibility";
    private static final String TAG = FilterListDialogFragment.class.getSimpleName();
    /**
     * Argument keys. The lookups are stored as one JSON string rather than as parcelable items.
     */
    public static final String ARG_LOOKUPS = "ARG_LOOKUPS";
    public static final String ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX";
    private ListView mListView;
    private List<LookupItem> mLookups;
    private int mSelectedIndex;
    private SearchView mSearchView;
    /**
     * Latest text from onQueryTextChange, read only when the delayed filter message is handled.
     */
    private String mCurrentSearch;
    /**
     * Bound to the main looper, so applyFilter and the adapter notifications it leads to run on
     * the UI thread.
     */
    private FilterHandler mHandlerFilter = new FilterHandler(Looper.getMainLooper());
    /**
     * Stays null when no lookups were passed, which applyFilter checks for.
     */
    private ArrayAdapter mAdapter = null;
    /**
     * Row layout for the adapter. It is read only in onCreateView, so a later change does not
     * affect rows already built.
     */
    @LayoutRes
    private int listItemLayout = R.layout.list_item_two_line_selected;


    /**
     * Shows dialog with filtered list.
     *
     * @param fragmentManager Dialog FragmentManager
     * @param title           filtered list dialog title
     * @param lookups         filtered list
     * @param selectedIndex   selected item at list
     * @param listener        dialog onClick listener
     */
    public static void showDialog(FragmentManager fragmentManager, String title, List<LookupItem> lookups,
                                  int selectedIndex, DialogInterface.OnClickListener listener) {
        // The listener is set on the instance, not put in the arguments, so it is not part of the
        // saved state that the arguments carry.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_SELECTED_INDEX, selectedIndex);
        String jsonString = JsonUtils.getGson().toJson(lookups);
        args.putString(ARG_LOOKUPS, jsonString);

        FilterListDialogFragment newFragment = new FilterListDialogFragment();
        newFragment.setArguments(args);
        newFragment.setOnClickListener(listener);
        newFragment.show(fragmentManager, TAG);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of
        // LookupItem rather than a list of maps.
        Type listType = new TypeToken<List<LookupItem>>() {
        }.getType();
        // A missing ARG_LOOKUPS makes this produce null, and onCreateView then shows an empty list
        // with no adapter.
        mLookups = JsonUtils.getGson().fromJson(arguments.getString(ARG_LOOKUPS), listType);
        mSelectedIndex = arguments.getInt(ARG_SELECTED_INDEX);
    }

    /**
     * Sets Layout for the ListView
     *
     * @param listItemLayout LayoutRes
     */
    public void setListItemLayout(@LayoutRes int listItemLayout) {
        this.listItemLayout = listItemLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        mListView = (ListView) view.findViewById(android.R.id.list);
        // Without lookups no adapter or click listener is set, so searching does nothing.
        if (mLookups != null) {
            mAdapter = new LookupListAdapter(view.getContext(), listItemLayout, mLookups, mSelectedIndex);
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListView.setAdapter(mAdapter);
            // setSelection scrolls the preselected row into view, and setItemChecked marks it in
            // the ListView's single-choice state. The adapter's own radio buttons follow
            // selectedPosition instead.
            mListView.setSelection(mSelectedIndex);
            mListView.setItemChecked(mSelectedIndex, true);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicked positions count in the filtered list, so the item is mapped back to
                    // its index in the full list. For example, with lookups A, B, C and search
                    // "c", the only row is C at position 0, and the radio selection and listener
                    // both get index 2.
                    ViewUtils.hideKeyboard(getActivity(), view);
                    ((LookupListAdapter) mAdapter).setSelectedPosition(mLookups.indexOf(mListView.getItemAtPosition(position)));
                    LookupItem lookup = (LookupItem) mListView.getItemAtPosition(position);

                    // Each full-list index whose item equals the clicked one is reported, so equal
                    // items produce one callback each. The dialog stays open after a choice.
                    for (int i = 0; i < mLookups.size(); i++) {
                        if (lookup.equals(mLookups.get(i)) && mOnClickListener != null) {
                            mOnClickListener.onClick(getDialog(), i);
                        }
                    }
                }
            });
        }

        return view;
    }

    @Override
    protected int getDialogLayoutRes() {
        return R.layout.dialog_toolbar_list;
    }

    @Override
    protected int getToolbarMenuRes() {
        return R.menu.search_list_fragment_menu;
    }

    @Override
    protected void initOptionsMenu(Menu toolbarMenu) {
        MenuItem searchMenuItem = toolbarMenu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        mSearchView.setQueryHint(getString(R.string.menu_search));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Removing pending message 0 before posting a new one keeps a single delayed
                // filter. Typing "g","a","s" within 300 ms filters only once, by "gas".
                mHandlerFilter.removeMessages(0);
                mHandlerFilter.sendEmptyMessageDelayed(0, 300);
                // Returning false leaves the default SearchView handling in place. Submit does not
                // update mCurrentSearch; it only runs the filter again with the last changed text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mHandlerFilter.removeMessages(0);
                mHandlerFilter.sendEmptyMessageDelayed(0, 300);
                mCurrentSearch = newText;
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                // The keyboard is hidden before dismissing so it does not stay open over the
                // screen below.
                ViewUtils.hideKeyboard(getActivity(), v);
                dismiss();
                break;
        }
    }

    /**
     * Search method.
     *
     * @param pattern Predicate for search
     */
    protected void applyFilter(String pattern) {
        // The filter runs asynchronously; results reach the list later through publishResults.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(pattern);
        }
    }

    /**
     * Handler class for search.
     */
    private class FilterHandler extends Handler {
        FilterHandler(Looper l) {
            super(l);
        }

        /**
         * The message content is ignored; every message means "filter by the current text now".
         */
        @Override
        public void handleMessage(Message msg) {
            applyFilter(mCurrentSearch);
        }
    }

    /**
     * ArrayAdapter class for filter dialog.
     */
    private class LookupListAdapter extends ArrayAdapter<LookupItem> {

        /**
         * lookups is the full list and filteredLookups the visible one. getCount and getItem read
         * only filteredLookups, so the list passed to the super constructor is not what the rows
         * show.
         */
        private int resource;
        private List<LookupItem> lookups;
        private List<LookupItem> filteredLookups;
        private Filter filter;
        /**
         * Index in the full list, not a visible row position.
         */
        private int selectedPosition;

        public LookupListAdapter(Context context, int resource, List<LookupItem> lookups, int selectedPosition) {
            super(context, resource, lookups);
            this.resource = resource;
            this.selectedPosition = selectedPosition;
            this.lookups = lookups;
            // Starts as a copy of the full list so every item shows before any search.
            filteredLookups = new ArrayList<>(this.lookups);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Recycled rows reuse the views cached in their tag instead of looking them up again.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(resource, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.value1 = (TextView) convertView.findViewById(R.id.value1);
                viewHolder.value2 = (TextView) convertView.findViewById(R.id.value2);
                viewHolder.chooser = (RadioButton) convertView.findViewById(R.id.chooser);
                viewHolder.leftDrawable = (ImageView) convertView.findViewById(R.id.left_drawable);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            LookupItem lookup = getItem(position);
            viewHolder.value1.setText(lookup.getValue().toString());

            // Items without an attributes map get a fixed single-line height, no subvalue, no icon
            // and a visible chooser. This resets whatever a recycled row showed before.
            if (!hasAttributes(lookup, convertView, viewHolder)) {
                convertView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.padding_x6);
                viewHolder.value2.setText("");
                viewHolder.value2.setVisibility(View.GONE);
                viewHolder.leftDrawable.setVisibility(View.GONE);
                viewHolder.chooser.setVisibility(View.VISIBLE);
            }

            // Every row bound is set checked or unchecked, so recycled radio buttons never keep a
            // stale check. The selected position counts in the full list, as the row's item does.
            viewHolder.chooser.setChecked(lookups.indexOf(lookup) == selectedPosition);
            return convertView;
        }

        /**
         * Check if item has any attributes
         *
         * @param lookup      LookupItem at list
         * @param convertView base convert view
         * @param viewHolder  viewHolder for convert view
         * @return true if item has an attributes map
         */
        private boolean hasAttributes(LookupItem lookup, View convertView, ViewHolder viewHolder) {
            // Each attribute branch sets its view both when the key is present and when it is
            // absent, so recycled rows do not keep another item's subvalue or icon.
            if (lookup.getAttributes() != null) {
                if (lookup.getAttributes().containsKey(ATTR_SUBVALUE)) {
                    viewHolder.value2.setText(lookup.getAttributes().get(ATTR_SUBVALUE).toString());
                    viewHolder.value2.setVisibility(View.VISIBLE);
                    convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The height is set to the single-line size only when there is no subvalue;
                    // rows that do have one wrap both lines again.
                    convertView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.padding_x6);
                    viewHolder.value2.setText("");
                    viewHolder.value2.setVisibility(View.GONE);
                }

                if (lookup.getAttributes().containsKey(ATTR_DRAWABLE)) {
                    viewHolder.leftDrawable.setVisibility(View.VISIBLE);
                    Object obj = lookup.getAttributes().get(ATTR_DRAWABLE);
                    if (obj instanceof String) {
                        // A String drawable value is parsed as a resource id. Text that is not an
                        // integer throws NumberFormatException while the row is bound.
                        int resId = Integer.parseInt((String) lookup.getAttributes().get(ATTR_DRAWABLE));
                        viewHolder.leftDrawable.setImageResource(resId);
                    } else if (obj instanceof Drawable) {
                        viewHolder.leftDrawable.setImageDrawable((Drawable) obj);
                    } else if (obj instanceof Bitmap) {
                        viewHolder.leftDrawable.setImageBitmap((Bitmap) obj);
                    }
                } else {
                    viewHolder.leftDrawable.setVisibility(View.GONE);
                }

                if (lookup.getAttributes().containsKey(ATTR_CHOOSER_VISIBILITY)) {
                    Object obj = lookup.getAttributes().get(ATTR_CHOOSER_VISIBILITY);
                    if (obj instanceof Boolean) {
                        Boolean visibility = (Boolean) obj;
                        viewHolder.chooser.setVisibility(visibility ? View.VISIBLE : View.GONE);
                    }
                } else {
                    viewHolder.chooser.setVisibility(View.VISIBLE);
                }
                // True means the attributes map decided the row's look, so getView skips its
                // default reset.
                return true;
            }
            return false;
        }

        @Override
        public int getCount() {
            return filteredLookups.size();
        }

        @Override
        public LookupItem getItem(int position) {
            return filteredLookups.get(position);
        }

        @Override
        public Filter getFilter() {
            // Created lazily once and reused, so every search goes through the same Filter
            // instance.
            if (filter == null) {
                filter = new FilterLookup();
            }
            return filter;
        }

        /**
         * Custom filter for lookup objects.
         */
        private class FilterLookup extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread. It matches against a snapshot copy of the
                // full list, with a case-insensitive substring test. For example, "GAS" matches
                // "Natural gas", and items with a null value never match.
                List<LookupItem> list = new ArrayList<>(lookups);
                List<LookupItem> tempList = new ArrayList<>();
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    String filterString = constraint.toString().toLowerCase();
                    for (LookupItem lookup : list) {
                        if (lookup.getValue() != null && lookup.getValue().toString().toLowerCase().contains(filterString)) {
                            tempList.add(lookup);
                        }
                    }
                    result.values = tempList;
                    result.count = tempList.size();
                } else {
                    // An empty or null query restores the whole list, such as when the search box
                    // is cleared.
                    result.values = lookups;
                    result.count = lookups.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces the visible list wholesale;
                // notifyDataSetChanged then rebinds rows with the new positions.
                filteredLookups = (List<LookupItem>) results.values;
                notifyDataSetChanged();
            }
        }

        /**
         * Set selected item.
         *
         * @param selectedPosition position of object from lookup list
         */
        public void setSelectedPosition(int selectedPosition) {
            // Expects a full-list index, as the item click listener computes with indexOf.
            // Notifying rebinds rows so the radio buttons move to the new item.
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        /**
         * Holder class for row views
         */
        private class ViewHolder {
            /**
             * Cached row views so getView avoids repeated findViewById calls.
             */
            TextView value1;
            TextView value2;
            RadioButton chooser;
            ImageView leftDrawable;
        }
    }
}
