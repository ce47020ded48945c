package app.internal;

/** The same interface as {@link core.LazyValue}, under the name the component code uses. */
public interface Lazy<T> extends core.LazyValue<T> {
}
