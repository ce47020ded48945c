/*
 * Robolectric tests for the asset-pack component and the service client it builds. serviceBoundTo
 * makes Robolectric answer bindService for the store's asset-module intent with a
 * StoreAssetModuleService fake, then builds an AssetPackService whose calls reach that fake.
 * resultOf runs the messages posted to the main looper before checking the task, so the tests read
 * results only after that work has run. The tests cover the single component and the component
 * states it sets, the choice of the local testing service from manifest metadata, each call's
 * round trip, an error code, and remote exceptions.
 */
package app.oblanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.android.vending.StoreAssetModuleService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class AssetPackComponentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers the store's asset-module service as bindService reaches it. */
    private AssetPackService serviceBoundTo(StoreAssetModuleService store) {
        // Robolectric returns store to bindService only for an intent equal to this one, with the
        // bind action and the store's package, so the service must bind with exactly that intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE")
                        .setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "AssetModuleService"), store);
        return new AssetPackService(app, new PackStates());
    }

    private static <T> T resultOf(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion message is the task's exception, so a failed call shows why it failed.
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        return task.getResult();
    }

    /**
     * Reads the PackageManager enabled setting of one of the app's components, given its class
     * name.
     */
    private int state(String component) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component));
    }

    @Test
    public void getInstanceBuildsOneComponentWhoseManagerSetsTheComponentStates() {
        AssetPackComponent component = AssetPackUtils.getInstance(app);
        // getInstance keeps the component it built and returns that same object again.
        assertSame(component, AssetPackUtils.getInstance(app));
        assertTrue(component.assetPackManagerProvider.get() instanceof AssetPackManagerImpl);
        assertTrue(component.serviceHolder.get() instanceof AssetPackService);
        assertTrue(component.storageAccessProvider.get() instanceof PackStorageAccess);
        // In PackageManager's numbering, 4 is COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED and 1 is
        // COMPONENT_ENABLED_STATE_ENABLED: building the component leaves the two extraction
        // services disabled until used and enables the dialog activity.
        assertEquals(4, state("com.google.android.play.core.assetpacks.AssetPackExtractionService"));
        assertEquals(4, state("com.google.android.play.core.assetpacks.ExtractionForegroundService"));
        assertEquals(1, state("com.google.android.play.core.common.PlayCoreDialogWrapperActivity"));
    }

    @Test
    public void localTestingDirSelectsTheLocalTestingService() {
        Bundle metaData = new Bundle();
        // The local_testing_dir metadata makes the component pick LocalTestingService, with the
        // directory resolved under the external files directory.
        metaData.putString("local_testing_dir", "packs");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // The component is constructed directly, so it reads the metadata set just above.
        Object service = new AssetPackComponent(new ContextModule(app)).serviceHolder.get();
        assertTrue(service instanceof LocalTestingService);
        assertEquals(new File(app.getExternalFilesDir(null), "packs"), ((LocalTestingService) service).directory);
    }

    @Test
    public void serviceCallsReachTheStoreAndCompleteFromItsAnswers() throws Exception {
        StoreAssetModuleService store = new StoreAssetModuleService();
        store.addSession(1, "downloading", 2);
        store.addSession(2, "installed", 2);
        store.addSession(3, "done", 4);
        // The chunk holds three known bytes, so the descriptor read back below can be compared
        // byte for byte.
        File chunk = File.createTempFile("chunk", ".bin");
        Files.write(chunk.toPath(), new byte[] {1, 2, 3});
        store.addChunk(1, "downloading", "slice", 0, chunk);
        AssetPackService service = serviceBoundTo(store);

        // syncPacks sends the installed map to the store, and the task gives the pack list the
        // fake answers with, here only downloading.
        assertEquals(List.of("downloading"), resultOf(service.syncPacks(Collections.singletonMap("installed", 1L))));
        // The same four values given to addChunk select that file, and reading the returned
        // descriptor to its end must give its bytes.
        ParcelFileDescriptor descriptor = resultOf(service.getChunkFileDescriptor(1, "downloading", "slice", 0));
        assertArrayEquals(new byte[] {1, 2, 3}, new ParcelFileDescriptor.AutoCloseInputStream(descriptor).readAllBytes());
        // keepAlive's task gives true, and the fake counts exactly one request.
        assertTrue(resultOf(service.keepAlive()));
        assertEquals(1, store.keepAliveRequests);
        resultOf(service.notifyChunkTransferred(1, "downloading", "slice", 0));
        // The fake records each transferred chunk as its four values joined by slashes.
        assertEquals(List.of("1/downloading/slice/0"), store.transferredChunks);
        // After the cancel, both named packs have status 6 in the fake.
        resultOf(service.cancelDownloads(Arrays.asList("downloading", "installed")));
        assertEquals(6, (int) store.packStatus.get("downloading"));
        assertEquals(6, (int) store.packStatus.get("installed"));
    }

    @Test
    public void anErrorFailsTheTaskWithItsCode() {
        // An empty fake knows no such chunk, so the task must fail with an AssetPackException
        // whose message carries code -4.
        Task<ParcelFileDescriptor> task = serviceBoundTo(new StoreAssetModuleService())
                .getChunkFileDescriptor(9, "missing", "slice", 0);
        // Runs the posted main-thread work, as resultOf does, but without requiring the task to
        // succeed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.getException() instanceof AssetPackException);
        assertTrue(task.getException().getMessage().startsWith("Asset Pack Download Error(-4): DOWNLOAD_NOT_FOUND"));
    }

    @Test
    public void remoteExceptionsFailEveryTask() {
        // Each of the five store methods that the service calls is overridden to throw
        // RemoteException.
        AssetPackService service = serviceBoundTo(new StoreAssetModuleService() {
            @Override
            public void syncPacks(String packageName, Bundle installedPacks, ServiceCallback callback)
                    throws RemoteException {
                throw new RemoteException();
            }

            @Override
            public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options,
                    ServiceCallback callback) throws RemoteException {
                throw new RemoteException();
            }

            @Override
            public void cancelDownloads(String packageName, List<Bundle> modules, Bundle options,
                    ServiceCallback callback) throws RemoteException {
                throw new RemoteException();
            }

            @Override
            public void keepAlive(String packageName, Bundle options, ServiceCallback callback)
                    throws RemoteException {
                throw new RemoteException();
            }

            @Override
            public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options,
                    ServiceCallback callback) throws RemoteException {
                throw new RemoteException();
            }
        });
        // Each task's exception must have the RemoteException as its cause, so the service wraps
        // the remote error instead of passing it on as the task's exception.
        List<Task<?>> tasks = List.of(service.syncPacks(Collections.emptyMap()),
                service.getChunkFileDescriptor(1, "a", "s", 0), service.cancelDownloads(List.of("a")),
                service.keepAlive(), service.notifyChunkTransferred(1, "a", "s", 0));
        shadowOf(Looper.getMainLooper()).idle();
        for (Task<?> task : tasks) {
            assertTrue(task.getException().getCause() instanceof RemoteException);
        }
    }
}
