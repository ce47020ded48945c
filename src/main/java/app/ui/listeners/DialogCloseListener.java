/*
 * Dialog button listener that dismisses the dialog for action code 0 and does nothing for any
 * other code.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {

    private final int action;

    public DialogCloseListener(int action) {
        this.action = action;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            // Other codes, such as the 1 used for the sleep-timer Cancel button, add no work of
            // their own.
            default: {
            }
        }
    }
}
