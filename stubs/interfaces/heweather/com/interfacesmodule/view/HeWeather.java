// Stand-in for the HeWeather Android SDK (interfaces.heweather.com.interfacesmodule), a vendor jar
// that no registry here serves. There is no weather service here: each request for a location is
// answered from the observations a run has given for that exact location string, and through the
// error listener where it has none. Answers arrive on the main thread after the call returns.
package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import interfaces.heweather.com.interfacesmodule.bean.air.now.AirNow;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;

public class HeWeather {

    private static final Map<String, String> OBSERVATIONS = new HashMap<>();

    public interface OnResultWeatherNowBeanListener {
        void onError(Throwable e);

        void onSuccess(Now now);
    }

    public interface OnResultAirNowBeansListener {
        void onError(Throwable e);

        void onSuccess(AirNow airNow);
    }

    /**
     * Test hook: the observations for a location, as the service's JSON, e.g.
     * {"status":"ok","basic":{"parent_city":"广州","admin_area":"广东"},
     * "now":{"tmp":"26","cond_txt":"晴","hum":"60"},"air_now_city":{"aqi":"42"}}.
     * Null removes them.
     */
    public static synchronized void setObservations(String location, String json) {
        if (json == null) {
            OBSERVATIONS.remove(location);
        } else {
            OBSERVATIONS.put(location, json);
        }
    }

    private static synchronized String observations(String location) {
        return OBSERVATIONS.get(location);
    }

    public static void getWeatherNow(Context context, String location, OnResultWeatherNowBeanListener listener) {
        answer(location, Now.class, listener::onSuccess, listener::onError);
    }

    public static void getAirNow(Context context, String location, OnResultAirNowBeansListener listener) {
        answer(location, AirNow.class, listener::onSuccess, listener::onError);
    }

    /** Reads the location's observations now and hands them on, as the type asked, on the main thread. */
    private static <T> void answer(String location, Class<T> type, Consumer<T> success, Consumer<Throwable> error) {
        String json = observations(location);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (json == null) {
                error.accept(new Exception("no observations for location: " + location));
            } else {
                success.accept(new Gson().fromJson(json, type));
            }
        });
    }
}
