package app.model;

import java.util.HashMap;

/** The asset-pack error codes: the constant name of each, and its anchor on the reference page. */
public final class AssetPackErrorCodes {
    /**
     * errorAnchors is this same map object, so a put through either name shows in both.
     */
    public static final HashMap<Integer, String> errorNames = new HashMap<>();

    /** The reference page anchors each constant by its name. */
    public static final HashMap<Integer, String> errorAnchors = errorNames;

    static {
        // Codes -8, -9 and those between -15 and -100 have no entry; get() returns null for them.
        errorNames.put(-1, "APP_UNAVAILABLE");
        errorNames.put(-2, "PACK_UNAVAILABLE");
        errorNames.put(-3, "INVALID_REQUEST");
        errorNames.put(-4, "DOWNLOAD_NOT_FOUND");
        errorNames.put(-5, "API_NOT_AVAILABLE");
        errorNames.put(-6, "NETWORK_ERROR");
        errorNames.put(-7, "ACCESS_DENIED");
        errorNames.put(-10, "INSUFFICIENT_STORAGE");
        errorNames.put(-11, "PLAY_STORE_NOT_FOUND");
        errorNames.put(-12, "NETWORK_UNRESTRICTED");
        errorNames.put(-13, "APP_NOT_OWNED");
        errorNames.put(-14, "CONFIRMATION_NOT_REQUIRED");
        errorNames.put(-15, "UNRECOGNIZED_INSTALLATION");
        errorNames.put(-100, "INTERNAL_ERROR");
    }
}
