/*
 * Tests of the screen opened from the home header, which picks the weather's location source: the
 * phone, a robot, or a chosen focus robot. Weather replies are stubbed through
 * HeWeather.setObservations and robots are bound on the server. LocationActivity and
 * FocusDevicesListActivity are then driven by taps, and results are handed back by hand. Each test
 * finally checks that home reloads its header and list, and that the server keeps the option,
 * which is read back through HomeWeatherTest.address.
 */
package com.renvonex.ralfael.fragment;

import static com.renvonex.ralfael.fragment.HomeListTest.bound;
import static com.renvonex.ralfael.fragment.HomeListTest.home;
import static com.renvonex.ralfael.fragment.HomeListTest.rows;
import static com.renvonex.ralfael.fragment.HomeListTest.tap;
import static com.renvonex.ralfael.fragment.HomeWeatherTest.address;
import static com.renvonex.ralfael.fragment.HomeWeatherTest.observe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.FocusDevicesListActivity;
import com.renvonex.ralfael.activity.LocationActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;

import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The weather's location source, chosen from the home header. */
public class HomeLocationTest extends AppTest {

    @After
    public void forgetWeather() {
        // Clears the observation this class sets for the empty location, so a later test does not
        // see a temperature left over from here.
        HeWeather.setObservations("", null);
    }

    static LocationActivity location(Activity from) {
        // Takes the LocationActivity the source screen started. It then waits until the saved
        // option has loaded: either the new-robot hint shows, or the focus name reads "暂无设备可选择"
        // (no device available to choose).
        LocationActivity location = next(from, LocationActivity.class);
        await("saved option", () -> location.findViewById(R.id.ivNewHint).getVisibility() == View.VISIBLE
                || ((TextView) location.findViewById(R.id.tvFocusName)).getText().toString().equals("暂无设备可选择"));
        return location;
    }

    /** The focus robot picked from the list is kept by the server; home reloads the header and the list. */
    @Test
    public void focusRobotIsKeptAndHomeReloads() throws Exception {
        // Home's initial weather, with temperature 3. The later change to 4 proves the header
        // reloaded.
        observe("", "北京", "北京", "3", "80");
        loggedIn("13800000001", "secret123");
        bound("D10000010", "D10000011");
        MainActivity main = home();
        await("header", () -> text(main, R.id.tvMainTemp).equals("3"));

        tap(main, R.id.appbar);
        LocationActivity location = location(main);
        tap(location, R.id.llFocusLocation);
        // Peeking leaves the request in place, so next can still open the focus screen. The kept
        // intent is needed to deliver the result later.
        Intent asked = shadowOf(location).peekNextStartedActivityForResult().intent;
        FocusDevicesListActivity focus = next(location, FocusDevicesListActivity.class);
        ListView list = ((PullToRefreshListView) focus.findViewById(R.id.device_listview)).getRefreshableView();
        await("robots", () -> list.getChildCount() == 2);
        // Picks the second robot, D10000011, whose name is checked once the result arrives.
        list.getChildAt(1).findViewById(R.id.parentView).performClick();
        await("focus tag", () -> list.getChildAt(1).findViewById(R.id.tvTag).getVisibility() == View.VISIBLE);
        tap(focus, R.id.back_layout);
        // Robolectric does not pass a finished screen's result to its caller. This hands the focus
        // screen's result intent to the location screen against the original request.
        shadowOf(location).receiveResult(asked, Activity.RESULT_OK, shadowOf(focus).getResultIntent());
        assertEquals("RF1(D10000011)", ((TextView) location.findViewById(R.id.tvFocusName)).getText().toString());
        assertTrue(location.findViewById(R.id.ivFocus).isSelected());

        // Changing the observation before leaving means the awaited "4" can only come from a fresh
        // weather request.
        observe("", "北京", "北京", "4", "80");  // the weather moved on meanwhile
        tap(location, R.id.back_layout);
        await("header reloaded", () -> text(main, R.id.tvMainTemp).equals("4"));
        // The null check covers the moment during reload when the list has no second row yet.
        await("focus robot marked", () -> rows(main).getChildAt(1) != null
                && rows(main).getChildAt(1).findViewById(R.id.tvFocue).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(main).getChildAt(0).findViewById(R.id.tvFocue).getVisibility());

        // After the focus option is chosen, the server holds envOption 2;
        // optionsAndTheirConditions expects 1 after the phone option.
        await("focus option saved", () -> address().optInt("envOption") == 2);
        tap(main, R.id.appbar);
        LocationActivity again = location(main);
        assertTrue(again.findViewById(R.id.ivFocus).isSelected());
        assertEquals("RF1(D10000011)", ((TextView) again.findViewById(R.id.tvFocusName)).getText().toString());
    }

    /** Robot options need a robot, the focus option a focus robot; the phone option is kept. */
    @Test
    public void optionsAndTheirConditions() throws Exception {
        // No robots are bound yet, so both robot-based options have nothing to offer.
        loggedIn("13800000001", "secret123");
        MainActivity main = home();
        tap(main, R.id.appbar);
        LocationActivity location = location(main);
        assertEquals("暂无设备可选择", ((TextView) location.findViewById(R.id.tvFocusName)).getText().toString());
        // Neither the focus option nor the new option may start a screen or become selected
        // without a robot; the asserts below confirm nothing happened.
        tap(location, R.id.llFocusLocation);
        tap(location, R.id.llNew);
        assertNull(shadowOf(location).getNextStartedActivity());
        assertFalse(location.findViewById(R.id.ivNew).isSelected());

        // Binding happens after home opened. Reopening the location screen makes it load the new
        // robot count.
        bound("D10000010");
        tap(main, R.id.appbar);
        location = location(main);
        // A robot now exists but no focus robot has been picked, so this tap only shows the toast
        // "请先选择优先设备" (select a priority device first).
        tap(location, R.id.llFouce);
        assertEquals("请先选择优先设备", ShadowToast.getTextOfLatestToast());
        tap(location, R.id.llPhone);
        assertTrue(location.findViewById(R.id.ivPhone).isSelected());
        tap(location, R.id.back_layout);

        // Leaving the screen saves the phone option as envOption 1, which the reopened screen
        // shows as selected.
        await("phone option saved", () -> address().optInt("envOption") == 1);
        tap(main, R.id.appbar);
        assertTrue(location(main).findViewById(R.id.ivPhone).isSelected());
    }
}
