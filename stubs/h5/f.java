// Stand-in for the media player library's progressive media source (obfuscated h5.f): one stream
// address, read through the data source.
package h5;

import android.net.Uri;

import java.io.IOException;
import java.util.function.BooleanSupplier;

public class f extends a_2 {
    private final Uri uri;
    private final w5.p_2 dataSource;

    public f(Uri uri, w5.p_2 dataSourceFactory, s4.e_2 extractorsFactory, a6.d loadErrorPolicy) {
        this.uri = uri;
        this.dataSource = dataSourceFactory;
    }

    @Override
    public void read(Runnable ready, BooleanSupplier active) throws IOException {
        dataSource.stream(uri, handler, ready, active);
    }
}
