/*
 * Builds a zero-padded year-month-day string; for example, day 5, month 3 and year 7 give
 * 0007-03-05.
 */
package com.evvirio.utils;

public class DateUtils {

 public static String formateDate(int day, int month, int year){

     String dayVal = String.format("%02d", day);
     String monthVal = String.format("%02d", month);
     String yearVal = String.format("%04d", year);

     return yearVal+"-"+monthVal +"-"+dayVal;
 }
}
