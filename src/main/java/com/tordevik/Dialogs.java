/*
 * Builds the app's alert dialogs: a plain message with an OK button, the same with an icon and
 * shown at once, or a message whose positive button opens the pro version's store page. The create
 * methods return the dialog unshown, so the caller decides when to show it.
 */
package com.tordevik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's message boxes.
 */
public class Dialogs {
    public static void showAlert(Context context, String message, int icon) {
        AlertDialog dialog = createMessageDialog(context, message);
        dialog.setIcon(icon);
        dialog.show();
    }

    public static AlertDialog createMessageDialog(Context context, String message) {
        // With a null listener, OK only closes the dialog.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    /**
     * The message with a button that opens the pro version's store page.
     */
    public static AlertDialog createProDialog(final Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.get_pro, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store address comes from the pro_url string, and ListTest checks
                        // this intent's action and data.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.pro_url))));
                    }
                })
                .setNegativeButton(R.string.cancel, null).create();
    }
}
