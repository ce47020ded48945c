/*
 * Abstract error record for asset pack work: an int code, where 0 means no error, plus a nullable
 * message and a nullable detail.
 */
package app.oblanex;

import androidx.annotation.Nullable;

public abstract class AssetPackErrorInfo {
    public static final int NO_ERROR = 0;

    static {
        new SimpleAssetPackErrorInfo(1, null, null);
    }

    public abstract int getErrorCode();

    public abstract @Nullable String getErrorMessage();

    public abstract @Nullable String getErrorDetail();
}
