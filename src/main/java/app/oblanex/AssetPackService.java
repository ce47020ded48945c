package app.oblanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import app.internal.AssetModuleService;
import app.tasks.TaskSource;
import common.ServiceConnectionManager;
import core.Logger;
import core.RemotePackService;
import tasks.ResultTaskSource;
import tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The asset-pack service of the Play Store, reached through two connections to its asset-module
 * service: the main one, and one that only keeps the app alive while packs transfer.
 */
public final class AssetPackService implements PackServiceApi {
    public static final Logger logger = new Logger("AssetPackService");

    /** This library's version, sent with each request. */
    public static final int VERSION_CODE = 1;

    public final String packageName;
    public final PackStates packStates;
    public final ServiceConnectionManager<RemotePackService> serviceManager;
    public final ServiceConnectionManager<RemotePackService> keepAliveManager;

    public AssetPackService(Context context, PackStates packStates) {
        this.packageName = context.getPackageName();
        this.packStates = packStates;
        // Two separate connection managers over the same intent; only keepAlive posts to the
        // second.
        this.serviceManager = connect(context);
        this.keepAliveManager = connect(context);
    }

    private static ServiceConnectionManager<RemotePackService> connect(Context context) {
        // setPackage limits the intent to the Play Store package, so no other app answering this
        // action is bound.
        Intent intent = new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE")
                .setPackage("com.android.vending");
        return new ServiceConnectionManager<>(context, intent,
                binder -> (RemotePackService) binder.queryLocalInterface(AssetModuleService.DESCRIPTOR));
    }

    /** The options sent as the third argument of each request. */
    public static Bundle baseOptions() {
        Bundle options = new Bundle();
        options.putInt("playcore_version_code", VERSION_CODE);
        return options;
    }

    /** The installed packs, pack name to version, as the service reads them. */
    public static Bundle toPacksBundle(Map packs) {
        // An empty map still yields a bundle, with an empty list under installed_asset_module.
        ArrayList<Bundle> modules = new ArrayList<>();
        // For example, {"base": 3L} gives one bundle with the name "base" and the version 3. Each
        // value must be a Long: another type throws ClassCastException, and a null value throws
        // NullPointerException on unboxing.
        for (Object entry : packs.entrySet()) {
            Bundle module = new Bundle();
            module.putString("installed_asset_module_name", (String) ((Map.Entry) entry).getKey());
            module.putLong("installed_asset_module_version", (Long) ((Map.Entry) entry).getValue());
            modules.add(module);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("installed_asset_module", modules);
        return bundle;
    }

    /** Completes with the names of the packs that are still transferring. */
    public Task<List<String>> syncPacks(Map<String, Long> installedPacks) {
        ResultTaskSource<List<String>> source = new ResultTaskSource<>();
        // Copied, so changes to the caller's map after this call do not reach the posted request.
        serviceManager.post(new SyncPacksTask(this, source, new HashMap<>(installedPacks), source));
        return source.task;
    }

    public Task<Void> cancelDownloads(List<String> packNames) {
        ResultTaskSource<Void> source = new ResultTaskSource<>();
        serviceManager.post(new CancelDownloadsTask(this, source, packNames, source));
        return source.task;
    }

    public Task<ParcelFileDescriptor> getChunkFileDescriptor(int sessionId, String packName, String sliceId,
            int chunkNumber) {
        ResultTaskSource<ParcelFileDescriptor> source = new ResultTaskSource<>();
        serviceManager.post(new GetChunkFileDescriptorTask(this, source, sessionId, packName, sliceId, chunkNumber,
                source));
        return source.task;
    }

    /** Completes with whether the service wants the app kept alive further. */
    public Task<Boolean> keepAlive() {
        ResultTaskSource<Boolean> source = new ResultTaskSource<>();
        // Goes through the keep-alive connection, not the main one.
        keepAliveManager.post(new KeepAliveTask(this, source, source));
        return source.task;
    }

    public Task<Void> notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunkNumber) {
        TaskSource<Void> source = new TaskSource<>();
        serviceManager.post(new ChunkTransferredTask(this, new TaskSource(), sessionId, packName, sliceId,
                chunkNumber, source));
        return source.task;
    }
}
