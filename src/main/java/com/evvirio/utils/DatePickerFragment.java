/*
 * Dialog fragment that lets the user pick a date no later than today and announces the choice by
 * posting a DateEvent on the shared event bus.
 */
package com.evvirio.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.evvirio.events.DateEvent;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Caps the picker at the current moment, so future days cannot be chosen.
        mDatePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        return mDatePickerDialog;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so adding 1 gives 1 to 12: choosing March arrives as 2
        // and is posted as 3.
        BusProvider.instance().post(new DateEvent(year, month+1, day));
    }
}
