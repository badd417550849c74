package com.example.unique.quitsmoking.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Returns whole days from startDate to todayDate, both "yyyy-MM-dd". Integer division truncates
     * toward zero, so a partial day counts as nothing and a later start gives a negative count.
     */
    public static int calculateTotalTime(String todayDate, String startDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Long time=0l;
        try {
            // A parse failure leaves time at 0, so bad input reads as zero days.
            time = (sdf.parse(todayDate).getTime() - sdf.parse(startDate).getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.intValue();
    }
    public static int calculateTotalTime(String startDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Long time=0l;
        try {
            // The start parses to midnight, so the current time of day adds a partial day that
            // truncation drops; for example, noon on the third day after the start gives 3.
            time = (new Date().getTime() -sdf.parse(startDate).getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.intValue();
    }
}
