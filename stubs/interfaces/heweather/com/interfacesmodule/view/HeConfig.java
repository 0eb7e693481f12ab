// Stand-in for the HeWeather Android SDK (interfaces.heweather.com.interfacesmodule), a vendor jar
// that no registry here serves. There is no weather service here, so the account and the server
// node change nothing: HeWeather answers from the observations a run gives it.
package interfaces.heweather.com.interfacesmodule.view;

public class HeConfig {

    public static void init(String userId, String key) {
    }

    public static void switchToFreeServerNode() {
    }
}
