// Stand-in for the Play Store's asset-module service, bound as com.android.vending's: it keeps its own record of the app's packs, sessions and chunk files and answers from it.
package com.android.vending;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.internal.AssetModuleService;
import app.oblanex.ServiceCallback;
import core.RemotePackService;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreAssetModuleService extends Binder implements RemotePackService {
    /** Each pack's status; 2 is downloading, 4 completed, 6 canceled. */
    public final Map<String, Integer> packStatus = new HashMap<>();
    private final Map<String, Integer> packSession = new HashMap<>();
    /** Chunk files by "session/pack/slice/chunk". */
    private final Map<String, File> chunks = new HashMap<>();
    public final List<String> transferredChunks = new ArrayList<>();
    public int keepAliveRequests;

    public StoreAssetModuleService() {
        attachInterface(this, AssetModuleService.DESCRIPTOR);
    }

    public void addSession(int sessionId, String packName, int status) {
        packSession.put(packName, sessionId);
        packStatus.put(packName, status);
    }

    public void addChunk(int sessionId, String packName, String sliceId, int chunkNumber, File file) {
        chunks.put(sessionId + "/" + packName + "/" + sliceId + "/" + chunkNumber, file);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Packs the app reports as installed are complete; the answer has one bundle a session. */
    @Override
    public void syncPacks(String packageName, Bundle installedPacks, ServiceCallback callback)
            throws RemoteException {
        ArrayList<Bundle> modules = installedPacks.getParcelableArrayList("installed_asset_module");
        for (Bundle module : modules) {
            packStatus.computeIfPresent(module.getString("installed_asset_module_name"), (name, status) -> 4);
        }
        ArrayList<Bundle> sessions = new ArrayList<>();
        for (Map.Entry<String, Integer> pack : packStatus.entrySet()) {
            Bundle session = new Bundle();
            session.putInt("session_id", packSession.get(pack.getKey()));
            session.putStringArrayList("pack_names", new ArrayList<>(List.of(pack.getKey())));
            session.putInt("status." + pack.getKey(), pack.getValue());
            sessions.add(session);
        }
        callback.onResult(sessions);
    }

    @Override
    public void cancelDownloads(String packageName, List<Bundle> modules, Bundle options, ServiceCallback callback)
            throws RemoteException {
        for (Bundle module : modules) {
            packStatus.computeIfPresent(module.getString("module_name"), (name, status) -> 6);
        }
        callback.onResult(new Bundle());
    }

    @Override
    public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, ServiceCallback callback)
            throws RemoteException {
        File file = chunks.get(key(chunk));
        try {
            if (file != null) {
                Bundle result = new Bundle();
                result.putParcelable("chunk_file_descriptor",
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                callback.onResult(result, new Bundle());
                return;
            }
        } catch (FileNotFoundException e) {
            // Answered below like a chunk it never had.
        }
        Bundle error = new Bundle();
        error.putInt("error_code", -4);
        callback.onError(error);
    }

    /** The app is kept alive while a pack is downloading. */
    @Override
    public void keepAlive(String packageName, Bundle options, ServiceCallback callback)
            throws RemoteException {
        keepAliveRequests++;
        Bundle result = new Bundle();
        result.putBoolean("keep_alive", packStatus.containsValue(2));
        callback.onResult(result, new Bundle());
    }

    @Override
    public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, ServiceCallback callback)
            throws RemoteException {
        transferredChunks.add(key(chunk));
        callback.onResult(new Bundle());
    }

    private static String key(Bundle chunk) {
        return chunk.getInt("session_id") + "/" + chunk.getString("module_name") + "/" + chunk.getString("slice_id")
                + "/" + chunk.getInt("chunk_number");
    }
}
