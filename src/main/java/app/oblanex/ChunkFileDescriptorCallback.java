/*
 * Completes a task with the file descriptor that a service response carries under
 * "chunk_file_descriptor", after the base callback has handled the response.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import tasks.ResultTaskSource;

public final class ChunkFileDescriptorCallback extends ServiceCallback<ParcelFileDescriptor> {

    public ChunkFileDescriptorCallback(AssetPackService assetPackService, ResultTaskSource task) {
        super(assetPackService, task);
    }

    @Override
    public final void onResult(Bundle bundle, Bundle extra) throws RemoteException {
        super.onResult(bundle, extra);
        // If the key is absent, getParcelable yields null and the task completes with a null
        // result.
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)bundle.getParcelable("chunk_file_descriptor");
        task.setResult(parcelFileDescriptor);
    }
}
