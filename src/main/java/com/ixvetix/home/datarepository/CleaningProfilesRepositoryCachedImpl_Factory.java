/*
 * Dagger factory that builds CleaningProfilesRepositoryCachedImpl around a
 * CleaningProfilesFetching obtained from a provider. create stores the provider and get resolves
 * it, so the fetcher is requested only when a repository is asked for.
 */
package com.ixvetix.home.datarepository;

import com.ixvetix.data.restservices.cleaningprofiles.repository.interfaces.CleaningProfilesFetching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CleaningProfilesRepositoryCachedImpl_Factory implements Factory<CleaningProfilesRepositoryCachedImpl> {
  private final Provider<CleaningProfilesFetching> implProvider;

  private CleaningProfilesRepositoryCachedImpl_Factory(
      Provider<CleaningProfilesFetching> implProvider) {
    this.implProvider = implProvider;
  }

  /**
   * The provider is asked on every call. Whether the same fetcher comes back depends on that
   * provider, while the wrapper around it is new each time.
   */
  @Override
  public CleaningProfilesRepositoryCachedImpl get() {
    return newInstance(implProvider.get());
  }

  public static CleaningProfilesRepositoryCachedImpl_Factory create(
      Provider<CleaningProfilesFetching> implProvider) {
    return new CleaningProfilesRepositoryCachedImpl_Factory(implProvider);
  }

  public static CleaningProfilesRepositoryCachedImpl newInstance(
      CleaningProfilesFetching impl) {
    return new CleaningProfilesRepositoryCachedImpl(impl);
  }
}
