package app.oblanex;

/** The slice-merging step; built only, as no job runs it. */
public final class PatchApplier {
    public PatchApplier(PackStorage storage) {
    }
}
