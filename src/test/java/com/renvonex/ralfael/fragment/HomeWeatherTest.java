/*
 * Tests of the home weather header, which shows the phone's weather, then a city picked in a
 * two-wheel dialog, and keeps that city on the server for later starts. observe stubs one
 * HeWeather reply per location key, and forgetWeather clears those keys after each test. pickCity
 * drags the province and city wheels with synthetic touches and confirms. address reads back what
 * the server stored, and opening a fresh MainActivity checks that the saved city is used.
 */
package com.renvonex.ralfael.fragment;

import static com.renvonex.ralfael.fragment.HomeListTest.home;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.api.function.QueryFocusDeviceReq;

import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The weather header, for the phone's place, a picked city and the city saved for the user. */
public class HomeWeatherTest extends AppTest {

    /**
     * Every location key the tests in this class pass to observe. Each one is reset after every
     * test.
     */
    private static final String[] PLACES = {"", "北京,北京", "北京", "深圳,广东"};

    static void observe(String location, String city, String area, String tmp, String aqi) {
        // Builds a reply with status ok, parent city and admin area, temperature, condition 晴,
        // humidity 40 and an AQI. Values are spliced in without escaping, so they must contain no
        // quotes or backslashes.
        HeWeather.setObservations(location, "{\"status\":\"ok\",\"basic\":{\"parent_city\":\"" + city
                + "\",\"admin_area\":\"" + area + "\"},\"now\":{\"tmp\":\"" + tmp
                + "\",\"cond_txt\":\"晴\",\"hum\":\"40\"},\"air_now_city\":{\"aqi\":\"" + aqi + "\"}}");
    }

    @After
    public void forgetWeather() {
        for (String place : PLACES) {
            // Overwrites each key with null so that no stubbed reply outlives its test.
            HeWeather.setObservations(place, null);
        }
    }

    /** What the server holds for the user's location: QueryFocusDeviceReq's reply. */
    static JSONObject address() {
        // Queries with the token of the current login, so it must run after loggedIn.
        return ask(new QueryFocusDeviceReq(RalfaelApplication.getRalfaelToken()));
    }

    /** Opens the city dialog and turns the wheels down the lists by the rows given, then OK. */
    static void pickCity(MainActivity main, int provinceRows, int cityRows) {
        main.findViewById(R.id.llMainChooseCity).performClick();
        // Waits until the dialog both exists and is showing before its wheels are looked up.
        await("city dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Turns the province wheel first, then the city wheel, then presses OK.
        turn(dialog.findViewById(R.id.provinceWv), provinceRows);
        turn(dialog.findViewById(R.id.cityWv), cityRows);
        dialog.findViewById(R.id.tvOk).performClick();
    }

    /** A finger drags the wheel up by whole rows (a row is twice the 20dp text). */
    static void turn(WheelView wheel, int rows) {
        // One row in pixels is 40 dp times the density. At density 2.0 that is 80 px.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Four moves per row, each a quarter row further up. For rows = 2 at density 2.0 that is 8
        // moves, ending at y = 300 − 160 = 140.
        for (int i = 1; i <= rows * 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 300 - i * row / 4, 0));
        }
        // The release lands on the final height, so the wheel settles whole rows from where it
        // started.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 - rows * row, 0));
    }

    @Test
    public void pickedCityShowsItsWeatherAndIsKeptForTheNextStart() {
        // Replies for the phone's own place, for Beijing and for Shenzhen. Each later header value
        // can only come from one of them.
        observe("", "北京", "北京", "3", "80");
        observe("北京,北京", "北京", "北京", "3", "80");
        observe("深圳,广东", "深圳", "广东", "26", "35");
        loggedIn("13800000001", "secret123");
        MainActivity main = home();
        await("phone's weather", () -> text(main, R.id.tvMainSite).equals("北京"));
        assertEquals("3", text(main, R.id.tvMainTemp));
        // The expected format is the condition, a tab–pipe–tab separator, then 湿度 (humidity) with
        // the percentage.
        assertEquals("晴\t|\t湿度40%", text(main, R.id.tvWeather));
        await("air", () -> text(main, R.id.tvAir).equals("\t|\t空气质量: 80"));

        pickCity(main, 2, 1);  // 广东省, 深圳市
        await("picked city's weather", () -> text(main, R.id.tvMainSite).equals("深圳"));
        assertEquals("26", text(main, R.id.tvTemp));
        await("air", () -> text(main, R.id.tvAir).equals("\t|\t空气质量: 35"));
        // The server stores names with their suffixes, 深圳市 and 广东省, while the header shows 深圳.
        await("city saved", () -> address().optString("city").equals("深圳市"));
        assertEquals("广东省", address().optString("province"));

        // A new MainActivity, with no further pick, must load the city saved on the server.
        MainActivity again = home();
        await("saved city's weather", () -> text(again, R.id.tvSite).equals("深圳"));
    }

    /** Same-named province and city ask for the short name; a city without weather
     * hides the units and is not saved. */
    @Test
    public void cityNamesAndRejectedCities() {
        observe("", "北京", "北京", "1", "60");
        // The stub is keyed by the bare "北京". Province and city share that name, so the request
        // uses only the short form.
        observe("北京", "北京", "北京", "5", "60");
        loggedIn("13800000001", "secret123");
        MainActivity main = home();
        await("phone's weather", () -> text(main, R.id.tvMainTemp).equals("1"));
        pickCity(main, 0, 0);  // 北京市, 北京市
        await("北京's weather", () -> text(main, R.id.tvMainTemp).equals("5"));
        // Units show while the picked city has weather.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvMainTempUnit).getVisibility());
        await("city saved", () -> address().optString("city").equals("北京市"));

        // No observation is stubbed for Shanghai, so its request finds no weather.
        pickCity(main, 1, 0);  // 上海市: the service has no weather for it
        await("units hidden", () -> main.findViewById(R.id.tvMainTempUnit).getVisibility() == View.INVISIBLE);

        MainActivity again = home();  // the last city with weather was kept
        await("saved city's weather", () -> text(again, R.id.tvMainTemp).equals("5"));
    }
}
