/*
 * Wires the app's object graph: the outer component keeps one provider for each app-wide
 * dependency (session, preferences, HTTP clients, Retrofit instances, repositories, use cases,
 * managers), along with the module objects those draw on. Child scopes are built in a chain
 * through nested builders. An activity-retained component comes first, then activity components
 * for an Activity, fragment components for a Fragment, view-model components for a
 * SavedStateHandle and service components for a Service. Each child keeps references to its
 * parents, so a fragment helper can reach the activity's navigator, the retained subscribe flow,
 * and app-level providers such as the error handler and schedulers. Child builders that take an
 * Android object must receive it through a(...) before build() is called.
 */
package com.telmerio.vls;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.telmerio.cyclocity.vls.data.source.local.room.VLSDatabase;
import com.telmerio.vls.app.account.AccountFragment;
import com.telmerio.vls.app.account.complete.step.personalIdentifier.PersonalIdentifierStepFragment;
import com.telmerio.vls.app.account.complete.step.phonenumber.PhoneNumberStepFragment;
import com.telmerio.vls.app.cab.CABFragment;
import com.telmerio.vls.app.contactus.ContactUsFragment;
import com.telmerio.vls.app.itinerary.ItineraryFragment;
import com.telmerio.vls.app.map.MapFragment;
import com.telmerio.vls.app.navigation.NavigationFragment;
import com.telmerio.vls.app.news.NewsFragment;
import com.telmerio.vls.app.news.details.NewsDetailFragment;
import com.telmerio.vls.app.offers.groups.GroupsOffersFragment;
import com.telmerio.vls.app.park.ParkFragment;
import com.telmerio.vls.app.park.ParkPresenter;
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment;
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment;
import com.telmerio.vls.app.pay.step.flexcheckout.FlexCheckoutFragment;
import com.telmerio.vls.app.payments.PaymentsFragment;
import com.telmerio.vls.app.reclamation.EmailSendFragment;
import com.telmerio.vls.app.reclamation.EmailSendPresenter;
import com.telmerio.vls.app.reward.invite.InviteFriendFragment;
import com.telmerio.vls.app.signup.step.SignUpDoneFragment;
import com.telmerio.vls.app.signup.step.email.SignUpEmailFragment;
import com.telmerio.vls.app.signup.step.password.SignUpPasswordFragment;
import com.telmerio.vls.app.sponsoring.SponsoringFragment;
import com.telmerio.vls.app.stationevents.StationEventsFragment;
import com.telmerio.vls.app.statistics.StatisticsFragment;
import com.telmerio.vls.app.subscribe.step.badge.BadgeStepFragment;
import com.telmerio.vls.app.subscribe.step.badgeNumber.BadgeNumberStepFragment;
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepFragment;
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepFragment;
import com.telmerio.vls.app.subscribe.step.done.DoneStepFragment;
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment;
import com.telmerio.vls.app.subscribe.step.park.ParkStepFragment;
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepFragment;
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepFragment;
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepPresenter;
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment;
import com.telmerio.vls.app.subscriptions.SubscriptionsFragment;
import com.telmerio.vls.app.trips.TripsFragment;
import app.di.LocationModule;

import fq.a0_2;

import repositoryimpl.NewsRepositoryImpl;
import app.data.repository.StatisticsRepositoryImpl;
import app.data.repository.AddSubscriptionViaRepository;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import app.repository.ContractMailRepository;
import app.repository.ParkRepository;
import app.repository.InvoicesRepository;
import repository.SponsoringRepository;
import app.repository.StationBookmarksRepository;
import app.repository.DefectTypesRepository;

import app.di2.IdentitiesModule;
import app.di2.OpenDataModule;

/**
 * Child components reach these providers through their appComponent reference and call get() at
 * the moment a presenter or interactor is assembled. An object's lifetime is therefore whatever
 * its provider hands out, not the lifetime of the caller.
 */
public final class AppComponent extends AppComponentBase {
  private Provider<app.session.SessionStore> sessionStoreProvider;
  private Provider<usecase.StationsUseCase> stationsUseCaseProvider;
  private Provider<preferences.PreferencesStore> preferencesStoreProvider;
  private Provider<analytics.AnalyticsTracker> analyticsTrackerProvider;
  private Provider<preferences.SettingsStore> settingsStoreProvider;
  private Provider<usecase.AccountUseCase> accountUseCaseProvider;
  private Provider<location.LocationTracker> locationTrackerProvider;
  private Provider<AddSubscriptionViaRepository> addSubscriptionViaRepositoryProvider;
  private Provider<location.LocationSettings> locationSettingsProvider;
  private Provider<fq.c_2> httpCacheProvider;
  private Provider<notification.NotificationHelper> notificationHelperProvider;
  /**
   * okHttpClientProvider, okHttpClientProvider2 and okHttpClientProvider3 share the type a0_2,
   * just as retrofitProvider, retrofitProvider2 and retrofitProvider3 share rr.u_2. The type alone
   * cannot pick one of them, so each consumer must be wired to the specific field it needs.
   */
  private Provider<a0_2> okHttpClientProvider;
  private Provider<InvoicesRepository> invoicesRepositoryProvider;
  private Provider<datasource.StationsDataSource> stationsDataSourceProvider;
  private Provider<rr.c_2.a_2> callAdapterFactoryProvider;
  private Provider<cache.StationsCache> stationsCacheProvider;
  private Provider<rr.u_2> retrofitProvider;
  private Provider<usecase.TripsUseCase> tripsUseCaseProvider;
  private Provider<api.AccountApi> accountApiProvider;
  private Provider<datasource.ContractsDataSource> contractsDataSourceProvider;
  /**
   * EmailSendPresenter, ParkPresenter and ProofsStepPresenter in FragmentCImpl all read this
   * provider. Changing what it supplies changes what all three receive.
   */
  private Provider<common.SchedulersProvider> schedulersProvider;
  private Provider<ParkRepository> parkRepositoryProvider;
  private Provider<repositoryimpl.AccountRepositoryImpl> accountRepositoryProvider;
  private Provider<usecase.SubscriptionsUseCase> subscriptionsUseCaseProvider;
  private Provider<manager.AuthManager> authManagerProvider;
  private Provider<location.GeocoderHelper> geocoderHelperProvider;
  private Provider<a0_2> okHttpClientProvider2;
  private Provider<ContractMailRepository> contractMailRepositoryProvider;
  private Provider<rr.u_2> retrofitProvider2;
  private Provider<usecase.PaymentsUseCase> paymentsUseCaseProvider;
  private Provider<api.StationsApi> stationsApiProvider;
  private Provider<datasource.TripsDataSource> tripsDataSourceProvider;
  private Provider<repositoryimpl.StationsRepositoryImpl> stationsRepositoryProvider;
  private Provider<cache.ContractsCache> contractsCacheProvider;
  private Provider<manager.ContractManager> contractManagerProvider;
  private Provider<SponsoringRepository> sponsoringRepositoryProvider;
  private Provider<geo.GeoService> geoServiceProvider;
  private Provider<usecase.NewsUseCase> newsUseCaseProvider;
  private Provider<app.remote.api.AuthApi> authApiProvider;
  private Provider<VLSDatabase> vlsDatabaseProvider;
  private Provider<cache.AccountCache> accountCacheProvider;
  private Provider<repository.NewsRepository> newsRepositoryProvider;
  private Provider<usecase.OffersUseCase> offersUseCaseProvider;
  private Provider<a0_2> okHttpClientProvider3;
  private Provider<NewsRepositoryImpl> newsRepositoryImplProvider;
  private Provider<manager.PaymentManager> paymentManagerProvider;
  private Provider<StatisticsRepositoryImpl> statisticsRepositoryProvider;
  private Provider<manager.ProfileManager> profileManagerProvider;
  private Provider<datasource.AccountDataSource> accountDataSourceProvider;
  private Provider<storage.FileStorage> fileStorageProvider;
  private Provider<DefectTypesRepository> defectTypesRepositoryProvider;
  private Provider<cache.TripsCache> tripsCacheProvider;
  private Provider<usecase.NavigationUseCase> navigationUseCaseProvider;
  private Provider<usecase.ItineraryUseCase> itineraryUseCaseProvider;
  private Provider<com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator> accountAuthenticatorProvider;
  private Provider<app.remote.api.ContractsApi> contractsApiProvider;
  private Provider<token.TokenStore> tokenStoreProvider;
  private Provider<Context> contextProvider;
  private Provider<rr.u_2> retrofitProvider3;
  /**
   * EmailSendPresenter and ParkPresenter each read this provider with get() when they are built,
   * rather than holding one shared instance from this class.
   */
  private Provider<common.ErrorHandler> errorHandlerProvider;
  private Provider<rr.f_2.a_2> converterFactoryProvider;
  private Provider<datasource.SubscriptionsDataSource> subscriptionsDataSourceProvider;
  private Provider<StationBookmarksRepository> stationBookmarksRepositoryProvider;
  private Provider<repositoryimpl.SubscriptionsRepositoryImpl> subscriptionsRepositoryProvider;
  private Provider<usecase.ProfileUseCase> profileUseCaseProvider;
  private Provider<manager.FavoritesManager> favoritesManagerProvider;
  /**
   * Declared final, so the set of modules in use is fixed once the component exists; using a
   * different module means building a new AppComponent through Builder.
   */
  private final app.di2.AppModule appModule;
  private final nm.a_2 applicationModule;
  private final crypto.SecondaryCryptoModule cryptoModule2;
  private final crypto.CryptoModule cryptoModule;
  private final com.telmerio.vls.app.base.BaseModule baseModule;
  private final app.di2.ServicesModule servicesModule;
  private final app.di2.AuthModule authModule;
  private final app.di.AppServicesModule appServicesModule;
  private final app.di.DatabaseModule databaseModule;
  private final IdentitiesModule identitiesModule;
  private final OpenDataModule openDataModule;
  private final network.CargosNetworkModule cargosNetworkModule;
  private final network.AuthNetworkModule authNetworkModule;
  private final LocationModule locationModule;
  private final app.di.SystemModule systemModule;

  /**
   * View-model scope that ViewModelCBuilder builds for one SavedStateHandle; it keeps its app and
   * activity-retained parents as fields.
   */
  private static final class ViewModelCImpl extends ViewModelComponentBase {
    private final ViewModelCImpl viewModelCImpl = this;
    private final AppComponent appComponent;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCImpl(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Returns an immutable empty map, so looking up any ViewModel key in this scope finds no
     * provider, and any attempt to put one into the map throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Provider<ViewModel>> a() {
      return Collections.emptyMap();
    }
  }

  /**
   * Per-fragment scope. Each private helper below builds a new object on every call.
   * Fragment-level parts come from the module fields and the single fragment, activity-level parts
   * from activityCImpl, and app-level parts from appComponent.
   */
  private static final class FragmentCImpl extends FragmentComponentBase {
    private final FragmentCImpl fragmentCImpl = this;
    private final AppComponent appComponent;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;
    /**
     * FragmentCBuilder.build passes a newly created instance of each module type for every
     * fragment component it builds, so these module objects are not reused from one fragment
     * component to the next.
     */
    private final fragmentbase.FragmentBaseModule fragmentBaseModule;
    /**
     * The one fragment this component serves, held as a plain Fragment; the typed fragment
     * accessors below, such as parkFragment() and faqsFragment(), all start from this field.
     */
    private final Fragment fragment;
    private final accountdi.AccountModule accountModule;
    private final app.phonenumber.PhoneNumberStepModule phoneNumberStepModule;
    private final badgestepdi.BadgeStepModule badgeStepModule;
    private final badgenumberdi.BadgeNumberStepModule badgeNumberStepModule;
    private final statistics.StatisticsModule statisticsModule;
    private final ratingdialog.RatingDialogModule ratingDialogModule;
    private final com.telmerio.vls.app.faqs.FaqsModule faqsModule;
    private final app.contactus.ContactUsModule contactUsModule;
    private final app.map.ui.MapModule mapModule;
    private final com.telmerio.vls.app.navigation.NavigationModule navigationModule;
    private final newsdi.NewsModule newsModule;
    private final newsdetail.NewsDetailModule newsDetailModule;
    private final parkdi.ParkModule parkModule;
    private final itinerary.view.ItineraryModule itineraryModule;
    private final tripsdi.TripsModule tripsModule;
    private final com.telmerio.vls.app.stationevents.StationEventsModule stationEventsModule;
    private final app.subscriptions.SubscriptionsModule subscriptionsModule;
    private final app.subscribe.offer.OfferStepModule offerStepModule;
    private final paymentstepdi.PaymentStepModule paymentStepModule;
    private final deliverystepdi.DeliveryStepModule deliveryStepModule;
    private final deliveryaddressdi.DeliveryAddressStepModule deliveryAddressStepModule;
    private final donestepdi.DoneStepModule doneStepModule;
    private final parkstepdi.ParkStepModule parkStepModule;
    private final app.subscribe.shops.ShopsStepModule shopsStepModule;
    private final app.subscribe.proofs.ProofsStepModule proofsStepModule;
    private final app.account.personalidentifier.PersonalIdentifierStepModule personalIdentifierStepModule;
    private final reportdialog.ReportDialogModule reportDialogModule;
    private final app.signup.SignUpEmailModule signUpEmailModule;
    private final signuppassworddi.SignUpPasswordModule signUpPasswordModule;
    private final signupdonedi.SignUpDoneModule signUpDoneModule;
    private final invite.InviteFriendModule inviteFriendModule;

    /**
     * Gives the module's factory the payment step fragment and returns the router it produces;
     * each call asks the factory again.
     */
    private paymentstepdi.PaymentStepRouter paymentStepRouter() {
      return paymentstepdi.PaymentStepRouterFactory.provide(paymentStepModule, paymentStepFragment());
    }

    /**
     * Builds a fresh presenter on each call. The view, interactor and router come from this
     * component, while the error handler and schedulers are taken from the app-level providers at
     * the time of the call.
     */
    private EmailSendPresenter emailSendPresenter() {
      return new EmailSendPresenter(emailSendView(), emailSendInteractor(), appComponent.errorHandlerProvider.get(), emailSendRouter(), appComponent.schedulersProvider.get());
    }

    /**
     * The offer list adapter is made by the offer step module from the offer step fragment, so it
     * is tied to that fragment.
     */
    private offerlist.OfferListAdapter offerListAdapter() {
      return offerstepdi.OfferListAdapterFactory.provide(offerStepModule, offerStepFragment());
    }

    /**
     * Passes the plain fragment field to ParkFragmentFactory and returns the ParkFragment it
     * yields; proofsStepFragment, faqsFragment and parkStepFragment follow the same pattern with
     * their own factories.
     */
    private ParkFragment parkFragment() {
      return parkdi.ParkFragmentFactory.provide(fragment);
    }

    /**
     * The contact-us module builds the interactor from the contact-us fragment, so the interactor
     * is bound to this component's fragment.
     */
    private contactusdi.ContactUsInteractor contactUsInteractor() {
      return contactusdi.ContactUsInteractorFactory.provide(contactUsModule, contactUsFragment());
    }

    /**
     * Combines the app-wide distance calculator, fetched with get() on each call, with
     * parkSettings() and parkFilter() from this scope, and lets the park module's factory assemble
     * the interactor.
     */
    private parkdi.ParkInteractor parkInteractor() {
      return parkdi.ParkInteractorFactory.provide(parkModule, appComponent.distanceCalculatorProvider.get(), parkSettings(), parkFilter());
    }

    /**
     * The phone-number step view is produced by the module from the step fragment, so the
     * presenter side talks to the fragment through this view type.
     */
    private app.phonenumber.PhoneNumberStepView phoneNumberStepView() {
      return phonenumberdi.PhoneNumberStepViewFactory.provide(phoneNumberStepModule, phoneNumberStepFragment());
    }

    /**
     * Returns a String that the FAQ module reads from the FAQ fragment; each call goes through
     * faqsFragment() and reads it again.
     */
    private String faqsArgument() {
      return faqsModule.provideFragmentArgument(faqsFragment());
    }

    /**
     * The module factory receives a new StatisticsPresenterImpl and returns it as the
     * StatisticsPresenter type. Callers therefore depend on that type, while the implementation
     * draws on the app-level statistics use case.
     */
    private statisticsapi.StatisticsPresenter statisticsPresenter() {
      return statisticsdi.StatisticsPresenterFactory.provide(statisticsModule, statisticsPresenterImpl());
    }

    /**
     * Each call creates a new ParkPresenter and, through parkInteractor(), asks for a new
     * interactor as well. The error handler and schedulers are read from appComponent at that
     * moment.
     */
    private ParkPresenter parkPresenter() {
      return new ParkPresenter(parkView(), parkInteractor(), parkRouter(), appComponent.errorHandlerProvider.get(), appComponent.schedulersProvider.get());
    }

    private ProofsStepFragment proofsStepFragment() {
      return proofsstepdi.ProofsStepFragmentFactory.provide(fragment);
    }

    /**
     * The itinerary router is given the activity component's navigator provider, so navigation
     * from this fragment goes through the navigator of the activity component above it.
     */
    private itinerarydi.ItineraryRouter itineraryRouter() {
      return itinerarydi.ItineraryRouterFactory.provide(itineraryModule, activityCImpl.navigatorProvider.get());
    }

    private deliverystepdi.DeliveryStepRouter deliveryStepRouter() {
      return deliverystepdi.DeliveryStepRouterFactory.provide(deliveryStepModule, deliveryStepFragment());
    }

    private com.telmerio.vls.app.faqs.FaqsFragment faqsFragment() {
      return com.telmerio.vls.app.faqs.FaqsFragmentFactory.provide(fragment);
    }

    private statisticsimpl.StatisticsPresenterImpl statisticsPresenterImpl() {
      return new statisticsimpl.StatisticsPresenterImpl(appComponent.statisticsUseCaseProvider.get());
    }

    private ParkStepFragment parkStepFragment() {
      return parkstepdi.ParkStepFragmentFactory.provide(fragment);
    }

    /**
     * Unlike the other presenters here, this one also receives the subscribe flow from
     * activityRetainedCImpl. Every proofs step built under the same retained component therefore
     * reads that flow from the same provider.
     */
    private ProofsStepPresenter proofsStepPresenter() {
      return new ProofsStepPresenter(proofsStepView(), proofsStepRouter(), activityRetainedCImpl.subscribeFlowProvider.get(), appComponent.schedulersProvider.get());
    }

    /**
     * The trips router receives both tripsFormatter() from this scope and the activity's
     * navigator, taken with get() when the router is built.
     */
    private tripsdi.TripsRouter tripsRouter() {
      return tripsdi.TripsRouterFactory.provide(tripsModule, tripsFormatter(), activityCImpl.navigatorProvider.get());
    }

    private deliveryaddressdi.DeliveryAddressStepRouter deliveryAddressStepRouter() {
      return deliveryaddressdi.DeliveryAddressStepRouterFactory.provide(deliveryAddressStepModule, deliveryAddressStepFragment());
    }

    /**
     * Each inject override forwards to its matching inject...Members helper, which fills the given
     * fragment's fields. Inside these methods the parameter named fragment shadows the component's
     * own fragment field, so the helper receives the argument, not the field.
     */
    @Override
    public void injectBadgeStepFragment(BadgeStepFragment fragment) {
      injectBadgeStepFragmentMembers(fragment);
    }

    @Override
    public void injectMapFragment(MapFragment fragment) {
      injectMapFragmentMembers(fragment);
    }

    @Override
    public void injectBaseDialogFragment(com.telmerio.vls.app.base.BaseDialogFragment fragment) {
      injectBaseDialogFragmentMembers(fragment);
    }

    @Override
    public void injectReportDefectsFragment(com.telmerio.vls.app.trips.defects.ReportDefectsFragment fragment) {
      injectReportDefectsFragmentMembers(fragment);
    }

    @Override
    public void injectPreferencesDialogFragment(com.telmerio.vls.app.account.dialog.preferences.PreferencesDialogFragment fragment) {
      injectPreferencesDialogFragmentMembers(fragment);
    }

    @Override
    public void injectDeliveryStepFragment(DeliveryStepFragment fragment) {
      injectDeliveryStepFragmentMembers(fragment);
    }

    @Override
    public void injectStationDialogFragment(stationdialog.StationDialogFragment fragment) {
      injectStationDialogFragmentMembers(fragment);
    }

    @Override
    public void injectEmailSendFragment(EmailSendFragment fragment) {
      injectEmailSendFragmentMembers(fragment);
    }

    @Override
    public void injectDoneStepFragment(DoneStepFragment fragment) {
      injectDoneStepFragmentMembers(fragment);
    }

    @Override
    public void injectPaymentStepFragment(PaymentStepFragment fragment) {
      injectPaymentStepFragmentMembers(fragment);
    }

    @Override
    public void injectItineraryFragment(ItineraryFragment fragment) {
      injectItineraryFragmentMembers(fragment);
    }

    @Override
    public void injectProofsStepFragment(ProofsStepFragment fragment) {
      injectProofsStepFragmentMembers(fragment);
    }

    @Override
    public void injectPhoneNumberStepFragment(PhoneNumberStepFragment fragment) {
      injectPhoneNumberStepFragmentMembers(fragment);
    }

    @Override
    public void injectParkFragment(ParkFragment fragment) {
      injectParkFragmentMembers(fragment);
    }

    @Override
    public void injectSignUpEmailFragment(SignUpEmailFragment fragment) {
      injectSignUpEmailFragmentMembers(fragment);
    }

    @Override
    public void injectShopsStepFragment(ShopsStepFragment fragment) {
      injectShopsStepFragmentMembers(fragment);
    }

    @Override
    public void injectInviteFriendFragment(InviteFriendFragment fragment) {
      injectInviteFriendFragmentMembers(fragment);
    }

    @Override
    public void injectNewsDetailFragment(NewsDetailFragment fragment) {
      injectNewsDetailFragmentMembers(fragment);
    }

    @Override
    public void injectOfferStepFragment(OfferStepFragment fragment) {
      injectOfferStepFragmentMembers(fragment);
    }

    @Override
    public void injectSignUpDoneFragment(SignUpDoneFragment fragment) {
      injectSignUpDoneFragmentMembers(fragment);
    }

    @Override
    public void injectMapFilterFragment(com.telmerio.vls.app.map.MapFilterFragment fragment) {
      injectMapFilterFragmentMembers(fragment);
    }

    @Override
    public void injectCardBrandFragment(CardBrandFragment fragment) {
      injectCardBrandFragmentMembers(fragment);
    }

    /**
     * Delegates straight to the activity component, so this fragment scope answers with whatever
     * activityCImpl.a() returns.
     */
    @Override
    public mm.a_2.c_2 a() {
      return activityCImpl.a();
    }

    @Override
    public void injectPaymentsFragment(PaymentsFragment fragment) {
      injectPaymentsFragmentMembers(fragment);
    }

    @Override
    public void injectCABFragment(CABFragment fragment) {
      injectCABFragmentMembers(fragment);
    }

    @Override
    public void injectSignUpPasswordFragment(SignUpPasswordFragment fragment) {
      injectSignUpPasswordFragmentMembers(fragment);
    }

    @Override
    public void injectRatingDialogFragment(ratingdialog.RatingDialogFragment fragment) {
      injectRatingDialogFragmentMembers(fragment);
    }

    @Override
    public void injectSortDialogFragment(sortdialog.SortDialogFragment fragment) {
      injectSortDialogFragmentMembers(fragment);
    }

    @Override
    public void injectDirectLinkFragment(DirectLinkFragment fragment) {
      injectDirectLinkFragmentMembers(fragment);
    }

    @Override
    public void injectFaqsFragment(com.telmerio.vls.app.faqs.FaqsFragment fragment) {
      injectFaqsFragmentMembers(fragment);
    }

    @Override
    public void injectDeliveryAddressStepFragment(DeliveryAddressStepFragment fragment) {
      injectDeliveryAddressStepFragmentMembers(fragment);
    }

    @Override
    public void injectBaseBottomSheetFragment(com.telmerio.vls.app.base.BaseBottomSheetFragment fragment) {
      injectBaseBottomSheetFragmentMembers(fragment);
    }

    @Override
    public void injectStatisticsFragment(StatisticsFragment fragment) {
      injectStatisticsFragmentMembers(fragment);
    }

    @Override
    public void injectSponsoringFragment(SponsoringFragment fragment) {
      injectSponsoringFragmentMembers(fragment);
    }

    @Override
    public void injectTripEndFragment(com.telmerio.vls.app.trips.end.TripEndFragment fragment) {
      injectTripEndFragmentMembers(fragment);
    }

    @Override
    public void injectNavigationFragment(NavigationFragment fragment) {
      injectNavigationFragmentMembers(fragment);
    }

    @Override
    public void injectSubscriptionsFragment(SubscriptionsFragment fragment) {
      injectSubscriptionsFragmentMembers(fragment);
    }

    @Override
    public void injectFlexCheckoutFragment(FlexCheckoutFragment fragment) {
      injectFlexCheckoutFragmentMembers(fragment);
    }

    @Override
    public void injectGroupsOffersFragment(GroupsOffersFragment fragment) {
      injectGroupsOffersFragmentMembers(fragment);
    }

    @Override
    public void injectStationEventsFragment(StationEventsFragment fragment) {
      injectStationEventsFragmentMembers(fragment);
    }

    @Override
    public void injectBadgeNumberStepFragment(BadgeNumberStepFragment fragment) {
      injectBadgeNumberStepFragmentMembers(fragment);
    }

    @Override
    public void injectPersonalIdentifierStepFragment(PersonalIdentifierStepFragment fragment) {
      injectPersonalIdentifierStepFragmentMembers(fragment);
    }

    @Override
    public void injectReportDialogFragment(reportdialog.ReportDialogFragment fragment) {
      injectReportDialogFragmentMembers(fragment);
    }

    @Override
    public void injectNewsFragment(NewsFragment fragment) {
      injectNewsFragmentMembers(fragment);
    }

    @Override
    public void injectParkStepFragment(ParkStepFragment fragment) {
      injectParkStepFragmentMembers(fragment);
    }

    @Override
    public void injectAccountFragment(AccountFragment fragment) {
      injectAccountFragmentMembers(fragment);
    }

    @Override
    public void injectContactUsFragment(ContactUsFragment fragment) {
      injectContactUsFragmentMembers(fragment);
    }

    @Override
    public void injectTripsFragment(TripsFragment fragment) {
      injectTripsFragmentMembers(fragment);
    }
  }

  /**
   * Builds a service component for one Service. a(...) has to be called first, because build()
   * hands the stored field, together with Service.class, to pm.b_2.a before constructing anything.
   */
  private static final class ServiceCBuilder implements lm.d_2 {
    private Service service;
    private final AppComponent appComponent;

    private ServiceCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Every build creates a new MessagesModule, so no module state carries over from one service
     * component to the next.
     */
    @Override
    public ServiceComponentBase build() {
      pm.b_2.a(service, Service.class);
      return new ServiceCImpl(appComponent, new com.telmerio.vls.app.messages.MessagesModule(), service);
    }

    /**
     * Stores the Service after passing it through pm.b_2.b and returns this builder for chaining;
     * calling it again replaces the earlier value.
     */
    @Override
    public ServiceCBuilder a(Service serviceParam) {
      this.service = pm.b_2.b(serviceParam);
      return this;
    }
  }

  /**
   * Used the same way: set the SavedStateHandle with a(...), then call build(). The resulting
   * ViewModelCImpl shares this builder's app and activity-retained parents.
   */
  private static final class ViewModelCBuilder implements lm.e_2 {
    private SavedStateHandle savedStateHandle;
    private final AppComponent appComponent;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBase build() {
      pm.b_2.a(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(appComponent, activityRetainedCImpl, savedStateHandle);
    }

    /**
     * Stores the handle after passing it through pm.b_2.b and returns this builder, so
     * a(handle).build() can be chained.
     */
    @Override
    public ViewModelCBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = pm.b_2.b(handle);
      return this;
    }
  }

  /**
   * Carries all three parent scopes so that the fragment component it builds can reach app,
   * activity-retained and activity providers.
   */
  private static final class FragmentCBuilder implements lm.c_2 {
    private Fragment fragment;
    private final AppComponent appComponent;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;

    private FragmentCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Creates a new instance of every fragment-scope module on each build and passes them in the
     * fixed order of FragmentCImpl's constructor, with the fragment last. Because no module
     * instance is kept here, two fragments never receive the same module object from this builder.
     */
    @Override
    public FragmentComponentBase build() {
      pm.b_2.a(fragment, Fragment.class);
      return new FragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, new fragmentbase.FragmentBaseModule(),
          new paymentstepdi.PaymentStepModule(), new app.subscribe.offer.OfferStepModule(),
          new badgenumberdi.BadgeNumberStepModule(), new cabdi.CabModule(), new statistics.StatisticsModule(),
          new ratingdialog.RatingDialogModule(), new deliveryaddressdi.DeliveryAddressStepModule(),
          new deliverystepdi.DeliveryStepModule(), new itinerary.view.ItineraryModule(),
          new app.reclamation.email.EmailSendModule(), new com.telmerio.vls.app.faqs.FaqsModule(),
          new tripsdi.TripsModule(), new groupsoffersdi.GroupsOffersModule(),
          new app.pay.flexcheckout.FlexCheckoutModule(), new app.contactus.ContactUsModule(), new app.map.ui.MapModule(),
          new com.telmerio.vls.app.navigation.NavigationModule(), new newsdetail.NewsDetailModule(),
          new newsdi.NewsModule(), new donestepdi.DoneStepModule(), new sortdialog.SortDialogModule(),
          new parkdi.ParkModule(), new parkstepdi.ParkStepModule(), new app.subscribe.shops.ShopsStepModule(),
          new app.pay.cardbrand.CardBrandModule(), new accountdi.AccountModule(),
          new app.phonenumber.PhoneNumberStepModule(), new badgestepdi.BadgeStepModule(),
          new app.subscribe.proofs.ProofsStepModule(), new app.account.personalidentifier.PersonalIdentifierStepModule(),
          new valdetec.DirectLinkModule(), new app.payments.PaymentsModule(),
          new com.telmerio.vls.app.sponsoring.SponsoringModule(),
          new com.telmerio.vls.app.stationevents.StationEventsModule(), new app.subscriptions.SubscriptionsModule(),
          new app.signup.SignUpEmailModule(), new reportdialog.ReportDialogModule(),
          new signupdonedi.SignUpDoneModule(), new invite.InviteFriendModule(),
          new signuppassworddi.SignUpPasswordModule(), fragment);
    }

    /**
     * Replaces any fragment set earlier. If the builder is reused, each build reads whichever
     * fragment was set last.
     */
    @Override
    public FragmentCBuilder a(Fragment fragmentParam) {
      this.fragment = pm.b_2.b(fragmentParam);
      return this;
    }
  }

  /**
   * Takes both the app component and an activity-retained component, so the ActivityCImpl it
   * creates sits under that retained component.
   */
  private static final class ActivityCBuilder implements lm.a_2 {
    private Activity activity;
    private final AppComponent appComponent;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Creates the activity-scope modules (account, payments, map search, sign-in, subscribe, trips
     * and others) fresh on each build, then passes the activity last; the activity must already
     * have been set through a(...).
     */
    @Override
    public ActivityComponentBase build() {
      pm.b_2.a(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedCImpl, new com.telmerio.vls.app.account.edit.AccountEditModule(),
          new com.telmerio.vls.app.account.complete.AccountCompleteModule(),
          new com.telmerio.vls.app.account.delete.AccountDeleteModule(),
          new com.telmerio.vls.app.account.favorite.FavoriteModule(), new browserdi.BrowserModule(),
          new com.telmerio.vls.app.redirect.RedirectModule(),
          new com.telmerio.vls.app.payments.regularize.RegularizeModule(),
          new com.telmerio.vls.app.account.reset.ResetPasswordModule(),
          new com.telmerio.vls.app.map.search.MapSearchModule(),
          new com.telmerio.vls.app.shop.detail.ShopDetailModule(), new com.telmerio.vls.app.signin.SignInModule(),
          new com.telmerio.vls.app.signup.SignUpModule(), new com.telmerio.vls.app.station.StationModule(),
          new com.telmerio.vls.app.subscribe.SubscribeModule(),
          new com.telmerio.vls.app.subscriptions.details.SubscriptionDetailsModule(),
          new com.telmerio.vls.app.payments.transaction.TransactionModule(),
          new com.telmerio.vls.app.trips.details.TripModule(),
          activity);
    }

    /**
     * Stores the activity after passing it through pm.b_2.b and returns this builder for chaining;
     * a second call replaces the first value.
     */
    @Override
    public ActivityCBuilder a(Activity activityParam) {
      this.activity = pm.b_2.b(activityParam);
      return this;
    }
  }

  /**
   * Takes no Android object: build() needs only the app component and yields a new
   * ActivityRetainedCImpl on every call. That instance is the kind of parent that ActivityCBuilder
   * and ViewModelCBuilder are constructed with.
   */
  private static final class ActivityRetainedCBuilder implements lm.b_2 {
    private final AppComponent appComponent;

    private ActivityRetainedCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedCImpl(appComponent);
    }
  }

  // Modules left unset fall back to default instances; only the application module is required.
  public static final class Builder {
    /**
     * applicationModule is the only field in this Builder with a setter, so the other fields stay
     * null until build() puts defaults in their place.
     */
    private app.di2.ServicesModule servicesModule;
    private app.di.AppServicesModule appServicesModule;
    private crypto.CryptoModule cryptoModule;
    private nm.a_2 applicationModule;
    private app.di2.AuthModule authModule;
    private com.telmerio.vls.app.base.BaseModule baseModule;
    private app.di.SystemModule systemModule;
    private network.CargosNetworkModule cargosNetworkModule;
    private network.AuthNetworkModule authNetworkModule;
    private app.di2.AppModule appModule;
    private app.di.DatabaseModule databaseModule;
    private IdentitiesModule identitiesModule;
    private LocationModule locationModule;
    private crypto.SecondaryCryptoModule cryptoModule2;
    private OpenDataModule openDataModule;

    /**
     * Private, so only code inside AppComponent can create a Builder.
     */
    private Builder() {}

    /**
     * Fills each null module field with a default instance and passes all fifteen modules to the
     * AppComponent constructor. The defaults are stored back into the builder's fields, so a
     * second build() call reuses them and both components share those module objects.
     */
    public AppComponentBase build() {
      if (servicesModule == null) {
        this.servicesModule = new app.di2.ServicesModule();
      }
      if (appServicesModule == null) {
        this.appServicesModule = new app.di.AppServicesModule();
      }
      if (cryptoModule == null) {
        this.cryptoModule = new crypto.CryptoModule();
      }
      // Unlike the other modules, applicationModule gets no fallback instance here; it is handed
      // to pm.b_2.a together with its class instead.
      pm.b_2.a(applicationModule, nm.a_2.class);
      if (authModule == null) {
        this.authModule = new app.di2.AuthModule();
      }
      if (baseModule == null) {
        this.baseModule = new com.telmerio.vls.app.base.BaseModule();
      }
      if (systemModule == null) {
        this.systemModule = new app.di.SystemModule();
      }
      if (cargosNetworkModule == null) {
        this.cargosNetworkModule = new network.CargosNetworkModule();
      }
      if (authNetworkModule == null) {
        this.authNetworkModule = new network.AuthNetworkModule();
      }
      if (appModule == null) {
        this.appModule = new app.di2.AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new app.di.DatabaseModule();
      }
      if (identitiesModule == null) {
        this.identitiesModule = new IdentitiesModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (cryptoModule2 == null) {
        this.cryptoModule2 = new crypto.SecondaryCryptoModule();
      }
      if (openDataModule == null) {
        this.openDataModule = new OpenDataModule();
      }
      // The arguments are positional and must follow the constructor's parameter order. Each
      // module has its own type, so a misordered list fails to compile rather than wiring the
      // wrong module.
      return new AppComponent(servicesModule, appServicesModule, cryptoModule, applicationModule, authModule, baseModule, systemModule, cargosNetworkModule, authNetworkModule, appModule, databaseModule, identitiesModule, locationModule, cryptoModule2, openDataModule);
    }

    /**
     * Stores the module after passing it through pm.b_2.b and returns the builder for chaining;
     * calling it again replaces the earlier module.
     */
    public Builder applicationModule(nm.a_2 applicationModuleParam) {
      this.applicationModule = pm.b_2.b(applicationModuleParam);
      return this;
    }
  }
}
