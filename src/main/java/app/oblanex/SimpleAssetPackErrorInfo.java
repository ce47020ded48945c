/*
 * Holds an asset-pack error's code, message and detail exactly as given, and returns each one
 * unchanged from its getter.
 */
package app.oblanex;

/** Error details held as given. */
public final class SimpleAssetPackErrorInfo extends AssetPackErrorInfo {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    /**
     * No argument is checked, so a null message or detail is returned as null.
     */
    public SimpleAssetPackErrorInfo(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getErrorDetail() {
        return errorDetail;
    }
}
