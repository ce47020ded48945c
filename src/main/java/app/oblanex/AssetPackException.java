/*
 * Exception for failed asset pack downloads, whose message embeds the error code and, when the
 * code appears in AssetPackErrorCodes, its name and reference anchor.
 */
package app.oblanex;

import java.util.HashMap;

import app.model.AssetPackErrorCodes;
import app.tasks.TaskException;

/** Exception to represent an error during asset pack downloads. */
public final class AssetPackException extends TaskException {
  public AssetPackException(int errorCode) {
    // The call to super must come first, so a 0 code is formatted before the check below rejects
    // it.
    super(String.format("Asset Pack Download Error(%d): %s", formatArgs(errorCode)));

    if (errorCode == AssetPackErrorInfo.NO_ERROR) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }
  }

  private static Object[] formatArgs(int errorCode) {
    HashMap names = AssetPackErrorCodes.errorNames;
    String detail;
    // Codes missing from errorNames get an empty detail, so the message ends right after the colon
    // and its space.
    if (!names.containsKey(errorCode)) {
      detail = "";
    } else {
      String name = (String) names.get(errorCode);
      String anchor = (String) AssetPackErrorCodes.errorAnchors.get(errorCode);
      detail = name
          + " (https://developer.android.com/reference/com/google/android/play/core/assetpacks/model/AssetPackErrorCode.html#"
          + anchor + ")";
    }
    return new Object[] {errorCode, detail};
  }
}
