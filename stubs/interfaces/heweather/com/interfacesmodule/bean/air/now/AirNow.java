// Stand-in for the HeWeather Android SDK, which no registry here serves: the answer to a
// current-air-quality request.
package interfaces.heweather.com.interfacesmodule.bean.air.now;

public class AirNow {

    private AirNowCity air_now_city;

    public AirNowCity getAir_now_city() {
        return air_now_city;
    }
}
