/*
 * Offers a static connectivity check and an instance method that shows a one-button alert, which
 * can finish the calling activity.
 */
package com.talvilin.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class CheckNetworkConnection {

    Activity act;

    /**
     * Returns true only when a ConnectivityManager exists, an active network is reported, and that
     * network is connected and available. No service or no active network gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public void showAlertDialog(String message, final boolean finish, final Activity act) {
        AlertDialog dialog = new AlertDialog.Builder(act).create();
        dialog.setMessage(message);
        dialog.setCancelable(false);

        // The click listener reads this field rather than the parameter, so it finishes the
        // activity given to the latest call on this instance.
        this.act = act;
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "TAMAM",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish)
                            CheckNetworkConnection.this.act.finish();
                    }
                });
        dialog.show();
    }
}
