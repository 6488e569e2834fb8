/*
 * Wires the application's object graph with Dagger Hilt. A root singleton component creates
 * long-lived repositories and hands builders to child components: activity-retained, activity,
 * fragment, view, ViewModel and service components, plus the custom screen, subscreen and app
 * components. Every component keeps references to its ancestors, so a child reaches a parent
 * binding by reading that parent's provider field. Objects are built lazily by per-component
 * SwitchingProvider classes that choose construction code by an integer id. Those providers are
 * wrapped in DoubleCheck for one instance per component, or SingleCheck for factories. Screens
 * expose a ViewModel-class-to-factory map, and the singleton builds a presenter map keyed by UI
 * contract.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepository;
import com.ixvetix.data.restservices.cleaningprofiles.repository.interfaces.CleaningProfilesFetching;
import com.ixvetix.home.aggregateModel.LiveMapsAggregateModel;
import com.ixvetix.home.analytics.MapEditAnalyticsInteractor;
import com.ixvetix.home.analytics.MapReviewAnalyticsInteractor;
import com.ixvetix.home.automationdetails.AutomationsRBPresenterBindings_BindFactory;
import com.ixvetix.home.automationdetails.AutomationsRoutineBuilder;
import com.ixvetix.home.automationdetails.AutomationsRoutineBuilderViewModel;
import com.ixvetix.home.automations.Automations;
import com.ixvetix.home.automations.AutomationsAggregateModel;
import com.ixvetix.home.automations.AutomationsPresenterBindings_BindFactory;
import com.ixvetix.home.automations.AutomationsViewModel;
import com.ixvetix.home.datarepository.AppVersionRepository;
import com.ixvetix.home.datarepository.ApplicationRepository;
import com.ixvetix.home.datarepository.ApplicationRepositoryImpl;
import com.ixvetix.home.datarepository.AssetHistoryDataRepository;
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl;
import com.ixvetix.home.datarepository.AssetRepository;
import com.ixvetix.home.datarepository.AssetRepositoryCached;
import com.ixvetix.home.datarepository.AssetRepositoryCachedImpl;
import com.ixvetix.home.datarepository.AssetRepositoryImpl;
import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCached;
import com.ixvetix.home.datarepository.CleaningProfilesRepositoryCachedImpl;
import com.ixvetix.home.datarepository.FavoritesApiRepository;
import com.ixvetix.home.datarepository.FavoritesApiRepositoryImpl;
import com.ixvetix.home.datarepository.FavoritesRepository;
import com.ixvetix.home.datarepository.FavoritesRepositoryCached;
import com.ixvetix.home.datarepository.FavoritesRepositoryCachedImpl;
import com.ixvetix.home.datarepository.FavoritesRepositoryImpl;
import com.ixvetix.home.datarepository.HelpInfoRepository;
import com.ixvetix.home.datarepository.HouseholdRepository;
import com.ixvetix.home.datarepository.HouseholdRepositoryImpl;
import com.ixvetix.home.datarepository.LastMissionMapRepository;
import com.ixvetix.home.datarepository.LastMissionMapRepositoryImpl;
import com.ixvetix.home.datarepository.MapLocalSettingsRepository;
import com.ixvetix.home.datarepository.MapLocalSettingsRepositoryImpl;
import com.ixvetix.home.datarepository.MapSettingsRepository;
import com.ixvetix.home.datarepository.MapSettingsRepositoryImpl;
import com.ixvetix.home.datarepository.MatterDataRepository;
import com.ixvetix.home.datarepository.MatterDataRepositoryImpl;
import com.ixvetix.home.datarepository.MissionRepository;
import com.ixvetix.home.datarepository.MissionRepositoryImpl;
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepository;
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCached;
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCachedImpl;
import com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryImpl;
import com.ixvetix.home.datarepository.MissionTimelineRepository;
import com.ixvetix.home.datarepository.MissionTimelineRepositoryImpl;
import com.ixvetix.home.datarepository.NotificationCenterRepository;
import com.ixvetix.home.datarepository.NotificationCenterRepositoryImpl;
import com.ixvetix.home.datarepository.OnboardingInteractor;
import com.ixvetix.home.datarepository.OnboardingRepository;
import com.ixvetix.home.datarepository.P2MapRepositoryCached;
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl;
import com.ixvetix.home.datarepository.RobotHealthRepository;
import com.ixvetix.home.datarepository.RobotHealthRepositoryImpl;
import com.ixvetix.home.datarepository.ScheduleRepository;
import com.ixvetix.home.datarepository.ScheduleRepositoryCached;
import com.ixvetix.home.datarepository.ScheduleRepositoryCachedImpl;
import com.ixvetix.home.datarepository.ScheduleRepositoryImpl;
import com.ixvetix.home.datarepository.SmartCleanRepository;
import com.ixvetix.home.datarepository.SmartCleanRepositoryCached;
import com.ixvetix.home.datarepository.SmartCleanRepositoryCachedImpl;
import com.ixvetix.home.datarepository.SmartCleanRepositoryImpl;
import com.ixvetix.home.datarepository.SpaceItemStorage;
import com.ixvetix.home.datarepository.SurveyRepository;
import com.ixvetix.home.datarepository.SurveyRepositoryImpl;
import com.ixvetix.home.di.AppBridgeModule_ProvideAppFactory;
import com.ixvetix.home.di.AppScopeManager;
import com.ixvetix.home.di.AssetMapEditCapabilitiesProvider;
import com.ixvetix.home.di.CommonsModule_ArgsProviderFactory;
import com.ixvetix.home.di.CommonsModule_AssetStateModelFactory;
import com.ixvetix.home.di.CommonsModule_CachedRoutinesAPIFactory;
import com.ixvetix.home.di.CommonsModule_CleaningProfilesFetchingFactory;
import com.ixvetix.home.di.CommonsModule_EntitlementsRepositoryFactory;
import com.ixvetix.home.di.CommonsModule_FavoritesAPIFactory;
import com.ixvetix.home.di.CommonsModule_GigyaModelFactory;
import com.ixvetix.home.di.CommonsModule_HelpContentRepositoryFactory;
import com.ixvetix.home.di.CommonsModule_HouseholdsAPIFactory;
import com.ixvetix.home.di.CommonsModule_MapsRepositoryFactory;
import com.ixvetix.home.di.CommonsModule_MidJobRepositoryFactory;
import com.ixvetix.home.di.CommonsModule_NavigationActionsFactory;
import com.ixvetix.home.di.CommonsModule_OnboardingRepositoryFactory;
import com.ixvetix.home.di.CommonsModule_PermissionHelperImplFactory;
import com.ixvetix.home.di.CommonsModule_ProvideAppVersionRepositoryFactory;
import com.ixvetix.home.di.CommonsModule_ProvideRobotStatusResolverFactory;
import com.ixvetix.home.di.CommonsModule_ProvideSpaceItemStorageFactory;
import com.ixvetix.home.di.CommonsModule_RepositoryDispatcherFactory;
import com.ixvetix.home.di.CommonsModule_RobotErrorCardDataProviderFactory;
import com.ixvetix.home.di.CommonsModule_RobotImageProviderFactory;
import com.ixvetix.home.di.HiltPresenterResolver;
import com.ixvetix.home.di.ScreenBridgeModule_LiveMapsFactory;
import com.ixvetix.home.di.ScreenBridgeModule_MapsStateModelFactory;
import com.ixvetix.home.di.ScreenBridgeModule_MissionCompletionTrackerFactory;
import com.ixvetix.home.di.ScreenBridgeModule_SpacesDataProviderFactory;
import com.ixvetix.home.di.ScreenBridgeModule_SpacesInteractorFactory;
import com.ixvetix.home.mapEdit.MapEditPresenterBindings_BindFactory;
import com.ixvetix.home.mapEdit.MapEditProviding;
import com.ixvetix.home.mapEdit.MapEditViewModel;
import com.ixvetix.home.midjob.MidJobAggregateModel;
import com.ixvetix.home.midjob.MidJobPresenterBindings_BindFactory;
import com.ixvetix.home.midjob.MidJobProviding;
import com.ixvetix.home.midjob.TimelineInteractor;
import com.ixvetix.home.navigation.AppCore;
import com.ixvetix.home.navigation.GigyaModel;
import com.ixvetix.home.navigation.NavigationActions;
import com.ixvetix.home.permission.PermissionHelper;
import com.ixvetix.home.robotstatus.RobotStatusResolver;
import com.ixvetix.home.robotstatus.StatusResolver;
import com.ixvetix.home.routinebuilder.RoutineBuilder;
import com.ixvetix.home.routinebuilder.RoutineBuilderPresenterBindings_BindFactory;
import com.ixvetix.home.routinebuilder.RoutineBuilderViewModel;
import com.ixvetix.home.routinebuilder.TimeEstimatesInteractor;
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProving;
import com.ixvetix.home.screens.util.AssetStateModel;
import com.ixvetix.home.screens.util.CleanScoreInteractor;
import com.ixvetix.home.screens.util.SchedulesInteractor;
import com.ixvetix.home.spacecreatemap.SpaceCreateMapPresenterBindings_BindFactory;
import com.ixvetix.home.spacecreatemap.SpaceCreateMapProviding;
import com.ixvetix.home.spacecreatemap.SpaceCreateMapViewModel;
import com.ixvetix.home.spacedetails.CleaningProfilesInteractor;
import com.ixvetix.home.spacedetails.MyRoutinesListProviding;
import com.ixvetix.home.spacedetails.RoutinesInteractor;
import com.ixvetix.home.spacedetails.SpaceDetails;
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel;
import com.ixvetix.home.spacedetails.SpaceDetailsPresenterBindings_BindFactory;
import com.ixvetix.home.util.AppUpdateNotificationHelper;
import com.ixvetix.home.util.AppVersionTrackInteractor;
import com.ixvetix.home.util.RobotImageProviding;
import com.ixvetix.primemodels.common.AddARobotCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.AddARobotCardViewModel;
import com.ixvetix.primemodels.common.CleaningRecommendedStatusPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.CleaningRecommendedStatusViewModel;
import com.ixvetix.primemodels.common.CreateAMapFlowPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.CreateAMapFlowViewModel;
import com.ixvetix.primemodels.common.MapCreateANewCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.MapCreateANewCardViewModel;
import com.ixvetix.primemodels.common.MapReviewCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.MapReviewCardViewModel;
import com.ixvetix.primemodels.common.MapWidgetPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.MapWidgetViewModel;
import com.ixvetix.primemodels.common.MidJobMapPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.MidJobMapViewModel;
import com.ixvetix.primemodels.common.MidMissionControlsPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.MidMissionControlsViewModel;
import com.ixvetix.primemodels.common.MidMissionStatusPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.MidMissionStatusViewModel;
import com.ixvetix.primemodels.common.QuickStartRoutinesPresenterBindings_BindFactory;
import com.ixvetix.primemodels.common.QuickStartRoutinesViewModel;
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics;
import com.ixvetix.primemodels.common.args.ArgsProvider;
import com.ixvetix.primemodels.common.scope.AssistedVmFactory;
import com.ixvetix.primemodels.common.scope.ScreenComponent;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder;
import com.ixvetix.primemodels.common.scope.SubscreenComponent;
import com.ixvetix.primemodels.dataproviders.AssetDataProvider;
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider;
import com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider;
import com.ixvetix.primemodels.dataproviders.CanEvacInteractor;
import com.ixvetix.primemodels.dataproviders.CanStartMissionDataProvider;
import com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider;
import com.ixvetix.primemodels.dataproviders.CleaningProfilesProvider;
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider;
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider;
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider;
import com.ixvetix.primemodels.dataproviders.LiveMapsProvider;
import com.ixvetix.primemodels.dataproviders.MapDataProvider;
import com.ixvetix.primemodels.dataproviders.MapEditCapabilitiesProvider;
import com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider;
import com.ixvetix.primemodels.dataproviders.MapUploadAllowedInteractor;
import com.ixvetix.primemodels.dataproviders.MapsStateModel;
import com.ixvetix.primemodels.dataproviders.MidjobDataProvider;
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker;
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider;
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider;
import com.ixvetix.primemodels.dataproviders.MyHomePrefetcher;
import com.ixvetix.primemodels.dataproviders.RegionsDirtyStateProvider;
import com.ixvetix.primemodels.dataproviders.RoutineMapDataProvider;
import com.ixvetix.primemodels.dataproviders.RoutineSettingsProvider;
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider;
import com.ixvetix.primemodels.dataproviders.ScheduleDataProvider;
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider;
import com.ixvetix.primemodels.dataproviders.StartTrainingInteractor;
import com.ixvetix.primemodels.dataproviders.TimelineDataProvider;
import com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow;
import com.ixvetix.primemodels.fullScreenSurvey.FullScreenSurveyPresenterBindings_BindFactory;
import com.ixvetix.primemodels.fullScreenSurvey.FullScreenSurveyViewModel;
import com.ixvetix.primemodels.interactor.MapLimitInteractor;
import com.ixvetix.primemodels.interactor.MapListEditInteractorImpl;
import com.ixvetix.primemodels.interactor.MapSettingsInteractor;
import com.ixvetix.primemodels.interactor.NewFeaturesEducationInteractor;
import com.ixvetix.primemodels.interactor.RobotStatusInteractor;
import com.ixvetix.primemodels.interactor.SpacesInteractor;
import com.ixvetix.primemodels.maplisteditscreen.MapListEditScreenPresenterBindings_BindFactory;
import com.ixvetix.primemodels.maplisteditscreen.MapListEditScreenViewModel;
import com.ixvetix.primemodels.matterflow.MatterAssetAvailabilityInteractor;
import com.ixvetix.primemodels.matterflow.MatterBluetoothInteractor;
import com.ixvetix.primemodels.matterflow.MatterFlowPresenterBindings_BindFactory;
import com.ixvetix.primemodels.matterflow.MatterFlowViewModel;
import com.ixvetix.primemodels.matterflow.MatterPairingCodeInteractor;
import com.ixvetix.primemodels.matterflow.MatterPairingCodePresenterBindings_BindFactory;
import com.ixvetix.primemodels.matterflow.MatterPairingCodeViewModel;
import com.ixvetix.primemodels.matterflow.MatterPrepareSetupPresenterBindings_BindFactory;
import com.ixvetix.primemodels.matterflow.MatterPrepareSetupViewModel;
import com.ixvetix.primemodels.matterflow.MatterPrivacyInteractor;
import com.ixvetix.primemodels.matterflow.MatterPrivacyPresenterBindings_BindFactory;
import com.ixvetix.primemodels.matterflow.MatterPrivacyViewModel;
import com.ixvetix.primemodels.matterflow.MatterShareDeviceInteractor;
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository;
import com.ixvetix.primemodels.messmakerssurvey.MessMakersSurveyPresenterBindings_BindFactory;
import com.ixvetix.primemodels.messmakerssurvey.MessMakersSurveyViewModel;
import com.ixvetix.primemodels.myhome.ActivityCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.myhome.ActivityCardViewModel;
import com.ixvetix.primemodels.myhome.MapCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.myhome.MapCardViewModel;
import com.ixvetix.primemodels.myhome.MidJobCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.myhome.MidJobCardViewModel;
import com.ixvetix.primemodels.myhome.MissionHistoryLinkPresenterBindings_BindFactory;
import com.ixvetix.primemodels.myhome.MissionHistoryLinkViewModel;
import com.ixvetix.primemodels.myhome.MyHomePresenterBindings_BindFactory;
import com.ixvetix.primemodels.myhome.MyHomeViewModel;
import com.ixvetix.primemodels.myhome.SpacesSelectorPresenterBindings_BindFactory;
import com.ixvetix.primemodels.myhome.SpacesSelectorViewModel;
import com.ixvetix.primemodels.myhome.analytics.SpacesSelectorAnalytics;
import com.ixvetix.primemodels.myhome.shared.SharedSelection;
import com.ixvetix.primemodels.myroutineslist.MyRoutinesListPresenterBindings_BindFactory;
import com.ixvetix.primemodels.myroutineslist.MyRoutinesListViewModel;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowHandle;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowPresenterBindings_BindFactory;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowViewModel;
import com.ixvetix.primemodels.robotdetails.OnboardingSelectorPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.OnboardingSelectorViewModel;
import com.ixvetix.primemodels.robotdetails.ResourcesListPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.ResourcesListViewModel;
import com.ixvetix.primemodels.robotdetails.RobotDetailsPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.RobotDetailsViewModel;
import com.ixvetix.primemodels.robotdetails.RobotDockControlsPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.RobotDockControlsViewModel;
import com.ixvetix.primemodels.robotdetails.RobotErrorCardsPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.RobotErrorCardsViewModel;
import com.ixvetix.primemodels.robotdetails.RobotLocationPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.RobotLocationViewModel;
import com.ixvetix.primemodels.robotdetails.RobotStatusPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotdetails.RobotStatusViewModel;
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState;
import com.ixvetix.primemodels.robotu441ard.RobotCardPresenterBindings_BindFactory;
import com.ixvetix.primemodels.robotu441ard.RobotCardViewModel;
import com.ixvetix.primemodels.routinedetails.RoutineDetailsAnalyticsBindings_ProvideRoutineDetailsAnalyticsFactory;
import com.ixvetix.primemodels.routinedetails.RoutineDetailsPresenterBindings_BindFactory;
import com.ixvetix.primemodels.routinedetails.RoutineDetailsViewModel;
import com.ixvetix.primemodels.saveroutinecomponent.SaveRoutineComponentPresenterBindings_BindFactory;
import com.ixvetix.primemodels.saveroutinecomponent.SaveRoutineComponentViewModel;
import com.ixvetix.primemodels.specialoffers.SpecialOffersPresenterBindings_BindFactory;
import com.ixvetix.primemodels.specialoffers.SpecialOffersViewModel;
import com.ixvetix.primeui.common.PresenterProvider;
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardProviding;
import com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts.CleaningRecommendedStatusProviding;
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowProviding;
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardProviding;
import com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts.MapReviewCardProviding;
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetProviding;
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapProviding;
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.contracts.MidMissionControlsProviding;
import com.ixvetix.primeui.modules.common.components.midmissionstatus.contracts.MidMissionStatusProviding;
import com.ixvetix.primeui.modules.common.components.quickstartroutines.contracts.QuickStartRoutinesProviding;
import com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts.FullScreenSurveyProviding;
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenProviding;
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowProviding;
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingCodeProviding;
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrepareSetupProviding;
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyProviding;
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyProviding;
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardProviding;
import com.ixvetix.primeui.modules.myhome.components.mapcard.contracts.MapCardProviding;
import com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts.MidJobCardProviding;
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkProviding;
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorProviding;
import com.ixvetix.primeui.modules.myhome.screen.contracts.MyHomeProviding;
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.OnboardingsFlowProviding;
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardProviding;
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorProviding;
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListProviding;
import com.ixvetix.primeui.modules.robotdetails.components.robotdockcontrols.contracts.RobotDockControlsProviding;
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsProviding;
import com.ixvetix.primeui.modules.robotdetails.components.robotlocation.contracts.RobotLocationProviding;
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.RobotStatusProviding;
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsProviding;
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsProviding;
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentProviding;
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersProviding;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

/**
 * The raw casts below need these suppressions. Casts such as (Provider) let an
 * implementation-typed SwitchingProvider back an interface-typed binding field. Casts such as
 * (AssistedVmFactory) let differently typed ViewModel factories share one map value type. Removing
 * the suppressions only brings back the compiler warnings; the casts themselves are unchecked at
 * run time and rely on each switch case returning the type its field declares.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerIRobotApplication__HiltComponents_SingletonC {
  private DaggerIRobotApplication__HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call, so builders are never shared. A caller must supply
  // applicationContextModule before build(), or build() rejects the builder.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the root component needs. Calling the setter twice keeps the last
  // module. Passing null fails at once through checkNotNull with a NullPointerException, rather
  // than later at build() time.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when the module was never set. Each
     * successful build() creates a separate SingletonCImpl. Two calls therefore yield two
     * independent graphs, each with its own cached repositories, AppScopeManager and presenter
     * resolver.
     */
    public IRobotApplication__HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builds the activity-retained component. It is reachable only through
  // SingletonCImpl.retainedComponentBuilder(), so every retained component it makes shares the
  // singleton that created the builder. The SavedStateHandleHolder is mandatory even though only
  // the constructor receives it.
  private static final class ActivityRetainedCBuilder implements IRobotApplication__HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.ActivityRetainedC build() {
      // Fails with IllegalStateException unless savedStateHandleHolder(...) was called first. A
      // successful build produces a new ActivityRetainedCImpl with its own lazily created
      // ActivityRetainedLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Created by ActivityRetainedCImpl.activityComponentBuilder(), so each activity component points
  // at the retained component that spawned it. Activity-level objects can therefore reach both
  // retained-scope and singleton bindings.
  private static final class ActivityCBuilder implements IRobotApplication__HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.ActivityC build() {
      // The Activity must be set before build(). Each build makes a fresh ActivityCImpl whose
      // builders pass this activity component down to fragments and views.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Carries all three ancestor components. That lets FragmentCImpl delegate its ViewModel factory
  // lookup to the activity and create view components nested under itself.
  private static final class FragmentCBuilder implements IRobotApplication__HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A fragment is mandatory. Each call creates a new FragmentCImpl bound to the same activity,
      // retained and singleton components that this builder captured.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }
  // Builds components for views that live inside a fragment. It receives all four ancestors from
  // FragmentCImpl.viewWithFragmentComponentBuilder(), so these views sit one level deeper than
  // views attached straight to an activity.
  private static final class ViewWithFragmentCBuilder implements IRobotApplication__HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds components for views attached directly to an activity. It carries no fragment, unlike
  // ViewWithFragmentCBuilder, and is reached through ActivityCImpl.viewComponentBuilder().
  private static final class ViewCBuilder implements IRobotApplication__HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds a per-ViewModel component. Both the SavedStateHandle and the ViewModelLifecycle must be
  // supplied. build() checks the handle first, so when both are missing the error names
  // SavedStateHandle.
  private static final class ViewModelCBuilder implements IRobotApplication__HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components need only the singleton. A service therefore never sees activity-retained
  // or screen bindings, only what SingletonCImpl provides.
  private static final class ServiceCBuilder implements IRobotApplication__HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Needs no seed value, so build() always succeeds. Each call creates a new ScreenCImpl with
  // freshly wrapped providers. Two screens built this way never share a ScreenScopeHolder, data
  // provider or ViewModel factory, though both read the same singleton repositories.
  private static final class ScreenCBuilder implements IRobotApplication__HiltComponents.ScreenC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ScreenCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public IRobotApplication__HiltComponents.ScreenC build() {
      return new ScreenCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  // Reachable only from a ScreenCImpl. A subscreen is therefore tied to the screen that built it,
  // and through vmFactories() it reuses that screen's cached providers rather than creating its
  // own.
  private static final class SubscreenCBuilder implements IRobotApplication__HiltComponents.SubscreenC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ScreenCImpl screenCImpl;

    private SubscreenCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ScreenCImpl screenCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.screenCImpl = screenCImpl;
    }

    @Override
    public IRobotApplication__HiltComponents.SubscreenC build() {
      return new SubscreenCImpl(singletonCImpl, activityRetainedCImpl, screenCImpl);
    }
  }

  // Given to AppScopeManager when the singleton first builds the manager. Whoever holds this
  // builder must call app(...) with a non-null AppCore before build(), and each build creates a
  // new AppCImpl with its own app-scope caches.
  private static final class AppCBuilder implements IRobotApplication__HiltComponents.AppC.Builder {
    private final SingletonCImpl singletonCImpl;

    private AppCore app;

    private AppCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public AppCBuilder app(AppCore app) {
      this.app = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public IRobotApplication__HiltComponents.AppC build() {
      Preconditions.checkBuilderRequirement(app, AppCore.class);
      return new AppCImpl(singletonCImpl, app);
    }
  }

  // Keeps only references to its ancestors and declares no bindings or inject methods. The View
  // passed to the constructor is accepted to satisfy the builder contract, and nothing in this
  // class stores it.
  private static final class ViewWithFragmentCImpl extends IRobotApplication__HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  private static final class FragmentCImpl extends IRobotApplication__HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Fragments reuse the activity's ViewModel factory-of-factories. A ViewModel requested from a
     * fragment therefore resolves through the same empty Hilt key map as one requested from the
     * activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Returns a new builder on each call, seeded with this fragment component. Views created
     * through it are children of this fragment rather than of the activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for views attached directly to an activity. It stores its ancestors and exposes
  // nothing else, so no view-scoped bindings exist.
  private static final class ViewCImpl extends IRobotApplication__HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Activity-level component. It injects ComposeHostActivity and hands out builders for fragments,
  // views and ViewModels. Its Hilt ViewModel maps are empty, so screen ViewModels are obtained
  // through the screen component's vmFactories() instead.
  private static final class ActivityCImpl extends IRobotApplication__HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Entry point used to inject ComposeHostActivity. It forwards to the private helper, which
     * returns the instance for chaining; that return value is not needed here and is dropped.
     */
    @Override
    public void injectComposeHostActivity(ComposeHostActivity activity) {
      injectComposeHostActivity2(activity);
    }

    /**
     * Builds Hilt's default ViewModel factory from an empty key map and a new ViewModelCBuilder.
     * Because the map is empty, Hilt finds no class to construct through this route. Each call
     * also allocates a new builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableMap.of(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * An empty map, consistent with the factory above: Hilt sees no ViewModel classes registered
     * for injection at activity level.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return ImmutableMap.<Class<?>, Boolean>of();
    }

    /**
     * A new ViewModelCBuilder per call. Nothing is cached between calls, and each builder carries
     * this activity's singleton and retained components.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets four members on the activity. The presenter resolver and AppScopeManager are
     * singleton-cached; the first get() builds them, including the whole presenter map and the
     * AppCBuilder. The ScreenCBuilder is created fresh per injection, bound to this activity's
     * retained component. The AppVersionTrackInteractor is also singleton-cached, so the activity
     * shares it with AppUpdateNotificationHelper.
     */
    private ComposeHostActivity injectComposeHostActivity2(ComposeHostActivity instance) {
      ComposeHostActivity_MembersInjector.injectResolver(instance, singletonCImpl.hiltPresenterResolverProvider.get());
      ComposeHostActivity_MembersInjector.injectScreenBuilder(instance, new ScreenCBuilder(singletonCImpl, activityRetainedCImpl));
      ComposeHostActivity_MembersInjector.injectAppManager(instance, singletonCImpl.appScopeManagerProvider.get());
      ComposeHostActivity_MembersInjector.injectAppVersionTrackInteractor(instance, singletonCImpl.appVersionTrackInteractorProvider.get());
      return instance;
    }
  }

  // Per-ViewModel component with nothing to supply. Both maps are empty, so any Hilt lookup by
  // ViewModel class finds no provider and no assisted factory. The handle and lifecycle passed in
  // are not kept.
  private static final class ViewModelCImpl extends IRobotApplication__HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<Class<?>, javax.inject.Provider<ViewModel>>of();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }
  }

  // Component that Hilt keeps across configuration changes for one activity. It caches the
  // ActivityRetainedLifecycle and builds both activity components and screen components, so
  // screens outlive a single activity instance.
  private static final class ActivityRetainedCImpl extends IRobotApplication__HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize(). DoubleCheck makes the lifecycle object once per retained
     * component, on the first getActivityRetainedLifecycle() call, and returns that same object
     * afterwards.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Must run inside the constructor. Before it runs, provideActivityRetainedLifecycleProvider
      // is null and getActivityRetainedLifecycle() would throw NullPointerException.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call builds a new screen component. A screen built here and one built through
     * ComposeHostActivity's injected builder share the same singleton and retained components, but
     * none of their screen-scoped objects.
     */
    @Override
    public ScreenComponent.Builder screenBuilder() {
      return new ScreenCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Dispatches on a fixed id to the construction code. This one knows only id 0, so any other
     * id, which would mean an initialize call and the switch have drifted apart, throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component. It keeps the singleton reference and nothing else, and has no inject
  // methods, so services get no members from it.
  private static final class ServiceCImpl extends IRobotApplication__HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Per-screen component. It owns about eighty lazily built objects: a ScreenScopeHolder, data
  // providers and interactors cached once per screen, and assisted ViewModel factories cached by
  // SingleCheck. vmFactories() returns all 43 factories keyed by ViewModel class. Uncached helper
  // methods build short-lived interactors afresh on each call. Parent bindings come from
  // singletonCImpl, and a few models come from AppScopeManager through ScreenBridgeModule.
  private static final class ScreenCImpl extends IRobotApplication__HiltComponents.ScreenC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ScreenCImpl screenCImpl = this;

    /**
     * Cached once per screen and passed into many of the data providers and interactors below. All
     * of them share one holder object for this screen's lifetime.
     */
    Provider<ScreenScopeHolder> screenScopeHolderProvider;

    /**
     * The numbered factoryProvider fields hold assisted ViewModel factories. Their numbers follow
     * the order of entries in vmFactories(), not the SwitchingProvider ids. For example,
     * factoryProvider2 uses id 2 but factoryProvider3 uses id 4, so look up the id in
     * initialize*() before editing a case.
     */
    Provider<ActivityCardViewModel.Factory> factoryProvider;

    Provider<AddARobotCardViewModel.Factory> factoryProvider2;

    Provider<ScreenAnalytics> screenAnalyticsProvider;

    Provider<AutomationsRoutineBuilderViewModel.Factory> factoryProvider3;

    Provider<AssetDataProvider> assetDataProvider;

    Provider<MapsStateModel> mapsStateModelProvider;

    Provider<MapDataProvider> mapDataProvider;

    Provider<RoutineMapDataProvider> routineMapDataProvider;

    Provider<CleaningProfilesProvider> cleaningProfilesProvider;

    Provider<AvailablePreferencesDataProvider> availablePreferencesDataProvider;

    Provider<FavoritesDataProvider> favoritesDataProvider;

    Provider<QuickRoutinesDialogFlow> quickRoutinesDialogFlowProvider;

    Provider<AutomationsViewModel.Factory> factoryProvider4;

    Provider<SpacesDataProvider> spacesDataProvider;

    Provider<CleaningRecommendedStatusViewModel.Factory> factoryProvider5;

    Provider<RegionsDirtyStateProvider> regionsDirtyStateProvider;

    Provider<MissionHistoryProvider> missionHistoryProvider;

    Provider<CreateAMapFlowViewModel.Factory> factoryProvider6;

    Provider<FullScreenSurveyViewModel.Factory> factoryProvider7;

    Provider<MapCardViewModel.Factory> factoryProvider8;

    Provider<MapCreateANewCardViewModel.Factory> factoryProvider9;

    Provider<MapSettingsDataProvider> mapSettingsDataProvider;

    Provider<MapEditViewModel.Factory> factoryProvider10;

    Provider<MapListEditInteractorImpl> mapListEditInteractorImplProvider;

    Provider<MapListEditScreenViewModel.Factory> factoryProvider11;

    Provider<MapReviewCardViewModel.Factory> factoryProvider12;

    Provider<MapWidgetViewModel.Factory> factoryProvider13;

    Provider<AssetStatusProvider> assetStatusProvider;

    Provider<AssetMapEditCapabilitiesProvider> assetMapEditCapabilitiesProvider;

    Provider<MapEditCapabilitiesProvider> mapEditCapabilitiesProvider;

    Provider<MatterFlowViewModel.Factory> factoryProvider14;

    Provider<MatterBluetoothInteractor> matterBluetoothInteractorProvider;

    Provider<MatterAssetAvailabilityInteractor> matterAssetAvailabilityInteractorProvider;

    Provider<MatterShareDeviceInteractor> matterShareDeviceInteractorProvider;

    Provider<MatterPairingCodeInteractor> matterPairingCodeInteractorProvider;

    Provider<MatterPairingCodeViewModel.Factory> factoryProvider15;

    Provider<MatterPrepareSetupViewModel.Factory> factoryProvider16;

    Provider<MatterPrivacyViewModel.Factory> factoryProvider17;

    Provider<MessMakersSurveyViewModel.Factory> factoryProvider18;

    Provider<MidJobCardViewModel.Factory> factoryProvider19;

    Provider<MidJobMapViewModel.Factory> factoryProvider20;

    Provider<MidJobAggregateModel.Factory> factoryProvider21;

    Provider<MidMissionControlsViewModel.Factory> factoryProvider22;

    Provider<MidMissionStatusViewModel.Factory> factoryProvider23;

    Provider<MissionHistoryLinkViewModel.Factory> factoryProvider24;

    Provider<MidjobDataProvider> midjobDataProvider;

    Provider<MissionStatusDataProvider> missionStatusDataProvider;

    Provider<TimelineDataProvider> timelineDataProvider;

    Provider<LiveMapsProvider> liveMapsProvider;

    Provider<SharedSelection> sharedSelectionProvider;

    Provider<ClassicRobotsDataProvider> classicRobotsDataProvider;

    Provider<IsMidjobProvider> isMidjobProvider;

    Provider<MyHomePrefetcher> myHomePrefetcherProvider;

    Provider<SpacesInteractor> spacesInteractorProvider;

    Provider<MyHomeViewModel.Factory> factoryProvider25;

    Provider<CanStartMissionDataProvider> canStartMissionDataProvider;

    Provider<RoutinesDataProvider> routinesDataProvider;

    Provider<MyRoutinesListViewModel.Factory> factoryProvider26;

    Provider<SharedOnboardingSelectorState> sharedOnboardingSelectorStateProvider;

    Provider<OnboardingSelectorViewModel.Factory> factoryProvider27;

    Provider<OnboardingsFlowHandle> onboardingsFlowHandleProvider;

    Provider<OnboardingsFlowViewModel.Factory> factoryProvider28;

    Provider<QuickStartRoutinesViewModel.Factory> factoryProvider29;

    Provider<HelpInfoDataProvider> helpInfoDataProvider;

    Provider<ResourcesListViewModel.Factory> factoryProvider30;

    Provider<RobotCardViewModel.Factory> factoryProvider31;

    Provider<RobotDetailsViewModel.Factory> factoryProvider32;

    Provider<RobotDockControlsViewModel.Factory> factoryProvider33;

    Provider<RobotErrorCardsViewModel.Factory> factoryProvider34;

    Provider<RobotLocationViewModel.Factory> factoryProvider35;

    Provider<RobotStatusViewModel.Factory> factoryProvider36;

    Provider<RoutineSettingsProvider> routineSettingsProvider;

    Provider<RoutineBuilderViewModel.Factory> factoryProvider37;

    Provider<RoutineDetailsViewModel.Factory> factoryProvider38;

    Provider<SaveRoutineComponentViewModel.Factory> factoryProvider39;

    Provider<SpaceCreateMapViewModel.Factory> factoryProvider40;

    Provider<MissionCompletionTracker> missionCompletionTrackerProvider;

    Provider<ScheduleDataProvider> scheduleDataProvider;

    Provider<SpaceDetailsAggregateViewModel.Factory> factoryProvider41;

    Provider<SpacesSelectorViewModel.Factory> factoryProvider42;

    Provider<SpecialOffersViewModel.Factory> factoryProvider43;

    /**
     * Runs the four initialize methods in sequence. They only create provider wrappers and call no
     * get(), so nothing is constructed until something is requested. The only ordering rule is
     * that every field must be assigned before screenScopeHolder(), vmFactories() or a factory's
     * create() runs.
     */
    ScreenCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize();
      initialize2();
      initialize3();
      initialize4();

    }

    /**
     * Unscoped helper. Each call builds a new OnboardingInteractor over the singleton's onboarding
     * repository. Two consumers calling it, such as a ViewModel and OnboardingsFlowHandle, hold
     * separate interactor objects.
     */
    OnboardingInteractor onboardingInteractor() {
      return new OnboardingInteractor(singletonCImpl.onboardingRepository());
    }

    /**
     * New per call, but it wraps the singleton-cached CleaningProfilesRepositoryCached. Every
     * CleaningProfilesInteractor in the app therefore reads the same repository object.
     */
    CleaningProfilesInteractor cleaningProfilesInteractor() {
      return new CleaningProfilesInteractor(singletonCImpl.bindCleaningProfilesRepositoryCachedProvider.get());
    }

    /**
     * Combines three singleton-cached repositories: schedules, maps and assets. A new model is
     * created each time an AutomationsViewModel is made in case 13, so the model's state lives as
     * long as that ViewModel.
     */
    AutomationsAggregateModel automationsAggregateModel() {
      return new AutomationsAggregateModel(singletonCImpl.bindScheduleRepositoryCachedProvider.get(), singletonCImpl.bindP2MapRepositoryCachedProvider.get(), singletonCImpl.bindAssetRepositoryCachedProvider.get());
    }

    CleanScoreInteractor cleanScoreInteractor() {
      return new CleanScoreInteractor(singletonCImpl.bindSmartCleanRepositoryCachedProvider.get());
    }

    /**
     * Pairs the singleton mission repository with this screen's holder. It is built anew for each
     * CreateAMapFlowViewModel.
     */
    StartTrainingInteractor startTrainingInteractor() {
      return new StartTrainingInteractor(singletonCImpl.bindMissionRepositoryProvider.get(), screenScopeHolderProvider.get());
    }

    /**
     * Uses the singleton asset state model, the shared repository dispatcher and this screen's
     * holder. It is new on every call, like the other helpers here.
     */
    CanEvacInteractor canEvacInteractor() {
      return new CanEvacInteractor(singletonCImpl.assetStateModel(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), screenScopeHolderProvider.get());
    }

    /**
     * Reads mapsStateModelProvider, which case 7 fills from AppScopeManager. The limit check
     * therefore sees the map model shared through app scope, not a per-screen copy.
     */
    MapLimitInteractor mapLimitInteractor() {
      return new MapLimitInteractor(mapsStateModelProvider.get());
    }

    MapUploadAllowedInteractor mapUploadAllowedInteractor() {
      return new MapUploadAllowedInteractor(singletonCImpl.assetStateModel(), singletonCImpl.bindMapSettingsRepositoryProvider.get());
    }

    MapSettingsInteractor mapSettingsInteractor() {
      return new MapSettingsInteractor(singletonCImpl.mapLocalSettingsRepositoryProvider.get(), singletonCImpl.assetStateModel(), screenScopeHolderProvider.get());
    }

    /**
     * Uses p2MapRepositoryCachedImpl(), which calls the maps module factory directly, instead of
     * the DoubleCheck-cached bindP2MapRepositoryCachedProvider that most consumers here use.
     */
    TimelineInteractor timelineInteractor() {
      return new TimelineInteractor(singletonCImpl.p2MapRepositoryCachedImpl());
    }

    /**
     * Needs seven dependencies and builds a fresh OnboardingInteractor as it goes. Because it is
     * unscoped, each MyHomeViewModel created in case 49 gets its own education interactor.
     */
    NewFeaturesEducationInteractor newFeaturesEducationInteractor() {
      return new NewFeaturesEducationInteractor(singletonCImpl.navigationActions(), screenScopeHolderProvider.get(), onboardingInteractor(), singletonCImpl.appVersionTrackInteractorProvider.get(), singletonCImpl.appUpdateNotificationHelperProvider.get(), singletonCImpl.bindMessMakerFeatureFlagRepositoryProvider.get(), singletonCImpl.gigyaModel());
    }

    TimeEstimatesInteractor timeEstimatesInteractor() {
      return new TimeEstimatesInteractor(singletonCImpl.bindMissionTimeEstimatesRepositoryCachedProvider.get());
    }

    /**
     * Builds a new TimeEstimatesInteractor on every call, each over the same singleton-cached
     * estimates repository. Only the cached repository is shared between RoutinesDataProvider
     * instances.
     */
    RoutinesInteractor routinesInteractor() {
      return new RoutinesInteractor(timeEstimatesInteractor(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher());
    }

    SchedulesInteractor schedulesInteractor() {
      return new SchedulesInteractor(singletonCImpl.bindScheduleRepositoryCachedProvider.get());
    }

    /**
     * The status resolver and asset state come from the singleton, and spacesDataProvider comes
     * from the screen cache. A fresh SchedulesInteractor is built per call, so RobotCardViewModel
     * and RobotStatusViewModel each receive distinct interactors.
     */
    RobotStatusInteractor robotStatusInteractor() {
      return new RobotStatusInteractor(singletonCImpl.bindStatusResolverProvider.get(), spacesDataProvider.get(), singletonCImpl.assetStateModel(), schedulesInteractor());
    }

    /**
     * Assignment order differs from id order; for example, screenAnalyticsProvider with id 3 is
     * set before factoryProvider2 with id 2. This has no effect, because the SwitchingProvider
     * constructor only stores its arguments and construction waits for the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // The rule used throughout: objects with state shared inside the screen are wrapped in
      // DoubleCheck, which creates exactly one instance even under concurrent first calls.
      // ViewModel factories use SingleCheck instead.
      this.screenScopeHolderProvider = DoubleCheck.provider(new SwitchingProvider<ScreenScopeHolder>(singletonCImpl, activityRetainedCImpl, screenCImpl, 0));
      // SingleCheck caches the first result without locking. Under a race two factory objects
      // could be created and one kept, which only works because these factories hold no state
      // beyond the component references.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<ActivityCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 1));
      this.screenAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<ScreenAnalytics>(singletonCImpl, activityRetainedCImpl, screenCImpl, 3));
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<AddARobotCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 2));
      this.assetDataProvider = DoubleCheck.provider(new SwitchingProvider<AssetDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 5));
      this.mapsStateModelProvider = DoubleCheck.provider(new SwitchingProvider<MapsStateModel>(singletonCImpl, activityRetainedCImpl, screenCImpl, 7));
      this.mapDataProvider = DoubleCheck.provider(new SwitchingProvider<MapDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 6));
      this.cleaningProfilesProvider = DoubleCheck.provider(new SwitchingProvider<CleaningProfilesProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 9));
      this.routineMapDataProvider = DoubleCheck.provider(new SwitchingProvider<RoutineMapDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 8));
      this.availablePreferencesDataProvider = DoubleCheck.provider(new SwitchingProvider<AvailablePreferencesDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 10));
      this.favoritesDataProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 12));
      this.quickRoutinesDialogFlowProvider = DoubleCheck.provider(new SwitchingProvider<QuickRoutinesDialogFlow>(singletonCImpl, activityRetainedCImpl, screenCImpl, 11));
      this.factoryProvider3 = SingleCheck.provider(new SwitchingProvider<AutomationsRoutineBuilderViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 4));
      this.spacesDataProvider = DoubleCheck.provider(new SwitchingProvider<SpacesDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 14));
      this.factoryProvider4 = SingleCheck.provider(new SwitchingProvider<AutomationsViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 13));
      this.regionsDirtyStateProvider = DoubleCheck.provider(new SwitchingProvider<RegionsDirtyStateProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 16));
      this.missionHistoryProvider = DoubleCheck.provider(new SwitchingProvider<MissionHistoryProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 17));
      this.factoryProvider5 = SingleCheck.provider(new SwitchingProvider<CleaningRecommendedStatusViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 15));
      this.factoryProvider6 = SingleCheck.provider(new SwitchingProvider<CreateAMapFlowViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 18));
      this.factoryProvider7 = SingleCheck.provider(new SwitchingProvider<FullScreenSurveyViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 19));
      this.factoryProvider8 = SingleCheck.provider(new SwitchingProvider<MapCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 20));
      this.factoryProvider9 = SingleCheck.provider(new SwitchingProvider<MapCreateANewCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 21));
      this.mapSettingsDataProvider = DoubleCheck.provider(new SwitchingProvider<MapSettingsDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 23));
      this.factoryProvider10 = SingleCheck.provider(new SwitchingProvider<MapEditViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 22));
      this.mapListEditInteractorImplProvider = DoubleCheck.provider(new SwitchingProvider<MapListEditInteractorImpl>(singletonCImpl, activityRetainedCImpl, screenCImpl, 25));
    }

    /**
     * Second batch of screen providers, covering map review and widget, the Matter flow, and the
     * mid-job screens. It relies on nothing from initialize() at assignment time.
     */
    @SuppressWarnings("unchecked")
    private void initialize2() {
      this.factoryProvider11 = SingleCheck.provider(new SwitchingProvider<MapListEditScreenViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 24));
      this.factoryProvider12 = SingleCheck.provider(new SwitchingProvider<MapReviewCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 26));
      this.assetStatusProvider = DoubleCheck.provider(new SwitchingProvider<AssetStatusProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 28));
      // The raw SwitchingProvider for id 29 is stored in its own field and then wrapped.
      // mapEditCapabilitiesProvider is the cached route, while a get() on
      // assetMapEditCapabilitiesProvider itself would build a new AssetMapEditCapabilitiesProvider
      // each time. The wrap must follow the assignment, because DoubleCheck.provider rejects a
      // null delegate.
      this.assetMapEditCapabilitiesProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, screenCImpl, 29);
      this.mapEditCapabilitiesProvider = DoubleCheck.provider((Provider) assetMapEditCapabilitiesProvider);
      this.factoryProvider13 = SingleCheck.provider(new SwitchingProvider<MapWidgetViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 27));
      this.matterBluetoothInteractorProvider = DoubleCheck.provider(new SwitchingProvider<MatterBluetoothInteractor>(singletonCImpl, activityRetainedCImpl, screenCImpl, 31));
      this.matterAssetAvailabilityInteractorProvider = DoubleCheck.provider(new SwitchingProvider<MatterAssetAvailabilityInteractor>(singletonCImpl, activityRetainedCImpl, screenCImpl, 32));
      this.matterShareDeviceInteractorProvider = DoubleCheck.provider(new SwitchingProvider<MatterShareDeviceInteractor>(singletonCImpl, activityRetainedCImpl, screenCImpl, 34));
      this.matterPairingCodeInteractorProvider = DoubleCheck.provider(new SwitchingProvider<MatterPairingCodeInteractor>(singletonCImpl, activityRetainedCImpl, screenCImpl, 33));
      this.factoryProvider14 = SingleCheck.provider(new SwitchingProvider<MatterFlowViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 30));
      this.factoryProvider15 = SingleCheck.provider(new SwitchingProvider<MatterPairingCodeViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 35));
      this.factoryProvider16 = SingleCheck.provider(new SwitchingProvider<MatterPrepareSetupViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 36));
      this.factoryProvider17 = SingleCheck.provider(new SwitchingProvider<MatterPrivacyViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 37));
      this.factoryProvider18 = SingleCheck.provider(new SwitchingProvider<MessMakersSurveyViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 38));
      this.factoryProvider19 = SingleCheck.provider(new SwitchingProvider<MidJobCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 39));
      this.missionStatusDataProvider = DoubleCheck.provider(new SwitchingProvider<MissionStatusDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 42));
      this.timelineDataProvider = DoubleCheck.provider(new SwitchingProvider<TimelineDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 43));
      this.liveMapsProvider = DoubleCheck.provider(new SwitchingProvider<LiveMapsProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 44));
      this.midjobDataProvider = DoubleCheck.provider(new SwitchingProvider<MidjobDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 41));
      this.factoryProvider20 = SingleCheck.provider(new SwitchingProvider<MidJobMapViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 40));
      this.factoryProvider21 = SingleCheck.provider(new SwitchingProvider<MidJobAggregateModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 45));
      this.factoryProvider22 = SingleCheck.provider(new SwitchingProvider<MidMissionControlsViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 46));
      this.factoryProvider23 = SingleCheck.provider(new SwitchingProvider<MidMissionStatusViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 47));
      this.factoryProvider24 = SingleCheck.provider(new SwitchingProvider<MissionHistoryLinkViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 48));
    }

    /**
     * Third batch, covering My Home, routines lists, onboarding selection, resources and robot
     * detail screens. Shared-state holders such as SharedSelection and
     * SharedOnboardingSelectorState are DoubleCheck-wrapped, so ViewModels on one screen see the
     * same object.
     */
    @SuppressWarnings("unchecked")
    private void initialize3() {
      this.sharedSelectionProvider = DoubleCheck.provider(new SwitchingProvider<SharedSelection>(singletonCImpl, activityRetainedCImpl, screenCImpl, 50));
      this.classicRobotsDataProvider = DoubleCheck.provider(new SwitchingProvider<ClassicRobotsDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 51));
      this.isMidjobProvider = DoubleCheck.provider(new SwitchingProvider<IsMidjobProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 52));
      this.spacesInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SpacesInteractor>(singletonCImpl, activityRetainedCImpl, screenCImpl, 54));
      this.myHomePrefetcherProvider = DoubleCheck.provider(new SwitchingProvider<MyHomePrefetcher>(singletonCImpl, activityRetainedCImpl, screenCImpl, 53));
      this.factoryProvider25 = SingleCheck.provider(new SwitchingProvider<MyHomeViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 49));
      this.canStartMissionDataProvider = DoubleCheck.provider(new SwitchingProvider<CanStartMissionDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 57));
      this.routinesDataProvider = DoubleCheck.provider(new SwitchingProvider<RoutinesDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 56));
      this.factoryProvider26 = SingleCheck.provider(new SwitchingProvider<MyRoutinesListViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 55));
      this.sharedOnboardingSelectorStateProvider = DoubleCheck.provider(new SwitchingProvider<SharedOnboardingSelectorState>(singletonCImpl, activityRetainedCImpl, screenCImpl, 59));
      this.factoryProvider27 = SingleCheck.provider(new SwitchingProvider<OnboardingSelectorViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 58));
      this.onboardingsFlowHandleProvider = DoubleCheck.provider(new SwitchingProvider<OnboardingsFlowHandle>(singletonCImpl, activityRetainedCImpl, screenCImpl, 61));
      this.factoryProvider28 = SingleCheck.provider(new SwitchingProvider<OnboardingsFlowViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 60));
      this.factoryProvider29 = SingleCheck.provider(new SwitchingProvider<QuickStartRoutinesViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 62));
      this.helpInfoDataProvider = DoubleCheck.provider(new SwitchingProvider<HelpInfoDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 64));
      this.factoryProvider30 = SingleCheck.provider(new SwitchingProvider<ResourcesListViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 63));
      this.factoryProvider31 = SingleCheck.provider(new SwitchingProvider<RobotCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 65));
      this.factoryProvider32 = SingleCheck.provider(new SwitchingProvider<RobotDetailsViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 66));
      this.factoryProvider33 = SingleCheck.provider(new SwitchingProvider<RobotDockControlsViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 67));
      this.factoryProvider34 = SingleCheck.provider(new SwitchingProvider<RobotErrorCardsViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 68));
      this.factoryProvider35 = SingleCheck.provider(new SwitchingProvider<RobotLocationViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 69));
      this.factoryProvider36 = SingleCheck.provider(new SwitchingProvider<RobotStatusViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 70));
      this.routineSettingsProvider = DoubleCheck.provider(new SwitchingProvider<RoutineSettingsProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 72));
      this.factoryProvider37 = SingleCheck.provider(new SwitchingProvider<RoutineBuilderViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 71));
      this.factoryProvider38 = SingleCheck.provider(new SwitchingProvider<RoutineDetailsViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 73));
    }

    /**
     * Final batch. After it returns, every field used by vmFactories() and the switch cases is
     * non-null.
     */
    @SuppressWarnings("unchecked")
    private void initialize4() {
      this.factoryProvider39 = SingleCheck.provider(new SwitchingProvider<SaveRoutineComponentViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 74));
      this.factoryProvider40 = SingleCheck.provider(new SwitchingProvider<SpaceCreateMapViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 75));
      this.missionCompletionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<MissionCompletionTracker>(singletonCImpl, activityRetainedCImpl, screenCImpl, 77));
      this.scheduleDataProvider = DoubleCheck.provider(new SwitchingProvider<ScheduleDataProvider>(singletonCImpl, activityRetainedCImpl, screenCImpl, 78));
      this.factoryProvider41 = SingleCheck.provider(new SwitchingProvider<SpaceDetailsAggregateViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 76));
      this.factoryProvider42 = SingleCheck.provider(new SwitchingProvider<SpacesSelectorViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 79));
      this.factoryProvider43 = SingleCheck.provider(new SwitchingProvider<SpecialOffersViewModel.Factory>(singletonCImpl, activityRetainedCImpl, screenCImpl, 80));
    }

    /**
     * Returns the cached holder. Calling it repeatedly on one screen always yields the same object
     * that the data providers received.
     */
    @Override
    public ScreenScopeHolder screenScopeHolder() {
      return screenScopeHolderProvider.get();
    }

    /**
     * A new subscreen builder per call, carrying this screen. Subscreens built from it share this
     * screen's providers through vmFactories().
     */
    @Override
    public SubscreenComponent.Builder subBuilder() {
      return new SubscreenCBuilder(singletonCImpl, activityRetainedCImpl, screenCImpl);
    }

    /**
     * Builds a new ImmutableMap on every call and forces get() on all 43 factory providers.
     * Because those are SingleCheck-wrapped, the factory objects stay the same across calls even
     * though the map does not. Adding a ViewModel needs a field, an initialize entry, a switch
     * case and a put here. Guava's build() throws IllegalArgumentException on a duplicate key, so
     * two puts for one class fail on the first call. The expected size 43 matches the put count
     * and only affects allocation.
     */
    @Override
    public Map<Class<? extends ViewModel>, AssistedVmFactory<? extends ViewModel>> vmFactories(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, AssistedVmFactory<? extends ViewModel>>builderWithExpectedSize(43).put(ActivityCardViewModel.class, (AssistedVmFactory) factoryProvider.get()).put(AddARobotCardViewModel.class, (AssistedVmFactory) factoryProvider2.get()).put(AutomationsRoutineBuilderViewModel.class, (AssistedVmFactory) factoryProvider3.get()).put(AutomationsViewModel.class, (AssistedVmFactory) factoryProvider4.get()).put(CleaningRecommendedStatusViewModel.class, (AssistedVmFactory) factoryProvider5.get()).put(CreateAMapFlowViewModel.class, (AssistedVmFactory) factoryProvider6.get()).put(FullScreenSurveyViewModel.class, (AssistedVmFactory) factoryProvider7.get()).put(MapCardViewModel.class, (AssistedVmFactory) factoryProvider8.get()).put(MapCreateANewCardViewModel.class, (AssistedVmFactory) factoryProvider9.get()).put(MapEditViewModel.class, (AssistedVmFactory) factoryProvider10.get()).put(MapListEditScreenViewModel.class, (AssistedVmFactory) factoryProvider11.get()).put(MapReviewCardViewModel.class, (AssistedVmFactory) factoryProvider12.get()).put(MapWidgetViewModel.class, (AssistedVmFactory) factoryProvider13.get()).put(MatterFlowViewModel.class, (AssistedVmFactory) factoryProvider14.get()).put(MatterPairingCodeViewModel.class, (AssistedVmFactory) factoryProvider15.get()).put(MatterPrepareSetupViewModel.class, (AssistedVmFactory) factoryProvider16.get()).put(MatterPrivacyViewModel.class, (AssistedVmFactory) factoryProvider17.get()).put(MessMakersSurveyViewModel.class, (AssistedVmFactory) factoryProvider18.get()).put(MidJobCardViewModel.class, (AssistedVmFactory) factoryProvider19.get()).put(MidJobMapViewModel.class, (AssistedVmFactory) factoryProvider20.get()).put(MidJobAggregateModel.class, (AssistedVmFactory) factoryProvider21.get()).put(MidMissionControlsViewModel.class, (AssistedVmFactory) factoryProvider22.get()).put(MidMissionStatusViewModel.class, (AssistedVmFactory) factoryProvider23.get()).put(MissionHistoryLinkViewModel.class, (AssistedVmFactory) factoryProvider24.get()).put(MyHomeViewModel.class, (AssistedVmFactory) factoryProvider25.get()).put(MyRoutinesListViewModel.class, (AssistedVmFactory) factoryProvider26.get()).put(OnboardingSelectorViewModel.class, (AssistedVmFactory) factoryProvider27.get()).put(OnboardingsFlowViewModel.class, (AssistedVmFactory) factoryProvider28.get()).put(QuickStartRoutinesViewModel.class, (AssistedVmFactory) factoryProvider29.get()).put(ResourcesListViewModel.class, (AssistedVmFactory) factoryProvider30.get()).put(RobotCardViewModel.class, (AssistedVmFactory) factoryProvider31.get()).put(RobotDetailsViewModel.class, (AssistedVmFactory) factoryProvider32.get()).put(RobotDockControlsViewModel.class, (AssistedVmFactory) factoryProvider33.get()).put(RobotErrorCardsViewModel.class, (AssistedVmFactory) factoryProvider34.get()).put(RobotLocationViewModel.class, (AssistedVmFactory) factoryProvider35.get()).put(RobotStatusViewModel.class, (AssistedVmFactory) factoryProvider36.get()).put(RoutineBuilderViewModel.class, (AssistedVmFactory) factoryProvider37.get()).put(RoutineDetailsViewModel.class, (AssistedVmFactory) factoryProvider38.get()).put(SaveRoutineComponentViewModel.class, (AssistedVmFactory) factoryProvider39.get()).put(SpaceCreateMapViewModel.class, (AssistedVmFactory) factoryProvider40.get()).put(SpaceDetailsAggregateViewModel.class, (AssistedVmFactory) factoryProvider41.get()).put(SpacesSelectorViewModel.class, (AssistedVmFactory) factoryProvider42.get()).put(SpecialOffersViewModel.class, (AssistedVmFactory) factoryProvider43.get()).build();
    }

    /**
     * Holds the component references its construction code needs, plus the id chosen in
     * initialize*(). Each get() builds a new object; caching comes only from the DoubleCheck or
     * SingleCheck wrapper around the provider. Ids 0 through 80 have cases.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ScreenCImpl screenCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ScreenCImpl screenCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.screenCImpl = screenCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case must return the type its field declares. The (T) casts are unchecked, so a
        // mismatched id surfaces only later as a ClassCastException where the value is used.
        switch (id) {
          // No dependencies. Wrapped in DoubleCheck at id 0, it becomes the single per-screen
          // instance that the data providers and interactors receive.
          case 0: // com.ixvetix.primemodels.common.scope.ScreenScopeHolder
          return (T) new ScreenScopeHolder();

          // Factories are anonymous classes that capture singletonCImpl and screenCImpl.
          // Dependencies are resolved on each create() call rather than when the factory is built,
          // so a factory cached by SingleCheck still hands each new ViewModel the current cached
          // providers.
          case 1: // com.ixvetix.primemodels.myhome.ActivityCardViewModel.Factory
          return (T) new ActivityCardViewModel.Factory() {
            @Override
            public ActivityCardViewModel create(SavedStateHandle savedStateHandle) {
              return new ActivityCardViewModel(savedStateHandle);
            }
          };

          // Gets navigation actions through appCore() on each create(), plus the screen-cached
          // ScreenAnalytics. Every ViewModel on this screen that takes analytics shares that one
          // object.
          case 2: // com.ixvetix.primemodels.common.AddARobotCardViewModel.Factory
          return (T) new AddARobotCardViewModel.Factory() {
            @Override
            public AddARobotCardViewModel create(SavedStateHandle savedStateHandle) {
              return new AddARobotCardViewModel(singletonCImpl.navigationActions(), screenCImpl.screenAnalyticsProvider.get(), savedStateHandle);
            }
          };

          // Plain object with no dependencies. The DoubleCheck wrapper on id 3 keeps one per
          // screen.
          case 3: // com.ixvetix.primemodels.common.analytics.ScreenAnalytics
          return (T) new ScreenAnalytics();

          // Java evaluates arguments left to right. Asset and map data providers are therefore
          // cached before routineMapDataProvider is requested, and that request then builds
          // CleaningProfilesProvider, which reuses both. quickRoutinesDialogFlowProvider in turn
          // pulls in FavoritesDataProvider on first use.
          case 4: // com.ixvetix.home.automationdetails.AutomationsRoutineBuilderViewModel.Factory
          return (T) new AutomationsRoutineBuilderViewModel.Factory() {
            @Override
            public AutomationsRoutineBuilderViewModel create(SavedStateHandle savedStateHandle) {
              return new AutomationsRoutineBuilderViewModel(screenCImpl.onboardingInteractor(), singletonCImpl.bindMissionRepositoryProvider.get(), savedStateHandle, screenCImpl.assetDataProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.routineMapDataProvider.get(), screenCImpl.availablePreferencesDataProvider.get(), screenCImpl.quickRoutinesDialogFlowProvider.get());
            }
          };

          // The first request for this provider fixes the per-screen asset source. Nearly every
          // data provider and many factories below read assetDataProvider, so it is usually one of
          // the first objects built on a screen.
          case 5: // com.ixvetix.primemodels.dataproviders.AssetDataProvider
          return (T) new AssetDataProvider(singletonCImpl.assetStateModel(), screenCImpl.screenScopeHolderProvider.get());

          // Needs mapsStateModelProvider, so a first get() here also triggers case 7. The
          // resulting MapDataProvider is cached per screen and is read by many other screen
          // objects.
          case 6: // com.ixvetix.primemodels.dataproviders.MapDataProvider
          return (T) new MapDataProvider(singletonCImpl.bindP2MapRepositoryCachedProvider.get(), screenCImpl.screenScopeHolderProvider.get(), screenCImpl.mapsStateModelProvider.get());

          // Not constructed on the screen. The model is obtained from AppScopeManager through
          // ScreenBridgeModule, and the screen's DoubleCheck caches whatever that call returns.
          case 7: // com.ixvetix.primemodels.dataproviders.MapsStateModel
          return (T) ScreenBridgeModule_MapsStateModelFactory.mapsStateModel(singletonCImpl.appScopeManagerProvider.get());

          // Depends on map data and cleaning profiles. Requesting it first builds those two if
          // they are not cached, and CleaningProfilesProvider in turn needs both MapDataProvider
          // and AssetDataProvider.
          case 8: // com.ixvetix.primemodels.dataproviders.RoutineMapDataProvider
          return (T) new RoutineMapDataProvider(screenCImpl.mapDataProvider.get(), screenCImpl.cleaningProfilesProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Gets a new CleaningProfilesInteractor, but over the singleton-cached repository. The
          // cached screen-level provider and its inputs are shared with RoutineMapDataProvider.
          case 9: // com.ixvetix.primemodels.dataproviders.CleaningProfilesProvider
          return (T) new CleaningProfilesProvider(screenCImpl.cleaningProfilesInteractor(), screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.assetStateModel(), screenCImpl.screenScopeHolderProvider.get());

          // The routines API comes from a module method called here with no caching at this level.
          // Mission and asset inputs are shared, either singleton-cached or screen-cached.
          case 10: // com.ixvetix.primemodels.dataproviders.AvailablePreferencesDataProvider
          return (T) new AvailablePreferencesDataProvider(singletonCImpl.bindMissionRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.assetStateModel(), CommonsModule_CachedRoutinesAPIFactory.cachedRoutinesAPI(), screenCImpl.screenScopeHolderProvider.get());

          // Built from favorites and asset data plus singletonCImpl.argsProvider(). The flow
          // object is screen-cached, so routine builders and SaveRoutineComponentViewModel on one
          // screen share it.
          case 11: // com.ixvetix.primemodels.dialogs.QuickRoutinesDialogFlow
          return (T) new QuickRoutinesDialogFlow(screenCImpl.favoritesDataProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.argsProvider());

          // Reads both the cached favorites repository and the favorites API repository, each
          // singleton-scoped. It combines them with the screen's map and asset data.
          case 12: // com.ixvetix.primemodels.dataproviders.FavoritesDataProvider
          return (T) new FavoritesDataProvider(singletonCImpl.bindFavoritesRepositoryCachedProvider.get(), singletonCImpl.favoritesApiRepositoryProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Each ViewModel gets a fresh AutomationsAggregateModel from the helper above. The
          // mission and map-settings repositories, the asset state model and spacesDataProvider
          // are shared.
          case 13: // com.ixvetix.home.automations.AutomationsViewModel.Factory
          return (T) new AutomationsViewModel.Factory() {
            @Override
            public AutomationsViewModel create(SavedStateHandle savedStateHandle) {
              return new AutomationsViewModel(screenCImpl.automationsAggregateModel(), singletonCImpl.bindMissionRepositoryProvider.get(), singletonCImpl.assetStateModel(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), singletonCImpl.bindMapSettingsRepositoryProvider.get(), screenCImpl.spacesDataProvider.get(), savedStateHandle);
            }
          };

          // Obtained from AppScopeManager through ScreenBridgeModule rather than constructed here.
          // The screen caches the returned provider for its lifetime.
          case 14: // com.ixvetix.primemodels.dataproviders.SpacesDataProvider
          return (T) ScreenBridgeModule_SpacesDataProviderFactory.spacesDataProvider(singletonCImpl.appScopeManagerProvider.get());

          // Needs the dirty-regions and mission-history providers. The first create() builds both;
          // later ViewModels on the same screen reuse them.
          case 15: // com.ixvetix.primemodels.common.CleaningRecommendedStatusViewModel.Factory
          return (T) new CleaningRecommendedStatusViewModel.Factory() {
            @Override
            public CleaningRecommendedStatusViewModel create(SavedStateHandle savedStateHandle) {
              return new CleaningRecommendedStatusViewModel(screenCImpl.regionsDirtyStateProvider.get(), screenCImpl.missionHistoryProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), savedStateHandle);
            }
          };

          // Gets a fresh CleanScoreInteractor over the cached smart-clean repository, plus the
          // shared map data and holder.
          case 16: // com.ixvetix.primemodels.dataproviders.RegionsDirtyStateProvider
          return (T) new RegionsDirtyStateProvider(screenCImpl.cleanScoreInteractor(), screenCImpl.mapDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Combines the singleton asset-history repository with the screen's asset data. It is
          // shared by CleaningRecommendedStatus, MissionHistoryLink and MyHome ViewModels.
          case 17: // com.ixvetix.primemodels.dataproviders.MissionHistoryProvider
          return (T) new MissionHistoryProvider(singletonCImpl.bindAssetHistoryDataRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Three of the seven arguments are unscoped helpers: startTrainingInteractor,
          // canEvacInteractor and mapLimitInteractor. Each CreateAMapFlowViewModel therefore gets
          // its own three interactors.
          case 18: // com.ixvetix.primemodels.common.CreateAMapFlowViewModel.Factory
          return (T) new CreateAMapFlowViewModel.Factory() {
            @Override
            public CreateAMapFlowViewModel create(SavedStateHandle savedStateHandle) {
              return new CreateAMapFlowViewModel(CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), singletonCImpl.navigationActions(), screenCImpl.startTrainingInteractor(), screenCImpl.canEvacInteractor(), savedStateHandle, singletonCImpl.assetStateModel(), screenCImpl.mapLimitInteractor());
            }
          };

          // Uses only singleton repositories and the dispatcher, so it reads no screen-scoped
          // state.
          case 19: // com.ixvetix.primemodels.fullScreenSurvey.FullScreenSurveyViewModel.Factory
          return (T) new FullScreenSurveyViewModel.Factory() {
            @Override
            public FullScreenSurveyViewModel create(SavedStateHandle savedStateHandle) {
              return new FullScreenSurveyViewModel(savedStateHandle, singletonCImpl.bindSurveyRepositoryProvider.get(), singletonCImpl.bindNotificationCenterRepositoryProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher());
            }
          };

          // Depends only on its SavedStateHandle, like ActivityCardViewModel and
          // MidJobCardViewModel.
          case 20: // com.ixvetix.primemodels.myhome.MapCardViewModel.Factory
          return (T) new MapCardViewModel.Factory() {
            @Override
            public MapCardViewModel create(SavedStateHandle savedStateHandle) {
              return new MapCardViewModel(savedStateHandle);
            }
          };

          // mapUploadAllowedInteractor() is created per ViewModel. The asset state model,
          // analytics and navigation actions come from shared sources.
          case 21: // com.ixvetix.primemodels.common.MapCreateANewCardViewModel.Factory
          return (T) new MapCreateANewCardViewModel.Factory() {
            @Override
            public MapCreateANewCardViewModel create(SavedStateHandle savedStateHandle) {
              return new MapCreateANewCardViewModel(singletonCImpl.navigationActions(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), screenCImpl.mapUploadAllowedInteractor(), singletonCImpl.assetStateModel(), screenCImpl.screenAnalyticsProvider.get(), savedStateHandle);
            }
          };

          // A new MapEditAnalyticsInteractor is constructed inline per ViewModel. The map state
          // model, map settings, map data and asset data are screen-cached.
          case 22: // com.ixvetix.home.mapEdit.MapEditViewModel.Factory
          return (T) new MapEditViewModel.Factory() {
            @Override
            public MapEditViewModel create(SavedStateHandle savedStateHandle) {
              return new MapEditViewModel(screenCImpl.mapsStateModelProvider.get(), screenCImpl.mapSettingsDataProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), new MapEditAnalyticsInteractor(), savedStateHandle);
            }
          };

          // Builds a fresh MapSettingsInteractor, which reads the singleton local-settings
          // repository. The result is cached per screen and read by several map ViewModels and
          // SpaceDetails.
          case 23: // com.ixvetix.primemodels.dataproviders.MapSettingsDataProvider
          return (T) new MapSettingsDataProvider(screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.mapSettingsInteractor(), screenCImpl.screenScopeHolderProvider.get());

          // Takes the screen-cached MapListEditInteractorImpl from id 25. Several list-edit
          // ViewModels on one screen would share its state.
          case 24: // com.ixvetix.primemodels.maplisteditscreen.MapListEditScreenViewModel.Factory
          return (T) new MapListEditScreenViewModel.Factory() {
            @Override
            public MapListEditScreenViewModel create(SavedStateHandle savedStateHandle) {
              return new MapListEditScreenViewModel(screenCImpl.mapListEditInteractorImplProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.mapsStateModelProvider.get(), savedStateHandle);
            }
          };

          // Bound per screen by DoubleCheck. It pairs the cached maps repository with the screen's
          // map state model and holder.
          case 25: // com.ixvetix.primemodels.interactor.MapListEditInteractorImpl
          return (T) new MapListEditInteractorImpl(singletonCImpl.bindP2MapRepositoryCachedProvider.get(), screenCImpl.mapsStateModelProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          case 26: // com.ixvetix.primemodels.common.MapReviewCardViewModel.Factory
          return (T) new MapReviewCardViewModel.Factory() {
            @Override
            public MapReviewCardViewModel create(SavedStateHandle savedStateHandle) {
              return new MapReviewCardViewModel(singletonCImpl.navigationActions(), screenCImpl.assetDataProvider.get(), screenCImpl.screenAnalyticsProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), savedStateHandle);
            }
          };

          // Needs twelve arguments, including the application Context from
          // ApplicationContextModule. Its first create() on a screen can build the asset status,
          // dirty-regions and map-settings providers, plus the edit-capabilities provider through
          // id 29.
          case 27: // com.ixvetix.primemodels.common.MapWidgetViewModel.Factory
          return (T) new MapWidgetViewModel.Factory() {
            @Override
            public MapWidgetViewModel create(SavedStateHandle savedStateHandle) {
              return new MapWidgetViewModel(savedStateHandle, singletonCImpl.navigationActions(), screenCImpl.assetDataProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.regionsDirtyStateProvider.get(), screenCImpl.mapSettingsDataProvider.get(), singletonCImpl.robotImageProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.screenAnalyticsProvider.get(), screenCImpl.mapEditCapabilitiesProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
            }
          };

          // Shared by many mid-job and routine objects. Requesting it builds AssetDataProvider
          // first if needed, and the status resolver is singleton-cached.
          case 28: // com.ixvetix.primemodels.dataproviders.AssetStatusProvider
          return (T) new AssetStatusProvider(screenCImpl.assetDataProvider.get(), singletonCImpl.bindStatusResolverProvider.get(), screenCImpl.screenScopeHolderProvider.get(), singletonCImpl.assetStateModel());

          // Reached only through mapEditCapabilitiesProvider's DoubleCheck, so one capabilities
          // object exists per screen. It is derived from the screen's asset data.
          case 29: // com.ixvetix.home.di.AssetMapEditCapabilitiesProvider
          return (T) new AssetMapEditCapabilitiesProvider(screenCImpl.assetDataProvider.get());

          // Mixes scopes. The Matter data repository and privacy interactor are singletons, while
          // the Bluetooth, availability and pairing-code interactors are per screen. The
          // pairing-code interactor also pulls in the share-device interactor through case 33.
          case 30: // com.ixvetix.primemodels.matterflow.MatterFlowViewModel.Factory
          return (T) new MatterFlowViewModel.Factory() {
            @Override
            public MatterFlowViewModel create(SavedStateHandle savedStateHandle) {
              return new MatterFlowViewModel(savedStateHandle, singletonCImpl.bindMatterDataRepositoryProvider.get(), singletonCImpl.matterPrivacyInteractorProvider.get(), screenCImpl.matterBluetoothInteractorProvider.get(), screenCImpl.matterAssetAvailabilityInteractorProvider.get(), screenCImpl.matterPairingCodeInteractorProvider.get());
            }
          };

          // Needs the permission helper, resolved through appCore() on each construction, and the
          // application Context. It is screen-cached and shared with MatterPrepareSetupViewModel.
          case 31: // com.ixvetix.primemodels.matterflow.MatterBluetoothInteractor
          return (T) new MatterBluetoothInteractor(singletonCImpl.permissionHelper(), screenCImpl.screenScopeHolderProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.ixvetix.primemodels.matterflow.MatterAssetAvailabilityInteractor
          return (T) new MatterAssetAvailabilityInteractor(singletonCImpl.assetStateModel());

          // Depends on the share-device interactor from id 34. The first get() here therefore
          // builds both, and MatterFlowViewModel and MatterPairingCodeViewModel then share them.
          case 33: // com.ixvetix.primemodels.matterflow.MatterPairingCodeInteractor
          return (T) new MatterPairingCodeInteractor(screenCImpl.matterShareDeviceInteractorProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          case 34: // com.ixvetix.primemodels.matterflow.MatterShareDeviceInteractor
          return (T) new MatterShareDeviceInteractor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), screenCImpl.screenScopeHolderProvider.get());

          case 35: // com.ixvetix.primemodels.matterflow.MatterPairingCodeViewModel.Factory
          return (T) new MatterPairingCodeViewModel.Factory() {
            @Override
            public MatterPairingCodeViewModel create(SavedStateHandle savedStateHandle) {
              return new MatterPairingCodeViewModel(savedStateHandle, screenCImpl.matterPairingCodeInteractorProvider.get());
            }
          };

          case 36: // com.ixvetix.primemodels.matterflow.MatterPrepareSetupViewModel.Factory
          return (T) new MatterPrepareSetupViewModel.Factory() {
            @Override
            public MatterPrepareSetupViewModel create(SavedStateHandle savedStateHandle) {
              return new MatterPrepareSetupViewModel(savedStateHandle, screenCImpl.matterBluetoothInteractorProvider.get());
            }
          };

          case 37: // com.ixvetix.primemodels.matterflow.MatterPrivacyViewModel.Factory
          return (T) new MatterPrivacyViewModel.Factory() {
            @Override
            public MatterPrivacyViewModel create(SavedStateHandle savedStateHandle) {
              return new MatterPrivacyViewModel(savedStateHandle, singletonCImpl.matterPrivacyInteractorProvider.get());
            }
          };

          // Uses the singleton household and asset repositories, the households API from its
          // module method, navigation, a fresh onboarding interactor and gigyaModel().
          case 38: // com.ixvetix.primemodels.messmakerssurvey.MessMakersSurveyViewModel.Factory
          return (T) new MessMakersSurveyViewModel.Factory() {
            @Override
            public MessMakersSurveyViewModel create(SavedStateHandle savedStateHandle) {
              return new MessMakersSurveyViewModel(savedStateHandle, singletonCImpl.bindHouseholdRepositoryProvider.get(), CommonsModule_HouseholdsAPIFactory.householdsAPI(), singletonCImpl.navigationActions(), singletonCImpl.bindAssetRepositoryProvider.get(), screenCImpl.onboardingInteractor(), singletonCImpl.gigyaModel());
            }
          };

          case 39: // com.ixvetix.primemodels.myhome.MidJobCardViewModel.Factory
          return (T) new MidJobCardViewModel.Factory() {
            @Override
            public MidJobCardViewModel create(SavedStateHandle savedStateHandle) {
              return new MidJobCardViewModel(savedStateHandle);
            }
          };

          // Needs ten arguments, including the application Context. midjobDataProvider is the
          // heaviest of them, since its first request builds several other providers through case
          // 41.
          case 40: // com.ixvetix.primemodels.common.MidJobMapViewModel.Factory
          return (T) new MidJobMapViewModel.Factory() {
            @Override
            public MidJobMapViewModel create(SavedStateHandle savedStateHandle) {
              return new MidJobMapViewModel(screenCImpl.midjobDataProvider.get(), screenCImpl.assetStatusProvider.get(), singletonCImpl.navigationActions(), screenCImpl.assetDataProvider.get(), singletonCImpl.robotImageProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.mapSettingsDataProvider.get(), screenCImpl.screenAnalyticsProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), savedStateHandle);
            }
          };

          // Eight screen-scoped inputs. Requesting it the first time builds mission status,
          // timeline and live maps if they are absent, along with the asset status and
          // edit-capabilities providers.
          case 41: // com.ixvetix.primemodels.dataproviders.MidjobDataProvider
          return (T) new MidjobDataProvider(screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.missionStatusDataProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.timelineDataProvider.get(), screenCImpl.liveMapsProvider.get(), screenCImpl.mapEditCapabilitiesProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Uses the singleton mission repository plus the screen's asset data. It is shared by
          // mid-job, home and space details objects on the screen.
          case 42: // com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider
          return (T) new MissionStatusDataProvider(singletonCImpl.bindMissionRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          case 43: // com.ixvetix.primemodels.dataproviders.TimelineDataProvider
          return (T) new TimelineDataProvider(singletonCImpl.bindMissionTimelineRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Obtained from AppScopeManager through ScreenBridgeModule, just like the maps state
          // model, spaces provider and completion tracker.
          case 44: // com.ixvetix.primemodels.dataproviders.LiveMapsProvider
          return (T) ScreenBridgeModule_LiveMapsFactory.liveMaps(singletonCImpl.appScopeManagerProvider.get());

          // Registered in vmFactories() under MidJobAggregateModel.class, while the presenter map
          // keys its presenter by MidJobProviding. It takes twelve arguments, including a fresh
          // TimelineInteractor.
          case 45: // com.ixvetix.home.midjob.MidJobAggregateModel.Factory
          return (T) new MidJobAggregateModel.Factory() {
            @Override
            public MidJobAggregateModel create(SavedStateHandle savedStateHandle) {
              return new MidJobAggregateModel(singletonCImpl.onboardingRepository(), CommonsModule_MidJobRepositoryFactory.midJobRepository(), singletonCImpl.bindMissionRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.missionStatusDataProvider.get(), screenCImpl.timelineDataProvider.get(), screenCImpl.midjobDataProvider.get(), screenCImpl.timelineInteractor(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), savedStateHandle);
            }
          };

          // Reads the mid-job repository from its module method on each create(), alongside the
          // shared mid-job data provider and mission repository.
          case 46: // com.ixvetix.primemodels.common.MidMissionControlsViewModel.Factory
          return (T) new MidMissionControlsViewModel.Factory() {
            @Override
            public MidMissionControlsViewModel create(SavedStateHandle savedStateHandle) {
              return new MidMissionControlsViewModel(screenCImpl.assetDataProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.midjobDataProvider.get(), CommonsModule_MidJobRepositoryFactory.midJobRepository(), singletonCImpl.bindMissionRepositoryProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.screenAnalyticsProvider.get(), savedStateHandle);
            }
          };

          case 47: // com.ixvetix.primemodels.common.MidMissionStatusViewModel.Factory
          return (T) new MidMissionStatusViewModel.Factory() {
            @Override
            public MidMissionStatusViewModel create(SavedStateHandle savedStateHandle) {
              return new MidMissionStatusViewModel(screenCImpl.assetStatusProvider.get(), savedStateHandle);
            }
          };

          case 48: // com.ixvetix.primemodels.myhome.MissionHistoryLinkViewModel.Factory
          return (T) new MissionHistoryLinkViewModel.Factory() {
            @Override
            public MissionHistoryLinkViewModel create(SavedStateHandle savedStateHandle) {
              return new MissionHistoryLinkViewModel(screenCImpl.missionHistoryProvider.get(), singletonCImpl.navigationActions(), savedStateHandle, screenCImpl.screenAnalyticsProvider.get());
            }
          };

          // Has sixteen arguments. Most are screen-cached, while newFeaturesEducationInteractor()
          // is built per ViewModel. sharedSelectionProvider and myHomePrefetcherProvider are the
          // same objects SpacesSelectorViewModel receives on this screen.
          case 49: // com.ixvetix.primemodels.myhome.MyHomeViewModel.Factory
          return (T) new MyHomeViewModel.Factory() {
            @Override
            public MyHomeViewModel create(SavedStateHandle savedStateHandle) {
              return new MyHomeViewModel(screenCImpl.sharedSelectionProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.classicRobotsDataProvider.get(), screenCImpl.isMidjobProvider.get(), screenCImpl.missionHistoryProvider.get(), singletonCImpl.navigationActions(), CommonsModule_EntitlementsRepositoryFactory.entitlementsRepository(), screenCImpl.spacesDataProvider.get(), singletonCImpl.assetStateModel(), screenCImpl.screenAnalyticsProvider.get(), screenCImpl.newFeaturesEducationInteractor(), singletonCImpl.bindMessMakerFeatureFlagRepositoryProvider.get(), screenCImpl.myHomePrefetcherProvider.get(), singletonCImpl.argsProvider(), savedStateHandle);
            }
          };

          // No dependencies. The DoubleCheck on id 50 makes one selection object per screen, the
          // link through which MyHomeViewModel and SpacesSelectorViewModel share selection state.
          case 50: // com.ixvetix.primemodels.myhome.shared.SharedSelection
          return (T) new SharedSelection();

          // Reads the singleton cached asset repository. It is screen-cached and shared by MyHome
          // and SpacesSelector ViewModels.
          case 51: // com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider
          return (T) new ClassicRobotsDataProvider(singletonCImpl.bindAssetRepositoryCachedProvider.get(), singletonCImpl.assetStateModel(), screenCImpl.screenScopeHolderProvider.get());

          // Combines the timeline, asset status, mission status and map data providers. Its first
          // request can build all of them.
          case 52: // com.ixvetix.primemodels.dataproviders.IsMidjobProvider
          return (T) new IsMidjobProvider(screenCImpl.timelineDataProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.missionStatusDataProvider.get(), screenCImpl.screenScopeHolderProvider.get(), screenCImpl.mapDataProvider.get());

          // Takes eleven inputs, including two fresh interactors and the routines API from its
          // module method. It is screen-cached, so MyHome and SpacesSelector ViewModels trigger
          // the same prefetcher.
          case 53: // com.ixvetix.primemodels.dataproviders.MyHomePrefetcher
          return (T) new MyHomePrefetcher(singletonCImpl.bindP2MapRepositoryCachedProvider.get(), screenCImpl.spacesInteractorProvider.get(), screenCImpl.mapsStateModelProvider.get(), screenCImpl.cleanScoreInteractor(), screenCImpl.cleaningProfilesInteractor(), singletonCImpl.bindFavoritesRepositoryCachedProvider.get(), CommonsModule_CachedRoutinesAPIFactory.cachedRoutinesAPI(), singletonCImpl.bindAssetHistoryDataRepositoryProvider.get(), singletonCImpl.bindMissionRepositoryProvider.get(), singletonCImpl.bindScheduleRepositoryCachedProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Obtained from AppScopeManager, not built per screen, so it is the object
          // MyHomePrefetcher receives.
          case 54: // com.ixvetix.primemodels.interactor.SpacesInteractor
          return (T) ScreenBridgeModule_SpacesInteractorFactory.spacesInteractor(singletonCImpl.appScopeManagerProvider.get());

          // Reuses the screen's routines and favorites providers and reads the favorites API
          // repository from the singleton.
          case 55: // com.ixvetix.primemodels.myroutineslist.MyRoutinesListViewModel.Factory
          return (T) new MyRoutinesListViewModel.Factory() {
            @Override
            public MyRoutinesListViewModel create(SavedStateHandle savedStateHandle) {
              return new MyRoutinesListViewModel(savedStateHandle, screenCImpl.routinesDataProvider.get(), screenCImpl.favoritesDataProvider.get(), singletonCImpl.favoritesApiRepositoryProvider.get(), singletonCImpl.navigationActions(), singletonCImpl.argsProvider());
            }
          };

          // Nine inputs. routinesInteractor() is built fresh, and the rest are screen-cached,
          // including CanStartMissionDataProvider, which is created on first use through case 57.
          case 56: // com.ixvetix.primemodels.dataproviders.RoutinesDataProvider
          return (T) new RoutinesDataProvider(screenCImpl.routinesInteractor(), screenCImpl.favoritesDataProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.regionsDirtyStateProvider.get(), screenCImpl.routineMapDataProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.canStartMissionDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          case 57: // com.ixvetix.primemodels.dataproviders.CanStartMissionDataProvider
          return (T) new CanStartMissionDataProvider(singletonCImpl.bindMissionRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // sharedOnboardingSelectorStateProvider is the same per-screen object handed to
          // ResourcesList and RobotDetails ViewModels, so all three read and write one state.
          case 58: // com.ixvetix.primemodels.robotdetails.OnboardingSelectorViewModel.Factory
          return (T) new OnboardingSelectorViewModel.Factory() {
            @Override
            public OnboardingSelectorViewModel create(SavedStateHandle savedStateHandle) {
              return new OnboardingSelectorViewModel(savedStateHandle, screenCImpl.sharedOnboardingSelectorStateProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.navigationActions());
            }
          };

          // No dependencies. DoubleCheck at id 59 makes one shared state per screen.
          case 59: // com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState
          return (T) new SharedOnboardingSelectorState();

          case 60: // com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowViewModel.Factory
          return (T) new OnboardingsFlowViewModel.Factory() {
            @Override
            public OnboardingsFlowViewModel create(SavedStateHandle savedStateHandle) {
              return new OnboardingsFlowViewModel(screenCImpl.onboardingsFlowHandleProvider.get(), savedStateHandle);
            }
          };

          // Built with a fresh onboarding interactor. Cached per screen, it is shared by
          // OnboardingsFlowViewModel, QuickStartRoutinesViewModel and
          // SpaceDetailsAggregateViewModel.
          case 61: // com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowHandle
          return (T) new OnboardingsFlowHandle(singletonCImpl.assetStateModel(), screenCImpl.onboardingInteractor());

          // Takes thirteen arguments. Two fresh onboarding interactors exist after the first
          // create(): one inside OnboardingsFlowHandle and one passed here directly.
          case 62: // com.ixvetix.primemodels.common.QuickStartRoutinesViewModel.Factory
          return (T) new QuickStartRoutinesViewModel.Factory() {
            @Override
            public QuickStartRoutinesViewModel create(SavedStateHandle savedStateHandle) {
              return new QuickStartRoutinesViewModel(screenCImpl.routinesDataProvider.get(), screenCImpl.canStartMissionDataProvider.get(), screenCImpl.assetStatusProvider.get(), singletonCImpl.navigationActions(), screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.screenAnalyticsProvider.get(), singletonCImpl.argsProvider(), screenCImpl.onboardingsFlowHandleProvider.get(), screenCImpl.onboardingInteractor(), singletonCImpl.bindAssetHistoryDataRepositoryProvider.get(), screenCImpl.availablePreferencesDataProvider.get(), savedStateHandle);
            }
          };

          case 63: // com.ixvetix.primemodels.robotdetails.ResourcesListViewModel.Factory
          return (T) new ResourcesListViewModel.Factory() {
            @Override
            public ResourcesListViewModel create(SavedStateHandle savedStateHandle) {
              return new ResourcesListViewModel(savedStateHandle, screenCImpl.sharedOnboardingSelectorStateProvider.get(), CommonsModule_EntitlementsRepositoryFactory.entitlementsRepository(), screenCImpl.helpInfoDataProvider.get(), singletonCImpl.navigationActions(), singletonCImpl.assetStateModel());
            }
          };

          // Built from the singleton's help-info repository, which is created through its module
          // method on each construction, plus asset data. It is screen-cached.
          case 64: // com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider
          return (T) new HelpInfoDataProvider(singletonCImpl.helpInfoRepository(), screenCImpl.assetDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Gets a fresh robotStatusInteractor() per ViewModel. Asset data, asset status, map data
          // and analytics are shared.
          case 65: // com.ixvetix.primemodels.robotu441ard.RobotCardViewModel.Factory
          return (T) new RobotCardViewModel.Factory() {
            @Override
            public RobotCardViewModel create(SavedStateHandle savedStateHandle) {
              return new RobotCardViewModel(savedStateHandle, screenCImpl.assetDataProvider.get(), screenCImpl.robotStatusInteractor(), screenCImpl.assetStatusProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.screenAnalyticsProvider.get(), singletonCImpl.navigationActions());
            }
          };

          case 66: // com.ixvetix.primemodels.robotdetails.RobotDetailsViewModel.Factory
          return (T) new RobotDetailsViewModel.Factory() {
            @Override
            public RobotDetailsViewModel create(SavedStateHandle savedStateHandle) {
              return new RobotDetailsViewModel(savedStateHandle, screenCImpl.sharedOnboardingSelectorStateProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.navigationActions());
            }
          };

          case 67: // com.ixvetix.primemodels.robotdetails.RobotDockControlsViewModel.Factory
          return (T) new RobotDockControlsViewModel.Factory() {
            @Override
            public RobotDockControlsViewModel create(SavedStateHandle savedStateHandle) {
              return new RobotDockControlsViewModel(savedStateHandle, singletonCImpl.assetStateModel(), singletonCImpl.bindMissionRepositoryProvider.get());
            }
          };

          // Nine arguments, including the error-card data provider built by its module method and
          // a fresh SchedulesInteractor per ViewModel.
          case 68: // com.ixvetix.primemodels.robotdetails.RobotErrorCardsViewModel.Factory
          return (T) new RobotErrorCardsViewModel.Factory() {
            @Override
            public RobotErrorCardsViewModel create(SavedStateHandle savedStateHandle) {
              return new RobotErrorCardsViewModel(savedStateHandle, screenCImpl.assetStatusProvider.get(), singletonCImpl.bindRobotHealthRepositoryProvider.get(), singletonCImpl.errorCardViewDataProving(), screenCImpl.helpInfoDataProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.navigationActions(), screenCImpl.schedulesInteractor(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
            }
          };

          // Uses the cached maps repository and the singleton last-mission map repository rather
          // than screen map data.
          case 69: // com.ixvetix.primemodels.robotdetails.RobotLocationViewModel.Factory
          return (T) new RobotLocationViewModel.Factory() {
            @Override
            public RobotLocationViewModel create(SavedStateHandle savedStateHandle) {
              return new RobotLocationViewModel(savedStateHandle, singletonCImpl.bindP2MapRepositoryCachedProvider.get(), singletonCImpl.assetStateModel(), singletonCImpl.lastMissionMapRepositoryProvider.get(), singletonCImpl.navigationActions());
            }
          };

          case 70: // com.ixvetix.primemodels.robotdetails.RobotStatusViewModel.Factory
          return (T) new RobotStatusViewModel.Factory() {
            @Override
            public RobotStatusViewModel create(SavedStateHandle savedStateHandle) {
              return new RobotStatusViewModel(savedStateHandle, screenCImpl.robotStatusInteractor(), singletonCImpl.robotImageProvider.get(), singletonCImpl.assetStateModel());
            }
          };

          // Takes bindScheduleRepositoryProvider, the plain schedule repository, while other
          // schedule consumers here take the cached variant. Both are singleton-scoped.
          case 71: // com.ixvetix.home.routinebuilder.RoutineBuilderViewModel.Factory
          return (T) new RoutineBuilderViewModel.Factory() {
            @Override
            public RoutineBuilderViewModel create(SavedStateHandle savedStateHandle) {
              return new RoutineBuilderViewModel(singletonCImpl.bindScheduleRepositoryProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.availablePreferencesDataProvider.get(), screenCImpl.routineSettingsProvider.get(), singletonCImpl.favoritesApiRepositoryProvider.get(), singletonCImpl.argsProvider(), screenCImpl.favoritesDataProvider.get(), screenCImpl.quickRoutinesDialogFlowProvider.get(), savedStateHandle);
            }
          };

          // Needs available preferences, a fresh time-estimates interactor and asset data. It is
          // screen-cached and shared by RoutineBuilder and SpaceDetails ViewModels.
          case 72: // com.ixvetix.primemodels.dataproviders.RoutineSettingsProvider
          return (T) new RoutineSettingsProvider(screenCImpl.availablePreferencesDataProvider.get(), screenCImpl.timeEstimatesInteractor(), screenCImpl.assetDataProvider.get(), singletonCImpl.assetStateModel(), screenCImpl.screenScopeHolderProvider.get());

          // Routine-details analytics come from a module method called on each create(), so every
          // ViewModel gets whatever that method returns.
          case 73: // com.ixvetix.primemodels.routinedetails.RoutineDetailsViewModel.Factory
          return (T) new RoutineDetailsViewModel.Factory() {
            @Override
            public RoutineDetailsViewModel create(SavedStateHandle savedStateHandle) {
              return new RoutineDetailsViewModel(singletonCImpl.favoritesApiRepositoryProvider.get(), singletonCImpl.navigationActions(), singletonCImpl.argsProvider(), RoutineDetailsAnalyticsBindings_ProvideRoutineDetailsAnalyticsFactory.provideRoutineDetailsAnalytics(), savedStateHandle);
            }
          };

          case 74: // com.ixvetix.primemodels.saveroutinecomponent.SaveRoutineComponentViewModel.Factory
          return (T) new SaveRoutineComponentViewModel.Factory() {
            @Override
            public SaveRoutineComponentViewModel create(SavedStateHandle savedStateHandle) {
              return new SaveRoutineComponentViewModel(savedStateHandle, singletonCImpl.navigationActions(), screenCImpl.quickRoutinesDialogFlowProvider.get());
            }
          };

          // Uses p2MapRepositoryCachedImpl() directly instead of the cached binding, and
          // constructs a new MapReviewAnalyticsInteractor per ViewModel.
          case 75: // com.ixvetix.home.spacecreatemap.SpaceCreateMapViewModel.Factory
          return (T) new SpaceCreateMapViewModel.Factory() {
            @Override
            public SpaceCreateMapViewModel create(SavedStateHandle savedStateHandle) {
              return new SpaceCreateMapViewModel(singletonCImpl.p2MapRepositoryCachedImpl(), screenCImpl.mapsStateModelProvider.get(), new MapReviewAnalyticsInteractor(), savedStateHandle);
            }
          };

          // Takes twenty-six arguments, drawing on most of the screen graph. Its first create()
          // can build the completion tracker, the schedule data provider and the routines provider
          // chain if no earlier ViewModel requested them.
          case 76: // com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel.Factory
          return (T) new SpaceDetailsAggregateViewModel.Factory() {
            @Override
            public SpaceDetailsAggregateViewModel create(SavedStateHandle savedStateHandle) {
              return new SpaceDetailsAggregateViewModel(singletonCImpl.bindMissionRepositoryProvider.get(), screenCImpl.onboardingInteractor(), screenCImpl.canStartMissionDataProvider.get(), screenCImpl.isMidjobProvider.get(), screenCImpl.assetStatusProvider.get(), screenCImpl.missionStatusDataProvider.get(), screenCImpl.missionCompletionTrackerProvider.get(), singletonCImpl.navigationActions(), singletonCImpl.bindApplicationRepositoryProvider.get(), singletonCImpl.bindAssetHistoryDataRepositoryProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), singletonCImpl.assetStateModel(), screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), singletonCImpl.robotImageProvider.get(), screenCImpl.routineMapDataProvider.get(), screenCImpl.scheduleDataProvider.get(), screenCImpl.regionsDirtyStateProvider.get(), screenCImpl.routinesDataProvider.get(), screenCImpl.onboardingsFlowHandleProvider.get(), screenCImpl.mapSettingsDataProvider.get(), screenCImpl.availablePreferencesDataProvider.get(), singletonCImpl.bindP2MapRepositoryCachedProvider.get(), screenCImpl.routineSettingsProvider.get(), screenCImpl.quickRoutinesDialogFlowProvider.get(), savedStateHandle);
            }
          };

          // Obtained from AppScopeManager through ScreenBridgeModule, so mission completion is
          // tracked by an object obtained from app scope.
          case 77: // com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
          return (T) ScreenBridgeModule_MissionCompletionTrackerFactory.missionCompletionTracker(singletonCImpl.appScopeManagerProvider.get());

          // Gets a fresh SchedulesInteractor over the cached schedule repository, plus the shared
          // map and asset data.
          case 78: // com.ixvetix.primemodels.dataproviders.ScheduleDataProvider
          return (T) new ScheduleDataProvider(screenCImpl.schedulesInteractor(), screenCImpl.mapDataProvider.get(), screenCImpl.assetDataProvider.get(), screenCImpl.screenScopeHolderProvider.get());

          // Twelve arguments, including the singleton space-item storage and analytics. It shares
          // SharedSelection and MyHomePrefetcher with MyHomeViewModel on the same screen.
          case 79: // com.ixvetix.primemodels.myhome.SpacesSelectorViewModel.Factory
          return (T) new SpacesSelectorViewModel.Factory() {
            @Override
            public SpacesSelectorViewModel create(SavedStateHandle savedStateHandle) {
              return new SpacesSelectorViewModel(screenCImpl.sharedSelectionProvider.get(), singletonCImpl.assetStateModel(), screenCImpl.spacesDataProvider.get(), singletonCImpl.provideSpaceItemStorageProvider.get(), screenCImpl.classicRobotsDataProvider.get(), screenCImpl.mapDataProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher(), singletonCImpl.spacesSelectorAnalyticsProvider.get(), screenCImpl.screenAnalyticsProvider.get(), screenCImpl.isMidjobProvider.get(), screenCImpl.myHomePrefetcherProvider.get(), savedStateHandle);
            }
          };

          case 80: // com.ixvetix.primemodels.specialoffers.SpecialOffersViewModel.Factory
          return (T) new SpecialOffersViewModel.Factory() {
            @Override
            public SpecialOffersViewModel create(SavedStateHandle savedStateHandle) {
              return new SpecialOffersViewModel(singletonCImpl.bindNotificationCenterRepositoryProvider.get(), singletonCImpl.navigationActions(), screenCImpl.assetDataProvider.get(), screenCImpl.mapDataProvider.get(), screenCImpl.screenAnalyticsProvider.get(), savedStateHandle);
            }
          };

          // Reached only if an id in initialize*() has no matching case, for example when a field
          // is added without its case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Subscreen component. It owns no providers, so anything a subscreen resolves comes from its
  // parent screen.
  private static final class SubscreenCImpl extends IRobotApplication__HiltComponents.SubscreenC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ScreenCImpl screenCImpl;

    private final SubscreenCImpl subscreenCImpl = this;

    SubscreenCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ScreenCImpl screenCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.screenCImpl = screenCImpl;
    }

    @Override
    public Map<Class<? extends ViewModel>, AssistedVmFactory<? extends ViewModel>> vmFactories(
        ) {
      // Delegates to the parent screen. A subscreen's ViewModels are made by the same cached
      // factories and see the same screen-scoped data providers as the screen's own ViewModels.
      return screenCImpl.vmFactories();
    }
  }

  // App-scope component. It holds one AppCore and caches five shared models, which
  // appScopeProviders() exposes keyed by class. LiveMapsAggregateModel is registered under
  // LiveMapsProvider.class, so lookups by the interface type receive that aggregate.
  private static final class AppCImpl extends IRobotApplication__HiltComponents.AppC {
    private final SingletonCImpl singletonCImpl;

    private final AppCore app;

    private final AppCImpl appCImpl = this;

    Provider<LiveMapsAggregateModel> liveMapsAggregateModelProvider;

    Provider<MissionCompletionTracker> missionCompletionTrackerProvider;

    Provider<MapsStateModel> mapsStateModelProvider;

    Provider<SpacesDataProvider> spacesDataProvider;

    Provider<SpacesInteractor> spacesInteractorProvider;

    AppCImpl(SingletonCImpl singletonCImpl, AppCore appParam) {
      this.singletonCImpl = singletonCImpl;
      // Kept so app() can return the same AppCore that was passed to AppCBuilder.app(...).
      this.app = appParam;

      initialize(appParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppCore appParam) {
      // Assignment order differs from id order, for example id 2 before id 1. As elsewhere, this
      // is harmless because wrapping a provider calls no get().
      this.liveMapsAggregateModelProvider = DoubleCheck.provider(new SwitchingProvider<LiveMapsAggregateModel>(singletonCImpl, appCImpl, 0));
      this.mapsStateModelProvider = DoubleCheck.provider(new SwitchingProvider<MapsStateModel>(singletonCImpl, appCImpl, 2));
      this.missionCompletionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<MissionCompletionTracker>(singletonCImpl, appCImpl, 1));
      this.spacesInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SpacesInteractor>(singletonCImpl, appCImpl, 4));
      this.spacesDataProvider = DoubleCheck.provider(new SwitchingProvider<SpacesDataProvider>(singletonCImpl, appCImpl, 3));
    }

    /**
     * Returns the AppCore given at build time, unchanged.
     */
    @Override
    public AppCore app() {
      return app;
    }

    /**
     * Forces all five providers on each call, in argument order. Take the first call: liveMaps (id
     * 0) is built, then missionCompletion (id 1) requests mapsStateModel (id 2), which is built
     * inside it. spacesData (id 3) then builds spacesInteractor (id 4), which reuses the cached
     * maps model. Later calls return the same five objects in a new map.
     */
    @Override
    public Map<Class<?>, Object> appScopeProviders() {
      return ImmutableMap.<Class<?>, Object>of(LiveMapsProvider.class, liveMapsAggregateModelProvider.get(), MissionCompletionTracker.class, missionCompletionTrackerProvider.get(), MapsStateModel.class, mapsStateModelProvider.get(), SpacesDataProvider.class, spacesDataProvider.get(), SpacesInteractor.class, spacesInteractorProvider.get());
    }

    /**
     * Dispatches on ids 0 to 4. Dependencies between app-scope models go through appCImpl's
     * DoubleCheck fields, so they share instances, for example one MapsStateModel.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final AppCImpl appCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, AppCImpl appCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.appCImpl = appCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Uses the plain asset repository and p2MapRepositoryCachedImpl() direct from the
          // module, not the cached P2 binding that MapsStateModel and MissionCompletionTracker
          // receive.
          case 0: // com.ixvetix.home.aggregateModel.LiveMapsAggregateModel
          return (T) new LiveMapsAggregateModel(singletonCImpl.bindAssetRepositoryProvider.get(), singletonCImpl.bindMissionRepositoryProvider.get(), singletonCImpl.p2MapRepositoryCachedImpl(), singletonCImpl.assetStateModel(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher());

          // Reads appCImpl.mapsStateModelProvider, so the tracker and SpacesInteractor observe the
          // same app-scope maps model.
          case 1: // com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
          return (T) new MissionCompletionTracker(singletonCImpl.assetStateModel(), singletonCImpl.bindAssetHistoryDataRepositoryProvider.get(), singletonCImpl.bindP2MapRepositoryCachedProvider.get(), appCImpl.mapsStateModelProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher());

          // Built from the singleton asset state model, the cached maps repository and the
          // dispatcher. It is the one MapsStateModel per app component.
          case 2: // com.ixvetix.primemodels.dataproviders.MapsStateModel
          return (T) new MapsStateModel(singletonCImpl.assetStateModel(), singletonCImpl.bindP2MapRepositoryCachedProvider.get(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher());

          case 3: // com.ixvetix.primemodels.dataproviders.SpacesDataProvider
          return (T) new SpacesDataProvider(appCImpl.spacesInteractorProvider.get(), singletonCImpl.assetStateModel(), CommonsModule_RepositoryDispatcherFactory.repositoryDispatcher());

          // Shares the app-scope maps model. SpacesDataProvider in case 3 wraps this interactor.
          case 4: // com.ixvetix.primemodels.interactor.SpacesInteractor
          return (T) new SpacesInteractor(singletonCImpl.assetStateModel(), appCImpl.mapsStateModelProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Root component. It caches about thirty repositories and services for the life of the graph and
  // builds AppScopeManager, which in turn gets an AppCBuilder. Through unscoped helper methods it
  // exposes objects resolved from AppCore. It also builds the presenter resolver and hands out
  // builders for retained and service components.
  private static final class SingletonCImpl extends IRobotApplication__HiltComponents.SingletonC {
    /**
     * Many fields come in pairs: a raw ...ImplProvider, or a module-named provider, holding the
     * SwitchingProvider, and a bind...Provider wrapping it in DoubleCheck under the interface
     * type. Consumers read the bind... field; a get() on the raw field would build a new object
     * each time.
     */
    Provider<AppScopeManager> appScopeManagerProvider;
    Provider<AppUpdateNotificationHelper> appUpdateNotificationHelperProvider;
    Provider<AppVersionTrackInteractor> appVersionTrackInteractorProvider;
    Provider<ApplicationRepositoryImpl> applicationRepositoryImplProvider;
    Provider<AssetHistoryDataRepositoryImpl> assetHistoryDataRepositoryImplProvider;
    Provider<AssetRepositoryCachedImpl> assetRepositoryCachedImplProvider;
    Provider<AssetRepositoryImpl> assetRepositoryImplProvider;
    Provider<ApplicationRepository> bindApplicationRepositoryProvider;
    Provider<AssetHistoryDataRepository> bindAssetHistoryDataRepositoryProvider;
    Provider<AssetRepositoryCached> bindAssetRepositoryCachedProvider;
    Provider<AssetRepository> bindAssetRepositoryProvider;
    Provider<CleaningProfilesFetching> bindCleaningProfilesFetchingProvider;
    Provider<CleaningProfilesRepositoryCached> bindCleaningProfilesRepositoryCachedProvider;
    Provider<FavoritesRepositoryCached> bindFavoritesRepositoryCachedProvider;
    Provider<FavoritesRepository> bindFavoritesRepositoryProvider;
    Provider<HouseholdRepository> bindHouseholdRepositoryProvider;
    Provider<MapSettingsRepository> bindMapSettingsRepositoryProvider;
    Provider<MatterDataRepository> bindMatterDataRepositoryProvider;
    Provider<MessMakerFeatureFlagRepository> bindMessMakerFeatureFlagRepositoryProvider;
    Provider<MissionRepository> bindMissionRepositoryProvider;
    Provider<MissionTimeEstimatesRepositoryCached> bindMissionTimeEstimatesRepositoryCachedProvider;
    Provider<MissionTimeEstimatesRepository> bindMissionTimeEstimatesRepositoryProvider;
    Provider<MissionTimelineRepository> bindMissionTimelineRepositoryProvider;
    Provider<NotificationCenterRepository> bindNotificationCenterRepositoryProvider;
    Provider<P2MapRepositoryCached> bindP2MapRepositoryCachedProvider;
    Provider<RobotHealthRepository> bindRobotHealthRepositoryProvider;
    Provider<ScheduleRepositoryCached> bindScheduleRepositoryCachedProvider;
    Provider<ScheduleRepository> bindScheduleRepositoryProvider;
    Provider<SmartCleanRepositoryCached> bindSmartCleanRepositoryCachedProvider;
    Provider<SmartCleanRepository> bindSmartCleanRepositoryProvider;
    Provider<StatusResolver> bindStatusResolverProvider;
    Provider<SurveyRepository> bindSurveyRepositoryProvider;
    Provider<CleaningProfilesRepository> cleaningProfilesFetchingProvider;
    Provider<CleaningProfilesRepositoryCachedImpl> cleaningProfilesRepositoryCachedImplProvider;
    Provider<FavoritesApiRepositoryImpl> favoritesApiRepositoryImplProvider;
    Provider<FavoritesApiRepository> favoritesApiRepositoryProvider;
    Provider<FavoritesRepositoryCachedImpl> favoritesRepositoryCachedImplProvider;
    Provider<FavoritesRepositoryImpl> favoritesRepositoryImplProvider;
    Provider<HiltPresenterResolver> hiltPresenterResolverProvider;
    Provider<HouseholdRepositoryImpl> householdRepositoryImplProvider;
    Provider<LastMissionMapRepositoryImpl> lastMissionMapRepositoryImplProvider;
    Provider<LastMissionMapRepository> lastMissionMapRepositoryProvider;
    Provider<MapLocalSettingsRepositoryImpl> mapLocalSettingsRepositoryImplProvider;
    Provider<MapLocalSettingsRepository> mapLocalSettingsRepositoryProvider;
    Provider<MapSettingsRepositoryImpl> mapSettingsRepositoryImplProvider;
    Provider<P2MapRepositoryCachedImpl> mapsRepositoryProvider;
    Provider<MatterDataRepositoryImpl> matterDataRepositoryImplProvider;
    Provider<MatterPrivacyInteractor> matterPrivacyInteractorProvider;
    Provider<MissionRepositoryImpl> missionRepositoryImplProvider;
    Provider<MissionTimeEstimatesRepositoryCachedImpl> missionTimeEstimatesRepositoryCachedImplProvider;
    Provider<MissionTimeEstimatesRepositoryImpl> missionTimeEstimatesRepositoryImplProvider;
    Provider<MissionTimelineRepositoryImpl> missionTimelineRepositoryImplProvider;
    Provider<NotificationCenterRepositoryImpl> notificationCenterRepositoryImplProvider;
    Provider<RobotStatusResolver> provideRobotStatusResolverProvider;
    Provider<SpaceItemStorage> provideSpaceItemStorageProvider;
    Provider<RobotHealthRepositoryImpl> robotHealthRepositoryImplProvider;
    Provider<RobotImageProviding> robotImageProvider;
    Provider<ScheduleRepositoryCachedImpl> scheduleRepositoryCachedImplProvider;
    Provider<ScheduleRepositoryImpl> scheduleRepositoryImplProvider;
    Provider<SmartCleanRepositoryCachedImpl> smartCleanRepositoryCachedImplProvider;
    Provider<SmartCleanRepositoryImpl> smartCleanRepositoryImplProvider;
    Provider<SpacesSelectorAnalytics> spacesSelectorAnalyticsProvider;
    Provider<SurveyRepositoryImpl> surveyRepositoryImplProvider;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * The only constructor input. Every switch case that needs a Context reads it through
     * ApplicationContextModule_ProvideContextFactory.provideContext(...) at construction time.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * The three initialize methods must run in this order. initialize3 wraps
     * applicationRepositoryImplProvider, which is assigned only in initialize2.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;

      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);

    }

    /**
     * Resolves AppCore through the cached AppScopeManager on each call, with no caching of the
     * result here. navigationActions, assetStateModel, argsProvider, permissionHelper and
     * gigyaModel all go through it, so each of those calls also calls provideApp again.
     */
    AppCore appCore() {
      return AppBridgeModule_ProvideAppFactory.provideApp(appScopeManagerProvider.get());
    }

    NavigationActions navigationActions() {
      return CommonsModule_NavigationActionsFactory.navigationActions(appCore());
    }

    /**
     * Called on every use, with no caching at this level. Each OnboardingInteractor receives the
     * repository that the module method returns for the application Context.
     */
    OnboardingRepository onboardingRepository() {
      return CommonsModule_OnboardingRepositoryFactory.onboardingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    AssetStateModel assetStateModel() {
      return CommonsModule_AssetStateModelFactory.assetStateModel(appCore());
    }

    ArgsProvider argsProvider() {
      return CommonsModule_ArgsProviderFactory.argsProvider(appCore());
    }

    PermissionHelper permissionHelper() {
      return CommonsModule_PermissionHelperImplFactory.permissionHelperImpl(appCore());
    }

    GigyaModel gigyaModel() {
      return CommonsModule_GigyaModelFactory.gigyaModel(appCore());
    }

    /**
     * Calls the maps module factory directly on each call, bypassing the DoubleCheck on
     * bindP2MapRepositoryCachedProvider. Whether it returns the same object as the cached binding
     * depends on that factory. TimelineInteractor, SpaceCreateMapViewModel and
     * LiveMapsAggregateModel use this path.
     */
    P2MapRepositoryCachedImpl p2MapRepositoryCachedImpl() {
      return CommonsModule_MapsRepositoryFactory.mapsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Used only when AppVersionTrackInteractor is constructed, which happens once because that
     * interactor is DoubleCheck-cached.
     */
    AppVersionRepository appVersionRepository() {
      return CommonsModule_ProvideAppVersionRepositoryFactory.provideAppVersionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Same construction as ScreenCImpl.onboardingInteractor(). It is used by
     * AppUpdateNotificationHelper, which is built once.
     */
    OnboardingInteractor onboardingInteractor() {
      return new OnboardingInteractor(onboardingRepository());
    }

    HelpInfoRepository helpInfoRepository() {
      return CommonsModule_HelpContentRepositoryFactory.helpContentRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    ErrorCardViewDataProving errorCardViewDataProving() {
      return CommonsModule_RobotErrorCardDataProviderFactory.robotErrorCardDataProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Maps each UI contract class to the presenter from its bindings class, with 43 entries. It is
     * built once, when HiltPresenterResolver is first requested, and a duplicate key would make
     * Guava's build() throw IllegalArgumentException. ScreenCImpl.vmFactories() keys its map by
     * the ViewModel classes instead.
     */
    Map<Class<?>, PresenterProvider<?>> mapOfClassOfAndPresenterProviderOf() {
      return ImmutableMap.<Class<?>, PresenterProvider<?>>builderWithExpectedSize(43).put(ActivityCardProviding.class, ActivityCardPresenterBindings_BindFactory.bind()).put(AddARobotCardProviding.class, AddARobotCardPresenterBindings_BindFactory.bind()).put(Automations.class, AutomationsPresenterBindings_BindFactory.bind()).put(AutomationsRoutineBuilder.class, AutomationsRBPresenterBindings_BindFactory.bind()).put(CleaningRecommendedStatusProviding.class, CleaningRecommendedStatusPresenterBindings_BindFactory.bind()).put(CreateAMapFlowProviding.class, CreateAMapFlowPresenterBindings_BindFactory.bind()).put(FullScreenSurveyProviding.class, FullScreenSurveyPresenterBindings_BindFactory.bind()).put(MapCardProviding.class, MapCardPresenterBindings_BindFactory.bind()).put(MapCreateANewCardProviding.class, MapCreateANewCardPresenterBindings_BindFactory.bind()).put(MapEditProviding.class, MapEditPresenterBindings_BindFactory.bind()).put(MapListEditScreenProviding.class, MapListEditScreenPresenterBindings_BindFactory.bind()).put(MapReviewCardProviding.class, MapReviewCardPresenterBindings_BindFactory.bind()).put(MapWidgetProviding.class, MapWidgetPresenterBindings_BindFactory.bind()).put(MatterFlowProviding.class, MatterFlowPresenterBindings_BindFactory.bind()).put(MatterPairingCodeProviding.class, MatterPairingCodePresenterBindings_BindFactory.bind()).put(MatterPrepareSetupProviding.class, MatterPrepareSetupPresenterBindings_BindFactory.bind()).put(MatterPrivacyProviding.class, MatterPrivacyPresenterBindings_BindFactory.bind()).put(MessMakersSurveyProviding.class, MessMakersSurveyPresenterBindings_BindFactory.bind()).put(MidJobCardProviding.class, MidJobCardPresenterBindings_BindFactory.bind()).put(MidJobMapProviding.class, MidJobMapPresenterBindings_BindFactory.bind()).put(MidJobProviding.class, MidJobPresenterBindings_BindFactory.bind()).put(MidMissionControlsProviding.class, MidMissionControlsPresenterBindings_BindFactory.bind()).put(MidMissionStatusProviding.class, MidMissionStatusPresenterBindings_BindFactory.bind()).put(MissionHistoryLinkProviding.class, MissionHistoryLinkPresenterBindings_BindFactory.bind()).put(MyHomeProviding.class, MyHomePresenterBindings_BindFactory.bind()).put(MyRoutinesListProviding.class, MyRoutinesListPresenterBindings_BindFactory.bind()).put(OnboardingSelectorProviding.class, OnboardingSelectorPresenterBindings_BindFactory.bind()).put(OnboardingsFlowProviding.class, OnboardingsFlowPresenterBindings_BindFactory.bind()).put(QuickStartRoutinesProviding.class, QuickStartRoutinesPresenterBindings_BindFactory.bind()).put(ResourcesListProviding.class, ResourcesListPresenterBindings_BindFactory.bind()).put(RobotCardProviding.class, RobotCardPresenterBindings_BindFactory.bind()).put(RobotDetailsProviding.class, RobotDetailsPresenterBindings_BindFactory.bind()).put(RobotDockControlsProviding.class, RobotDockControlsPresenterBindings_BindFactory.bind()).put(RobotErrorCardsProviding.class, RobotErrorCardsPresenterBindings_BindFactory.bind()).put(RobotLocationProviding.class, RobotLocationPresenterBindings_BindFactory.bind()).put(RobotStatusProviding.class, RobotStatusPresenterBindings_BindFactory.bind()).put(RoutineBuilder.class, RoutineBuilderPresenterBindings_BindFactory.bind()).put(RoutineDetailsProviding.class, RoutineDetailsPresenterBindings_BindFactory.bind()).put(SaveRoutineComponentProviding.class, SaveRoutineComponentPresenterBindings_BindFactory.bind()).put(SpaceCreateMapProviding.class, SpaceCreateMapPresenterBindings_BindFactory.bind()).put(SpaceDetails.class, SpaceDetailsPresenterBindings_BindFactory.bind()).put(SpacesSelectorProviding.class, SpacesSelectorPresenterBindings_BindFactory.bind()).put(SpecialOffersProviding.class, SpecialOffersPresenterBindings_BindFactory.bind()).build();
    }

    /**
     * Each bind... field is created after its raw provider, because DoubleCheck.provider reads the
     * field's current value. Swapping a pair of lines would hand it null, and DoubleCheck rejects
     * a null delegate. Ids may appear out of order, since nothing is constructed here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.appScopeManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppScopeManager>(singletonCImpl, 0));
      // The raw provider for id 1 is assigned to the Impl-typed field, and the next line exposes
      // it as MissionRepository. Many screen objects read that binding.
      this.missionRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 1);
      this.bindMissionRepositoryProvider = DoubleCheck.provider((Provider) missionRepositoryImplProvider);
      this.mapsRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 2);
      this.bindP2MapRepositoryCachedProvider = DoubleCheck.provider((Provider) mapsRepositoryProvider);
      // Field type and id differ from the pattern: the fetching binding holds a
      // CleaningProfilesRepository from its module method (id 4). Its cached wrapper is what
      // CleaningProfilesRepositoryCachedImpl (id 3) receives.
      this.cleaningProfilesFetchingProvider = new SwitchingProvider<>(singletonCImpl, 4);
      this.bindCleaningProfilesFetchingProvider = DoubleCheck.provider((Provider) cleaningProfilesFetchingProvider);
      this.cleaningProfilesRepositoryCachedImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
      this.bindCleaningProfilesRepositoryCachedProvider = DoubleCheck.provider((Provider) cleaningProfilesRepositoryCachedImplProvider);
      this.favoritesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 6);
      this.bindFavoritesRepositoryProvider = DoubleCheck.provider((Provider) favoritesRepositoryImplProvider);
      this.favoritesRepositoryCachedImplProvider = new SwitchingProvider<>(singletonCImpl, 5);
      this.bindFavoritesRepositoryCachedProvider = DoubleCheck.provider((Provider) favoritesRepositoryCachedImplProvider);
      this.favoritesApiRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 7);
      this.favoritesApiRepositoryProvider = DoubleCheck.provider((Provider) favoritesApiRepositoryImplProvider);
      this.scheduleRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      this.bindScheduleRepositoryProvider = DoubleCheck.provider((Provider) scheduleRepositoryImplProvider);
      this.scheduleRepositoryCachedImplProvider = new SwitchingProvider<>(singletonCImpl, 8);
      this.bindScheduleRepositoryCachedProvider = DoubleCheck.provider((Provider) scheduleRepositoryCachedImplProvider);
      this.assetRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 11);
      this.bindAssetRepositoryProvider = DoubleCheck.provider((Provider) assetRepositoryImplProvider);
      this.assetRepositoryCachedImplProvider = new SwitchingProvider<>(singletonCImpl, 10);
      this.bindAssetRepositoryCachedProvider = DoubleCheck.provider((Provider) assetRepositoryCachedImplProvider);
      this.mapSettingsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 12);
      this.bindMapSettingsRepositoryProvider = DoubleCheck.provider((Provider) mapSettingsRepositoryImplProvider);
    }

    /**
     * Continues the raw-then-wrap pairing for the smart-clean, history, survey, notification,
     * settings, status, Matter, household and timeline repositories. Standalone singletons such as
     * robotImageProvider are wrapped directly.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.smartCleanRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 14);
      this.bindSmartCleanRepositoryProvider = DoubleCheck.provider((Provider) smartCleanRepositoryImplProvider);
      this.smartCleanRepositoryCachedImplProvider = new SwitchingProvider<>(singletonCImpl, 13);
      this.bindSmartCleanRepositoryCachedProvider = DoubleCheck.provider((Provider) smartCleanRepositoryCachedImplProvider);
      this.assetHistoryDataRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      this.bindAssetHistoryDataRepositoryProvider = DoubleCheck.provider((Provider) assetHistoryDataRepositoryImplProvider);
      this.surveyRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 16);
      this.bindSurveyRepositoryProvider = DoubleCheck.provider((Provider) surveyRepositoryImplProvider);
      this.notificationCenterRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
      this.bindNotificationCenterRepositoryProvider = DoubleCheck.provider((Provider) notificationCenterRepositoryImplProvider);
      this.mapLocalSettingsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 18);
      this.mapLocalSettingsRepositoryProvider = DoubleCheck.provider((Provider) mapLocalSettingsRepositoryImplProvider);
      this.robotImageProvider = DoubleCheck.provider(new SwitchingProvider<RobotImageProviding>(singletonCImpl, 19));
      this.provideRobotStatusResolverProvider = new SwitchingProvider<>(singletonCImpl, 20);
      this.bindStatusResolverProvider = DoubleCheck.provider((Provider) provideRobotStatusResolverProvider);
      this.matterDataRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 21);
      this.bindMatterDataRepositoryProvider = DoubleCheck.provider((Provider) matterDataRepositoryImplProvider);
      this.matterPrivacyInteractorProvider = DoubleCheck.provider(new SwitchingProvider<MatterPrivacyInteractor>(singletonCImpl, 22));
      this.householdRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 23);
      this.bindHouseholdRepositoryProvider = DoubleCheck.provider((Provider) householdRepositoryImplProvider);
      this.missionTimelineRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 24);
      this.bindMissionTimelineRepositoryProvider = DoubleCheck.provider((Provider) missionTimelineRepositoryImplProvider);
      this.appVersionTrackInteractorProvider = DoubleCheck.provider(new SwitchingProvider<AppVersionTrackInteractor>(singletonCImpl, 25));
      this.appUpdateNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdateNotificationHelper>(singletonCImpl, 26));
      // Assigned here but wrapped only in initialize3. That ties the constructor's call order to
      // this line.
      this.applicationRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 27);
    }

    /**
     * Wraps the application repository twice, here and again below for ApplicationRepository. That
     * gives two DoubleCheck caches around one raw provider, so consumers of
     * MessMakerFeatureFlagRepository and of ApplicationRepository each receive their own
     * ApplicationRepositoryImpl instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.bindMessMakerFeatureFlagRepositoryProvider = DoubleCheck.provider((Provider) applicationRepositoryImplProvider);
      this.missionTimeEstimatesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 29);
      this.bindMissionTimeEstimatesRepositoryProvider = DoubleCheck.provider((Provider) missionTimeEstimatesRepositoryImplProvider);
      this.missionTimeEstimatesRepositoryCachedImplProvider = new SwitchingProvider<>(singletonCImpl, 28);
      this.bindMissionTimeEstimatesRepositoryCachedProvider = DoubleCheck.provider((Provider) missionTimeEstimatesRepositoryCachedImplProvider);
      this.robotHealthRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 30);
      this.bindRobotHealthRepositoryProvider = DoubleCheck.provider((Provider) robotHealthRepositoryImplProvider);
      this.lastMissionMapRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 31);
      this.lastMissionMapRepositoryProvider = DoubleCheck.provider((Provider) lastMissionMapRepositoryImplProvider);
      this.bindApplicationRepositoryProvider = DoubleCheck.provider((Provider) applicationRepositoryImplProvider);
      this.provideSpaceItemStorageProvider = DoubleCheck.provider(new SwitchingProvider<SpaceItemStorage>(singletonCImpl, 32));
      this.spacesSelectorAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<SpacesSelectorAnalytics>(singletonCImpl, 33));
      // Built lazily. The presenter map is assembled on the first get(), typically during
      // ComposeHostActivity injection.
      this.hiltPresenterResolverProvider = DoubleCheck.provider(new SwitchingProvider<HiltPresenterResolver>(singletonCImpl, 34));
    }

    /**
     * Returns an empty set, so this component contributes no value to Hilt's fragment getContext
     * option.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * A new retained-component builder per call, always bound to this singleton.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Empty body: the application object receives no field injection from this component.
     */
    @Override
    public void injectIRobotApplication_(IRobotApplication_ application) {
    }

    /**
     * Dispatches on ids 0 to 34. Dependencies inside a case read the singleton's bind... fields,
     * so one repository can wrap another cached one, for example the cached favorites repository
     * around the plain one.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // The AppScopeManager receives a new AppCBuilder. Because id 0 is DoubleCheck-wrapped,
          // each singleton creates exactly one manager and hands over exactly one builder.
          case 0: // com.ixvetix.home.di.AppScopeManager
          return (T) new AppScopeManager(new AppCBuilder(singletonCImpl));

          case 1: // com.ixvetix.home.datarepository.MissionRepositoryImpl
          return (T) new MissionRepositoryImpl();

          // Same module call as p2MapRepositoryCachedImpl(), but reached through the DoubleCheck
          // on bindP2MapRepositoryCachedProvider. This route is made once per singleton.
          case 2: // com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
          return (T) CommonsModule_MapsRepositoryFactory.mapsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Takes the cached fetching binding. The first get() of the cached profiles repository
          // therefore runs id 3, which calls id 4 through its DoubleCheck, and both results are
          // kept.
          case 3: // com.ixvetix.home.datarepository.CleaningProfilesRepositoryCachedImpl
          return (T) new CleaningProfilesRepositoryCachedImpl(singletonCImpl.bindCleaningProfilesFetchingProvider.get());

          case 4: // com.ixvetix.data.restservices.cleaningprofiles.repository.CleaningProfilesRepository
          return (T) CommonsModule_CleaningProfilesFetchingFactory.cleaningProfilesFetching();

          // Same layering as the profiles repository: the cached favorites repository wraps the
          // singleton plain favorites repository from id 6.
          case 5: // com.ixvetix.home.datarepository.FavoritesRepositoryCachedImpl
          return (T) new FavoritesRepositoryCachedImpl(singletonCImpl.bindFavoritesRepositoryProvider.get());

          case 6: // com.ixvetix.home.datarepository.FavoritesRepositoryImpl
          return (T) new FavoritesRepositoryImpl();

          case 7: // com.ixvetix.home.datarepository.FavoritesApiRepositoryImpl
          // The favorites API comes from its module method once, since this repository is
          // DoubleCheck-cached through favoritesApiRepositoryProvider.
          return (T) new FavoritesApiRepositoryImpl(CommonsModule_FavoritesAPIFactory.favoritesAPI());

          case 8: // com.ixvetix.home.datarepository.ScheduleRepositoryCachedImpl
          // Wraps bindScheduleRepositoryProvider. RoutineBuilderViewModel, which takes the plain
          // binding, and cached-schedule consumers therefore end up using the same underlying
          // plain repository.
          return (T) new ScheduleRepositoryCachedImpl(singletonCImpl.bindScheduleRepositoryProvider.get());

          case 9: // com.ixvetix.home.datarepository.ScheduleRepositoryImpl
          return (T) new ScheduleRepositoryImpl();

          case 10: // com.ixvetix.home.datarepository.AssetRepositoryCachedImpl
          // Wraps the plain asset repository from id 11. LiveMapsAggregateModel and
          // MessMakersSurveyViewModel read the plain one, while automations and classic-robot
          // providers read this cached one.
          return (T) new AssetRepositoryCachedImpl(singletonCImpl.bindAssetRepositoryProvider.get());

          case 11: // com.ixvetix.home.datarepository.AssetRepositoryImpl
          return (T) new AssetRepositoryImpl();

          case 12: // com.ixvetix.home.datarepository.MapSettingsRepositoryImpl
          return (T) new MapSettingsRepositoryImpl();

          case 13: // com.ixvetix.home.datarepository.SmartCleanRepositoryCachedImpl
          // Same layering for smart-clean data: the cached repository wraps id 14, and
          // CleanScoreInteractor instances read this cached wrapper.
          return (T) new SmartCleanRepositoryCachedImpl(singletonCImpl.bindSmartCleanRepositoryProvider.get());

          case 14: // com.ixvetix.home.datarepository.SmartCleanRepositoryImpl
          return (T) new SmartCleanRepositoryImpl();

          case 15: // com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
          return (T) new AssetHistoryDataRepositoryImpl();

          case 16: // com.ixvetix.home.datarepository.SurveyRepositoryImpl
          return (T) new SurveyRepositoryImpl();

          case 17: // com.ixvetix.home.datarepository.NotificationCenterRepositoryImpl
          return (T) new NotificationCenterRepositoryImpl();

          case 18: // com.ixvetix.home.datarepository.MapLocalSettingsRepositoryImpl
          // Gets the application Context at construction. As a singleton it is shared by every
          // MapSettingsInteractor built on screens.
          return (T) new MapLocalSettingsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.ixvetix.home.util.RobotImageProviding
          return (T) CommonsModule_RobotImageProviderFactory.robotImageProvider();

          case 20: // com.ixvetix.home.robotstatus.RobotStatusResolver
          // Built from the application Context by its module method and exposed through
          // bindStatusResolverProvider as StatusResolver.
          return (T) CommonsModule_ProvideRobotStatusResolverFactory.provideRobotStatusResolver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.ixvetix.home.datarepository.MatterDataRepositoryImpl
          return (T) new MatterDataRepositoryImpl();

          case 22: // com.ixvetix.primemodels.matterflow.MatterPrivacyInteractor
          return (T) new MatterPrivacyInteractor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // com.ixvetix.home.datarepository.HouseholdRepositoryImpl
          return (T) new HouseholdRepositoryImpl();

          case 24: // com.ixvetix.home.datarepository.MissionTimelineRepositoryImpl
          return (T) new MissionTimelineRepositoryImpl();

          case 25: // com.ixvetix.home.util.AppVersionTrackInteractor
          // Builds a new AppVersionRepository as it is constructed. As a singleton it is shared by
          // ComposeHostActivity, AppUpdateNotificationHelper and NewFeaturesEducationInteractor.
          return (T) new AppVersionTrackInteractor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appVersionRepository());

          case 26: // com.ixvetix.home.util.AppUpdateNotificationHelper
          // Reuses the cached AppVersionTrackInteractor, so the helper and the activity observe
          // the same version-tracking object. It also takes a fresh onboarding interactor and
          // gigyaModel() at construction.
          return (T) new AppUpdateNotificationHelper(singletonCImpl.gigyaModel(), singletonCImpl.appVersionTrackInteractorProvider.get(), singletonCImpl.onboardingInteractor());

          case 27: // com.ixvetix.home.datarepository.ApplicationRepositoryImpl
          return (T) new ApplicationRepositoryImpl();

          case 28: // com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryCachedImpl
          // Wraps the plain estimates repository from id 29. Every TimeEstimatesInteractor on
          // every screen reads this one cached wrapper.
          return (T) new MissionTimeEstimatesRepositoryCachedImpl(singletonCImpl.bindMissionTimeEstimatesRepositoryProvider.get());

          case 29: // com.ixvetix.home.datarepository.MissionTimeEstimatesRepositoryImpl
          return (T) new MissionTimeEstimatesRepositoryImpl();

          case 30: // com.ixvetix.home.datarepository.RobotHealthRepositoryImpl
          return (T) new RobotHealthRepositoryImpl();

          case 31: // com.ixvetix.home.datarepository.LastMissionMapRepositoryImpl
          // Depends on the cached asset-history repository, the same object MissionHistoryProvider
          // and MissionCompletionTracker read.
          return (T) new LastMissionMapRepositoryImpl(singletonCImpl.bindAssetHistoryDataRepositoryProvider.get());

          case 32: // com.ixvetix.home.datarepository.SpaceItemStorage
          return (T) CommonsModule_ProvideSpaceItemStorageFactory.provideSpaceItemStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.ixvetix.primemodels.myhome.analytics.SpacesSelectorAnalytics
          return (T) new SpacesSelectorAnalytics();

          case 34: // com.ixvetix.home.di.HiltPresenterResolver
          // Receives the 43-entry presenter map once. The map is built by
          // mapOfClassOfAndPresenterProviderOf() only when this resolver is first requested.
          return (T) new HiltPresenterResolver(singletonCImpl.mapOfClassOfAndPresenterProviderOf());

          // Reached only if an id in initialize*() has no case here, which would be a mismatch
          // between field setup and this switch.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
