/*
 * Declares the app's dependency-injection tree as Dagger components on Hilt's component
 * interfaces. SingletonC is the root and parents ActivityRetainedC, AppC and ServiceC;
 * ActivityRetainedC parents ActivityC, ScreenC and ViewModelC; ActivityC parents FragmentC and
 * ViewC; FragmentC parents ViewWithFragmentC; ScreenC parents SubscreenC. Each child is attached
 * by a small module that names it under subcomponents and binds its nested Builder to the builder
 * type callers ask for, so a child can only be built from a live parent. A component sees all its
 * ancestors' bindings but none of its siblings' or children's, so where a module is installed
 * decides what can inject what.
 */
package com.ixvetix.home;

import com.ixvetix.home.automationdetails.AutomationsRBPresenterBindings;
import com.ixvetix.home.automationdetails.AutomationsRbVmBindingModule;
import com.ixvetix.home.automations.AutomationsPresenterBindings;
import com.ixvetix.home.automations.AutomationsVmBindingModule;
import com.ixvetix.home.di.AppBridgeModule;
import com.ixvetix.home.di.AppComponent;
import com.ixvetix.home.di.AppScope;
import com.ixvetix.home.di.AppScopedBindingsModule;
import com.ixvetix.home.di.CommonsModule;
import com.ixvetix.home.di.PresenterModule;
import com.ixvetix.home.di.RepositoryModule;
import com.ixvetix.home.di.ScreenBindingsModule;
import com.ixvetix.home.di.ScreenBridgeModule;
import com.ixvetix.home.mapEdit.MapEditPresenterBindings;
import com.ixvetix.home.mapEdit.MapEditVmBindingModule;
import com.ixvetix.home.midjob.MidJobPresenterBindings;
import com.ixvetix.home.midjob.MidJobVmBindingModule;
import com.ixvetix.home.routinebuilder.RoutineBuilderPresenterBindings;
import com.ixvetix.home.routinebuilder.RoutineBuilderVmBindingModule;
import com.ixvetix.home.spacecreatemap.SpaceCreateMapPresenterBindings;
import com.ixvetix.home.spacecreatemap.SpaceCreateMapVmBindingModule;
import com.ixvetix.home.spacedetails.SpaceDetailsPresenterBindings;
import com.ixvetix.home.spacedetails.SpaceDetailsVmBindingModule;
import com.ixvetix.primemodels.common.AddARobotCardPresenterBindings;
import com.ixvetix.primemodels.common.AddARobotCardVmBindingModule;
import com.ixvetix.primemodels.common.CleaningRecommendedStatusPresenterBindings;
import com.ixvetix.primemodels.common.CleaningRecommendedStatusVmBindingModule;
import com.ixvetix.primemodels.common.CreateAMapFlowPresenterBindings;
import com.ixvetix.primemodels.common.CreateAMapFlowVmBindingModule;
import com.ixvetix.primemodels.common.MapCreateANewCardPresenterBindings;
import com.ixvetix.primemodels.common.MapCreateANewCardVmBindingModule;
import com.ixvetix.primemodels.common.MapReviewCardPresenterBindings;
import com.ixvetix.primemodels.common.MapReviewCardVmBindingModule;
import com.ixvetix.primemodels.common.MapWidgetPresenterBindings;
import com.ixvetix.primemodels.common.MapWidgetVmBindingModule;
import com.ixvetix.primemodels.common.MidJobMapPresenterBindings;
import com.ixvetix.primemodels.common.MidJobMapVmBindingModule;
import com.ixvetix.primemodels.common.MidMissionControlsPresenterBindings;
import com.ixvetix.primemodels.common.MidMissionControlsVmBindingModule;
import com.ixvetix.primemodels.common.MidMissionStatusPresenterBindings;
import com.ixvetix.primemodels.common.MidMissionStatusVmBindingModule;
import com.ixvetix.primemodels.common.QuickStartRoutinesPresenterBindings;
import com.ixvetix.primemodels.common.QuickStartRoutinesVmBindingModule;
import com.ixvetix.primemodels.common.scope.AppEntryPoint;
import com.ixvetix.primemodels.common.scope.ScreenComponent;
import com.ixvetix.primemodels.common.scope.ScreenScopeHolderEntryPoint;
import com.ixvetix.primemodels.common.scope.SubVmMapEntryPoint;
import com.ixvetix.primemodels.common.scope.SubscreenBuilderEntryPoint;
import com.ixvetix.primemodels.common.scope.SubscreenComponent;
import com.ixvetix.primemodels.common.scope.VmBindingModule;
import com.ixvetix.primemodels.common.scope.VmMapEntryPoint;
import com.ixvetix.primemodels.fullScreenSurvey.FullScreenSurveyPresenterBindings;
import com.ixvetix.primemodels.fullScreenSurvey.FullScreenSurveyVmBindingModule;
import com.ixvetix.primemodels.maplisteditscreen.MapListEditInteractorBindingModule;
import com.ixvetix.primemodels.maplisteditscreen.MapListEditScreenPresenterBindings;
import com.ixvetix.primemodels.maplisteditscreen.MapListEditScreenVmBindingModule;
import com.ixvetix.primemodels.matterflow.MatterFlowPresenterBindings;
import com.ixvetix.primemodels.matterflow.MatterFlowVmBindingModule;
import com.ixvetix.primemodels.matterflow.MatterPairingCodePresenterBindings;
import com.ixvetix.primemodels.matterflow.MatterPairingCodeVmBindingModule;
import com.ixvetix.primemodels.matterflow.MatterPrepareSetupPresenterBindings;
import com.ixvetix.primemodels.matterflow.MatterPrepareSetupVmBindingModule;
import com.ixvetix.primemodels.matterflow.MatterPrivacyPresenterBindings;
import com.ixvetix.primemodels.matterflow.MatterPrivacyVmBindingModule;
import com.ixvetix.primemodels.messmakerssurvey.MessMakersSurveyPresenterBindings;
import com.ixvetix.primemodels.messmakerssurvey.MessMakersSurveyVmBindingModule;
import com.ixvetix.primemodels.myhome.ActivityCardPresenterBindings;
import com.ixvetix.primemodels.myhome.ActivityCardVmBindingModule;
import com.ixvetix.primemodels.myhome.MapCardPresenterBindings;
import com.ixvetix.primemodels.myhome.MapCardVmBindingModule;
import com.ixvetix.primemodels.myhome.MidJobCardPresenterBindings;
import com.ixvetix.primemodels.myhome.MidJobCardVmBindingModule;
import com.ixvetix.primemodels.myhome.MissionHistoryLinkPresenterBindings;
import com.ixvetix.primemodels.myhome.MissionHistoryLinkVmBindingModule;
import com.ixvetix.primemodels.myhome.MyHomePresenterBindings;
import com.ixvetix.primemodels.myhome.MyHomeVmBindingModule;
import com.ixvetix.primemodels.myhome.SpacesSelectorPresenterBindings;
import com.ixvetix.primemodels.myhome.SpacesSelectorVmBindingModule;
import com.ixvetix.primemodels.myroutineslist.MyRoutinesListPresenterBindings;
import com.ixvetix.primemodels.myroutineslist.MyRoutinesListVmBindingModule;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowPresenterBindings;
import com.ixvetix.primemodels.onboardingsflow.OnboardingsFlowVmBindingModule;
import com.ixvetix.primemodels.robotdetails.OnboardingSelectorPresenterBindings;
import com.ixvetix.primemodels.robotdetails.OnboardingSelectorVmBindingModule;
import com.ixvetix.primemodels.robotdetails.ResourcesListPresenterBindings;
import com.ixvetix.primemodels.robotdetails.ResourcesListVmBindingModule;
import com.ixvetix.primemodels.robotdetails.RobotDetailsPresenterBindings;
import com.ixvetix.primemodels.robotdetails.RobotDetailsVmBindingModule;
import com.ixvetix.primemodels.robotdetails.RobotDockControlsPresenterBindings;
import com.ixvetix.primemodels.robotdetails.RobotDockControlsVmBindingModule;
import com.ixvetix.primemodels.robotdetails.RobotErrorCardsPresenterBindings;
import com.ixvetix.primemodels.robotdetails.RobotErrorCardsVmBindingModule;
import com.ixvetix.primemodels.robotdetails.RobotLocationPresenterBindings;
import com.ixvetix.primemodels.robotdetails.RobotLocationVmBindingModule;
import com.ixvetix.primemodels.robotdetails.RobotStatusPresenterBindings;
import com.ixvetix.primemodels.robotdetails.RobotStatusVmBindingModule;
import com.ixvetix.primemodels.robotu441ard.RobotCardPresenterBindings;
import com.ixvetix.primemodels.robotu441ard.RobotCardVmBindingModule;
import com.ixvetix.primemodels.routinedetails.RoutineDetailsAnalyticsBindings;
import com.ixvetix.primemodels.routinedetails.RoutineDetailsPresenterBindings;
import com.ixvetix.primemodels.routinedetails.RoutineDetailsVmBindingModule;
import com.ixvetix.primemodels.saveroutinecomponent.SaveRoutineComponentPresenterBindings;
import com.ixvetix.primemodels.saveroutinecomponent.SaveRoutineComponentVmBindingModule;
import com.ixvetix.primemodels.specialoffers.SpecialOffersPresenterBindings;
import com.ixvetix.primemodels.specialoffers.SpecialOffersVmBindingModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holder for the nested component, builder and module types, which Dagger reads through their
 * annotations.
 */
public final class IRobotApplication__HiltComponents {
  /**
   * Private so the holder itself is never constructed; only its nested static types are used.
   */
  private IRobotApplication__HiltComponents() {
  }

  /**
   * Installed in FragmentC, this makes ViewWithFragmentC a child of FragmentC, so a view attached
   * to a fragment can inject fragment, activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Anyone asking for a ViewWithFragmentComponentBuilder, such as Hilt's view component manager
     * through FragmentC's entry point, receives this subcomponent's builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Has no modules of its own, so everything it can inject comes from FragmentC and its ancestors
   * or from injectable constructors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Declares no methods; its seed setters and build() all come from the extended Hilt builder
     * interface, and Dagger implements them.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so each FragmentC is built from an activity's component and can read
   * that activity's bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Lets Hilt's fragment component manager obtain the FragmentC builder by asking ActivityC,
     * through its fragment builder entry point, for a FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installs only the builder module for ViewWithFragmentC; the interfaces it implements expose
   * the fragment's default view-model factory and that builder to Hilt code holding a FragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, so plain views hang off the activity
   * rather than a fragment and cannot see fragment bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Without modules it only re-exposes what ActivityC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ScreenC, making SubscreenC a child of ScreenC.
   */
  @Module(
      subcomponents = SubscreenC.class
  )
  abstract interface SubscreenCBuilderModule {
    /**
     * Binds the app's own SubscreenComponent.Builder type rather than a Hilt builder, so code
     * inside ScreenC's graph that injects that type receives a SubscreenC builder.
     */
    @Binds
    SubscreenComponent.Builder bind(SubscreenC.Builder builder);
  }

  /**
   * Adds no modules, so every binding it resolves, including those behind SubVmMapEntryPoint's
   * accessors, comes from ScreenC or higher, or from injectable constructors.
   */
  @Subcomponent
  public abstract static class SubscreenC implements SubVmMapEntryPoint, SubscreenComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends SubscreenComponent.Builder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so a ViewModelC can use retained and singleton bindings but
   * nothing bound in ActivityC or ScreenC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory asks for a ViewModelComponentBuilder; this binding hands it the
     * ViewModelC builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * The wrapped view-model module together with ViewModelFactoriesEntryPoint lets
   * HiltViewModelFactory pull the view-model providers out of a built ViewModelC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created from a retained component and
   * inherits its bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC's ActivityComponentBuilderEntryPoint exposes this binding, which is how
     * Hilt's activity component manager reaches the ActivityC builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installs the builder modules for FragmentC and ViewC, making both its children. Implementing
   * ComposeHostActivity_GeneratedInjector gives this component an inject method for
   * ComposeHostActivity, so that activity's fields are filled from ActivityC's graph; the other
   * entry points hand Hilt the default view-model factories and the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ComposeHostActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Binds the app's ScreenComponent.Builder in ActivityRetainedC, so code anywhere in that graph,
   * including ActivityC and ViewModelC, that injects this type receives a ScreenC builder.
   */
  @Module(
      subcomponents = ScreenC.class
  )
  abstract interface ScreenCBuilderModule {
    @Binds
    ScreenComponent.Builder bind(ScreenC.Builder builder);
  }

  /**
   * Holds the per-screen bindings: the Vm binding modules, ScreenBindingsModule,
   * ScreenBridgeModule, VmBindingModule and MapListEditInteractorBindingModule are installed here,
   * while the PresenterBindings modules sit in SingletonC. Vm bindings may therefore depend on
   * presenters, but a presenter cannot depend on anything bound here. The implemented entry points
   * let code holding a ScreenC instance read their accessors directly without being injected
   * itself.
   */
  @Subcomponent(
      modules = {
          ActivityCardVmBindingModule.class,
          AddARobotCardVmBindingModule.class,
          AutomationsRbVmBindingModule.class,
          AutomationsVmBindingModule.class,
          CleaningRecommendedStatusVmBindingModule.class,
          CreateAMapFlowVmBindingModule.class,
          FullScreenSurveyVmBindingModule.class,
          SubscreenCBuilderModule.class,
          MapCardVmBindingModule.class,
          MapCreateANewCardVmBindingModule.class,
          MapEditVmBindingModule.class,
          MapListEditInteractorBindingModule.class,
          MapListEditScreenVmBindingModule.class,
          MapReviewCardVmBindingModule.class,
          MapWidgetVmBindingModule.class,
          MatterFlowVmBindingModule.class,
          MatterPairingCodeVmBindingModule.class,
          MatterPrepareSetupVmBindingModule.class,
          MatterPrivacyVmBindingModule.class,
          MessMakersSurveyVmBindingModule.class,
          MidJobCardVmBindingModule.class,
          MidJobMapVmBindingModule.class,
          MidJobVmBindingModule.class,
          MidMissionControlsVmBindingModule.class,
          MidMissionStatusVmBindingModule.class,
          MissionHistoryLinkVmBindingModule.class,
          MyHomeVmBindingModule.class,
          MyRoutinesListVmBindingModule.class,
          OnboardingSelectorVmBindingModule.class,
          OnboardingsFlowVmBindingModule.class,
          QuickStartRoutinesVmBindingModule.class,
          ResourcesListVmBindingModule.class,
          RobotCardVmBindingModule.class,
          RobotDetailsVmBindingModule.class,
          RobotDockControlsVmBindingModule.class,
          RobotErrorCardsVmBindingModule.class,
          RobotLocationVmBindingModule.class,
          RobotStatusVmBindingModule.class,
          RoutineBuilderVmBindingModule.class,
          RoutineDetailsVmBindingModule.class,
          SaveRoutineComponentVmBindingModule.class,
          ScreenBindingsModule.class,
          ScreenBridgeModule.class,
          SpaceCreateMapVmBindingModule.class,
          SpaceDetailsVmBindingModule.class,
          SpacesSelectorVmBindingModule.class,
          SpecialOffersVmBindingModule.class,
          VmBindingModule.class
      }
  )
  public abstract static class ScreenC implements ScreenComponent, ScreenScopeHolderEntryPoint, SubscreenBuilderEntryPoint, VmMapEntryPoint, GeneratedComponent {
    // Adds nothing to ScreenComponent.Builder; Dagger supplies the implementation.
    @Subcomponent.Builder
    abstract interface Builder extends ScreenComponent.Builder {
    }
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC exposes this binding through the retained-component builder entry point that
     * Hilt's retained component manager uses.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so a ServiceC is built straight from the root and has no activity,
   * screen or view-model bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Parent of ActivityC, ScreenC and ViewModelC, which are siblings: they share what is bound here
   * and in SingletonC, but not each other's bindings. ScreenC hangs here rather than under
   * ActivityC, so it cannot inject anything bound only in ActivityC or its children. The
   * AppEntryPoint implemented here is the imported one, not the com.ixvetix.home.di type used by
   * AppC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ScreenCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements AppEntryPoint, ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Inherits every method from ActivityRetainedComponentBuilder and adds no seed values of its
    // own.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * No modules, so a service can inject singleton-level bindings and injectable constructors but
   * nothing from the activity side of the tree.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of SingletonC through AppCBuilderModule and the only component here carrying AppScope,
   * so bindings annotated with AppScope are held once per AppC instance. As a sibling of
   * ActivityRetainedC, it cannot be seen from activities, screens or view models, so they cannot
   * inject what AppScopedBindingsModule binds.
   */
  @Subcomponent(
      modules = AppScopedBindingsModule.class
  )
  @AppScope
  public abstract static class AppC implements AppComponent, com.ixvetix.home.di.AppEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends AppComponent.Builder {
    }
  }

  @Module(
      subcomponents = AppC.class
  )
  abstract interface AppCBuilderModule {
    /**
     * Puts AppComponent.Builder in the root graph, so any component in the tree can obtain a
     * builder for a new AppC.
     */
    @Binds
    AppComponent.Builder bind(AppC.Builder builder);
  }

  /**
   * Root component: the application context, commons, repository, bridge and presenter modules
   * installed here are visible to every other component. Both Singleton annotations are present so
   * bindings carrying either the jakarta or the javax annotation can be scoped to this component.
   * It implements the injector for IRobotApplication and the entry points through which Hilt
   * obtains the retained and service component builders and the fragment context flag.
   */
  @Component(
      modules = {
          ActivityCardPresenterBindings.class,
          AddARobotCardPresenterBindings.class,
          AppBridgeModule.class,
          ApplicationContextModule.class,
          AutomationsPresenterBindings.class,
          AutomationsRBPresenterBindings.class,
          CleaningRecommendedStatusPresenterBindings.class,
          CommonsModule.class,
          CreateAMapFlowPresenterBindings.class,
          FullScreenSurveyPresenterBindings.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          AppCBuilderModule.class,
          ServiceCBuilderModule.class,
          MapCardPresenterBindings.class,
          MapCreateANewCardPresenterBindings.class,
          MapEditPresenterBindings.class,
          MapListEditScreenPresenterBindings.class,
          MapReviewCardPresenterBindings.class,
          MapWidgetPresenterBindings.class,
          MatterFlowPresenterBindings.class,
          MatterPairingCodePresenterBindings.class,
          MatterPrepareSetupPresenterBindings.class,
          MatterPrivacyPresenterBindings.class,
          MessMakersSurveyPresenterBindings.class,
          MidJobCardPresenterBindings.class,
          MidJobMapPresenterBindings.class,
          MidJobPresenterBindings.class,
          MidMissionControlsPresenterBindings.class,
          MidMissionStatusPresenterBindings.class,
          MissionHistoryLinkPresenterBindings.class,
          MyHomePresenterBindings.class,
          MyRoutinesListPresenterBindings.class,
          OnboardingSelectorPresenterBindings.class,
          OnboardingsFlowPresenterBindings.class,
          PresenterModule.class,
          QuickStartRoutinesPresenterBindings.class,
          RepositoryModule.class,
          ResourcesListPresenterBindings.class,
          RobotCardPresenterBindings.class,
          RobotDetailsPresenterBindings.class,
          RobotDockControlsPresenterBindings.class,
          RobotErrorCardsPresenterBindings.class,
          RobotLocationPresenterBindings.class,
          RobotStatusPresenterBindings.class,
          RoutineBuilderPresenterBindings.class,
          RoutineDetailsAnalyticsBindings.class,
          RoutineDetailsPresenterBindings.class,
          SaveRoutineComponentPresenterBindings.class,
          SpaceCreateMapPresenterBindings.class,
          SpaceDetailsPresenterBindings.class,
          SpacesSelectorPresenterBindings.class,
          SpecialOffersPresenterBindings.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements IRobotApplication__GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
