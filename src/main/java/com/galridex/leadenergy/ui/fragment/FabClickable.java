/*
 * Contract for reporting whether the fab shows and for handling its clicks.
 */
package com.galridex.leadenergy.ui.fragment;

import android.view.View;

public interface FabClickable {

    boolean isFabVisible();

    void onFabClicked(View fab);
}
