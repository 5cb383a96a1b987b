/*
 * Positive-button listener for AppUtils.showExitDialog: keeps the activity given at construction
 * and passes it to AppUtils.exitApp when clicked.
 */
package app.utils;

import android.app.Activity;
import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.exitApp(activity);
    }
}
