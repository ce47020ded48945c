package app.oblanex;

/** The slice-hash check; built only, as no job runs it. */
public final class SliceVerifier {
    /**
     * Empty body: the storage is neither kept nor used.
     */
    public SliceVerifier(PackStorage storage) {
    }
}
