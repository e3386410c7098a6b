package com.evvirio.events;

/**
 * Bus event for a date picked in the date picker. month runs 1 to 12 and day is the day of the
 * month.
 */
public class DateEvent {

    private final int year;
    private final int month;
    private final int day;

    public DateEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return day;
    }
}
