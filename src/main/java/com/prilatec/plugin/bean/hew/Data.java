/*
 * Gson bean for one city's data, filled by reflection with field names matching the JSON keys,
 * which explains the snake_case fields and getters. The nested static classes take the nested
 * objects, and the code never sets any field. A key missing from the answer leaves its field null,
 * so callers must check each part before reading it.
 */
package com.prilatec.plugin.bean.hew;

import java.util.List;

/**
 * The widget data of a city (Gson bean).
 */
public class Data {
    /**
     * Status text kept as received, not mapped onto Code.
     */
    private String status;
    private AirNowCityBean air_now_city;
    private NowBean now;
    /**
     * Null rather than empty when the answer has no alarm key.
     */
    private List<AlarmBean> alarm;
    private RainBean rain;

    public String getStatus() {
        return status;
    }

    public AirNowCityBean getAir_now_city() {
        return air_now_city;
    }

    public NowBean getNow() {
        return now;
    }

    public List<AlarmBean> getAlarm() {
        return alarm;
    }

    public RainBean getRain() {
        return rain;
    }

    public static class AirNowCityBean {
        private String aqi;
        private String qlty;

        public String getAqi() {
            return aqi;
        }

        public String getQlty() {
            return qlty;
        }
    }

    public static class NowBean {
        /**
         * Every reading is kept as the service's text, not as a number, so callers must parse
         * values such as tmp or wind_sc before doing any arithmetic.
         */
        private String cond_code;
        private String cond_txt;
        private String pcpn;
        private String tmp;
        private String wind_dir;
        private String wind_sc;

        public String getCond_code() {
            return cond_code;
        }

        public String getCond_txt() {
            return cond_txt;
        }

        public String getPcpn() {
            return pcpn;
        }

        public String getTmp() {
            return tmp;
        }

        public String getWind_dir() {
            return wind_dir;
        }

        public String getWind_sc() {
            return wind_sc;
        }
    }

    public static class AlarmBean {
        private String level;
        private String type;

        public String getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }
    }

    public static class RainBean {
        private String txt;

        public String getTxt() {
            return txt;
        }
    }
}
