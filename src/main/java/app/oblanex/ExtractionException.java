package app.oblanex;

/** A pack that cannot be extracted. */
public final class ExtractionException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the message is its only detail.
     */
    public ExtractionException(String message) {
        super(message);
    }
}
