package com.prilatec.plugin.a;

/**
 * Shared state of the weather widgets.
 */
public class WidgetState {
    /** The widget page (SdkWebViewActivity) is open. */
    public static boolean webPageOpened;
    /** Id of the city the widgets last asked for. */
    public static String cityId;
    /** URL of the widget page for that city. */
    public static String cityPageUrl;
}
