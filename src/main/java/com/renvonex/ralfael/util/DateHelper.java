/*
 * Turns a server timestamp in yyyy-MM-dd HH:mm:ss form into a shorter display string relative to
 * the current date. A timestamp from today shows just the time, another day in the current year
 * shows month, day and time, and a timestamp from another year is returned unchanged.
 */
package com.renvonex.ralfael.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 帮助类
 */
public class DateHelper {
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The pattern letter a adds the locale's AM/PM marker before a 12-hour hh time.
     */
    private static SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM月dd日 ahh:mm");
    private static SimpleDateFormat dayDateFormat = new SimpleDateFormat("ahh:mm");

    /**
     *返回时间
     */
    public static String messageData(String datastr2) {
        // Blank input returns an empty string, and so does any string yearFormat cannot parse,
        // through the catch below.
        if(StringUtils.isBlank(datastr2)){
            return "";
        }

        try {
            Calendar calendar = Calendar.getInstance();

            int currntYear = calendar.get(Calendar.YEAR);
            int currntMonth = calendar.get(Calendar.MONTH)+1;
            int currntDay = calendar.get(Calendar.DAY_OF_MONTH);

            Date date = yearFormat.parse(datastr2);
            calendar.setTime(date);
            int calendarYear = calendar.get(Calendar.YEAR);
            int calendarMonth = calendar.get(Calendar.MONTH)+1;
            int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

            if(currntYear != calendarYear){
                return datastr2;
            }else {
                // Month and day are compared only once the years have matched, so the same
                // calendar day in another year never counts as today.
                if(currntMonth == calendarMonth && currntDay == calendarDay){
                    return dayDateFormat.format(date);
                }else{
                    return  monthDateFormat.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
