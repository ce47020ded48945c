package app.internal;

/**
 * The provider of the asset-pack component; the same interface as {@link common.Provider}, and a
 * {@link core.InstanceProvider} so that either side's providers can be handed to the other.
 */
public interface Provider<T> extends core.InstanceProvider<T> {
}
