package core;

/** The provider of the asset-pack side; the same interface as {@link common.Provider}. */
public interface InstanceProvider<T> extends common.Provider<T> {
}
