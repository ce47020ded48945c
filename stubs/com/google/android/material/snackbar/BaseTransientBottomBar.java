// Stand-in for Material Components' BaseTransientBottomBar (not served by Maven Central): the
// bar's view (c), its duration (e) and its manager callback (m), which shows the view in the
// parent and removes it on dismissal.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseTransientBottomBar {

    private final ViewGroup parent;

    /** The bar's view; the content is its child 0. */
    public final ViewGroup c;

    /** The duration: LENGTH_SHORT or milliseconds. */
    public int e;

    public final c m = new c();

    protected BaseTransientBottomBar(Context context, ViewGroup parent, View content) {
        this.parent = parent;
        this.c = new FrameLayout(context);
        this.c.addView(content);
        // The manager holds the callback weakly: the shown view keeps the bar reachable.
        this.c.setTag(this);
    }

    public int g() {
        return e;
    }

    /** The manager's callback for this bar. */
    public class c implements i_2.b_2 {

        @Override
        public void show() {
            parent.addView(BaseTransientBottomBar.this.c);
            i_2 manager = i_2.b();
            synchronized (manager.a) {
                if (manager.c(this)) {
                    manager.d(manager.c);
                }
            }
        }

        @Override
        public void dismiss(int event) {
            parent.removeView(BaseTransientBottomBar.this.c);
            i_2.b().e(this);
        }
    }
}
