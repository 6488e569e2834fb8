/*
 * Builds MyHomePrefetcher instances for Dagger from eleven dependencies covering maps, spaces,
 * clean scores, cleaning profiles, favorites, routines, history, missions, schedules and the
 * screen scope holder. The graph hands Provider wrappers to create, which stores them in final
 * fields. Each later call to get resolves every provider once, in constructor-parameter order, and
 * passes the results to a new MyHomePrefetcher. newInstance skips the providers and takes objects
 * the caller has already resolved. The class caches nothing, so any sharing of dependency
 * instances comes from how each provider's binding is scoped, not from this factory.
 */
package com.ixvetix.primemodels.dataproviders;

import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository;
import com.ixvetix.home.datarepository.AssetHistoryDataRepository;
import com.ixvetix.home.datarepository.FavoritesRepositoryCached;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.datarepository.ScheduleRepositoryCached;
import com.ixvetix.home.screens.util.CleanScoreInteractor;
import com.ixvetix.home.spacedetails.CleaningProfilesInteractor;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;
import com.ixvetix.primemodels.interactor.SpacesInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory so the component can ask for MyHomePrefetcher instances on demand;
 * because the class is final and its constructor private, a factory can only be obtained through
 * create.
 */
public final class MyHomePrefetcher_Factory implements Factory<MyHomePrefetcher> {
  /**
   * Each provider field is read only inside get and is resolved lazily, so building this factory
   * does not build any repository or interactor.
   */
  private final Provider<P2MapRepositoryCached> mapsRepositoryProvider;

  private final Provider<SpacesInteractor> spacesProvider;

  private final Provider<MapsStateModel> mapsStateModelProvider;

  private final Provider<CleanScoreInteractor> cleanScoreInteractorProvider;

  private final Provider<CleaningProfilesInteractor> cleaningProfilesInteractorProvider;

  private final Provider<FavoritesRepositoryCached> favoritesRepositoryProvider;

  private final Provider<CachedRoutinesRepository> cachedRoutinesRepositoryProvider;

  private final Provider<AssetHistoryDataRepository> historyRepositoryProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<ScheduleRepositoryCached> scheduleRepositoryProvider;

  /**
   * The scope holder provider comes last to match the final parameter of the MyHomePrefetcher
   * constructor.
   */
  private final Provider<ScreenScopeHolder> scopeHolderProvider;

  /**
   * The constructor stores the providers as given, without null checks, so a null provider only
   * shows up as a NullPointerException at the first get call.
   */
  private MyHomePrefetcher_Factory(
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<SpacesInteractor> spacesProvider,
      Provider<MapsStateModel> mapsStateModelProvider,
      Provider<CleanScoreInteractor> cleanScoreInteractorProvider,
      Provider<CleaningProfilesInteractor> cleaningProfilesInteractorProvider,
      Provider<FavoritesRepositoryCached> favoritesRepositoryProvider,
      Provider<CachedRoutinesRepository> cachedRoutinesRepositoryProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ScheduleRepositoryCached> scheduleRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    this.mapsRepositoryProvider = mapsRepositoryProvider;
    this.spacesProvider = spacesProvider;
    this.mapsStateModelProvider = mapsStateModelProvider;
    this.cleanScoreInteractorProvider = cleanScoreInteractorProvider;
    this.cleaningProfilesInteractorProvider = cleaningProfilesInteractorProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.cachedRoutinesRepositoryProvider = cachedRoutinesRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.scopeHolderProvider = scopeHolderProvider;
  }

  /**
   * Every call builds a fresh MyHomePrefetcher. The eleven get calls run left to right in argument
   * order, so if one provider throws, the providers after it are never asked and no prefetcher is
   * created.
   */
  @Override
  public MyHomePrefetcher get() {
    return new MyHomePrefetcher(
        mapsRepositoryProvider.get(),
        spacesProvider.get(),
        mapsStateModelProvider.get(),
        cleanScoreInteractorProvider.get(),
        cleaningProfilesInteractorProvider.get(),
        favoritesRepositoryProvider.get(),
        cachedRoutinesRepositoryProvider.get(),
        historyRepositoryProvider.get(),
        missionRepositoryProvider.get(),
        scheduleRepositoryProvider.get(),
        scopeHolderProvider.get());
  }

  /**
   * This is the static entry point the graph uses to obtain the factory; the argument order must
   * match the private constructor so that each provider lands in its matching field.
   */
  public static MyHomePrefetcher_Factory create(
      Provider<P2MapRepositoryCached> mapsRepositoryProvider,
      Provider<SpacesInteractor> spacesProvider,
      Provider<MapsStateModel> mapsStateModelProvider,
      Provider<CleanScoreInteractor> cleanScoreInteractorProvider,
      Provider<CleaningProfilesInteractor> cleaningProfilesInteractorProvider,
      Provider<FavoritesRepositoryCached> favoritesRepositoryProvider,
      Provider<CachedRoutinesRepository> cachedRoutinesRepositoryProvider,
      Provider<AssetHistoryDataRepository> historyRepositoryProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ScheduleRepositoryCached> scheduleRepositoryProvider,
      Provider<ScreenScopeHolder> scopeHolderProvider) {
    return new MyHomePrefetcher_Factory(
        mapsRepositoryProvider,
        spacesProvider,
        mapsStateModelProvider,
        cleanScoreInteractorProvider,
        cleaningProfilesInteractorProvider,
        favoritesRepositoryProvider,
        cachedRoutinesRepositoryProvider,
        historyRepositoryProvider,
        missionRepositoryProvider,
        scheduleRepositoryProvider,
        scopeHolderProvider);
  }

  /**
   * Builds a MyHomePrefetcher straight from already-resolved dependencies without touching any
   * provider; the arguments keep the same order that get uses.
   */
  public static MyHomePrefetcher newInstance(
      P2MapRepositoryCached mapsRepository,
      SpacesInteractor spaces,
      MapsStateModel mapsStateModel,
      CleanScoreInteractor cleanScoreInteractor,
      CleaningProfilesInteractor cleaningProfilesInteractor,
      FavoritesRepositoryCached favoritesRepository,
      CachedRoutinesRepository cachedRoutinesRepository,
      AssetHistoryDataRepository historyRepository,
      MissionRepository missionRepository,
      ScheduleRepositoryCached scheduleRepository,
      ScreenScopeHolder scopeHolder) {
    return new MyHomePrefetcher(
        mapsRepository,
        spaces,
        mapsStateModel,
        cleanScoreInteractor,
        cleaningProfilesInteractor,
        favoritesRepository,
        cachedRoutinesRepository,
        historyRepository,
        missionRepository,
        scheduleRepository,
        scopeHolder);
  }
}
