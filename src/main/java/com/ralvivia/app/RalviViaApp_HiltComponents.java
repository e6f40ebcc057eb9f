/*
 * Declares the Dagger and Hilt component tree for the app: a singleton root, retained-activity and
 * service components under it, activity and ViewModel components under the retained one, fragment
 * and view components under the activity, and a view-with-fragment component under the fragment.
 * Each parent learns of a child by installing that child's builder module, whose @Binds exposes
 * the child's Builder under Hilt's generic builder type so Hilt's component managers can create
 * children on demand. A component that must inject a type implements that type's injector
 * interface, as the root does for the application and the activity component does for TvActivity.
 */
package com.ralvivia.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.ralvivia.app.core.common.di.CommonModule;
import com.ralvivia.app.core.data.di.DataModule;
import com.ralvivia.app.core.network.di.NetworkModule;
import com.ralvivia.app.core.player.di.PlayerModule;
import com.ralvivia.app.feature.auth.AuthViewModel_HiltModules;
import com.ralvivia.app.feature.browse.BrowseViewModel_HiltModules;
import com.ralvivia.app.feature.detail.DetailViewModel_HiltModules;
import com.ralvivia.app.feature.home.AgePickerViewModel_HiltModules;
import com.ralvivia.app.feature.home.FeaturedViewModel_HiltModules;
import com.ralvivia.app.feature.home.FilmesShowcaseViewModel_HiltModules;
import com.ralvivia.app.feature.home.FilteredListViewModel_HiltModules;
import com.ralvivia.app.feature.home.GenrePickerViewModel_HiltModules;
import com.ralvivia.app.feature.home.HomeViewModel_HiltModules;
import com.ralvivia.app.feature.home.InfantilShowcaseViewModel_HiltModules;
import com.ralvivia.app.feature.home.MinhaListaViewModel_HiltModules;
import com.ralvivia.app.feature.home.SeriesShowcaseViewModel_HiltModules;
import com.ralvivia.app.feature.home.SeriesViewModel_HiltModules;
import com.ralvivia.app.feature.playerui.PlayerViewModel_HiltModules;
import com.ralvivia.app.feature.profile.ProfileViewModel_HiltModules;
import com.ralvivia.app.feature.search.SearchViewModel_HiltModules;
import com.ralvivia.app.feature.settings.SettingsViewModel_HiltModules;
import com.ralvivia.app.ui.mainshell.HeartbeatViewModel_HiltModules;
import com.ralvivia.app.worker.HeartbeatWorker_HiltModule;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class RalviViaApp_HiltComponents {
  /**
   * Private so no instance is ever made; everything useful here is a static nested type.
   */
  private RalviViaApp_HiltComponents() {
  }

  /**
   * Installing this module in a component makes ServiceC its subcomponent; SingletonC installs it,
   * so services get a child of the singleton graph.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Code that asks for the generic ServiceComponentBuilder receives ServiceC's own Builder;
     * without this binding nothing could build a service component.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so the retained-activity component is a child of the root and can use
   * every singleton binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder as the builder fetched through the retained-component
     * entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which places ActivityC below it, so an activity component sees
   * both retained and singleton bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModel components are siblings of ActivityC rather
   * than its children, and a ViewModel cannot inject activity-scoped objects.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Bound so HiltViewModelFactory can request ViewModelComponentBuilder and get ViewModelC's
     * Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, placing plain view components under the activity.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component inherits the activity's bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC sits under a fragment and can reach
   * fragment-scoped bindings, which ViewC cannot.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root of the graph: the common, data, network and player modules plus the worker modules live
   * here, and the Singleton scope keeps one instance of each scoped binding for the component's
   * lifetime. Implementing RalviViaApp_GeneratedInjector adds injectRalviViaApp, which needs the
   * HiltWorkerFactory binding to resolve from this root; the two builder entry points let Hilt
   * fetch retained and service builders from it.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          CommonModule.class,
          DataModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HeartbeatWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          NetworkModule.class,
          PlayerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements SingletonComponent,
      GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      RalviViaApp_GeneratedInjector {
  }

  /**
   * Lives across configuration changes of one activity, so retained-scoped objects survive
   * rotation. Each KeyModule marks its ViewModel as one Hilt builds; the same eighteen ViewModels
   * appear as BindsModules in ViewModelC, so adding a ViewModel needs an entry in both lists.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MinhaListaViewModel_HiltModules.KeyModule.class,
          AgePickerViewModel_HiltModules.KeyModule.class,
          BrowseViewModel_HiltModules.KeyModule.class,
          FilmesShowcaseViewModel_HiltModules.KeyModule.class,
          SeriesShowcaseViewModel_HiltModules.KeyModule.class,
          FeaturedViewModel_HiltModules.KeyModule.class,
          FilteredListViewModel_HiltModules.KeyModule.class,
          GenrePickerViewModel_HiltModules.KeyModule.class,
          InfantilShowcaseViewModel_HiltModules.KeyModule.class,
          HeartbeatViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SeriesViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements GeneratedComponent,
      ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    // Builder that Dagger implements and the retained-component manager calls.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs no extra modules, so a service sees only singleton bindings and its own
   * service-scoped ones.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements GeneratedComponent, ServiceComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Implementing TvActivity_GeneratedInjector puts injectTvActivity on this component, and the
   * ViewModel factory entry points let the activity obtain Hilt's ViewModel factory.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements GeneratedComponent,
      ActivityComponent,
      TvActivity_GeneratedInjector,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each BindsModule binds one ViewModel into the map HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint; one ViewModelC backs each ViewModel, so ViewModelScoped objects
   * are shared only within that ViewModel.
   */
  @Subcomponent(
      modules = {
          AgePickerViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BrowseViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          FeaturedViewModel_HiltModules.BindsModule.class,
          FilmesShowcaseViewModel_HiltModules.BindsModule.class,
          FilteredListViewModel_HiltModules.BindsModule.class,
          GenrePickerViewModel_HiltModules.BindsModule.class,
          HeartbeatViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InfantilShowcaseViewModel_HiltModules.BindsModule.class,
          MinhaListaViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SeriesViewModel_HiltModules.BindsModule.class,
          SeriesShowcaseViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements GeneratedComponent,
      ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * View component for views attached to an activity without a fragment.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements GeneratedComponent, ViewComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The fragment entry point supplies default ViewModel factories to fragments.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements GeneratedComponent,
      FragmentComponent,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.FragmentEntryPoint {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Shares ViewScoped with ViewC, yet is a separate component with a fragment as parent.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements GeneratedComponent, ViewWithFragmentComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
