/*
 * Builds MidJobAggregateModel instances from eleven injected dependencies plus a SavedStateHandle
 * supplied at call time. create stores the eleven providers. Each get call resolves every provider
 * and hands the values and the handle to newInstance, which calls the constructor in the same
 * positional order. One of these dependencies is TimelineInteractor, which
 * TimelineInteractor_Factory builds from a cached map repository, and the model also receives a
 * CoroutineDispatcher. MidJobAggregateModel_Factory_Impl wraps this class behind the
 * MidJobAggregateModel.Factory interface.
 */
package com.ixvetix.home.midjob;

import androidx.lifecycle.SavedStateHandle;

import com.ixvetix.home.datarepository.MidJobRepository;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.datarepository.OnboardingRepository;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.MidjobDataProvider;
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider;
import com.ixvetix.primemodels.dataproviders.TimelineDataProvider;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MidJobAggregateModel_Factory {
  /**
   * Like the other provider fields, this is resolved anew on every get call rather than once when
   * the factory is built.
   */
  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  private final Provider<MidJobRepository> midJobRepositoryProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<AssetDataProvider> assetDataProvider;

  private final Provider<AssetStatusProvider> assetStatusProvider;

  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<MissionStatusDataProvider> missionStatusDataProvider;

  private final Provider<TimelineDataProvider> timelineDataProvider;

  private final Provider<MidjobDataProvider> midjobDataProvider;

  /**
   * Typically backed by TimelineInteractor_Factory, which builds the interactor from a
   * P2MapRepositoryCachedImpl.
   */
  private final Provider<TimelineInteractor> timelineInteractorProvider;

  /**
   * The dispatcher reaches the model through injection like any other dependency, so the model
   * runs on whatever dispatcher the binding supplies.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances come only from create; the parameter order is the order that create and
   * get rely on.
   */
  private MidJobAggregateModel_Factory(Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<MidJobRepository> midJobRepositoryProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider, Provider<MapDataProvider> mapDataProvider,
      Provider<MissionStatusDataProvider> missionStatusDataProvider,
      Provider<TimelineDataProvider> timelineDataProvider,
      Provider<MidjobDataProvider> midjobDataProvider,
      Provider<TimelineInteractor> timelineInteractorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.midJobRepositoryProvider = midJobRepositoryProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.assetDataProvider = assetDataProvider;
    this.assetStatusProvider = assetStatusProvider;
    this.mapDataProvider = mapDataProvider;
    this.missionStatusDataProvider = missionStatusDataProvider;
    this.timelineDataProvider = timelineDataProvider;
    this.midjobDataProvider = midjobDataProvider;
    this.timelineInteractorProvider = timelineInteractorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Calls the twelve get values in field order and appends the handle last; adding a dependency
   * means updating the fields, the constructor, create, this call and newInstance together,
   * keeping positions aligned.
   */
  public MidJobAggregateModel get(SavedStateHandle handle) {
    return newInstance(onboardingRepositoryProvider.get(), midJobRepositoryProvider.get(), missionRepositoryProvider.get(), assetDataProvider.get(), assetStatusProvider.get(), mapDataProvider.get(), missionStatusDataProvider.get(), timelineDataProvider.get(), midjobDataProvider.get(), timelineInteractorProvider.get(), dispatcherProvider.get(), handle);
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static MidJobAggregateModel_Factory create(
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<MidJobRepository> midJobRepositoryProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<AssetDataProvider> assetDataProvider,
      Provider<AssetStatusProvider> assetStatusProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<MissionStatusDataProvider> missionStatusDataProvider,
      Provider<TimelineDataProvider> timelineDataProvider,
      Provider<MidjobDataProvider> midjobDataProvider,
      Provider<TimelineInteractor> timelineInteractorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MidJobAggregateModel_Factory(onboardingRepositoryProvider, midJobRepositoryProvider, missionRepositoryProvider, assetDataProvider, assetStatusProvider, mapDataProvider, missionStatusDataProvider, timelineDataProvider, midjobDataProvider, timelineInteractorProvider, dispatcherProvider);
  }

  /**
   * Bypasses the providers, so code that already holds all eleven dependencies and a handle can
   * construct the model directly; the arguments are forwarded to the constructor unchanged and in
   * order.
   */
  public static MidJobAggregateModel newInstance(OnboardingRepository onboardingRepository,
      MidJobRepository midJobRepository, MissionRepository missionRepository,
      AssetDataProvider assetDataProvider, AssetStatusProvider assetStatusProvider,
      MapDataProvider mapDataProvider, MissionStatusDataProvider missionStatusDataProvider,
      TimelineDataProvider timelineDataProvider, MidjobDataProvider midjobDataProvider,
      TimelineInteractor timelineInteractor, CoroutineDispatcher dispatcher,
      SavedStateHandle handle) {
    return new MidJobAggregateModel(onboardingRepository, midJobRepository, missionRepository, assetDataProvider, assetStatusProvider, mapDataProvider, missionStatusDataProvider, timelineDataProvider, midjobDataProvider, timelineInteractor, dispatcher, handle);
  }
}
