package core;

import app.internal.AssetModuleService;

/** The tasks' name for {@link AssetModuleService}. */
public interface RemotePackService extends AssetModuleService {
}
