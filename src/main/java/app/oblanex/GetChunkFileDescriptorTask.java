/*
 * Asks the remote pack service for the file descriptor of one chunk of a slice in an extraction
 * session. execute packs the session id, module name, slice id and chunk number into a Bundle and
 * passes a ChunkFileDescriptorCallback, which completes the callback with the descriptor. A
 * RemoteException is logged and fails that callback instead.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import core.RemotePackService;
import core.RemoteTask;
import tasks.ResultTaskSource;

public final class GetChunkFileDescriptorTask extends RemoteTask {
    public final AssetPackService owner;
    public final int sessionId;
    public final int chunkNumber;
    public final String sliceId;
    public final String moduleName;
    public final ResultTaskSource callback;

    public GetChunkFileDescriptorTask(AssetPackService owner, ResultTaskSource task, int sessionId, String moduleName, String sliceId, int chunkNumber, ResultTaskSource callback) {
        super(task);
        this.owner = owner;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            RemotePackService service = this.owner.serviceManager.service;
            String packageName = this.owner.packageName;
            // Session id and chunk number go in through putInt and the names through putString, so
            // the receiving side has to read "session_id" and "chunk_number" as ints.
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            bundle.putString("slice_id", this.sliceId);
            bundle.putInt("chunk_number", this.chunkNumber);
            service.getChunkFileDescriptor(packageName, bundle, AssetPackService.baseOptions(), new ChunkFileDescriptorCallback(this.owner, this.callback));
        }
        catch (RemoteException remoteException) {
            // The message carries module, slice, chunk and session so the failing request can be
            // identified in the log.
            AssetPackService.logger.log(Log.ERROR, "getChunkFileDescriptor(%s, %s, %d, session=%d)", this.moduleName, this.sliceId, this.chunkNumber, this.sessionId);
            this.callback.setException(new RuntimeException(remoteException));
        }
    }


}
