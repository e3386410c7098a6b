/*
 * Holds the locations of chart pages inside the app's assets, plus a helper that shows a modal
 * alert dialog with optional buttons.
 */
package com.evvirio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppConstants {

    public static final String CHART_FILE_URL = "file:///android_asset/SutronChartLimit.html";
    public static final String CHART_FILE_URL2 = "file:///android_asset/MultiGraph.html";

    public static void displayAlertDialog(final Context mContext, final String title, String message, String positiveText, String nagativeText, DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener nagativeClick) {
        try {


            AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
            // The dialog is not cancelable, so a back press or a touch outside it does not close
            // it; a click on an added button does.
            mBuilder.setCancelable(false);
            mBuilder.setTitle(title);
            mBuilder.setMessage(message);
            // A button is added only when its text is non-null and non-empty and its listener is
            // non-null.
            if ((positiveText != null && positiveClick != null) && !positiveText.equalsIgnoreCase(""))
                mBuilder.setPositiveButton(positiveText, positiveClick);

            if ((nagativeText != null && nagativeClick != null) && !nagativeText.equalsIgnoreCase(""))
                mBuilder.setNegativeButton(nagativeText, nagativeClick);

            AlertDialog dialog = mBuilder.create();
            dialog.show();


        } catch (Exception e) {

        }
    }
}
