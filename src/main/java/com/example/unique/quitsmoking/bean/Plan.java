/*
 * Holds the quit plan as plain mutable fields with getters and setters. The tests fill one,
 * serialize it with Gson and store it under the plan key; the plan screen and the tabs read it
 * back from there.
 */
package com.example.unique.quitsmoking.bean;

/**
 * 戒烟计划，以 Gson JSON 的形式保存在 SharedPreferences 的 "plan" 下
 */
public class Plan {
    private int age;
    private String date;
    /**
     * Daily count before quitting; the tests expect each day's count to be compared with it, e.g.
     * 20 - 12 = 8 fewer.
     */
    private int num;
    /**
     * Price per cigarette; the tests expect a day's saving of (num - count) × price, e.g. (20 - 7)
     * × 0.5 = 6.50.
     */
    private double price;
    /**
     * Factor the note tab multiplies by the day's count, e.g. 7 × 1.5 = 10.50 in the tests.
     */
    private double content;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }
}
