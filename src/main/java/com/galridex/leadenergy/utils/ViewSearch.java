/*
 * Walks a view tree depth-first in child order and passes each view whose class is exactly
 * viewClass to the callback. Subclasses do not match, and the children of a matching ViewGroup are
 * not searched.
 */
package com.galridex.leadenergy.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewSearch {

    private ViewSearch() {
    }

    public static <T extends View> void searchViews(ViewGroup viewGroup, Class<T> viewClass, OnNextView<T> onNextView) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);

            if (view.getClass() == viewClass) {
                onNextView.onNext((T) view);
            } else if (view instanceof ViewGroup) {
                searchViews((ViewGroup) view, viewClass, onNextView);
            }
        }
    }

    public interface OnNextView<T extends View> {
        void onNext(T view);
    }
}
