/*
 * Runs one of three activity-level click actions, chosen by the code given at construction. Code 0
 * builds a volume popup for MainActivity whose seek bar drives the music stream and places it just
 * above the activity's volume anchor, kept inside the visible frame. Code 1 clears MainActivity's
 * loading state and schedules navigation 200 ms later. Any other code serves ActivityRedirect: it
 * opens the stored redirect URL and finishes, or shows an error snackbar when no URL is stored.
 * The activity passed in must be the type the chosen code casts to.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import com.renratro.bassoradio.activities.ActivityRedirect;
import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradionettiradio.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.i_2;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import prefs.Settings;
import widgets.VolumePopupWindow;

public final class ActivityActionClickListener implements View.OnClickListener {

    /**
     * 0 is the volume popup, 1 is navigation, and any other value is the redirect handling.
     */
    private final int action;

    /**
     * Cast in each branch to MainActivity or ActivityRedirect, so a mismatched pair throws
     * ClassCastException on click.
     */
    private final AppCompatActivity activity;

    public ActivityActionClickListener(AppCompatActivity appCompatActivity, int action) {
        this.action = action;
        this.activity = appCompatActivity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.activity;
                PopupWindow popupWindow = new VolumePopupWindow(mainActivity);
                // Inflated with a null root, so the layout's own root layout params are not
                // applied; the popup's WRAP_CONTENT size set below governs instead.
                View volumeView = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lyt_volume, null);
                ImageView maxVolume = volumeView.findViewById(R.id.img_volume_max);
                ImageView minVolume = volumeView.findViewById(R.id.img_volume_min);
                maxVolume.setColorFilter(Color.BLACK);
                minVolume.setColorFilter(Color.BLACK);
                VerticalSeekBar volumeSeekBar = volumeView.findViewById(R.id.seek_bar_volume);
                Drawable thumb = volumeSeekBar.getThumb();
                Settings settings = mainActivity.settings;
                // The thumb tint comes from the "first" preference, or colorPrimaryDark when it is
                // unset; SRC_IN keeps the drawable's shape and replaces its color.
                thumb.setColorFilter(settings.preferences.getInt("first", ContextCompat.getColor(settings.context, R.color.colorPrimaryDark)), PorterDuff.Mode.SRC_IN);
                Drawable progress = volumeSeekBar.getProgressDrawable();
                // The progress track uses the "second" preference, or colorPrimary when it is
                // unset.
                progress.setColorFilter(settings.preferences.getInt("second", ContextCompat.getColor(settings.context, R.color.colorPrimary)), PorterDuff.Mode.SRC_IN);
                final AudioManager audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
                // The seek bar's range is 0 to the STREAM_MUSIC maximum, and it starts at the
                // current music volume, so each step equals one system volume step.
                volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(audioManager));
                // A focusable popup takes key input, so back closes it before it reaches the
                // activity.
                popupWindow.setFocusable(true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent background leaves the look to the inflated layout while still
                // giving the popup a non-null background.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setContentView(volumeView);
                View anchor = mainActivity.volumeAnchor;
                popupWindow.setClippingEnabled(true);
                View rootView = popupWindow.getContentView();
                Rect displayFrame = new Rect();
                // The visible display frame is the area the popup is kept inside by the vertical
                // clamp below.
                rootView.getWindowVisibleDisplayFrame(displayFrame);
                int displayFrameWidth = displayFrame.width();
                int displayFrameHeight = displayFrame.height();
                int widthSpecSize;
                int widthSize;
                int heightSize;
                {
                    // The popup has no size before it is shown, so its content is measured here by
                    // hand; its offsets depend on that size.
                    widthSize = popupWindow.getWidth();
                    widthSpecSize = widthSize != ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.getSize(widthSize) : displayFrameWidth;
                    // WRAP_CONTENT maps to UNSPECIFIED, which lets the content take its natural
                    // size (the spec size is ignored); MATCH_PARENT uses the frame size with
                    // EXACTLY.
                    int widthSpecMode = widthSize == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
                    int heightSpecSize;
                    int heightSpecMode;
                    heightSize = popupWindow.getHeight();
                    heightSpecSize = heightSize != ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.getSize(heightSize) : displayFrameHeight;
                    heightSpecMode = heightSize == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
                    rootView.measure(
                            View.MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode),
                            View.MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode)
                    );
                }
                int measuredWidth = rootView.getMeasuredWidth();
                int measuredHeight = rootView.getMeasuredHeight();
                int[] anchorLocation = new int[2];
                int xOffset;
                int yOffset;
                int anchorY;
                // Place the popup above the anchor, kept inside the visible frame.
                anchor.getLocationInWindow(anchorLocation);
                int anchorTop = anchorLocation[1];
                // anchorY is the anchor's bottom edge in window coordinates, which is where
                // showAsDropDown puts the popup's top when yOffset is 0.
                anchorY = anchor.getHeight() + anchorTop;
                // Lifting by anchor height plus popup height makes the popup's bottom touch the
                // anchor's top. For example, anchor top 1500, height 100 and popup 600 give
                // anchorY 1600, yOffset -700, popup top 900 and bottom 1500.
                yOffset = -(anchor.getHeight() + measuredHeight);
                // Centers the popup over the anchor: anchor width 120 and popup width 80 give
                // xOffset 60 - 40 = 20.
                xOffset = anchor.getWidth() / 2 - measuredWidth / 2;
                // When the popup would start above the frame, it is pinned to top 0. For example,
                // anchor top 400, height 100 and popup 600 give 500 - 700 = -200, so yOffset
                // becomes -500.
                if (anchorY + yOffset < 0) {
                    yOffset = -anchorY;
                } else if (anchorY + yOffset + measuredHeight > displayFrameHeight) {
                    yOffset = displayFrameHeight - anchorY - measuredHeight;
                }
                PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, yOffset, 0);

                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.activity;
                // The loading state is cleared at the click, before the navigation runs 200 ms
                // later.
                mainActivity.setLoading(false);

                new Handler(Looper.getMainLooper()).postDelayed(
                        new NavigationRunnable(mainActivity, 1),
                        200
                );
                return;
            }
            default: {
                ActivityRedirect redirectActivity = (ActivityRedirect) this.activity;
                View rootView;
                // A missing or empty "redirect_url" leads to the error snackbar; any non-empty
                // value is opened as a URI.
                if (redirectActivity.settings.preferences.getString("redirect_url", "").equals("")) {
                    rootView = redirectActivity.findViewById(android.R.id.content);
                    String redirectError = redirectActivity.getString(R.string.redirect_error);
                    ViewGroup targetParent = null;
                    // Walk up to a CoordinatorLayout or the content frame to host the snackbar.
                    do {
                        if (rootView instanceof CoordinatorLayout) {
                            targetParent = (ViewGroup) rootView;
                            break;
                        }
                        if (rootView instanceof FrameLayout) {
                            if (rootView.getId() == android.R.id.content) {
                                targetParent = (ViewGroup) rootView;
                                break;
                            } else {
                                targetParent = (ViewGroup) rootView;
                            }
                        }
                        // Climbing stops at the first parent that is not a View, such as the view
                        // root.
                        if (rootView != null) {
                            ViewParent rootParent = rootView.getParent();
                            if (rootParent instanceof View) {
                                rootView = (View) rootParent;
                            } else {
                                rootView = null;
                            }
                        }
                    } while (rootView != null);
                    // This throws only when no view on the path qualified, for example when the
                    // content view lookup returned null.
                    if (targetParent == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }

                    Context context = targetParent.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);


                    TypedArray attributes = context.obtainStyledAttributes(Snackbar.r);
                    // Both resource ids at indexes 0 and 1 must resolve (neither -1) for the mtrl
                    // include layout to be used; otherwise the design include layout is inflated.
                    int snackbarButtonStyleResId = attributes.getResourceId(0, -1);
                    int snackbarTextViewStyleResId = attributes.getResourceId(1, -1);
                    attributes.recycle();
                    boolean hasSnackbarButtonStyleAttr = false;
                    if (snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1) {
                        hasSnackbarButtonStyleAttr = true;
                    }
                    // attachToRoot is false, so the view gets layout params for targetParent but
                    // is not added to it here.
                    SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                            hasSnackbarButtonStyleAttr
                                    ? R.layout.mtrl_layout_snackbar_include
                                    : R.layout.design_layout_snackbar_include,
                            targetParent,
                            false
                    );
                    Snackbar snackbar = new Snackbar(
                            context,
                            targetParent,
                            contentLayout,
                            contentLayout
                    );
                    ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(redirectError);
                    snackbar.e = Snackbar.LENGTH_SHORT;
                    // Queue the snackbar with the snackbar manager and show it.
                    i_2 snackbarManager = i_2.b();
                    int duration = snackbar.g();
                    BaseTransientBottomBar.c callback = snackbar.m;
                    // All reads and replacements of the manager's c and d records happen while
                    // holding the lock on its field a.
                    synchronized (snackbarManager.a) {
                        // When c(callback) holds, the record in c only gets the new duration, its
                        // pending messages on handler b are removed, and d is called with it; no
                        // new record is made.
                        if (snackbarManager.c(callback)) {
                            i_2.c_2 current = snackbarManager.c;
                            current.b = duration;

                            snackbarManager.b.removeCallbacksAndMessages(current);
                            snackbarManager.d(snackbarManager.c);
                        } else {
                            boolean isNextSnackbar = false;
                            i_2.c_2 next = snackbarManager.d;
                            if (next != null) {
                                // A pending record in d that already holds this same callback,
                                // compared by identity, is reused with the new duration instead of
                                // being replaced.
                                isNextSnackbar = callback != null && next.a.get() == callback;
                            }
                            if (isNextSnackbar) {
                                snackbarManager.d.b = duration;
                            } else {


                                snackbarManager.d = new i_2.c_2(duration, callback);
                            }

                            i_2.c_2 current = snackbarManager.c;
                            // When c is empty or a(current, 4) returns false, the record in d
                            // moves into c and d is cleared. show() runs only if that record's
                            // a.get() still returns a callback; otherwise c goes back to null.
                            if (current == null || !snackbarManager.a(current, 4)) {
                                snackbarManager.c = null;
                                i_2.c_2 next2 = snackbarManager.d;

                                if (next2 != null) {
                                    snackbarManager.c = next2;
                                    snackbarManager.d = null;
                                    i_2.b_2 shown = next2.a.get();

                                    if (shown != null) {
                                        shown.show();
                                    } else {
                                        snackbarManager.c = null;
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // ACTION_VIEW hands the stored URL to whichever app handles it. The same
                    // preference is read again here, so it is the value checked above unless it
                    // changed in between.
                    redirectActivity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(redirectActivity.settings.preferences.getString("redirect_url", ""))
                            )
                    );
                    // Finishing means returning from the opened URL does not land back on the
                    // redirect screen.
                    redirectActivity.finish();

                }
                return;
            }
        }
    }
}
