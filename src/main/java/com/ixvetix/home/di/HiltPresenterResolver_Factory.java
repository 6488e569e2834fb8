/*
 * Builds a HiltPresenterResolver from a map keyed by Class, with a PresenterProvider as each
 * value. create wraps the Provider of that map. Each get call pulls the map from the Provider and
 * constructs a new resolver, so callers get a fresh resolver per call.
 */
package com.ixvetix.home.di;

import com.ixvetix.primeui.common.PresenterProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

@SuppressWarnings("unchecked")
public final class HiltPresenterResolver_Factory implements Factory<HiltPresenterResolver> {
  private final Provider<Map<Class<?>, PresenterProvider<?>>> presenterProvidersProvider;

  private HiltPresenterResolver_Factory(
      Provider<Map<Class<?>, PresenterProvider<?>>> presenterProvidersProvider) {
    this.presenterProvidersProvider = presenterProvidersProvider;
  }

  @Override
  public HiltPresenterResolver get() {
    return newInstance(presenterProvidersProvider.get());
  }

  public static HiltPresenterResolver_Factory create(
      Provider<Map<Class<?>, PresenterProvider<?>>> presenterProvidersProvider) {
    return new HiltPresenterResolver_Factory(presenterProvidersProvider);
  }

  /**
   * Lets callers that already hold the map build a resolver directly, without going through the
   * Provider.
   */
  public static HiltPresenterResolver newInstance(
      Map<Class<?>, PresenterProvider<?>> presenterProviders) {
    return new HiltPresenterResolver(presenterProviders);
  }
}
