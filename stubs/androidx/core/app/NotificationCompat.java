// Stand-in for AndroidX Core's NotificationCompat (not served by Maven Central): a Builder that
// keeps its actions in the public mActions list and builds a real android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationCompat {

    public static class Builder {
        public ArrayList<Action> mActions = new ArrayList<>();
        private final Context context;
        private final Notification.Builder notification;

        public Builder(Context context, String channelId) {
            this.context = context;
            notification = new Notification.Builder(context, channelId);
        }

        public Builder setLargeIcon(Bitmap icon) {
            notification.setLargeIcon(icon);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            notification.setTicker(ticker);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            notification.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            notification.setContentText(text);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            notification.setContentIntent(intent);
            return this;
        }

        public Builder setPriority(int priority) {
            notification.setPriority(priority);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            notification.setSmallIcon(icon);
            return this;
        }

        public Builder setChannelId(String channelId) {
            notification.setChannelId(channelId);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            notification.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws here, whereas AndroidX's setStyle accepts null and clears the
            // style.
            notification.setStyle(style.framework());
            return this;
        }

        public Builder addAction(Action action) {
            mActions.add(action);
            return this;
        }

        public Builder setCustomContentView(RemoteViews views) {
            notification.setCustomContentView(views);
            return this;
        }

        public Builder setCustomBigContentView(RemoteViews views) {
            notification.setCustomBigContentView(views);
            return this;
        }

        /** Builds the notification with the actions now in mActions, in their order. */
        public Notification build() {
            Notification.Action[] actions = new Notification.Action[mActions.size()];
            for (int i = 0; i < actions.length; i++) {
                Action action = mActions.get(i);
                actions[i] = new Notification.Action.Builder(Icon.createWithResource(context, action.icon), action.title, action.actionIntent).build();
            }
            return notification.setActions(actions).build();
        }
    }

    public static class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent actionIntent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = actionIntent;
        }
    }

    /**
     * framework() exists only in this stub; AndroidX's Style has no public method of that name.
     */
    public abstract static class Style {
        /** The framework style that this style becomes in the built notification. */
        public abstract Notification.Style framework();
    }
}
