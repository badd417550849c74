/*
 * Holds one day's clock-in record as plain mutable fields: the date, the time of entry and the
 * number smoked. It has a no-argument constructor alongside the full one.
 */
package com.example.unique.quitsmoking.bean;

/**
 * 一天的打卡记录：日期 yyyy-MM-dd，时间 HH:mm:ss，抽烟数量
 */
public class NoteInfo {
    private String date;
    private String time;
    private int quantity;

    /**
     * Leaves the strings null and the quantity 0 until the setters fill them.
     */
    public NoteInfo() {
    }

    public NoteInfo(String date, String time, int quantity) {
        this.date = date;
        this.time = time;
        this.quantity = quantity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
