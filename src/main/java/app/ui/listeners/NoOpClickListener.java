/*
 * Click listener that ignores every click.
 */
package app.ui.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public final void onClick(final View view) {
    }
}
