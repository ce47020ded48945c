package app.tasks;

/** The chunk-transfer side's name for {@link tasks.TaskCompletionSource}. */
public class TaskSource<T> extends tasks.ResultTaskSource<T> {
}
