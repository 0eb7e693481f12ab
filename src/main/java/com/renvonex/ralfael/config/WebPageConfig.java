/*
 * Full URLs of the hosted web pages, each made of the H5 host, index.html and a hash route. As
 * static finals they are built once, when the class first initializes. A debug toggle after that
 * leaves them pointing at the earlier host.
 */
package com.renvonex.ralfael.config;

public class WebPageConfig {
    public static final String HELP_PAGE = APIConfig.getH5Address() + "/index.html#/help";
    public static final String ABOUT_PAGE = APIConfig.getH5Address() + "/index.html#/aboutdetail";
    public static final String CONTACT_PAGE = APIConfig.getH5Address() + "/index.html#/contact";
    public static final String CLAUSE_PAGE = APIConfig.getH5Address() + "/index.html#/clause";
    public static final String STRATEGY_PAGE = APIConfig.getH5Address() + "/index.html#/strategy";
    public static final String MALL_PAGE = APIConfig.getH5Address() + "/index.html#/details";
    public static final String DEVICE_FUNCTION_PAGE = APIConfig.getH5Address() + "/index.html#/device";
    public static final String FEEDBACK_PAGE = APIConfig.getH5Address() + "/index.html#/feedback";
    public static final String AFTER_SALE_SERVICE_PAGE = APIConfig.getH5Address() + "/index.html#/aftersaleservice";
    public static final String SHARE_PAGE = APIConfig.getH5Address() + "/index.html#/share";
    public static final String EMOTION_PAGE = APIConfig.getH5Address() + "/index.html#/emotion";
    public static final String ACTIONTIME_PAGE = APIConfig.getH5Address() + "/index.html#/times";
    public static final String LIFETRCE_PAGE = APIConfig.getH5Address() + "/index.html#/trajectory";
    public static final String PERMISSIONNOTICE_PAGE = APIConfig.getH5Address() + "/index.html#/permission";
    /**
     * Ends at #/ with no route name after it, unlike the other pages.
     */
    public static final String INFO_PAGE = APIConfig.getH5Address() + "/index.html#/";
}
