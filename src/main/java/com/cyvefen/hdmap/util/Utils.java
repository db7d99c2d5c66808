/*
 * Holds the helper for the privacy-agreement dialog. Its title, text and button labels come from
 * string resources, and the caller supplies the agree action.
 */
package com.cyvefen.hdmap.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyvefen.hdmap.R;

public class Utils {

    /**
     * The privacy agreement. It can't be cancelled: agreeing runs the listener, disagreeing closes
     * the screen.
     */
    public static void showAgreementDialog(final Activity activity, DialogInterface.OnClickListener agreeListener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.agreement_title)
                .setMessage(R.string.agreement_text)
                .setCancelable(false)
                .setPositiveButton(R.string.agreement_agree, agreeListener)
                .setNegativeButton(R.string.agreement_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the Activity finishes, so it is not left
                        // attached to a finishing window.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
