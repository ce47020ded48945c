// Stand-in for h6ah4i's android-verticalseekbar VerticalSeekBar (not on Maven Central): a plain
// SeekBar; the vertical drawing is not reproduced.
package com.h6ah4i.android.widget.verticalseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
