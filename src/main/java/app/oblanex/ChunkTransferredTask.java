/*
 * Remote task that reports one transferred chunk. execute() packs the session id, module name,
 * slice id and chunk number into a Bundle and calls notifyChunkTransferred with the service's
 * package name and base options. The reply is routed to a ServiceCallback bound to callback.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import app.internal.AssetModuleService;
import app.internal.RemoteTask;
import app.tasks.TaskSource;

/** Task that notifies the asset pack service that a chunk was transferred. */
public final class ChunkTransferredTask extends RemoteTask {
  public final TaskSource callback;
  public final AssetPackService assetPackService;
  public final String moduleName;
  public final String sliceId;
  public final int sessionId;
  public final int chunkNumber;

  public ChunkTransferredTask(
      AssetPackService assetPackService,
      TaskSource taskCompletionSource,
      int sessionId,
      String moduleName,
      String sliceId,
      int chunkNumber,
      TaskSource callback) {
    // taskCompletionSource goes to the RemoteTask base, while callback, a separate TaskSource, is
    // the one completed by the reply or by the catch below.
    super(taskCompletionSource);
    this.assetPackService = assetPackService;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.sliceId = sliceId;
    this.chunkNumber = chunkNumber;
    this.callback = callback;
  }

  @Override
  public void execute() {
    try {
      AssetModuleService service =
          assetPackService.serviceManager.service;
      // These keys are the contract with the remote side, so renaming one changes what the service
      // receives.
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", sessionId);
      bundle.putString("module_name", moduleName);
      bundle.putString("slice_id", sliceId);
      bundle.putInt("chunk_number", chunkNumber);
      service.notifyChunkTransferred(
          assetPackService.packageName,
          bundle,
          AssetPackService.baseOptions(),
          new ServiceCallback<>(
              assetPackService, callback));
    } catch (RemoteException e) {
      // Remote failures are logged and fail the callback, so the caller does not wait forever.
      AssetPackService.logger.error("notifyChunkTransferred", e);
      callback.setException(new RuntimeException(e));
    }
  }
}
