/*
 * Wires up the in-app update objects. create wraps the application context in a ContextProvider
 * and feeds it to providers for the DirectorySizer, the service client, the AppContextHolder and
 * finally the manager, each built from the ones before it. get builds an AppUpdateManagerImpl from
 * the service client and the context held by the context provider.
 */
package app.update;

import android.content.Context;

import app.internal.DoubleCheck;
import common.Preconditions;
import common.Provider;

/** Provider that creates instances of {@link AppUpdateManagerImpl}. */
public final class AppUpdateManagerFactory implements Provider {

  public final Provider<AppUpdateServiceClient> serviceProvider;

  public final Provider<AppContextHolder> contextHolderProvider;

  public final Provider<Context> contextProvider;

  @Override
  public final Object get() {
    Object service = serviceProvider.get();
    AppContextHolder holder = contextHolderProvider.get();
    // The context is read straight out of the PayloadHolder, so contextProvider must be a
    // ContextProvider or this cast throws ClassCastException.
    Context context = (Context) ((ContextProvider) contextProvider).payloadHolder.value;
    Preconditions.checkNotNull(context);
    return new AppUpdateManagerImpl((AppUpdateServiceClient) service, context);
  }

  public AppUpdateManagerFactory(
      Provider<AppUpdateServiceClient> serviceProvider,
      Provider<AppContextHolder> contextHolderProvider,
      Provider<Context> contextProvider) {
    this.serviceProvider = serviceProvider;
    this.contextHolderProvider = contextHolderProvider;
    this.contextProvider = contextProvider;
  }

  /** Builds the update graph for the context's application and returns its AppUpdateManager. */
  public static AppUpdateManager create(Context context) {
    // Every provider below reads the application context, not the context the caller passed in.
    ContextProvider contextProvider = new ContextProvider(new PayloadHolder(context.getApplicationContext(), 0));
    Provider<DirectorySizer> sizerProvider = DoubleCheck.provider(new ProviderHolder(contextProvider));
    Provider<AppUpdateServiceClient> clientProvider =
        DoubleCheck.provider(new ServiceFactory(contextProvider, sizerProvider, 0));
    Provider<AppContextHolder> holderProvider = DoubleCheck.provider(new ProviderHolder(contextProvider, 1));
    Provider<AppUpdateManagerImpl> managerProvider =
        DoubleCheck.provider(new AppUpdateManagerFactory(clientProvider, holderProvider, contextProvider));
    // Each factory is wrapped by DoubleCheck.provider before it is handed to the next one. The
    // last ProviderHolder has kind 0, whose get returns the manager after checking it is not null.
    return (AppUpdateManager) DoubleCheck.provider(new ProviderHolder(managerProvider)).get();
  }
}
