/*
 * Builds and shows a two-button confirm dialog through one shared instance that keeps no state,
 * and returns the dialog already on screen.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Created eagerly and holding no fields, so all callers share it.
     */
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public AlertDialog showConfirmDialog(Context context, String message,
                                         String yesText, DialogInterface.OnClickListener yesListener,
                                         String noText, DialogInterface.OnClickListener noListener) {
        // show() creates and displays the dialog in one step; a null listener leaves its button
        // only dismissing it.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(yesText, yesListener)
                .setNegativeButton(noText, noListener)
                .show();
    }
}
