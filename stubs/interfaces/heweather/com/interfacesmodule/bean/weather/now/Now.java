// Stand-in for the HeWeather Android SDK, which no registry here serves: the answer to a
// current-weather request.
package interfaces.heweather.com.interfacesmodule.bean.weather.now;

import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;

public class Now {

    private String status;
    private Basic basic;
    private NowBase now;

    public String getStatus() {
        return status;
    }

    public Basic getBasic() {
        return basic;
    }

    public NowBase getNow() {
        return now;
    }
}
