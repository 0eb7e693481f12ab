/*
 * Pairs a date with a detail string. Both are fixed at construction and exposed only through
 * getters.
 */
package com.renvonex.ralfael.model;

import java.util.Date;

/**
 * 设备历史记录中的一条事件
 */
public class HistoryEvent {
    private Date date;
    private String detail;

    public HistoryEvent(Date date, String detail) {
        this.date = date;
        this.detail = detail;
    }

    public Date getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }
}
