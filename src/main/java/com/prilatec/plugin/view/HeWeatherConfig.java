/*
 * Keeps the widget settings in static fields, so every widget and screen in the process shares one
 * set of values. Nothing is persisted: the settings must be set again after each process start.
 */
package com.prilatec.plugin.view;

/**
 * Settings of the weather widgets.
 */
public class HeWeatherConfig {
    /** Weather icons from the icon URL when true, from the app's assets when false. */
    public static boolean DEFAULT_ICON;
    /**
     * Stored by init and not read by any method of this class.
     */
    private static String key;
    private static String location;

    public static void init(String key) {
        HeWeatherConfig.key = key;
    }

    /** The configured city; when empty the widgets use the device position. */
    public static String getLocation() {
        return location;
    }

    public static void setLocation(String location) {
        HeWeatherConfig.location = location;
    }
}
