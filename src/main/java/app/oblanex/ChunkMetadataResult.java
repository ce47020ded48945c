/*
 * Immutable chunk metadata result that adds a session id, a total byte count and a slice name to
 * the status and pack name passed to ProviderHolder.
 */
package app.oblanex;

import app.update.ProviderHolder;

public final class ChunkMetadataResult extends ProviderHolder {
  public final int sessionId;

  public final long totalBytes;

  public final String sliceName;

  public ChunkMetadataResult(int status, String packName, int sessionId, long totalBytes, String sliceName) {
    super(status, packName);
    this.sessionId = sessionId;
    this.totalBytes = totalBytes;
    this.sliceName = sliceName;
  }
}
