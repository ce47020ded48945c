/*
 * A single Provider class covers five construction recipes. Each constructor fixes caseId, and
 * get() switches on it. Cases 1 to 4 build a PackStorageAccess, an AssetPackService, a PackStorage
 * or a PackServiceStore from the two stored providers. Case 0 changes component enabled states and
 * then returns the manager. The overloads differ only in the type of the last parameter, so
 * callers choose a case by casting null or by passing an int. Some constructors store their
 * arguments in swapped order, so which field holds the context depends on the case.
 */
package app.oblanex;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.internal.DoubleCheck;
import app.internal.InternalUtils;
import app.internal.Lazy;
import app.internal.Provider;

public final class AssetPackFactory implements Provider<Object> {
  /**
   * Values 0 to 3 have explicit branches; any other value, which here can only be 4, falls to
   * default.
   */
  public final int caseId;

  public final Provider primaryProvider;

  public final Provider secondaryProvider;

  public AssetPackFactory(Provider<AssetPackManagerImpl> primaryProvider, Provider<Context> secondaryProvider) {
    this.caseId = 0;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  /**
   * Only the int's type matters: the value is ignored, and the first argument is stored as
   * secondaryProvider, which case 1 reads as the context.
   */
  public AssetPackFactory(
      Provider secondaryProvider,
      Provider primaryProvider,
      int marker) {
    this.caseId = 1;
    this.secondaryProvider = secondaryProvider;
    this.primaryProvider = primaryProvider;
  }

  public AssetPackFactory(
      Provider primaryProvider,
      Provider secondaryProvider,
      Object marker) {
    this.caseId = 2;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  public AssetPackFactory(
      Provider primaryProvider,
      Provider secondaryProvider,
      PackStorageMarker marker) {
    this.caseId = 3;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  /**
   * The first argument becomes secondaryProvider, which the default branch reads as the
   * PackStorage.
   */
  public AssetPackFactory(
      Provider secondaryProvider,
      Provider primaryProvider,
      PackServiceStoreMarker marker) {
    this.caseId = 4;
    this.secondaryProvider = secondaryProvider;
    this.primaryProvider = primaryProvider;
  }

  @Override
  public Object get() {
    switch (caseId) {
      case 0: {
        Object manager = primaryProvider.get();
        // The cast needs secondaryProvider to be a ContextProvider instance, not one wrapped by
        // DoubleCheck.
        Context context = ((ContextProvider) secondaryProvider).get();
        AssetPackManagerImpl assetPackManager = (AssetPackManagerImpl) manager;

        // Sets the state of the extraction services and the dialog activity.
        InternalUtils.setComponentState(
            context.getPackageManager(),
            new ComponentName(context.getPackageName(),
                "com.google.android.play.core.assetpacks.AssetPackExtractionService"),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);

        InternalUtils.setComponentState(
            context.getPackageManager(),
            new ComponentName(context.getPackageName(),
                "com.google.android.play.core.assetpacks.ExtractionForegroundService"),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);

        // Reads the activity's static field before its component is enabled.
        int dialogWrapperField = PlayCoreDialogWrapperActivity.d;

        // Only the dialog wrapper activity is set to ENABLED; both services above get
        // DISABLED_UNTIL_USED.
        InternalUtils.setComponentState(
            context.getPackageManager(),
            new ComponentName(context.getPackageName(),
                "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        InternalUtils.checkNotNull(assetPackManager);
        return assetPackManager;
      }
      case 1: {
        Context context = ((ContextProvider) secondaryProvider).get();
        Object storage = primaryProvider.get();
        // Reads the context from secondaryProvider, matching the swapped order of the int
        // constructor.
        return new PackStorageAccess(context, (PackStorage) storage);
      }
      case 2: {
        Context context = ((ContextProvider) primaryProvider).get();
        Object packStates = secondaryProvider.get();
        return new AssetPackService(context, (PackStates) packStates);
      }
      case 3: {
        Context context = ((ContextProvider) primaryProvider).get();
        Object versionCache = secondaryProvider.get();
        return new PackStorage(context, (PackageVersionCache) versionCache);
      }
      // The service is handed over through DoubleCheck.lazy rather than by calling
      // primaryProvider.get() here.
      default: {
        Object storage = secondaryProvider.get();
        Lazy lazyService = DoubleCheck.lazy(primaryProvider);
        return new PackServiceStore((PackStorage) storage, lazyService);
      }
    }
  }
}
