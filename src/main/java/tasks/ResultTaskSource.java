package tasks;

/** The asset-pack side's name for {@link TaskCompletionSource}. */
public class ResultTaskSource<T> extends TaskCompletionSource<T> {
}
