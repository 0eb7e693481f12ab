// Stand-in for WheelView (com.contrarywind), which Maven Central does not serve.
// Written from this app's callers.
package com.contrarywind.listener;

/** Told the new index when the user turns a WheelView to another item. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
