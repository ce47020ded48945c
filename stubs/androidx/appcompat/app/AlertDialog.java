// Stand-in for AndroidX AppCompat's AlertDialog (not served by Maven Central): a plain Dialog with
// a title, a custom view and two buttons; every button calls its listener, then dismisses.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AlertDialog extends Dialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;

        private CharSequence title;

        private View view;

        private CharSequence positiveText;

        private CharSequence negativeText;

        private DialogInterface.OnClickListener positiveListener;

        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(title);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            // Without setView this throws; in AppCompat the custom view is optional.
            content.addView(view);
            LinearLayout buttons = new LinearLayout(context);
            // Both buttons are always added, even unset ones, whereas AppCompat's AlertDialog
            // hides a button without text.
            addButton(dialog, buttons, android.R.id.button2, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, android.R.id.button1, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            content.addView(buttons);
            dialog.setContentView(content);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private void addButton(AlertDialog dialog, LinearLayout buttons, int id, CharSequence text,
                               DialogInterface.OnClickListener listener, int which) {
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            // A null listener throws on click; AppCompat's AlertDialog accepts null and just
            // dismisses.
            button.setOnClickListener(v -> {
                listener.onClick(dialog, which);
                dialog.dismiss();
            });
            buttons.addView(button);
        }
    }
}
