package com.prilatec.plugin.a;

/**
 * Shared state of the weather widgets.
 */
public class b {
    /** The widget page (SdkWebViewActivity) is open. */
    public static boolean a;
    /** Id of the city the widgets last asked for. */
    public static String c;
    /** URL of the widget page for that city. */
    public static String d;
}
