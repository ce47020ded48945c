package tasks;

/** The review side's name for {@link TaskCompletionSource}. */
public class TaskSource<T> extends TaskCompletionSource<T> {
}
