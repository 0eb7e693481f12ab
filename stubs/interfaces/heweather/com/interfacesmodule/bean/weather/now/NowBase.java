// Stand-in for the HeWeather Android SDK, which no registry here serves: the current weather.
package interfaces.heweather.com.interfacesmodule.bean.weather.now;

public class NowBase {

    private String tmp;
    private String cond_txt;
    private String hum;

    public String getTmp() {
        return tmp;
    }

    public String getCond_txt() {
        return cond_txt;
    }

    public String getHum() {
        return hum;
    }
}
