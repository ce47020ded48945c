package transport;

/** The context events are stored under: a backend and a priority. */
public final class EventContext {

  public final String backendName;

  /**
   * Immutable: both fields are final and only the constructor sets them.
   */
  public final int priority;

  public EventContext(String backendName, int priority) {
    this.backendName = backendName;
    this.priority = priority;
  }
}
