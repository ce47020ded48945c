// Stand-in for Material Components' Snackbar (not served by Maven Central): the bar that shows a
// SnackbarContentLayout; r holds the two theme attributes that choose its layout.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renratro.bassoradionettiradio.R;

public class Snackbar extends BaseTransientBottomBar {

    public static final int[] r = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public static final int LENGTH_SHORT = -1;

    public Snackbar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content);
    }
}
