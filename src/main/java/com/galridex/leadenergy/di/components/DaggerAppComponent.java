/*
 * Builds the app's object graph. The Builder collects four module instances, and the private
 * constructor passes them to initialize, which wraps each module factory in a caching provider and
 * builds one members injector per injectable type. Providers are chained: Context feeds
 * preferences, Realm and shared preferences; those plus Gson feed the access token provider; the
 * token provider feeds the auth interceptor; both interceptors feed the API client; and the client
 * feeds the four cloud API objects. Each inject overload hands its target to the matching prebuilt
 * injector, which pulls values from those providers at that moment, so targets injected by one
 * component instance share the same cached objects.
 */
package com.galridex.leadenergy.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galridex.leadenergy.Launcher;
import com.galridex.leadenergy.Launcher_MembersInjector;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.CloudSyncService_MembersInjector;
import com.galridex.leadenergy.cloud.DeepLinkingActivity;
import com.galridex.leadenergy.cloud.DeepLinkingActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.manage.AccountMembersFragment;
import com.galridex.leadenergy.cloud.ui.manage.AccountMembersFragment_MembersInjector;
import com.galridex.leadenergy.cloud.ui.manage.ManageAccountsActivity;
import com.galridex.leadenergy.cloud.ui.manage.ManageAccountsActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.profile.ForgotPasswordActivity;
import com.galridex.leadenergy.cloud.ui.profile.ForgotPasswordActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.profile.LoginProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.LoginProfileActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.profile.RegisterProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.RegisterProfileActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.profile.ResetPasswordActivity;
import com.galridex.leadenergy.cloud.ui.profile.ResetPasswordActivity_MembersInjector;
import com.galridex.leadenergy.cloud.ui.profile.ViewProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.ViewProfileActivity_MembersInjector;
import com.galridex.leadenergy.di.modules.AppModule;
import com.galridex.leadenergy.di.modules.AppModule_ProvidesAppPreferencesFactory;
import com.galridex.leadenergy.di.modules.AppModule_ProvidesContextFactory;
import com.galridex.leadenergy.di.modules.AppModule_ProvidesSharedPreferencesFactory;
import com.galridex.leadenergy.di.modules.CloudModule;
import com.galridex.leadenergy.di.modules.CloudModule_ProvideAccessTokenProviderFactory;
import com.galridex.leadenergy.di.modules.CloudModule_ProvideAccountApiFactory;
import com.galridex.leadenergy.di.modules.CloudModule_ProvideAuthenticationApiFactory;
import com.galridex.leadenergy.di.modules.CloudModule_ProvideCloudApiClientFactory;
import com.galridex.leadenergy.di.modules.CloudModule_ProvideSynchronizationApiFactory;
import com.galridex.leadenergy.di.modules.CloudModule_ProvideUsersApiFactory;
import com.galridex.leadenergy.di.modules.DbModule;
import com.galridex.leadenergy.di.modules.DbModule_ProvideRealmFactory;
import com.galridex.leadenergy.di.modules.NetModule;
import com.galridex.leadenergy.di.modules.NetModule_ProvideAuthInterceptorFactory;
import com.galridex.leadenergy.di.modules.NetModule_ProvideGsonFactory;
import com.galridex.leadenergy.di.modules.NetModule_ProvideHeadersInterceptorFactory;
import com.galridex.leadenergy.preferences.AppPreferences;
import com.galridex.leadenergy.settings.widget.ResetAllDevicesDialogPreference;
import com.galridex.leadenergy.settings.widget.ResetAllDevicesDialogPreference_MembersInjector;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.MainActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.device.EditDeviceActivity;
import com.galridex.leadenergy.ui.activity.device.EditDeviceActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.room.EditRoomActivity;
import com.galridex.leadenergy.ui.activity.room.EditRoomActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.room.RoomControlActivity;
import com.galridex.leadenergy.ui.activity.room.RoomControlActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.room.RoomDevicesSelectorActivity;
import com.galridex.leadenergy.ui.activity.room.RoomDevicesSelectorActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.scene.EditSceneActivity;
import com.galridex.leadenergy.ui.activity.scene.EditSceneActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity_MembersInjector;
import com.galridex.leadenergy.ui.activity.scene.SceneDevicesSelectorActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneDevicesSelectorActivity_MembersInjector;
import com.galridex.leadenergy.ui.fragment.BaseFragment;
import com.galridex.leadenergy.ui.fragment.BaseFragment_MembersInjector;
import com.galridex.leadenergy.ui.fragment.DashboardFragment;
import com.galridex.leadenergy.ui.fragment.DashboardFragment_MembersInjector;
import com.galridex.leadenergy.ui.intro.IntroActivity;
import com.galridex.leadenergy.ui.intro.IntroActivity_MembersInjector;
import com.galridex.leadenergy.utils.interceptors.AuthInterceptor;
import com.galridex.leadenergy.utils.interceptors.HeadersInterceptor;
import com.galridex.leadenergy.wizard.activity.AddWifiDeviceActivity;
import com.galridex.leadenergy.wizard.activity.AddWifiDeviceActivity_MembersInjector;
import com.galridex.leadenergy.wizard.fragment.StepFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.api.AuthenticationApi;
import io.swagger.client.api.SynchronizationApi;
import io.swagger.client.api.UsersApi;

import javax.inject.Provider;

/**
 * Implements AppComponent. Create it only through builder(), because the constructor is private
 * and expects a Builder whose four modules have all been set.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every injector and provider field below is assigned exactly once in initialize and never
   * reassigned. The inject methods read them without null checks, so they rely on the constructor
   * having run initialize to completion.
   */
  private MembersInjector<Launcher> launcherMembersInjector;

  private MembersInjector<IntroActivity> introActivityMembersInjector;

  /**
   * Root of the graph. Every other provider assigned in initialize depends on this Context,
   * directly or through another provider, except the Gson provider, which needs only the net
   * module.
   */
  private Provider<Context> providesContextProvider;

  private Provider<AppPreferences> providesAppPreferencesProvider;

  private Provider<Realm> provideRealmProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<EditDeviceActivity> editDeviceActivityMembersInjector;

  private MembersInjector<DeviceControlActivity> deviceControlActivityMembersInjector;

  private MembersInjector<AddWifiDeviceActivity> addWifiDeviceActivityMembersInjector;

  private MembersInjector<EditRoomActivity> editRoomActivityMembersInjector;

  private MembersInjector<RoomControlActivity> roomControlActivityMembersInjector;

  private MembersInjector<RoomDevicesSelectorActivity>
      roomDevicesSelectorActivityMembersInjector;

  private MembersInjector<EditSceneActivity> editSceneActivityMembersInjector;

  private MembersInjector<SceneControlActivity> sceneControlActivityMembersInjector;

  private MembersInjector<SceneDevicesSelectorActivity>
      sceneDevicesSelectorActivityMembersInjector;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Used both by the auth interceptor and directly by most injectors. Because it is cached,
   * network calls and injected screens see the same AccessTokenProvider instance.
   */
  private Provider<AccessTokenProvider> provideAccessTokenProvider;

  private Provider<HeadersInterceptor> provideHeadersInterceptorProvider;

  private Provider<AuthInterceptor> provideAuthInterceptorProvider;

  /**
   * One API client sits behind all four cloud API providers. Because it is cached, its two
   * interceptors are built once and shared by every API object made from it.
   */
  private Provider<ApiClient> provideCloudApiClientProvider;

  private Provider<AuthenticationApi> provideAuthenticationApiProvider;

  private MembersInjector<LoginProfileActivity> loginProfileActivityMembersInjector;

  private Provider<AccountApi> provideAccountApiProvider;

  private Provider<UsersApi> provideUsersApiProvider;

  private MembersInjector<ViewProfileActivity> viewProfileActivityMembersInjector;

  private MembersInjector<RegisterProfileActivity> registerProfileActivityMembersInjector;

  private MembersInjector<NewAccountActivity> newAccountActivityMembersInjector;

  private MembersInjector<ManageAccountsActivity> manageAccountsActivityMembersInjector;

  private MembersInjector<DeepLinkingActivity> deepLinkingActivityMembersInjector;

  private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;

  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private MembersInjector<AccountMembersFragment> accountMembersFragmentMembersInjector;

  private MembersInjector<ResetAllDevicesDialogPreference>
      resetAllDevicesDialogPreferenceMembersInjector;

  private Provider<SynchronizationApi> provideSynchronizationApiProvider;

  private MembersInjector<CloudSyncService> cloudSyncServiceMembersInjector;

  /**
   * Reached only from Builder.build, which has already checked that all four modules are set. The
   * assert is evaluated only when Java assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating a component. Set all four modules on the returned Builder before
   * calling build, or build throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory receives the current values of the provider fields, so a
   * provider must be assigned before any line that passes it on. For example, moving the Context
   * assignment below the AppPreferences one would hand that factory null. No module object is
   * built yet: each DoubleCheck wrapper defers the module call until its first get().
   */
  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get() call the wrapped factory and cache the result under a
    // lock. Every later call, from any thread, returns that same object, which gives each binding
    // one instance per component.
    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule));

    // AppPreferences, Realm and SharedPreferences each capture the Context provider rather than a
    // Context, so the Context is produced on first demand and reused by all three.
    this.providesAppPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvidesAppPreferencesFactory.create(
                builder.appModule, providesContextProvider));

    // The Realm is cached like every other binding here, so all injected targets of this component
    // that ask for Realm receive one shared instance.
    this.provideRealmProvider =
        DoubleCheck.provider(
            DbModule_ProvideRealmFactory.create(builder.dbModule, providesContextProvider));

    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvidesSharedPreferencesFactory.create(
                builder.appModule, providesContextProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    // Needs Context, SharedPreferences and Gson, which is why those three providers are assigned
    // above this line.
    this.provideAccessTokenProvider =
        DoubleCheck.provider(
            CloudModule_ProvideAccessTokenProviderFactory.create(
                builder.cloudModule,
                providesContextProvider,
                providesSharedPreferencesProvider,
                provideGsonProvider));

    // Injectors hold providers, not values, so nothing is resolved when the injector is created.
    // Only when injectMembers runs does each provider's get() build or return its cached object.
    this.launcherMembersInjector =
        Launcher_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.introActivityMembersInjector =
        IntroActivity_MembersInjector.create(providesAppPreferencesProvider);

    this.provideHeadersInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideHeadersInterceptorFactory.create(
                builder.netModule, providesContextProvider));

    // The auth interceptor gets the same cached AccessTokenProvider that the screens receive, so
    // both work against one token provider instance.
    this.provideAuthInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideAuthInterceptorFactory.create(
                builder.netModule, providesContextProvider, provideAccessTokenProvider));

    // Worked chain: the first get() on this provider asks for both interceptors. The auth
    // interceptor asks for the access token provider, which in turn asks for Context,
    // SharedPreferences and Gson. Later calls return the cached client without touching any of
    // them.
    this.provideCloudApiClientProvider =
        DoubleCheck.provider(
            CloudModule_ProvideCloudApiClientFactory.create(
                builder.cloudModule,
                provideHeadersInterceptorProvider,
                provideAuthInterceptorProvider));

    this.provideAuthenticationApiProvider =
        DoubleCheck.provider(
            CloudModule_ProvideAuthenticationApiFactory.create(
                builder.cloudModule, provideCloudApiClientProvider));

    // MainActivity also receives the authentication API and raw SharedPreferences. If nothing has
    // asked for the API client yet, its first injection builds the whole network chain.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideAuthenticationApiProvider,
            provideGsonProvider,
            providesSharedPreferencesProvider);

    // The device, room, scene and Wi-Fi wizard screens from here down to the scene selector take
    // the same four providers as the launcher: Context, AppPreferences, Realm and
    // AccessTokenProvider.
    this.editDeviceActivityMembersInjector =
        EditDeviceActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.deviceControlActivityMembersInjector =
        DeviceControlActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.addWifiDeviceActivityMembersInjector =
        AddWifiDeviceActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.editRoomActivityMembersInjector =
        EditRoomActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.roomControlActivityMembersInjector =
        RoomControlActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.roomDevicesSelectorActivityMembersInjector =
        RoomDevicesSelectorActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.editSceneActivityMembersInjector =
        EditSceneActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.sceneControlActivityMembersInjector =
        SceneControlActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    this.sceneDevicesSelectorActivityMembersInjector =
        SceneDevicesSelectorActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider);

    // None of the injectors above use the account API. It only has to be assigned before the login
    // injector, which is the first to take it.
    this.provideAccountApiProvider =
        DoubleCheck.provider(
            CloudModule_ProvideAccountApiFactory.create(
                builder.cloudModule, provideCloudApiClientProvider));

    // Login receives the API client itself as well as the authentication and account APIs. All
    // three providers are backed by the same cached ApiClient provider.
    this.loginProfileActivityMembersInjector =
        LoginProfileActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideCloudApiClientProvider,
            provideAuthenticationApiProvider,
            provideAccountApiProvider,
            provideGsonProvider);

    this.provideUsersApiProvider =
        DoubleCheck.provider(
            CloudModule_ProvideUsersApiFactory.create(
                builder.cloudModule, provideCloudApiClientProvider));

    this.viewProfileActivityMembersInjector =
        ViewProfileActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideCloudApiClientProvider,
            provideUsersApiProvider,
            provideAuthenticationApiProvider,
            provideGsonProvider);

    this.registerProfileActivityMembersInjector =
        RegisterProfileActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideCloudApiClientProvider,
            provideUsersApiProvider,
            provideAuthenticationApiProvider,
            provideGsonProvider);

    this.newAccountActivityMembersInjector =
        NewAccountActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideCloudApiClientProvider,
            provideAccountApiProvider,
            provideGsonProvider);

    // Arguments are positional and typed. A wrong order here, such as swapping Gson and the
    // account API, fails to compile rather than silently mixing providers.
    this.manageAccountsActivityMembersInjector =
        ManageAccountsActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideGsonProvider,
            provideAccountApiProvider);

    // Deep linking takes the authentication API and Gson but, unlike the profile screens, not the
    // API client provider itself.
    this.deepLinkingActivityMembersInjector =
        DeepLinkingActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideAuthenticationApiProvider,
            provideGsonProvider);

    this.forgotPasswordActivityMembersInjector =
        ForgotPasswordActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideCloudApiClientProvider,
            provideAuthenticationApiProvider,
            provideGsonProvider);

    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(
            providesContextProvider,
            providesAppPreferencesProvider,
            provideRealmProvider,
            provideAccessTokenProvider,
            provideCloudApiClientProvider,
            provideUsersApiProvider,
            provideAuthenticationApiProvider,
            provideGsonProvider);

    // Fragment injectors take no Context, AppPreferences or Realm. BaseFragment gets only the
    // token provider and Gson, and each of the two fragments below adds one API.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(provideAccessTokenProvider, provideGsonProvider);

    this.dashboardFragmentMembersInjector =
        DashboardFragment_MembersInjector.create(
            provideAccessTokenProvider, provideGsonProvider, provideAuthenticationApiProvider);

    this.accountMembersFragmentMembersInjector =
        AccountMembersFragment_MembersInjector.create(
            provideAccessTokenProvider, provideGsonProvider, provideAccountApiProvider);

    // Needs only Realm, so injecting this preference never triggers any network object
    // construction.
    this.resetAllDevicesDialogPreferenceMembersInjector =
        ResetAllDevicesDialogPreference_MembersInjector.create(provideRealmProvider);

    // Only CloudSyncService uses the synchronization API, so it is wired just before that
    // injector. Creating it first would also work, as long as the API client provider is already
    // assigned.
    this.provideSynchronizationApiProvider =
        DoubleCheck.provider(
            CloudModule_ProvideSynchronizationApiFactory.create(
                builder.cloudModule, provideCloudApiClientProvider));

    this.cloudSyncServiceMembersInjector =
        CloudSyncService_MembersInjector.create(
            provideGsonProvider,
            provideAccessTokenProvider,
            provideAccountApiProvider,
            provideSynchronizationApiProvider);
  }

  /**
   * Each inject overload passes its target to the matching prebuilt injector. No object is created
   * until an injector asks its providers for values.
   */
  @Override
  public void inject(Launcher activity) {
    launcherMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IntroActivity activity) {
    introActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditDeviceActivity activity) {
    editDeviceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeviceControlActivity activity) {
    deviceControlActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddWifiDeviceActivity activity) {
    addWifiDeviceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditRoomActivity activity) {
    editRoomActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RoomControlActivity activity) {
    roomControlActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RoomDevicesSelectorActivity activity) {
    roomDevicesSelectorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditSceneActivity activity) {
    editSceneActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SceneControlActivity activity) {
    sceneControlActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SceneDevicesSelectorActivity activity) {
    sceneDevicesSelectorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginProfileActivity activity) {
    loginProfileActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ViewProfileActivity activity) {
    viewProfileActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterProfileActivity activity) {
    registerProfileActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewAccountActivity activity) {
    newAccountActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ManageAccountsActivity activity) {
    manageAccountsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeepLinkingActivity activity) {
    deepLinkingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ForgotPasswordActivity activity) {
    forgotPasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    resetPasswordActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Overloads are chosen by static type. For example, a DashboardFragment held in a BaseFragment
   * variable reaches this method and gets only the token provider and Gson, not the authentication
   * API.
   */
  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DashboardFragment fragment) {
    dashboardFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * StepFragment has no injector field. The shared no-op injector returns without setting
   * anything, so this call injects nothing.
   */
  @Override
  public void inject(StepFragment fragment) {
    MembersInjectors.<StepFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(AccountMembersFragment fragment) {
    accountMembersFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ResetAllDevicesDialogPreference preference) {
    resetAllDevicesDialogPreferenceMembersInjector.injectMembers(preference);
  }

  @Override
  public void inject(CloudSyncService service) {
    cloudSyncServiceMembersInjector.injectMembers(service);
  }

  /**
   * Collects the four modules. Setters may be called in any order, and calling one again replaces
   * that module; the last value wins.
   */
  public static final class Builder {
    private AppModule appModule;

    private CloudModule cloudModule;

    private NetModule netModule;

    private DbModule dbModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Checks modules in the order app, db, net, cloud and reports only the first one missing, so
     * fixing one error may reveal the next. Each call returns a new component with its own caches,
     * so two builds from one Builder yield separate sets of shared objects.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (cloudModule == null) {
        throw new IllegalStateException(CloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here at the
      // setter rather than later as the IllegalStateException from build. The other three setters
      // follow the same rule.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder cloudModule(CloudModule cloudModule) {
      this.cloudModule = Preconditions.checkNotNull(cloudModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
