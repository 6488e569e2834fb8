/*
 * Supplies the PermissionHelper binding by asking CommonsModule.permissionHelperImpl to build one
 * from the AppCore fetched through the provider on each get(). The declared result type is
 * PermissionHelper, so injection sites see only that type.
 */
package com.ixvetix.home.di;

import com.ixvetix.home.navigation.AppCore;
import com.ixvetix.home.permission.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonsModule_PermissionHelperImplFactory implements Factory<PermissionHelper> {
  private final Provider<AppCore> appCoreProvider;

  private CommonsModule_PermissionHelperImplFactory(Provider<AppCore> appCoreProvider) {
    this.appCoreProvider = appCoreProvider;
  }

  @Override
  public PermissionHelper get() {
    return permissionHelperImpl(appCoreProvider.get());
  }

  public static CommonsModule_PermissionHelperImplFactory create(
      Provider<AppCore> appCoreProvider) {
    return new CommonsModule_PermissionHelperImplFactory(appCoreProvider);
  }

  /**
   * Static form for direct callers; null results are rejected with NullPointerException.
   */
  public static PermissionHelper permissionHelperImpl(AppCore appCore) {
    return Preconditions.checkNotNullFromProvides(CommonsModule.INSTANCE.permissionHelperImpl(appCore));
  }
}
