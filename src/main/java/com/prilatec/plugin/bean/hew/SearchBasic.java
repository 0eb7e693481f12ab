/*
 * Gson bean for one search result, filled by field name from the JSON entry. Every field holds the
 * raw text and stays null when its key is missing.
 */
package com.prilatec.plugin.bean.hew;

/**
 * A city found by the search (Gson bean).
 */
public class SearchBasic {
    private String location;
    private String parent_city;
    private String admin_area;
    /**
     * The city id as the service sends it, as opposed to the display names above.
     */
    private String cid;

    public String getLocation() {
        return location;
    }

    public String getParent_city() {
        return parent_city;
    }

    public String getAdmin_area() {
        return admin_area;
    }

    public String getCid() {
        return cid;
    }
}
