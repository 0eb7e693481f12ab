/*
 * Stand-in for the weather provider's widget service, which the plug-in's widgets
 * (com.prilatec.plugin.view) call through com.prilatec.plugin.a.HttpClient: the city search
 * (search.heweather.net/sdk/find) and the widget data (widget-api.heweather.net/s6/plugin/sdk).
 * It can't be reached here. This one listens on 127.0.0.1 (a run points HttpClient.setServerAddress
 * at it) and answers from the places and observations a run has given (setPlace, setObservations);
 * a place or city it doesn't know gets the status "unknown location". It serves no images.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers every request from handle, which reads only the location query parameter and looks it up
 * under the class lock: /sdk/find answers from the places and /s6/plugin/sdk from the
 * observations, so a data request finds its JSON only when its location is the city id given to
 * setObservations. Any other path gets 404 with an empty object, and a JSONException there
 * surfaces as an IOException.
 */
public final class WeatherServer {

    /** Place name or "lat,lng" -> {city id, city name}. */
    private static final Map<String, String[]> PLACES = new HashMap<>();
    /** City id -> its observations. */
    private static final Map<String, String> OBSERVATIONS = new HashMap<>();
    private static HttpServer http;

    private WeatherServer() {
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL. */
    public static synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", WeatherServer::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Stops the server and forgets all it was given. */
    public static void stop() {
        HttpServer running;
        synchronized (WeatherServer.class) {
            running = http;
            http = null;
            PLACES.clear();
            OBSERVATIONS.clear();
        }
        if (running != null) running.stop(0);
    }

    /** The search finds the place (a name, or "lat,lng" as the widgets send it) as this city. */
    public static synchronized void setPlace(String place, String cityId, String cityName) {
        PLACES.put(place, new String[]{cityId, cityName});
    }

    /**
     * The city's observations as the service's JSON, e.g. {"now":{"cond_code":"100","cond_txt":"晴",
     * "tmp":"26","wind_dir":"东风","wind_sc":"3"},"air_now_city":{"aqi":"35","qlty":"优"}}; alarm
     * and rain may be added.
     */
    public static synchronized void setObservations(String cityId, String json) {
        OBSERVATIONS.put(cityId, json);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String location = "";
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("location=")) {
                location = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            synchronized (WeatherServer.class) {
                String[] city = PLACES.get(location);
                String observations = OBSERVATIONS.get(location);
                if (path.equals("/sdk/find") && city != null) {
                    // The widgets take the first array of the answer, and its first city.
                    JSONObject basic = new JSONObject().put("cid", city[0]).put("location", city[1]);
                    answer.put("status", "ok").put("HeWeather6",
                            new JSONArray().put(new JSONObject().put("basic", new JSONArray().put(basic))));
                } else if (path.equals("/s6/plugin/sdk") && observations != null) {
                    answer = new JSONObject(observations).put("status", "ok");
                } else if (path.equals("/sdk/find") || path.equals("/s6/plugin/sdk")) {
                    answer.put("status", "unknown location");
                } else {
                    status = 404;
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
