// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve.
// Written from this app's callers.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/** The items a WheelView shows, from a list. */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        // An index outside the list throws here; Android-PickerView's adapter returns an empty
        // string instead.
        return items.get(index);
    }
}
