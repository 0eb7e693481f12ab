// Stand-in for the HeWeather Android SDK, which no registry here serves: the location an answer
// is for.
package interfaces.heweather.com.interfacesmodule.bean.basic;

public class Basic {

    private String parent_city;
    private String admin_area;

    public String getParent_city() {
        return parent_city;
    }

    public String getAdmin_area() {
        return admin_area;
    }
}
