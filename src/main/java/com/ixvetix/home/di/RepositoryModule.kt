/*
 * Maps each repository and resolver interface to its implementation class for Dagger. Every
 * binding is marked @Singleton, so the component creates one instance on the first request for
 * that interface and reuses it afterwards. Dagger checks this wiring at compile time: each
 * implementation must be constructible, by an @Inject constructor or by another binding in the
 * graph, and must be assignable to the interface it is bound to. A second binding for the same
 * interface breaks the build. Cached and uncached interfaces are separate keys, so a consumer
 * receives whichever type it asks for.
 */
package com.ixvetix.home.di

import com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepository
import com.ixvetix.data.restservices.cleaningprofiles.repository.interfaces.CleaningProfilesFetching
import com.ixvetix.home.datarepository.ApplicationRepository
import com.ixvetix.home.datarepository.ApplicationRepositoryImpl
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.AssetRepositoryCachedImpl
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCached
import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCachedImpl
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.datarepository.FavoritesApiRepositoryImpl
import com.ixvetix.home.datarepository.FavoritesRepository
import com.ixvetix.home.datarepository.FavoritesRepositoryCached
import com.ixvetix.home.datarepository.FavoritesRepositoryCachedImpl
import com.ixvetix.home.datarepository.FavoritesRepositoryImpl
import com.ixvetix.home.datarepository.HouseholdRepository
import com.ixvetix.home.datarepository.HouseholdRepositoryImpl
import com.ixvetix.home.datarepository.LastMissionMapRepository
import com.ixvetix.home.datarepository.LastMissionMapRepositoryImpl
import com.ixvetix.home.datarepository.MapLocalSettingsRepository
import com.ixvetix.home.datarepository.MapLocalSettingsRepositoryImpl
import com.ixvetix.home.datarepository.MapSettingsRepository
import com.ixvetix.home.datarepository.MapSettingsRepositoryImpl
import com.ixvetix.home.datarepository.MatterDataRepository
import com.ixvetix.home.datarepository.MatterDataRepositoryImpl
import com.ixvetix.home.datarepository.MatterSetupRepository
import com.ixvetix.home.datarepository.MatterSetupRepositoryImpl
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.MissionRepositoryImpl
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepository
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCached
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCachedImpl
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryImpl
import com.ixvetix.home.datarepository.MissionTimelineRepository
import com.ixvetix.home.datarepository.MissionTimelineRepositoryImpl
import com.ixvetix.home.datarepository.NotificationCenterRepository
import com.ixvetix.home.datarepository.NotificationCenterRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.datarepository.RobotHealthRepository
import com.ixvetix.home.datarepository.RobotHealthRepositoryImpl
import com.ixvetix.home.datarepository.RobotStatusRepository
import com.ixvetix.home.datarepository.RobotStatusRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusRepositoryCachedImpl
import com.ixvetix.home.datarepository.RobotStatusRepositoryImpl
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.datarepository.RobotStatusV2RepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2RepositoryCachedImpl
import com.ixvetix.home.datarepository.RobotStatusV2RepositoryImpl
import com.ixvetix.home.datarepository.ScheduleRepository
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import com.ixvetix.home.datarepository.ScheduleRepositoryCachedImpl
import com.ixvetix.home.datarepository.ScheduleRepositoryImpl
import com.ixvetix.home.datarepository.SmartCleanRepository
import com.ixvetix.home.datarepository.SmartCleanRepositoryCached
import com.ixvetix.home.datarepository.SmartCleanRepositoryCachedImpl
import com.ixvetix.home.datarepository.SmartCleanRepositoryImpl
import com.ixvetix.home.datarepository.SurveyRepository
import com.ixvetix.home.datarepository.SurveyRepositoryImpl
import com.ixvetix.home.robotstatus.RobotStatusResolver
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
@Suppress("FunctionName")
abstract class RepositoryModule {
    /**
     * AssetRepositoryCached and AssetRepository below are distinct keys backed by distinct
     * classes, so they never share an instance through this module.
     */
    @Binds @Singleton abstract fun bindAssetRepositoryCached(impl: AssetRepositoryCachedImpl): AssetRepositoryCached

    @Binds @Singleton abstract fun bindAssetRepository(impl: AssetRepositoryImpl): AssetRepository

    @Binds @Singleton abstract fun bindApplicationRepository(impl: ApplicationRepositoryImpl): ApplicationRepository

    @Binds @Singleton abstract fun bindMatterSetupRepository(impl: MatterSetupRepositoryImpl): MatterSetupRepository

    @Binds @Singleton abstract fun bindMatterDataRepository(impl: MatterDataRepositoryImpl): MatterDataRepository

    @Binds @Singleton abstract fun bindHouseholdRepository(impl: HouseholdRepositoryImpl): HouseholdRepository

    @Binds @Singleton abstract fun bindRobotHealthRepository(impl: RobotHealthRepositoryImpl): RobotHealthRepository

    @Binds @Singleton abstract fun bindAssetHistoryDataRepository(impl: AssetHistoryDataRepositoryImpl): AssetHistoryDataRepository

    @Binds @Singleton abstract fun bindNotificationCenterRepository(impl: NotificationCenterRepositoryImpl): NotificationCenterRepository

    @Binds @Singleton abstract fun bindScheduleRepository(impl: ScheduleRepositoryImpl): ScheduleRepository

    @Binds @Singleton abstract fun bindCleaningProfilesRepositoryCached(impl: CleaningProfilesRepositoryCachedImpl): CleaningProfilesRepositoryCached

    /**
     * CleaningProfilesFetching is served by CleaningProfilesRepository from the rest-services data
     * package, so swapping the fetching implementation means changing only this parameter type.
     */
    @Binds @Singleton abstract fun bindCleaningProfilesFetching(impl: CleaningProfilesRepository): CleaningProfilesFetching

    @Binds @Singleton abstract fun bindSmartCleanRepositoryCached(impl: SmartCleanRepositoryCachedImpl): SmartCleanRepositoryCached

    /**
     * Favorites use three keys here, the API interface, the cached one and the plain one, each
     * backed by its own implementation class.
     */
    @Binds @Singleton abstract fun favoritesApiRepository(impl: FavoritesApiRepositoryImpl): FavoritesApiRepository

    @Binds @Singleton abstract fun bindFavoritesRepositoryCached(impl: FavoritesRepositoryCachedImpl): FavoritesRepositoryCached

    @Binds @Singleton abstract fun bindFavoritesRepository(impl: FavoritesRepositoryImpl): FavoritesRepository

    /**
     * RobotStatusV2RepositoryCached, RobotStatusRepositoryCached and their uncached interfaces
     * further down are four separate keys, each with its own implementation and its own singleton.
     */
    @Binds @Singleton abstract fun bindRobotStatusV2RepositoryCached(impl: RobotStatusV2RepositoryCachedImpl): RobotStatusV2RepositoryCached

    @Binds @Singleton abstract fun bindMissionTimeEstimatesRepositoryCached(impl: MissionTimeEstimatesRepositoryCachedImpl): MissionTimeEstimatesRepositoryCached

    @Binds @Singleton abstract fun lastMissionMapRepository(impl: LastMissionMapRepositoryImpl): LastMissionMapRepository

    @Binds @Singleton abstract fun bindMapSettingsRepository(impl: MapSettingsRepositoryImpl): MapSettingsRepository

    @Binds @Singleton abstract fun bindMissionRepository(impl: MissionRepositoryImpl): MissionRepository

    @Binds @Singleton abstract fun bindMissionTimelineRepository(impl: MissionTimelineRepositoryImpl): MissionTimelineRepository

    /**
     * MissionTimeEstimatesRepository and its cached interface bound above resolve to different
     * classes, so state held in one is not seen through the other.
     */
    @Binds @Singleton abstract fun bindMissionTimeEstimatesRepository(impl: MissionTimeEstimatesRepositoryImpl): MissionTimeEstimatesRepository

    @Binds @Singleton abstract fun mapLocalSettingsRepository(impl: MapLocalSettingsRepositoryImpl): MapLocalSettingsRepository

    /**
     * P2MapRepositoryCached has no uncached counterpart bound in this module.
     */
    @Binds @Singleton abstract fun bindP2MapRepositoryCached(impl: P2MapRepositoryCachedImpl): P2MapRepositoryCached

    @Binds @Singleton abstract fun bindRobotStatusRepositoryCached(impl: RobotStatusRepositoryCachedImpl): RobotStatusRepositoryCached

    @Binds @Singleton abstract fun bindRobotStatusRepository(impl: RobotStatusRepositoryImpl): RobotStatusRepository

    @Binds @Singleton abstract fun bindRobotStatusV2Repository(impl: RobotStatusV2RepositoryImpl): RobotStatusV2Repository

    /**
     * Consumers of StatusResolver receive the singleton RobotStatusResolver.
     */
    @Binds @Singleton abstract fun bindStatusResolver(impl: RobotStatusResolver): StatusResolver

    @Binds @Singleton abstract fun bindScheduleRepositoryCached(impl: ScheduleRepositoryCachedImpl): ScheduleRepositoryCached

    /**
     * The feature-flag interface is served by ApplicationRepositoryImpl, so that class must
     * implement MessMakerFeatureFlagRepository as well as ApplicationRepository, or Dagger rejects
     * the binding at build time.
     */
    @Binds
    @Singleton
    abstract fun bindMessMakerFeatureFlagRepository(impl: ApplicationRepositoryImpl): MessMakerFeatureFlagRepository

    /**
     * SmartCleanRepository pairs with SmartCleanRepositoryCached, bound earlier, and as elsewhere
     * each interface gets its own singleton.
     */
    @Binds @Singleton abstract fun bindSmartCleanRepository(impl: SmartCleanRepositoryImpl): SmartCleanRepository

    @Binds @Singleton abstract fun bindSurveyRepository(impl: SurveyRepositoryImpl): SurveyRepository
}
