package app.internal;

/** Stands in for a provider built later, which its user sets once as the delegate. */
public class DelegateProvider<T> implements Provider<T> {
    public Provider delegate;

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // A get() before the delegate is set fails here instead of returning null.
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return (T) delegate.get();
    }
}
