/*
 * Acts as the application-level object graph. The constructor stores fourteen module instances in
 * final fields, and a long list of javax.inject.Provider fields holds one slot for each dependency
 * the graph names, from a0_2 and rr.u_2 instances to DAOs, repositories, interactors and use
 * cases. The overridden a and d each hand out a new child builder that is given this component,
 * while b forwards an application object to injectApplication. SwitchingProvider pairs a numeric
 * id with this component so that one provider class can stand for many dependencies.
 */
package com.telmerio.vls;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager;
import com.telmerio.cyclocity.vls.core.authenticator.CyclocityAuthenticator;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.base.BaseModule;
import com.telmerio.vls.app.permissions.PermissionChecker;

import di.RepositoryModule;
import di.ServiceModule;

import app.session.SchedulerSet;
import domain.TokenStore;

import fq.a0_2;

import io.didomi.sdk.Didomi;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import modules.SerializationModule;

import work.BackgroundExecutor;
import work.SyncWorkerFactory;
import work.WorkScheduler;

/*
 * Application-wide dependency graph: holds the singleton providers and the modules it was
 * created with.
 */
public final class AppComponent extends AppComponentBase {
  /**
   * Each Provider field is a slot whose get() yields an instance of its declared type. The fields
   * are not final, so they can be assigned after construction; the constructor sets none of them.
   */
  private Provider<repository.ParkRepository> parkRepositoryProvider;

  private Provider<api.MailApi> mailApiProvider;

  private Provider<account.AccountStore> accountStoreProvider;

  private Provider<repository.StationRepository> stationRepositoryProvider;

  private Provider<fq.c_2> cacheProvider;

  /**
   * httpClientProvider through httpClientProvider5 all share the type a0_2 and differ only by
   * field name, so wiring one in place of another still compiles.
   */
  private Provider<a0_2> httpClientProvider;

  private Provider<rr.c_2.a_2> callAdapterFactoryProvider;

  private Provider<app.api.BikeApi> bikeApiProvider;

  private Provider<usecase.LoginUseCase> loginUseCaseProvider;

  private Provider<network.HeaderInterceptor> headerInterceptorProvider;

  private Provider<interactor.MapInteractor> mapInteractorProvider;

  /**
   * retrofitProvider through retrofitProvider6 all share the type rr.u_2, so the same rule holds:
   * only the field name tells them apart.
   */
  private Provider<rr.u_2> retrofitProvider;

  private Provider<usecase.GetStationsUseCase> getStationsUseCaseProvider;

  private Provider<a0_2> httpClientProvider2;

  private Provider<PermissionChecker> permissionCheckerProvider;

  private Provider<rr.u_2> retrofitProvider2;

  private Provider<usecase.GetBookingsUseCase> getBookingsUseCaseProvider;

  private Provider<interactor.ContractInteractor> contractInteractorProvider;

  private Provider<api.DeviceApi> deviceApiProvider;

  private Provider<usecase.ReportDefectUseCase> reportDefectUseCaseProvider;

  private Provider<session.UserPreferences> userPreferencesProvider;

  private Provider<dao.TripDao> tripDaoProvider;

  private Provider<api.SponsoringApi> sponsoringApiProvider;

  private Provider<interactor.StationInteractor> stationInteractorProvider;

  private Provider<app.api.AccountApi> accountApiProvider;

  private Provider<usecase.GetContractsUseCase> getContractsUseCaseProvider;

  /**
   * This slot holds the Room database type from the vls data package, kept apart from the DAO
   * slots that sit beside it.
   */
  private Provider<VLSDatabase> vlsDatabaseProvider;

  private Provider<repository.UserRepository> userRepositoryProvider;

  private Provider<dao.BikeDao> bikeDaoProvider;

  private Provider<app.storage2.AccountDao> accountDaoProvider;

  private Provider<app.api.BookingApi> bookingApiProvider;

  private Provider<repository.AccountRepository> accountRepositoryProvider;

  private Provider<session.SessionManager> sessionManagerProvider;

  private Provider<interactor.BookingInteractor> bookingInteractorProvider;

  private Provider<location.LocationSource> locationSourceProvider;

  private Provider<domain.LocaleResolver> localeResolverProvider;

  private Provider<api.RewardApi> rewardApiProvider;

  private Provider<a0_2> httpClientProvider3;

  private Provider<repository.BikeRepository> bikeRepositoryProvider;

  private Provider<rr.u_2> retrofitProvider3;

  private Provider<app.remote.api.CampaignApi> campaignApiProvider;

  private Provider<app.api.TripRepository> tripRepositoryProvider;

  private Provider<api.FaqApi> faqApiProvider;

  private Provider<domain.NetworkMonitor> networkMonitorProvider;

  private Provider<app.api.StationApi> stationApiProvider;

  private Provider<SchedulerSet> schedulerSetProvider;

  private Provider<repository.BookingRepository> bookingRepositoryProvider;

  private Provider<repository.PaymentRepository> paymentRepositoryProvider;

  private Provider<app.remote.api.TripApi> tripApiProvider;

  private Provider<rr.u_2> retrofitProvider4;

  private Provider<TokenStore> tokenStoreProvider;

  private Provider<usecase.GetBikesUseCase> getBikesUseCaseProvider;

  private Provider<api.IdentityApi> identityApiProvider;

  private Provider<app.service.VoucherRepository> voucherRepositoryProvider;

  private Provider<tracking.EventLogger> eventLoggerProvider;

  private Provider<dao.FavoriteDao> favoriteDaoProvider;

  private Provider<usecase.LogoutUseCase> logoutUseCaseProvider;

  private Provider<dao.ContractDao> contractDaoProvider;

  private Provider<app.storage2.StationDao> stationDaoProvider;

  private Provider<interactor.BikeInteractor> bikeInteractorProvider;

  private Provider<a0_2> httpClientProvider4;

  private Provider<interactor.ProfileInteractor> profileInteractorProvider;

  private Provider<AndroidAccountManager> androidAccountManagerProvider;

  private Provider<rr.u_2> retrofitProvider5;

  private Provider<consent.ConsentManager> consentManagerProvider;

  private Provider<api.ContractApi> contractApiProvider;

  private Provider<api.ContentApi> contentApiProvider;

  private Provider<session.SessionStorage> sessionStorageProvider;

  private Provider<domain.NotificationHelper> notificationHelperProvider;

  private Provider<domain.PreferenceStore> preferenceStoreProvider;

  private Provider<repository.ContractRepository> contractRepositoryProvider;

  private Provider<repository.DefectRepository> defectRepositoryProvider;

  private Provider<api.ParkApi> parkApiProvider;

  private Provider<config.RemoteConfig> remoteConfigProvider;

  private Provider<domain.UserSession> userSessionProvider;

  private Provider<a0_2> httpClientProvider5;

  private Provider<app.api.SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * This slot holds an Android Context, kept alongside the applicationContextModule field.
   */
  private Provider<Context> contextProvider;

  private Provider<rr.u_2> retrofitProvider6;

  private Provider<usecase.RefreshTokenUseCase> refreshTokenUseCaseProvider;

  private Provider<CyclocityAuthenticator> cyclocityAuthenticatorProvider;

  private Provider<api.DefectApi> defectApiProvider;

  private Provider<SyncWorkerFactory> syncWorkerFactoryProvider;

  private Provider<network.ApiConfig> apiConfigProvider;

  private Provider<session.TokenRefresher> tokenRefresherProvider;

  private Provider<interactor.RentalInteractor> rentalInteractorProvider;

  private Provider<rr.f_2.a_2> converterFactoryProvider;

  private Provider<domain.ResourceResolver> resourceResolverProvider;

  private Provider<usecase.GetAccountUseCase> getAccountUseCaseProvider;

  private Provider<ObjectMapper> objectMapperProvider;

  private Provider<app.service.FavoriteStationRepository> favoriteStationRepositoryProvider;

  private Provider<tracking.AnalyticsTracker> analyticsTrackerProvider;

  private Provider<logging.LogTree> logTreeProvider;

  private Provider<WorkScheduler> workSchedulerProvider;

  private Provider<BackgroundExecutor> backgroundExecutorProvider;

  private Provider<logging.CrashReporter> crashReporterProvider;

  private Provider<repository.RentalRepository> rentalRepositoryProvider;

  private Provider<interactor.AccountInteractor> accountInteractorProvider;

  private Provider<Didomi> didomiProvider;

  private Provider<usecase.StartRentalUseCase> startRentalUseCaseProvider;

  private Provider<api.DocumentApi> documentApiProvider;

  private Provider<interactor.TripInteractor> tripInteractorProvider;

  private Provider<repository.NewsRepository> newsRepositoryProvider;

  /**
   * self is the same reference as this. It is final and is what a and d pass to the child
   * builders.
   */
  private final AppComponent self = this;

  /**
   * Each module field is final and assigned exactly once, in the constructor. It keeps the module
   * object the caller supplied, so providers can reach that exact instance later.
   */
  private final app.di2.AppModule appModule;

  private final nm.a_2 applicationContextModule;

  private final analytics.AnalyticsModule analyticsModule;

  private final BaseModule baseModule;

  private final di.AccountModule accountModule;

  private final di.NetworkModule networkModule;

  private final modules.ApiModule apiModule;

  private final modules.RetrofitModule retrofitModule;

  private final RepositoryModule repositoryModule;

  private final ServiceModule serviceModule;

  private final app.di.DatabaseModule databaseModule;

  private final storage.PreferencesModule preferencesModule;

  private final SerializationModule serializationModule;

  private final modules.OkHttpModule okHttpModule;

  /**
   * The constructor is package-private, so only code in com.telmerio.vls can build the graph. Each
   * argument has a distinct type, so passing them in the wrong order fails to compile.
   */
  AppComponent(
      app.di2.AppModule appModule,
      nm.a_2 applicationContextModule,
      analytics.AnalyticsModule analyticsModule,
      BaseModule baseModule,
      di.AccountModule accountModule,
      di.NetworkModule networkModule,
      modules.ApiModule apiModule,
      modules.RetrofitModule retrofitModule,
      RepositoryModule repositoryModule,
      ServiceModule serviceModule,
      app.di.DatabaseModule databaseModule,
      storage.PreferencesModule preferencesModule,
      SerializationModule serializationModule,
      modules.OkHttpModule okHttpModule) {
    // Each argument is stored exactly as given. A null module is accepted here and only surfaces
    // when something later calls into it.
    this.appModule = appModule;
    this.applicationContextModule = applicationContextModule;
    this.analyticsModule = analyticsModule;
    this.baseModule = baseModule;
    this.accountModule = accountModule;
    this.networkModule = networkModule;
    this.apiModule = apiModule;
    this.retrofitModule = retrofitModule;
    this.repositoryModule = repositoryModule;
    this.serviceModule = serviceModule;
    this.databaseModule = databaseModule;
    this.preferencesModule = preferencesModule;
    this.serializationModule = serializationModule;
    this.okHttpModule = okHttpModule;
  }

  /**
   * Each call returns a new ServiceComponentBuilder rather than a shared one, so two callers never
   * share builder state.
   */
  @Override
  public lm.d_2 a() {
    return new ServiceComponentBuilder(self);
  }

  /**
   * The application object is handed unchanged to injectApplication. This method adds no work of
   * its own before or after that call.
   */
  @Override
  public void b(VLSApplication application) {
    injectApplication(application);
  }

  /**
   * Collections.emptySet returns an immutable shared empty set. Callers therefore get no entries
   * and cannot add any. The explicit type argument keeps the result typed as Set<Boolean>.
   */
  @Override
  public Set<Boolean> c() {
    return Collections.<Boolean>emptySet();
  }

  /**
   * Like a, this returns a fresh builder on every call, here an ActivityRetainedComponentBuilder
   * given this component.
   */
  @Override
  public lm.b_2 d() {
    return new ActivityRetainedComponentBuilder(self);
  }

  /**
   * One provider class covers many dependencies by carrying an id in place of one class per
   * dependency. It holds the owning component so a branch could reach that component's fields and
   * modules.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final AppComponent component;

    /**
     * The id is fixed at construction and is the only input that selects the branch taken in
     * get().
     */
    private final int id;

    SwitchingProvider(AppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    public T get() {
      // The switch has only a default branch, so every id ends in an AssertionError whose message
      // is the id value. For example, an instance built with id 7 throws AssertionError(7) on its
      // first get().
      switch (id) {
        default: throw new AssertionError(id);
      }
    }
  }
}
