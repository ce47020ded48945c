/*
 * Chooses which service callers get. Each get() reads the local_testing_dir meta-data and returns
 * the testing service when the value is non-null, otherwise the AssetPackService. get() is called
 * only on the chosen DoubleCheck.lazy wrapper.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import app.internal.DoubleCheck;
import app.internal.InternalUtils;
import app.internal.Lazy;
import app.internal.Provider;

/** Provides the local testing service when a local testing directory is configured. */
public final class LocalTestingProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AssetPackService> assetPackProvider;
    public final Provider<LocalTestingService> testingProvider;

    public LocalTestingProvider(
            Provider<Context> contextProvider,
            Provider<AssetPackService> assetPackProvider,
            Provider<LocalTestingService> testingProvider) {
        this.contextProvider = contextProvider;
        this.assetPackProvider = assetPackProvider;
        this.testingProvider = testingProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // Both wrappers are created anew on every call, so nothing is kept between get() calls.
        Lazy assetPackServiceSupplier = DoubleCheck.lazy(assetPackProvider);
        Lazy testingServiceSupplier =
                DoubleCheck.lazy(testingProvider);
        String testingDirectory;
        try {
            BaseBundle bundle =
                    context
                            .getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData;
            testingDirectory = bundle != null ? bundle.getString("local_testing_dir") : null;
        } catch (PackageManager.NameNotFoundException e) {
            testingDirectory = null;
        }
        // Either choice must be a PackServiceApi, or this cast throws ClassCastException.
        PackServiceApi result =
                (PackServiceApi) (testingDirectory == null ? assetPackServiceSupplier.get() : testingServiceSupplier.get());
        InternalUtils.checkNotNull(result);
        return result;
    }
}
