// Stand-in for the HeWeather Android SDK, which no registry here serves: a city's current air
// quality.
package interfaces.heweather.com.interfacesmodule.bean.air.now;

public class AirNowCity {

    private String aqi;

    public String getAqi() {
        return aqi;
    }
}
