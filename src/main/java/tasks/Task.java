package tasks;

/** A task, as the APIs return it; {@link PlayTask} holds its members. */
public class Task<T> extends PlayTask<T> {
}
