// Stand-in for AndroidX Media's NotificationCompat (not served by Maven Central): the MediaStyle
// that links the notification to a media session and picks the compact-view actions.
package androidx.media.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.media.session.MediaSessionCompat;

public class NotificationCompat {

    public static class MediaStyle extends androidx.core.app.NotificationCompat.Style {
        private MediaSessionCompat.Token token;
        private int[] compactActions = new int[0];

        public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
            this.token = token;
            return this;
        }

        /** The framework media style has no cancel button; the setting is accepted and unused. */
        public MediaStyle setShowCancelButton(boolean show) {
            return this;
        }

        public MediaStyle setShowActionsInCompactView(int... actions) {
            compactActions = actions;
            return this;
        }

        /**
         * The intent is dropped.
         */
        public MediaStyle setCancelButtonIntent(PendingIntent intent) {
            return this;
        }

        @Override
        public Notification.Style framework() {
            Notification.MediaStyle style = new Notification.MediaStyle().setShowActionsInCompactView(compactActions);
            return token == null ? style : style.setMediaSession(token.token);
        }
    }
}
