/*
 * Robolectric tests for the weather widgets. Setup starts WeatherServer, points HttpClient at its
 * address, and registers two places with their observations. The first test builds the home
 * fragment's widget for a configured location or the phone's GPS fix, waits for the rendered text,
 * taps the widget and checks the URL its city page loads. It also covers a city with no air data
 * and a location the search cannot find. The second test checks that three other widget types show
 * the temperature. Teardown stops the server and clears the static location.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.prilatec.plugin.a.HttpClient;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import server.WeatherServer;

/** The weather widgets, on the widget service's stand-in. */
public class LeftLargeViewTest extends AppTest {

    @Before
    public void startWeather() throws Exception {
        // The address is set before any widget exists, so every request in these tests goes to
        // this server.
        HttpClient.setServerAddress(WeatherServer.start());
        observe("深圳", "CN101280601", "深圳", "26", "晴", "35", "优");
        // This entry is keyed by a coordinate string, not a name. The first test expects the phone
        // fix 31.230416,121.473701 to reach the 上海 entry through it.
        observe("31.230,121.47", "CN101020100", "上海", "18", "多云", "120", "轻度");
    }

    @After
    public void stopWeather() {
        WeatherServer.stop();
        // The configured location is static, so clearing it keeps one test's setting out of the
        // next.
        HeWeatherConfig.setLocation(null);
    }

    static void observe(String place, String cityId, String name, String tmp, String cond, String aqi, String qlty) {
        WeatherServer.setPlace(place, cityId, name);
        // The JSON is built by concatenation with the values inserted unescaped, so they must not
        // contain quotes. It holds a "now" part with condition, temperature and wind, and an
        // "air_now_city" part with AQI and quality.
        WeatherServer.setObservations(cityId, "{\"now\":{\"cond_code\":\"100\",\"cond_txt\":\"" + cond
                + "\",\"tmp\":\"" + tmp + "\",\"wind_dir\":\"东风\",\"wind_sc\":\"3\"},\"air_now_city\":{\"aqi\":\""
                + aqi + "\",\"qlty\":\"" + qlty + "\"}}");
    }

    static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        // Depth-first with parents before children, so the collected order follows the view tree;
        // the expected strings depend on that order.
        if (type.isInstance(view)) found.add(type.cast(view));
        // The instanceof check in the loop condition stops recursion at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The widget's texts in order, empty ones left out. */
    static String texts(View widget) {
        List<String> texts = new ArrayList<>();
        for (TextView text : views(widget, TextView.class, new ArrayList<>())) {
            // Empty views are skipped, so fields that never got text add no extra spaces to the
            // joined string.
            if (text.length() > 0) texts.add(text.getText().toString());
        }
        return String.join(" ", texts);
    }

    /** HomeFragment's widget, as HomeFragment sets it up. */
    static LeftLargeView widget() {
        // A plain Activity hosts the real HomeFragment. commitNow makes the fragment's view exist
        // before findViewById looks for the widget.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        return activity.findViewById(R.id.ll_view);
    }

    @Test
    public void showsTheWeatherOfTheConfiguredPlaceOrThePhonesAndATapOpensItsCityPage() {
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(31.230416);
        phone.setLongitude(121.473701);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        // Each row holds a configured location (null falls back to the GPS fix), the expected
        // widget text, and the city id expected in the page URL.
        String[][] places = {{"深圳", "26℃ AQI 优 35 深圳 晴 3级", "CN101280601"},
                {null, "18℃ AQI 轻度 120 上海 多云 3级", "CN101020100"}};
        for (String[] place : places) {
            HeWeatherConfig.setLocation(place[0]);
            LeftLargeView widget = widget();
            // Waits, labelled by the expected text, until the joined widget texts equal it
            // exactly.
            await(place[1], () -> texts(widget).equals(place[1]));

            widget.performClick();
            // The tap is checked through the next started intent, and the page is then built by
            // hand from that same intent.
            Intent started = shadowOf((Activity) widget.getContext()).getNextStartedActivity();
            assertEquals(SdkWebViewActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<SdkWebViewActivity> page = Robolectric.buildActivity(SdkWebViewActivity.class, started).setup();
            WebView web = views(page.get().getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
            // The location parameter carries the city id from the server data, not the place name.
            assertEquals("https://widget-page.heweather.net/h5/sdk.html?location=" + place[2], shadowOf(web).getLastLoadedUrl());
            page.destroy();  // a closed page lets the next tap open it
        }

        phone.setLatitude(30.0);  // a round fix, in a city with no air report
        phone.setLongitude(120.0);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        WeatherServer.setPlace("30.0,120.0", "CN101210101", "杭州");
        // No "air_now_city" part here, so the expected text keeps the AQI label with no value or
        // quality after it.
        WeatherServer.setObservations("CN101210101", "{\"now\":{\"cond_code\":\"100\",\"cond_txt\":\"阴\",\"tmp\":\"20\",\"wind_dir\":\"东风\",\"wind_sc\":\"3\"}}");
        HeWeatherConfig.setLocation(null);
        LeftLargeView round = widget();
        // With the configured location cleared, the widget uses the new fix 30.0,120.0, which the
        // server maps to 杭州.
        await("round fix", () -> texts(round).equals("20℃ AQI 杭州 阴 3级"));

        HeWeatherConfig.setLocation("拉萨");
        LeftLargeView widget = widget();
        // No place is registered for 拉萨, so the search fails. The test waits for the error log
        // under the tag "freeSky" instead of a text change, then checks the text at that moment.
        await("search answered", () -> ShadowLog.getLogsForTag("freeSky").stream().anyMatch(l -> l.msg.startsWith("getSearchError")));
        // After the failed search no temperature or condition is shown, and the joined text is
        // exactly this string.
        assertEquals("AQI 北京 2级 最近两小时无降水", texts(widget));
    }

    @Test
    public void theOtherWidgetsShowTheTemperature() {
        // 深圳 is registered with temperature 26, which each widget below must show.
        HeWeatherConfig.setLocation("深圳");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizonView horizon = new HorizonView(activity);
        // Each widget gets its temperature view before show(). The expected text of exactly "26℃"
        // also means no other non-empty text appears.
        horizon.addTemp(40, Color.WHITE);
        RightLargeView right = new RightLargeView(activity);
        right.addTemp(right.getRightLayout(), 40, Color.WHITE);
        VerticalView vertical = new VerticalView(activity);
        vertical.addTemp(40, Color.WHITE);
        horizon.show();
        right.show();
        vertical.show();
        for (View widget : new View[]{horizon, right, vertical}) {
            await(widget.getClass().getSimpleName(), () -> texts(widget).equals("26℃"));
        }
    }
}
