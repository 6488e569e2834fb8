/*
 * Supplies common dependencies in three ways: repositories built by static creator objects,
 * implementations constructed over the application Context, and values forwarded from the AppCore
 * bound into the app scope. Only the two methods marked Singleton are cached. Every other method
 * runs again on each injection, so callers get a new repository or a fresh read of an AppCore
 * property. When AppCore comes from AppBridgeModule.provideApp, the AppCore-backed methods need
 * AppScopeManager.create to have run before anything depending on them is injected.
 */
package com.ixvetix.home.di

import android.app.Activity
import android.content.Context
import com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepository
import com.ixvetix.data.restservices.favorites.repository.interfaces.FavoritesAPI
import com.ixvetix.data.restservices.households.repository.HouseholdsRepository
import com.ixvetix.data.restservices.missionhistory.repository.MissionHistoryRepository
import com.ixvetix.data.restservices.routines.repository.CachedRoutinesRepository
import com.ixvetix.data.restservices.schedules.repository.interfaces.SchedulesAPI
import com.ixvetix.home.creators.CachedRoutinesRepositoryCreator
import com.ixvetix.home.creators.CleaningProfilesRepositoryCreator
import com.ixvetix.home.creators.FavoritesRepositoryCreator
import com.ixvetix.home.creators.HouseholdRepositoryCreator
import com.ixvetix.home.creators.MissionHistoryRepositoryCreator
import com.ixvetix.home.creators.ScheduleRepositoryCreator
import com.ixvetix.home.datarepository.AppVersionRepository
import com.ixvetix.home.datarepository.AppVersionRepositoryImpl
import com.ixvetix.home.datarepository.EntitlementsRepository
import com.ixvetix.home.datarepository.EntitlementsRepositoryImpl
import com.ixvetix.home.datarepository.HelpInfoRepository
import com.ixvetix.home.datarepository.HelpInfoRepositoryImpl
import com.ixvetix.home.datarepository.MidJobRepository
import com.ixvetix.home.datarepository.MidJobRepositoryImpl
import com.ixvetix.home.datarepository.OnboardingRepository
import com.ixvetix.home.datarepository.OnboardingRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.datarepository.SpaceItemStorage
import com.ixvetix.home.datarepository.SpaceItemStorageImpl
import com.ixvetix.home.navigation.AppCore
import com.ixvetix.home.navigation.GigyaModel
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.robotstatus.RobotStatusResolver
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProvider
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProving
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.util.RobotImageProvider
import com.ixvetix.home.util.RobotImageProviding
import com.ixvetix.primemodels.common.args.ArgsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object CommonsModule {

    /**
     * Bound to the concrete cached class rather than an interface, so injection sites must ask for
     * P2MapRepositoryCachedImpl itself, and createCached is called again for each injection.
     */
    @Provides
    fun mapsRepository(
        @ApplicationContext context: Context
    ): P2MapRepositoryCachedImpl =
        P2MapRepositoryCreator.createCached(context)

    /**
     * Each creator-backed method calls its creator's create with no arguments once per injection.
     */
    @Provides
    fun cleaningProfilesFetching(): CleaningProfilesRepository =
        CleaningProfilesRepositoryCreator.create()

    @Provides
    fun favoritesAPI(): FavoritesAPI =
        FavoritesRepositoryCreator.create()

    /**
     * Reads the property from the current AppCore at injection time, so an AppCore swapped in by a
     * later create only reaches objects injected after that.
     */
    @Provides
    fun navigationActions(appCore: AppCore): NavigationActions =
        appCore.navigationActions

    @Provides
    fun gigyaModel(appCore: AppCore): GigyaModel =
        appCore.gigyaModel

    /**
     * Unqualified, so every unqualified CoroutineDispatcher injected from this graph is
     * Dispatchers.IO, and adding a second unqualified CoroutineDispatcher binding would be a
     * duplicate-binding error.
     */
    @Provides
    fun repositoryDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    @Provides
    fun provideRobotStatusResolver(
        @ApplicationContext context: Context
    ): RobotStatusResolver =
        RobotStatusResolver(context)

    /**
     * Constructed without arguments on each injection, so any state it keeps belongs to that one
     * instance.
     */
    @Provides
    fun entitlementsRepository(): EntitlementsRepository =
        EntitlementsRepositoryImpl()

    @Provides
    fun helpContentRepository(
        @ApplicationContext context: Context
    ): HelpInfoRepository =
        HelpInfoRepositoryImpl(context)

    /**
     * One RobotImageProvider for the lifetime of the Singleton component, shared by every
     * consumer.
     */
    @Provides
    @Singleton
    fun robotImageProvider(): RobotImageProviding = RobotImageProvider()

    @Provides
    fun robotErrorCardDataProvider(
        @ApplicationContext context: Context
    ): ErrorCardViewDataProving = ErrorCardViewDataProvider(context)

    @Provides
    fun assetStateModel(appCore: AppCore): AssetStateModel =
        appCore.assetStateModel

    /**
     * Scoped like robotImageProvider, so all consumers share one SpaceItemStorageImpl built over
     * the application Context.
     */
    @Provides
    @Singleton
    fun provideSpaceItemStorage(
        @ApplicationContext context: Context
    ): SpaceItemStorage {
        return SpaceItemStorageImpl(context)
    }

    @Provides
    fun midJobRepository(): MidJobRepository {
        return MidJobRepositoryImpl()
    }

    @Provides
    fun onboardingRepository(
        @ApplicationContext context: Context
    ): OnboardingRepository {
        return OnboardingRepositoryImpl(context)
    }

    @Provides
    fun permissionHelperImpl(appCore: AppCore): PermissionHelper {
        return appCore.permissionHelper
    }

    /**
     * Exposes the Activity held by AppCore as a plain Activity binding, read again each time it is
     * injected.
     */
    @Provides
    fun activity(appCore: AppCore): Activity {
        return appCore.activity
    }

    @Provides
    fun argsProvider(appCore: AppCore): ArgsProvider = appCore.argsProvider

    @Provides
    fun provideAppVersionRepository(
        @ApplicationContext context: Context
    ): AppVersionRepository = AppVersionRepositoryImpl(context)

    /**
     * Same pattern as the creators above: nothing is cached here, so any sharing has to come from
     * the creator.
     */
    @Provides
    fun householdsAPI(): HouseholdsRepository = HouseholdRepositoryCreator.create()

    @Provides
    fun missionHistoryAPI(): MissionHistoryRepository = MissionHistoryRepositoryCreator.create()

    @Provides
    fun scheduleAPI(): SchedulesAPI = ScheduleRepositoryCreator.create()

    @Provides
    fun cachedRoutinesAPI(): CachedRoutinesRepository = CachedRoutinesRepositoryCreator.create()

}
