/*
 * Holds one shared dialog click listener whose onClick ignores both the dialog and the button.
 */
package app.record;

import android.content.DialogInterface;

public class EmptyDialogListener {
    public static DialogInterface.OnClickListener emptyClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };
}
