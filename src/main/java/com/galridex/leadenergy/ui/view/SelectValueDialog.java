/*
 * Shows one value and, when tapped, opens a FilterListDialogFragment of lookup items, then writes
 * the chosen item's value back as value1. Items come from a text array attribute, a JSON asset or
 * setLookups, and setLookups sorts them with LookupComparator. Before the dialog opens, items are
 * narrowed by mLookupFilterAttributes. The row the user picks is mapped back to its index in the
 * full list before onClick(DialogInterface, int) applies it. The selection is kept as the shown
 * value text, so key lookups scan the list for a match.
 */
package com.galridex.leadenergy.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.db.entities.LookupItem;
import com.galridex.leadenergy.ui.dialog.FilterListDialogFragment;
import com.galridex.leadenergy.utils.LookupUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectValueDialog extends ViewValue implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Attribute key put into the map built by createProductCdFilter.
     */
    public static final String LOOKUP_ATTR_PRODUCT_CD = "productCd";

    /**
     * Attribute read by LookupComparator and cast to Double, so items sort by number.
     */
    public static final String LOOKUP_ATTR_ORDER_NO = "orderNo";

    /**
     * Null means no filtering, because filterByAttributes then lets every item through.
     */
    private Map<String, Object> mLookupFilterAttributes;

    protected CharSequence[] mValues;
    /**
     * Null until values or lookups are set; while null, setValue1 shows its argument as plain
     * text.
     */
    protected List<LookupItem> mLookupItems;

    public SelectValueDialog(Context context) {
        this(context, null);
    }

    public SelectValueDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectValueDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);
        // Both the whole view and the value text open the dialog.
        setOnClickListener(this);
        mValue1View.setOnClickListener(this);
    }

    @Override
    protected void inflateLayout(Context context) {
        inflate(context, getLayoutResource(), this);
    }

    @Override
    protected
    @LayoutRes
    int getLayoutResource() {
        return R.layout.view_select_value_layout;
    }

    @Override
    protected void initAttrs(Context context, TypedArray a) {
        super.initAttrs(context, a);
        // getTextArray gives null when the attribute is absent, and convertValues then leaves
        // mLookupItems unchanged.
        setValues(a.getTextArray(R.styleable.BaseView_dialogPickValues));
        String lookupAssetFilePath = a.getString(R.styleable.BaseView_lookupAssetFilePath);
        if (!TextUtils.isEmpty(lookupAssetFilePath)) {
            setLookupsFromAssets(getContext(), lookupAssetFilePath);
            // super.initAttrs set value1 before any lookups existed, so it was stored as plain
            // text; running setValue1 again turns that key into its item's value.
            setValue1(mValue1);
        }
    }

    @Override
    public void onClick(View v) {
        // With no lookups a tap does nothing.
        if (mLookupItems != null && !mLookupItems.isEmpty()) {
            // -1 tells the dialog that no row is preselected.
            int selectedIndex = -1;

            final ArrayList<LookupItem> causesValues = new ArrayList<>();
            for (LookupItem lookupItem : mLookupItems) {
                // The dialog lists the filtered items, and the preselected index is counted
                // within them; a chosen row is mapped back to its index in mLookupItems.
                if (filterByAttributes(mLookupFilterAttributes, lookupItem.getAttributes())) {
                    causesValues.add(lookupItem);
                    // The tag holds an item saved by onClick(DialogInterface, int) when it had a
                    // subvalue attribute, so that item is matched as a whole; otherwise the match
                    // is on the value text.
                    if (getValue1View().getTag() != null) {
                        LookupItem savedLookup = (LookupItem) getValue1View().getTag();
                        if (savedLookup.equals(lookupItem)) {
                            // The loop does not stop, so the last match wins; a match at the
                            // second filtered item gives size 2 and index 1.
                            selectedIndex = causesValues.size() - 1;
                        }
                    } else {
                        if (lookupItem.getValue().equals(getValue1())) {
                            selectedIndex = causesValues.size() - 1;
                        }
                    }
                }
            }

            // The context must be an AppCompatActivity for this cast. The callback maps a
            // non-negative row through indexOf, which uses equals and so returns the first equal
            // item; negative codes pass through unchanged.
            FilterListDialogFragment.showDialog(((AppCompatActivity) getContext()).getFragmentManager(), getRealTitle(),
                    causesValues, selectedIndex,
                    (dialog, which) -> onClick(dialog, which >= 0 ? mLookupItems.indexOf(causesValues.get(which)) : which));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A negative code only dismisses the dialog.
        if (which >= 0) {
            // which indexes the full mLookupItems list; onClick(View) maps the dialog's rows to it.
            Map<String, ? extends Object> attrs = mLookupItems.get(which).getAttributes();
            // Without the subvalue attribute the tag is cleared, so the next preselection falls
            // back to comparing value text.
            getValue1View().setTag(attrs != null && attrs.containsKey(FilterListDialogFragment.ATTR_SUBVALUE) ? mLookupItems.get(which) : null);
            // Calls the two-argument setValue1, which shows the value directly without a key
            // lookup and fires the listener.
            setValue1(mLookupItems.get(which).getValue().toString(), true);
        }
        dialog.dismiss();
    }

    // An item passes unless it has one of the filter attributes with a different value
    private boolean filterByAttributes(Map<String, Object> filterAttributes, Map<String, ? extends Object> lookupItemAttributes) {
        // A null map on either side accepts the item. With filter {productCd: "A"}, an item with
        // productCd "B" is rejected, and an item without productCd passes.
        if (filterAttributes == null || lookupItemAttributes == null) {
            return true;
        } else {
            for (Map.Entry<String, Object> entry : filterAttributes.entrySet()) {
                if (lookupItemAttributes.containsKey(entry.getKey().toString())
                        && !entry.getValue().equals(lookupItemAttributes.get(entry.getKey().toString()))) {
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * Replaces the lookups with items built from the array, in array order, because setLookups and
     * its sort are not used.
     */
    public void setValues(String[] values) {
        mValues = values;
        convertValues();
    }

    public void setValues(CharSequence[] values) {
        mValues = values;
        convertValues();
    }

    public boolean hasLookups() {
        return mLookupItems != null && !mLookupItems.isEmpty();
    }

    private void convertValues() {
        if (mValues != null) {
            final List<LookupItem> items = new ArrayList<>(mValues.length);
            for (CharSequence value : mValues) {
                // The key is the upper-cased text and the value is the text, with no attributes,
                // so "Gas" becomes key "GAS" and value "Gas".
                items.add(new LookupItem(value.toString().toUpperCase(), value.toString(), null));
            }
            mLookupItems = items;
        }
    }

    public List<LookupItem> getLookups() {
        return mLookupItems;
    }

    public void setLookups(List<LookupItem> lookupItems) {
        // A null list is ignored. The list is kept by reference and sorted in place, so the
        // caller's list is reordered, and later clearLookupItems or setItemIndex calls change it
        // too.
        if (lookupItems != null) {
            mLookupItems = lookupItems;
            Collections.sort(mLookupItems, new LookupComparator());
        }
    }

    /**
     * The list is emptied, not nulled, so setValue1 still goes through setLookup and ends up
     * showing the key as plain text.
     */
    public void clearLookupItems() {
        if (mLookupItems != null && !mLookupItems.isEmpty()) {
            mLookupItems.clear();
        }
    }

    public void setLookupsFromAssets(@NonNull Context context, @NonNull String fileName) {
        setLookups(LookupUtils.getLookupListFromAssetsJson(context, fileName));
    }

    public void setLookupsFromAssets(@NonNull Context context, @StringRes int fileNameRes) {
        setLookups(LookupUtils.getLookupListFromAssetsJson(context, context.getString(fileNameRes)));
    }

    /**
     * Moves the first item with this key. newIndex counts positions after the item is removed:
     * moving A to 2 in [A,B,C] gives [B,C] and then [B,C,A]. An unknown key changes nothing.
     */
    public void setItemIndex(String lookupKey, int newIndex) {
        int index = -1;
        LookupItem lookupItem;
        for (int i = 0; i < mLookupItems.size(); i++) {
            lookupItem = mLookupItems.get(i);
            if (lookupKey.equals(lookupItem.getKey())) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            LookupItem usLookupItem = mLookupItems.remove(index);
            mLookupItems.add(newIndex, usLookupItem);
        }
    }

    /**
     * When lookups exist, the string is treated as a key and not as display text.
     */
    @Override
    public void setValue1(String value1) {
        if (mLookupItems != null) {
            setSelectedLookup(value1);
        } else {
            super.setValue1(value1);
        }
    }

    public void setSelectedLookup(String lookupKey) {
        setLookup(lookupKey, false);
    }

    public void setSelectedLookup(String lookupKey, boolean onValueChange) {
        setLookup(lookupKey, onValueChange);
    }

    /**
     * The first item whose key matches supplies the shown value. Without a match, or with no
     * lookups, the key itself is shown.
     */
    private void setLookup(String lookupKey, boolean onValueChange) {
        if (mLookupItems != null && lookupKey != null) {
            for (LookupItem lookupItem : mLookupItems) {
                if (lookupItem.getKey().equals(lookupKey)) {
                    setValue1(lookupItem.getValue().toString(), onValueChange);
                    return;
                }
            }
            super.setValue1(lookupKey, onValueChange);
        } else {
            super.setValue1(lookupKey, onValueChange);
        }
    }

    public LookupItem getSelectedLookup() {
        return getSelectedLookupItem();
    }

    /**
     * Matches on value text, not key, and returns the first item whose value equals value1, or
     * null.
     */
    private LookupItem getSelectedLookupItem() {
        if (mLookupItems != null) {
            for (LookupItem item : mLookupItems) {
                if (item.getValue().equals(getValue1())) {
                    return item;
                }
            }
        }

        return null;
    }

    public String getSelectedLookupKey() {
        LookupItem item = getSelectedLookupItem();
        return item != null ? item.getKey() : null;
    }


    /**
     * Filters lookup values by attributes
     */
    public void setLookupFilterAttributes(Map<String, Object> lookupFilterAttributes) {
        mLookupFilterAttributes = lookupFilterAttributes;
    }

    public static Map<String, Object> createProductCdFilter(String productCd) {
        Map<String, Object> lookupFilter = new HashMap<>();
        lookupFilter.put(LOOKUP_ATTR_PRODUCT_CD, productCd);
        return lookupFilter;
    }

    /**
     * Disabled shows grey text and enabled restores value1Color; setValue1 leaves the grey alone
     * while the view is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getValue1View().setEnabled(enabled);
        if (enabled) {
            getValue1View().setTextColor(value1Color);
        } else {
            getValue1View().setTextColor(getResources().getColor(R.color.greyish));
        }
    }

    /**
     * Items that both have orderNo sort by number, so 2.0 comes before 10.0. Otherwise they sort
     * by value string, where "10" comes before "2".
     */
    private static class LookupComparator implements Comparator<LookupItem>, Serializable {
        @Override
        public int compare(LookupItem lhs, LookupItem rhs) {
            if (lhs.getAttributes() != null && rhs.getAttributes() != null
                    && lhs.getAttributes().containsKey(LOOKUP_ATTR_ORDER_NO)
                    && rhs.getAttributes().containsKey(LOOKUP_ATTR_ORDER_NO)) {
                return ((Double) lhs.getAttributes().get(LOOKUP_ATTR_ORDER_NO))
                        .compareTo((Double) rhs.getAttributes().get(LOOKUP_ATTR_ORDER_NO));
            } else {
                return lhs.getValue().toString().compareTo(rhs.getValue().toString());
            }
        }
    }

}
