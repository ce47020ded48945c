package app.oblanex;

/** The asset-pack service the component selects: the store's, or the local testing one. */
public interface PackServiceApi {
}
