// Stand-in for the media player library's renderers factory (obfuscated n4.f): the stand-in player renders nothing.
package n4;

import android.content.Context;

public class f {
    public f(Context context) {
    }
}
