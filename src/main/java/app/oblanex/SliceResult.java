/*
 * Immutable result for one slice. It carries the slice data stream with its session id, total
 * bytes, slice name, chunk size, chunk count, chunk index, offset and slice index, and passes
 * status and pack name to ProviderHolder.
 */
package app.oblanex;

import android.os.ParcelFileDescriptor;

import app.update.ProviderHolder;

import java.io.InputStream;

/** Result of a slice request, carrying the slice data stream. */
public final class SliceResult extends ProviderHolder {
  public final int sessionId;

  public final long totalBytes;

  public final String sliceName;

  public final int chunkSize;

  public final int chunkCount;

  public final int chunkIndex;

  public final long offset;

  public final int sliceIndex;
  /**
   * Typed as InputStream, but it is set from a ParcelFileDescriptor.AutoCloseInputStream, which
   * also closes its descriptor when the stream is closed.
   */
  public final InputStream sliceStream;

  public SliceResult(int status, String packName, int sessionId, long totalBytes, String sliceName, int chunkSize, int chunkCount, int chunkIndex, long offset, int sliceIndex, ParcelFileDescriptor.AutoCloseInputStream sliceStream) {
    super(status, packName);
    this.sessionId = sessionId;
    this.totalBytes = totalBytes;
    this.sliceName = sliceName;
    this.chunkSize = chunkSize;
    this.chunkCount = chunkCount;
    this.chunkIndex = chunkIndex;
    this.offset = offset;
    this.sliceIndex = sliceIndex;
    this.sliceStream = sliceStream;
  }
}
