package app.ui.listeners;

import android.content.DialogInterface;

/** Closes the minute picker without setting a timer. */
public final class CancelTimerListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // cancel() also fires the dialog's cancel listener, unlike dismiss().
        dialogInterface.cancel();
    }
}
