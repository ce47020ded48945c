// Stand-in for AndroidX Media's MediaSessionCompat (not served by Maven Central): a framework
// MediaSession under the public field a (a.a the session, a.b its token).
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;

public class MediaSessionCompat {
    public final Impl a;

    public MediaSessionCompat(Context context, String tag) {
        a = new Impl(new MediaSession(context, tag));
    }

    public static final class Impl {
        public final MediaSession a;
        public final Token b;

        Impl(MediaSession session) {
            a = session;
            b = new Token(session.getSessionToken());
        }
    }

    public static final class Token {
        public final MediaSession.Token token;

        Token(MediaSession.Token token) {
            this.token = token;
        }
    }
}
