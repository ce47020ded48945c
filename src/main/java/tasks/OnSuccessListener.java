package tasks;

/** Called with the result of a task that succeeded. */
public interface OnSuccessListener<T> {

  /**
   * result can be null, because setResult accepts any value.
   */
  void onSuccess(T result);
}
