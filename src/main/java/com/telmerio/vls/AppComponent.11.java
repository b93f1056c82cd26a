/*
 * Builds the app's object graph. AppComponent holds app-wide providers and module instances, and
 * its nested classes build narrower scopes on top of it. ViewModelComponentBuilder takes a
 * saved-state handle through a(), then build() produces a ViewModelComponentImpl, whose view-model
 * map is empty. FragmentComponentImpl turns its one Fragment field into concrete screens and views
 * through module factories. It wraps repositories from AppComponent's providers into use cases,
 * assembles presenters from these parts, and passes each presenter to a module's providePresenter
 * to get the contract type. Objects made with new are fresh on every call, while shared services
 * come from provider get() calls or from static accessors on the parent components.
 */
package com.telmerio.vls;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telmerio.cyclocity.vls.domain.cab.usecase.SendCABUseCase;
import com.telmerio.vls.app.cab.CABFragment;
import com.telmerio.vls.app.cab.CABPresenter;
import com.telmerio.vls.app.contactus.ContactUsFragment;
import com.telmerio.vls.app.contactus.ContactUsPresenter;
import com.telmerio.vls.app.dialogs.contents.ContentsPresenter;
import com.telmerio.vls.app.itinerary.ItineraryFragment;
import com.telmerio.vls.app.itinerary.ItineraryPresenter;
import com.telmerio.vls.app.map.MapFragment;
import com.telmerio.vls.app.map.MapPresenter;
import com.telmerio.vls.app.navigation.NavigationFragment;
import com.telmerio.vls.app.navigation.NavigationPresenter;
import com.telmerio.vls.app.news.NewsFragment;
import com.telmerio.vls.app.news.NewsPresenter;
import com.telmerio.vls.app.news.details.NewsDetailFragment;
import com.telmerio.vls.app.news.details.NewsDetailPresenter;
import com.telmerio.vls.app.offers.OffersPresenter;
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandFragment;
import com.telmerio.vls.app.pay.step.cardbrand.CardBrandPresenter;
import com.telmerio.vls.app.pay.step.directlink.DirectLinkFragment;
import com.telmerio.vls.app.pay.step.directlink.DirectLinkPresenter;
import com.telmerio.vls.app.reclamation.EmailSendFragment;
import com.telmerio.vls.app.reward.invite.InviteFriendFragment;
import com.telmerio.vls.app.reward.invite.InviteFriendPresenter;
import com.telmerio.vls.app.sponsoring.SponsoringFragment;
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepFragment;
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepPresenter;
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepFragment;
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepPresenter;
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment;
import com.telmerio.vls.app.subscribe.step.offer.OfferStepPresenter;
import com.telmerio.vls.app.trips.TripsFragment;
import com.telmerio.vls.app.trips.TripsPresenter;
import com.telmerio.vls.app.trips.defects.ReportDefectsPresenter;
import com.telmerio.vls.app.trips.end.TripEndPresenter;
import appdi.UseCaseModule;

import fq.a0_2;
import mapping.StationMapper;
import mapping.TripMapper;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import networkdi.StorageModule;

/**
 * Top scope of the graph. Nested components receive this instance as singletonComponent and reach
 * its providers through static getters that take that instance as argument. Every fragment
 * component built from one AppComponent therefore reads from the same parent.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * The provider fields are not final, so they can be assigned after construction begins; by
     * Java's defaults, one read before it is assigned holds null.
     */
    private Provider<api.RewardsApi> rewardsApiProvider;
    private Provider<config.AppConfig> appConfigProvider;
    private Provider<domain.ContentRepository> contentRepositoryProvider;
    private Provider<auth.TokenStore> tokenStoreProvider;
    private Provider<auth.AuthService> authServiceProvider;
    private Provider<data.CustomerRepository> customerRepositoryProvider;
    private Provider<fq.c_2> httpCacheProvider;
    private Provider<cache.StationCache> stationCacheProvider;
    /**
     * One of four a0_2 providers (stations, contracts, payments, bookings). Because they share a
     * type, only the field name tells them apart, and swapping two would still compile.
     */
    private Provider<a0_2> stationsHttpClientProvider;
    private Provider<rr.c_2.a_2> callAdapterFactoryProvider;
    private Provider<domain.UserRepository> userRepositoryProvider;
    /**
     * Five rr.u_2 providers share this type, one per API group: stations, contracts, accounts,
     * offers and payments. As with the a0_2 fields, a mix-up between them is not caught by the
     * type checker.
     */
    private Provider<rr.u_2> stationsRetrofitProvider;
    private Provider<api.ContentsApi> contentsApiProvider;
    private Provider<api.StationsApi> stationsApiProvider;
    private Provider<core.AppSchedulers> appSchedulersProvider;
    private Provider<mapping.ApiErrorMapper> apiErrorMapperProvider;
    private Provider<data.BikeRepository> bikeRepositoryProvider;
    private Provider<auth.AuthInterceptor> authInterceptorProvider;
    private Provider<a0_2> contractsHttpClientProvider;
    private Provider<rr.u_2> contractsRetrofitProvider;
    private Provider<app.remote.api.ContractsApi> contractsApiProvider;
    private Provider<storage.TripDao> tripDaoProvider;
    private Provider<data.ContractRepository> contractRepositoryProvider;
    private Provider<app.storage2.StationDao> stationDaoProvider;
    private Provider<rr.u_2> accountsRetrofitProvider;
    private Provider<api.AccountsApi> accountsApiProvider;
    private Provider<StationMapper> stationMapperProvider;
    private Provider<data.NewsRepository> newsRepositoryProvider;
    private Provider<api.TripsApi> tripsApiProvider;
    private Provider<rr.u_2> offersRetrofitProvider;
    private Provider<TripMapper> tripMapperProvider;
    private Provider<app.remote.api.OffersApi> offersApiProvider;
    private Provider<app.api.TripRepository> tripRepositoryProvider;
    private Provider<preferences.UserPreferences> userPreferencesProvider;
    private Provider<cache.TripCache> tripCacheProvider;
    private Provider<preferences.AppPreferences> appPreferencesProvider;
    private Provider<preferences.OnboardingPreferences> onboardingPreferencesProvider;
    private Provider<a0_2> paymentsHttpClientProvider;
    private Provider<domain.RewardRepository> rewardRepositoryProvider;
    private Provider<rr.u_2> paymentsRetrofitProvider;
    private Provider<stations.StationRepository> stationRepositoryProvider;
    private Provider<api.PaymentsApi> paymentsApiProvider;
    private Provider<api.NewsApi> newsApiProvider;
    private Provider<storage.NewsDao> newsDaoProvider;
    private Provider<mapping.NewsMapper> newsMapperProvider;
    private Provider<mapping.OfferMapper> offerMapperProvider;
    private Provider<data.PaymentRepository> paymentRepositoryProvider;
    private Provider<data.OfferRepository> offerRepositoryProvider;
    private Provider<api.ParksApi> parksApiProvider;
    private Provider<location.LocationClient> locationClientProvider;
    private Provider<mapping.UserMapper> userMapperProvider;
    private Provider<a0_2> bookingsHttpClientProvider;
    private Provider<Context> contextProvider;
    private Provider<com.telmerio.cyclocity.vls.core.authenticator.AccountAuthenticator> accountAuthenticatorProvider;
    private Provider<app.remote.api.BookingsApi> bookingsApiProvider;
    private Provider<core.EventTracker> eventTrackerProvider;
    private Provider<storage.OfferDao> offerDaoProvider;
    private Provider<rr.f_2.a_2> converterFactoryProvider;
    private Provider<cache.AccountCache> accountCacheProvider;
    /**
     * Jackson's ObjectMapper; NavigationPresenter receives one through
     * AppComponent.getObjectMapperProvider.
     */
    private Provider<ObjectMapper> objectMapperProvider;
    private final AppComponent self = this;
    /**
     * Module instances are final, so each stays fixed once the constructor assigns it, unlike the
     * provider fields above.
     */
    private final networkdi.NetworkModule networkModule;
    private final nm.a_2 applicationContextModule;
    private final datadi.RepositoryModule repositoryModule;
    private final datadi.ApiModule apiModule;
    private final appdi.AnalyticsModule analyticsModule;
    private final appdi.PreferencesModule preferencesModule;
    private final StorageModule storageModule;
    private final coredi.AuthModule authModule;
    private final coredi.ConfigModule configModule;
    private final UseCaseModule useCaseModule;
    private final appdi.MapModule mapModule;

    /**
     * View-model scope that keeps references to both its parents, the singleton and one
     * activity-retained component.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponentBase {
        private final ViewModelComponentImpl viewModelComponent = this;
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * ViewModelComponentBuilder.build is its caller here; the constructor is private, so code
         * outside AppComponent cannot create one directly.
         */
        private ViewModelComponentImpl(AppComponent singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                androidx.lifecycle.g0_2 savedStateHandle) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Returns Collections.emptyMap(), which is immutable. A lookup of any view-model key
         * through this map yields null, and a put would throw UnsupportedOperationException.
         */
        @Override
        public Map<String, Provider<androidx.lifecycle.i0_2>> a() {
            return Collections.emptyMap();
        }
    }

    /**
     * Collects the saved-state handle for one view-model component. The two parents are fixed when
     * the builder is made, and the handle is supplied later through a().
     */
    private static final class ViewModelComponentBuilder implements lm.e_2 {
        /**
         * Not final because it is filled in by a() after construction rather than in the
         * constructor.
         */
        private androidx.lifecycle.g0_2 savedStateHandle;
        private final AppComponent singletonComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private ViewModelComponentBuilder(AppComponent singletonComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * Call a() before this. build hands the stored handle and its class to pm.b_2.a, then
         * constructs a new ViewModelComponentImpl. Calling build twice yields two separate
         * components that share the same handle and parents.
         */
        @Override
        public ViewModelComponentBase build() {
            pm.b_2.a(savedStateHandle, androidx.lifecycle.g0_2.class);
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
        }

        @Override
        public ViewModelComponentBuilder a(androidx.lifecycle.g0_2 savedStateHandle) {
            this.savedStateHandle = pm.b_2.b(savedStateHandle);
            return this;
        }
    }

    /**
     * Per-fragment scope. Each method below builds from the single fragment field plus the
     * singleton, activity and activity-retained parents. No method caches its result: calling a
     * presenter method twice runs its new expressions twice and yields two presenters.
     */
    private static final class FragmentComponentImpl extends FragmentComponentBase {
        private final AppComponent singletonComponent;
        private final ActivityComponentImpl activityComponent;
        private final accountdi.AccountModule accountModule;
        /**
         * The one Fragment that every screen and view factory reads. Each *Fragment() and
         * *Screen() method hands it to a module factory, which returns the concrete type that
         * method declares.
         */
        private final Fragment fragment;
        private final profiledi.ProfileModule profileModule;
        private final settingsdi.SettingsModule settingsModule;
        private final app.contents.ContentsModule contentsModule;
        private final com.telmerio.vls.app.faqs.FaqsModule faqsModule;
        private final itinerary.view.ItineraryModule itineraryModule;
        private final com.telmerio.vls.app.navigation.NavigationModule navigationModule;
        private final newsdi.NewsModule newsModule;
        private final newsdetail.NewsDetailModule newsDetailModule;
        private final app.offers.OffersModule offersModule;
        private final groupoffersdi.GroupOffersModule groupOffersModule;
        private final parkdi.ParkModule parkModule;
        private final app.pay.cardbrand.CardBrandModule cardBrandModule;
        private final valdetec.DirectLinkModule directLinkModule;
        private final paymentstepdi.PaymentStepModule paymentStepModule;
        private final paymentresultdi.PaymentResultModule paymentResultModule;
        private final subscribestartdi.SubscribeStartModule subscribeStartModule;
        private final subscribeaccountdi.SubscribeAccountModule subscribeAccountModule;
        private final deliverystepdi.DeliveryStepModule deliveryStepModule;
        private final deliveryaddressdi.DeliveryAddressStepModule deliveryAddressStepModule;
        private final app.subscribe.offer.OfferStepModule offerStepModule;
        private final subscribepaymentdi.SubscribePaymentModule subscribePaymentModule;
        private final subscribeproofsdi.SubscribeProofsModule subscribeProofsModule;
        private final subscribesummarydi.SubscribeSummaryModule subscribeSummaryModule;
        private final subscribetermsdi.SubscribeTermsModule subscribeTermsModule;
        private final subscribesuccessdi.SubscribeSuccessModule subscribeSuccessModule;
        private final tripsdi.TripsModule tripsModule;
        private final ixtania.ReportDefectsModule reportDefectsModule;
        private final tripend.TripEndModule tripEndModule;

        /**
         * Same shape as the other *Fragment() methods: a static module factory receives the raw
         * Fragment field and returns the concrete screen type, here CABFragment.
         */
        private CABFragment cabFragment() {
            return cabdi.CabModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Each call creates a new Impl over the ParkRepository from the singleton's provider. The
         * cast narrows get()'s result to the constructor's type, and Java throws
         * ClassCastException if the object is of another type.
         */
        private parks.GetParksUseCase.Impl getParksUseCaseImpl() {
            return new parks.GetParksUseCase.Impl(
                    (domain.ParkRepository) AppComponent.getParkRepositoryProvider(singletonComponent).get());
        }

        /**
         * The two-step pattern used throughout: build the concrete Impl, then pass it with the
         * module instance to a provide method whose return type is the use-case interface.
         * Presenters are typed against that interface.
         */
        private tripsdomain.GetTripsUseCase getTripsUseCase() {
            return tripsdi.TripsModule_ProvideGetTripsUseCaseFactory.provideGetTripsUseCase(tripsModule,
                    getTripsUseCaseImpl());
        }

        /**
         * Builds a fresh SubscribeStartPresenter each call and lets the module return it as the
         * contract type the screen holds.
         */
        private subscribestartdi.SubscribeStartPresenterContract subscribeStartPresenterContract() {
            return subscribestartdi.SubscribeStartModule_ProvidePresenterFactory.providePresenter(
                    subscribeStartModule, subscribeStartPresenter());
        }

        /**
         * This factory takes only the fragment, not reportDefectsModule, while the detail-view
         * factory built on its result does take the module.
         */
        private ixtania.ReportDefectsView reportDefectsView() {
            return tripdefectsdi.ReportDefectsModule_ProvideViewFactory.provideView(fragment);
        }

        /**
         * Chain: the fragment field goes to navigationFragment(), which yields a
         * NavigationFragment, and navigationModule's view factory turns that into the view. Both
         * steps run again on each call.
         */
        private com.telmerio.vls.app.navigation.NavigationView navigationView() {
            return com.telmerio.vls.app.navigation.NavigationModule_ProvideViewFactory.provideView(navigationModule,
                    navigationFragment());
        }

        /**
         * Argument order is view, send use case, tracker, then schedulers. sendCabUseCase's Impl
         * draws on both the customer and the card repositories, so this presenter depends on both
         * singletons.
         */
        private CABPresenter cabPresenter() {
            return new CABPresenter(cabViewContract(), sendCabUseCase(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * Of the three park Impls, only this one also takes the SessionManager; all three draw
         * their ParkRepository from the same getter.
         */
        private parks.ParkAccessUseCase.Impl parkAccessUseCaseImpl() {
            return new parks.ParkAccessUseCase.Impl(
                    (domain.ParkRepository) AppComponent.getParkRepositoryProvider(singletonComponent).get(),
                    (session.SessionManager) AppComponent.getSessionManagerProvider(singletonComponent).get());
        }

        /**
         * Wraps the TripRepository from the singleton. getTripsUseCase passes this Impl through
         * tripsModule to return the GetTripsUseCase interface.
         */
        private tripsdata.GetTripsUseCaseImpl getTripsUseCaseImpl() {
            return new tripsdata.GetTripsUseCaseImpl(
                    (app.api.TripRepository) AppComponent.getTripRepositoryProvider(singletonComponent).get());
        }

        /**
         * Same contract-wrapping step as the other *PresenterContract methods, here for the
         * subscribe-account screen.
         */
        private subscribeaccountdi.SubscribeAccountPresenterContract subscribeAccountPresenterContract() {
            return subscribeaccountdi.SubscribeAccountModule_ProvidePresenterFactory.providePresenter(
                    subscribeAccountModule, subscribeAccountPresenter());
        }

        /**
         * Arguments are positional: detail view, trip id, the two use cases, then tracker and
         * schedulers. reportDefectsDetailView() and tripId() each call reportDefectsView(). The view
         * factory therefore runs twice per presenter, both times on the same fragment.
         */
        private ReportDefectsPresenter reportDefectsPresenter() {
            return new ReportDefectsPresenter(reportDefectsDetailView(), tripId(), reportDefectsUseCase(),
                    defectTypesUseCase(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * newsModule's view factory receives a NewsFragment produced from the shared fragment
         * field, so the news view and the fragment come from one object.
         */
        private app.news.ui.NewsView newsView() {
            return newsdi.NewsModule_ProvideViewFactory.provideView(newsModule, newsFragment());
        }

        private CardBrandFragment cardBrandFragment() {
            return cardbranddi.CardBrandModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Reads users through the UserRepository alone; updateUserUseCaseImpl needs the
         * AccountRepository as well.
         */
        private user.GetUserUseCase.Impl getUserUseCaseImpl() {
            return new user.GetUserUseCase.Impl(
                    (domain.UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get());
        }

        private MapFragment mapFragment() {
            return mapdi.MapModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Returns the delivery-step presenter as its contract type; the presenter underneath also
         * reads the shared SubscriptionFlow.
         */
        private deliverystepdi.DeliveryStepPresenterContract deliveryStepPresenterContract() {
            return deliverystepdi.DeliveryStepModule_ProvidePresenterFactory.providePresenter(deliveryStepModule,
                    deliveryStepPresenter());
        }

        /**
         * Returns a primitive long, so ReportDefectsPresenter receives a number and never null.
         * The module derives it from a report-defects view built by a separate call.
         */
        private long tripId() {
            return reportDefectsModule.provideTripId(reportDefectsView());
        }

        /**
         * Chain: the fragment field goes to newsDetailFragment(), and newsDetailModule's view
         * factory produces the NewsDetailView that newsDetailPresenter receives first.
         */
        private newsdetail.NewsDetailView newsDetailView() {
            return newsdetaildi.NewsDetailModule_ProvideViewFactory.provideView(newsDetailModule,
                    newsDetailFragment());
        }

        /**
         * The only presenter here whose constructor takes the view alone. That view comes from
         * fragment, then cardBrandFragment(), then CardBrandModule's view factory.
         */
        private CardBrandPresenter cardBrandPresenter() {
            return new CardBrandPresenter(cardBrandView());
        }

        /**
         * Argument order is UserRepository, then AccountRepository, both taken from the singleton
         * on each call.
         */
        private user.UpdateUserUseCase.Impl updateUserUseCaseImpl() {
            return new user.UpdateUserUseCase.Impl(
                    (domain.UserRepository) AppComponent.getUserRepositoryProvider(singletonComponent).get(),
                    (app.service.AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get());
        }

        /**
         * Seven arguments in this order: view, stations use case, filters use case, tracker,
         * schedulers, StationRepository and LocationRepository. The last two come straight from
         * singleton providers rather than through use cases.
         */
        private MapPresenter mapPresenter() {
            return new MapPresenter(mapView(), stationsUseCase(), mapFiltersUseCase(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get(),
                    (stations.StationRepository) AppComponent.getStationRepositoryProvider(singletonComponent).get(),
                    (userlocation.LocationRepository) AppComponent.getLocationRepositoryProvider(singletonComponent)
                            .get());
        }

        /**
         * Builds deliveryAddressStepPresenter anew and passes it through the module, the same
         * contract step the other subscribe screens use.
         */
        private deliveryaddressdi.DeliveryAddressStepPresenterContract deliveryAddressStepPresenterContract() {
            return deliveryaddressdi.DeliveryAddressStepModule_ProvidePresenterFactory.providePresenter(
                    deliveryAddressStepModule, deliveryAddressStepPresenter());
        }

        /**
         * Converts the report-defects view into a TripDetailView through the module.
         * tripEndDetailView does the same for the trip-end screen, so both presenters receive trip
         * details through one type.
         */
        private tripdetail.TripDetailView reportDefectsDetailView() {
            return tripdefectsdi.ReportDefectsModule_ProvideDetailViewFactory.provideDetailView(reportDefectsModule,
                    reportDefectsView());
        }

        /**
         * Chain: fragment, then offersScreen(), then offersModule's view factory. offersPresenter
         * passes this view as its first argument.
         */
        private offersdi.OffersView offersView() {
            return offersdi.OffersModule_ProvideViewFactory.provideView(offersModule, offersScreen());
        }

        private ContactUsFragment contactUsFragment() {
            return contactusdi.ContactUsModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Five Impls in this class draw on the AccountRepository getter: this one, updateUser,
         * uploadProof, updateSubscription and getDeliveryAccount.
         */
        private accountusecase.GetAccountUseCase.Impl getAccountUseCaseImpl() {
            return new accountusecase.GetAccountUseCase.Impl(
                    (app.service.AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get());
        }

        /**
         * Uses the activity's context from ActivityComponentImpl, not the fragment, so the search
         * object is tied to the hosting activity.
         */
        private places.PlaceSearch departureSearch() {
            return itinerarydi.ItineraryModule_ProvideDepartureSearchFactory.provideDepartureSearch(
                    itineraryModule, ActivityComponentImpl.getActivityContext(activityComponent));
        }

        /**
         * Passes a fresh settings presenter through settingsModule to get its contract type.
         */
        private settingsdi.SettingsPresenterContract settingsPresenterContract() {
            return settingsdi.SettingsModule_ProvidePresenterFactory.providePresenter(settingsModule,
                    settingsPresenter());
        }

        /**
         * Like reportDefectsView, this factory takes only the fragment. tripEndDetailView then
         * wraps its result through tripEndModule.
         */
        private tripend.TripEndView tripEndView() {
            return tripenddi.TripEndModule_ProvideViewFactory.provideView(fragment);
        }

        /**
         * groupOffersModule's view factory receives the screen from groupsOffersFragment(), so the
         * view is derived from the shared fragment field.
         */
        private groupoffersdi.GroupOffersView groupOffersView() {
            return groupoffersdi.GroupOffersModule_ProvideViewFactory.provideView(groupOffersModule,
                    groupsOffersFragment());
        }

        /**
         * Argument order is view, send-message use case, session, then schedulers. Unlike most
         * presenters here it receives no EventTracker.
         */
        private ContactUsPresenter contactUsPresenter() {
            return new ContactUsPresenter(contactUsViewContract(), sendContactMessageUseCase(),
                    (session.SessionManager) AppComponent.getSessionManagerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * AddressRepository backs three Impls in this class: save, getDeliveryAddresses and
         * validateAddress.
         */
        private app.address.save.SaveAddressUseCase.Impl saveAddressUseCaseImpl() {
            return new app.address.save.SaveAddressUseCase.Impl(
                    (data.AddressRepository) AppComponent.getAddressRepositoryProvider(singletonComponent).get());
        }

        /**
         * Same type as departureSearch and built the same way from the activity context.
         * ItineraryPresenter takes departure third and arrival fourth, and since both are
         * PlaceSearch, swapping them would still compile.
         */
        private places.PlaceSearch arrivalSearch() {
            return itinerarydi.ItineraryModule_ProvideArrivalSearchFactory.provideArrivalSearch(itineraryModule,
                    ActivityComponentImpl.getActivityContext(activityComponent));
        }

        /**
         * Returns a fresh offer-step presenter as its contract; each call again reads the
         * SubscriptionFlow provider.
         */
        private offerstepdi.OfferStepPresenterContract offerStepPresenterContract() {
            return offerstepdi.OfferStepModule_ProvidePresenterFactory.providePresenter(offerStepModule,
                    offerStepPresenter());
        }

        /**
         * Like reportDefectsPresenter it takes a detail view, but it also needs the SessionManager.
         * Its order is screen, use case, detail view, then session, tracker and schedulers.
         */
        private TripEndPresenter tripEndPresenter() {
            return new TripEndPresenter(tripEndScreen(), endTripUseCase(), tripEndDetailView(),
                    (session.SessionManager) AppComponent.getSessionManagerProvider(singletonComponent).get(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * Chain: fragment, then parkScreen(), then parkModule's view factory. parkGateController
         * uses the same parkModule but an activity-level helper.
         */
        private parkdi.ParkView parkView() {
            return parkdi.ParkModule_ProvideViewFactory.provideView(parkModule, parkScreen());
        }

        /**
         * The contents view comes from the fragment field alone, without contentsModule.
         */
        private app.contents.ContentsView contentsView() {
            return contentsdi.ContentsModule_ProvideViewFactory.provideView(fragment);
        }

        /**
         * Single-park counterpart of getParksUseCaseImpl; both wrap the same ParkRepository
         * getter.
         */
        private parks.GetParkUseCase.Impl getParkUseCaseImpl() {
            return new parks.GetParkUseCase.Impl(
                    (domain.ParkRepository) AppComponent.getParkRepositoryProvider(singletonComponent).get());
        }

        /**
         * The parameter named fragment hides the component's fragment field, so the presenter goes
         * into the instance passed in, not the stored one. Returns that same instance.
         */
        private SponsoringFragment injectSponsoringFragment(SponsoringFragment fragment) {
            com.telmerio.vls.app.sponsoring.SponsoringFragment_MembersInjector.injectPresenter(fragment,
                    sponsoringPresenter());
            return fragment;
        }

        /**
         * Converts the shared fragment field to a NavigationFragment. navigationView is its caller
         * here.
         */
        private NavigationFragment navigationFragment() {
            return com.telmerio.vls.app.navigation.NavigationModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        private subscribepaymentdi.SubscribePaymentPresenterContract subscribePaymentPresenterContract() {
            return subscribepaymentdi.SubscribePaymentModule_ProvidePresenterFactory.providePresenter(
                    subscribePaymentModule, subscribePaymentPresenter());
        }

        /**
         * The argument order differs from reportDefectsDetailView: this factory call passes the
         * module first and then the view it builds.
         */
        private tripdetail.TripDetailView tripEndDetailView() {
            return tripenddi.TripEndModule_ProvideDetailViewFactory.provideDetailView(tripEndModule, tripEndView());
        }

        /**
         * Chain: the fragment field goes through cardBrandFragment(), and cardBrandModule's
         * factory gives the CardBrandView.
         */
        private app.pay.cardbrand.CardBrandView cardBrandView() {
            return cardbranddi.CardBrandModule_ProvideViewFactory.provideView(cardBrandModule, cardBrandFragment());
        }

        /**
         * Argument order is view, contents use case, then schedulers; no tracker or session is
         * involved.
         */
        private ContentsPresenter contentsPresenter() {
            return new ContentsPresenter(contentsViewContract(), getContentsUseCase(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * RewardRepository feeds three Impls in this class: rewards, bookBike and, together with
         * CustomerRepository, getSponsorCode.
         */
        private customer.GetRewardsUseCase.Impl getRewardsUseCaseImpl() {
            return new customer.GetRewardsUseCase.Impl(
                    (domain.RewardRepository) AppComponent.getRewardRepositoryProvider(singletonComponent).get());
        }

        /**
         * Seven arguments: view, start use case, session, tracker, ObjectMapper, schedulers and
         * RouteRepository. It is the only presenter in this class that receives the ObjectMapper.
         */
        private NavigationPresenter navigationPresenter() {
            return new NavigationPresenter(navigationView(), startNavigationUseCase(),
                    (session.SessionManager) AppComponent.getSessionManagerProvider(singletonComponent).get(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (ObjectMapper) AppComponent.getObjectMapperProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get(),
                    (routes.RouteRepository) AppComponent.getRouteRepositoryProvider(singletonComponent).get());
        }

        /**
         * Builds a fresh proofs presenter and passes it through subscribeProofsModule to get the
         * contract type.
         */
        private subscribeproofsdi.SubscribeProofsPresenterContract subscribeProofsPresenterContract() {
            return subscribeproofsdi.SubscribeProofsModule_ProvidePresenterFactory.providePresenter(
                    subscribeProofsModule, subscribeProofsPresenter());
        }

        /**
         * The trips screen comes from the shared fragment field through a tripsModule factory that
         * takes only the fragment.
         */
        private TripsFragment tripsFragment() {
            return tripsdi.TripsModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Chain: fragment, then directLinkFragment(), then directLinkModule's view factory, and
         * the view goes first to DirectLinkPresenter.
         */
        private valdetec.DirectLinkView directLinkView() {
            return directlinkdi.DirectLinkModule_ProvideViewFactory.provideView(directLinkModule,
                    directLinkFragment());
        }

        /**
         * Wraps reportDefectsUseCaseImpl through the module so ReportDefectsPresenter receives the
         * interface type.
         */
        private defects.ReportDefectsUseCase reportDefectsUseCase() {
            return tripdefectsdi.ReportDefectsModule_ProvideReportDefectsUseCaseFactory.provideReportDefectsUseCase(
                    reportDefectsModule, reportDefectsUseCaseImpl());
        }

        /**
         * Upload of proofs goes through AccountRepository; uploadProofUseCase then wraps this Impl
         * through subscribeProofsModule.
         */
        private proofs.UploadProofUseCase.Impl uploadProofUseCaseImpl() {
            return new proofs.UploadProofUseCase.Impl(
                    (app.service.AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get());
        }

        /**
         * Built from the activity's share context, so sharing runs at activity level even though
         * the presenter belongs to this fragment scope.
         */
        private share.ShareHandler newsShareHandler() {
            return newsdetaildi.NewsDetailModule_ProvideShareHandlerFactory.provideShareHandler(newsDetailModule,
                    ActivityComponentImpl.getShareContext(activityComponent));
        }

        /**
         * The summary presenter's contract. SubscribeSummaryModule also supplies the get, cancel
         * and update subscription use cases below.
         */
        private subscribesummarydi.SubscribeSummaryPresenterContract subscribeSummaryPresenterContract() {
            return subscribesummarydi.SubscribeSummaryModule_ProvidePresenterFactory.providePresenter(
                    subscribeSummaryModule, subscribeSummaryPresenter());
        }

        /**
         * Argument order is view, list use case, tracker, then schedulers.
         */
        private TripsPresenter tripsPresenter() {
            return new TripsPresenter(tripsViewContract(), tripsListUseCase(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * Chain: fragment, then paymentStepScreen(), then paymentStepModule's view factory.
         */
        private paymentstepdi.PaymentStepView paymentStepView() {
            return paymentstepdi.PaymentStepModule_ProvideViewFactory.provideView(paymentStepModule,
                    paymentStepScreen());
        }

        /**
         * The report-defects Impl draws on CustomerRepository rather than a trip repository; the
         * module wraps it as the interface.
         */
        private defectsdata.ReportDefectsUseCaseImpl reportDefectsUseCaseImpl() {
            return new defectsdata.ReportDefectsUseCaseImpl(
                    (data.CustomerRepository) AppComponent.getCustomerRepositoryProvider(singletonComponent).get());
        }

        /**
         * The only one of the three subscription Impls built on AccountRepository; get and cancel
         * use SubscriptionRepository.
         */
        private subscription.UpdateSubscriptionUseCase.Impl updateSubscriptionUseCaseImpl() {
            return new subscription.UpdateSubscriptionUseCase.Impl(
                    (app.service.AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get());
        }

        /**
         * Converts the fragment field for newsDetailView; each call goes through the factory
         * again.
         */
        private NewsDetailFragment newsDetailFragment() {
            return newsdetaildi.NewsDetailModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Contract step for the subscribe-terms screen, same shape as the other subscribe steps.
         */
        private subscribetermsdi.SubscribeTermsPresenterContract subscribeTermsPresenterContract() {
            return subscribetermsdi.SubscribeTermsModule_ProvidePresenterFactory.providePresenter(
                    subscribeTermsModule, subscribeTermsPresenter());
        }

        /**
         * Wraps getDirectionsUseCaseImpl through navigationModule so the result is typed as the
         * interface.
         */
        private directions.GetDirectionsUseCase getDirectionsUseCase() {
            return com.telmerio.vls.app.navigation.NavigationModule_ProvideDirectionsUseCaseFactory
                    .provideDirectionsUseCase(navigationModule, getDirectionsUseCaseImpl());
        }

        /**
         * Profile presenter's contract type, built from a fresh presenter on each call.
         */
        private profiledi.ProfilePresenterContract profilePresenterContract() {
            return profiledi.ProfileModule_ProvidePresenterFactory.providePresenter(profileModule,
                    profilePresenter());
        }

        /**
         * The Impl is built with SubscriptionRepository and wrapped by subscribeSummaryModule,
         * which also wraps cancel and update.
         */
        private subscription.GetSubscriptionUseCase getSubscriptionUseCase() {
            return subscribesummarydi.SubscribeSummaryModule_ProvideGetSubscriptionUseCaseFactory
                    .provideGetSubscriptionUseCase(subscribeSummaryModule, getSubscriptionUseCaseImpl());
        }

        /**
         * New Impl per call over the SubscriptionRepository from the singleton, the same getter
         * getSubscriptionUseCaseImpl uses.
         */
        private subscription.CancelSubscriptionUseCase.Impl cancelSubscriptionUseCaseImpl() {
            return new subscription.CancelSubscriptionUseCase.Impl(
                    (domain.SubscriptionRepository) AppComponent.getSubscriptionRepositoryProvider(
                            singletonComponent).get());
        }

        /**
         * Argument order is view, router, share handler, then schedulers. The router comes from
         * hostNavigator() and the share handler from the activity.
         */
        private NewsDetailPresenter newsDetailPresenter() {
            return new NewsDetailPresenter(newsDetailView(), newsDetailRouter(), newsShareHandler(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        private subscribesuccessdi.SubscribeSuccessPresenterContract subscribeSuccessPresenterContract() {
            return subscribesuccessdi.SubscribeSuccessModule_ProvidePresenterFactory.providePresenter(
                    subscribeSuccessModule, subscribeSuccessPresenter());
        }

        /**
         * Wraps the DirectionsRepository from the singleton; getDirectionsUseCase passes it
         * through navigationModule.
         */
        private directionsdata.GetDirectionsUseCaseImpl getDirectionsUseCaseImpl() {
            return new directionsdata.GetDirectionsUseCaseImpl(
                    (routing.DirectionsRepository) AppComponent.getDirectionsRepositoryProvider(singletonComponent)
                            .get());
        }

        /**
         * Contract step for the payment-result screen.
         */
        private paymentresultdi.PaymentResultPresenterContract paymentResultPresenterContract() {
            return paymentresultdi.PaymentResultModule_ProvidePresenterFactory.providePresenter(
                    paymentResultModule, paymentResultPresenter());
        }

        /**
         * The delivery-address screen comes from the shared fragment field through a factory that
         * takes no module.
         */
        private DeliveryAddressStepFragment deliveryAddressStepFragment() {
            return deliveryaddressdi.DeliveryAddressStepModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Same repository and getter as cancelSubscriptionUseCaseImpl, built anew on each call.
         */
        private subscription.GetSubscriptionUseCase.Impl getSubscriptionUseCaseImpl() {
            return new subscription.GetSubscriptionUseCase.Impl(
                    (domain.SubscriptionRepository) AppComponent.getSubscriptionRepositoryProvider(
                            singletonComponent).get());
        }

        /**
         * Converts the fragment field for newsView; newsPresenter reaches it through newsView().
         */
        private NewsFragment newsFragment() {
            return newsdi.NewsModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        private subscriptionsdi.SubscriptionsPresenterContract subscriptionsPresenterContract() {
            return subscriptionsdi.SubscriptionsModule_ProvidePresenterFactory.providePresenter(
                    subscriptionsModule, subscriptionsPresenter());
        }

        /**
         * Wraps getCustomerUseCaseImpl through accountModule; accountPresenterContract passes the
         * result as its last argument.
         */
        private customer.GetCustomerUseCase getCustomerUseCase() {
            return accountdi.AccountModule_ProvideGetCustomerUseCaseFactory.provideGetCustomerUseCase(
                    accountModule, getCustomerUseCaseImpl());
        }

        private app.reclamation.email.EmailSendView emailSendView() {
            return reclamationdi.ReclamationModule_ProvideViewFactory.provideView(reclamationModule,
                    emailSendFragment());
        }

        /**
         * Argument order is view, delivery-address use case, then schedulers. Unlike
         * DeliveryStepPresenter it takes neither SubscriptionFlow nor a step navigator.
         */
        private DeliveryAddressStepPresenter deliveryAddressStepPresenter() {
            return new DeliveryAddressStepPresenter(deliveryAddressStepViewContract(), deliveryAddressUseCase(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * New Impl per call over CustomerRepository, which also backs reportDefects, sendCab and
         * getSponsorCode.
         */
        private customer.GetCustomerUseCase.Impl getCustomerUseCaseImpl() {
            return new customer.GetCustomerUseCase.Impl(
                    (data.CustomerRepository) AppComponent.getCustomerRepositoryProvider(singletonComponent).get());
        }

        /**
         * Argument order is view, router, then schedulers; the router comes from hostNavigator()
         * through newsModule's router factory.
         */
        private NewsPresenter newsPresenter() {
            return new NewsPresenter(newsView(), newsRouter(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * Passes a fresh TripsPresenter through tripsModule for its contract type.
         */
        private tripsdi.TripsPresenterContract tripsPresenterContract() {
            return tripsdi.TripsModule_ProvidePresenterFactory.providePresenter(tripsModule, tripsPresenter());
        }

        /**
         * Wraps saveAddressUseCaseImpl through deliveryAddressStepModule so callers see the
         * interface.
         */
        private app.address.save.SaveAddressUseCase saveAddressUseCase() {
            return deliveryaddressdi.DeliveryAddressStepModule_ProvideSaveAddressUseCaseFactory
                    .provideSaveAddressUseCase(deliveryAddressStepModule, saveAddressUseCaseImpl());
        }

        private invite.InviteFriendView inviteFriendView() {
            return invitedi.InviteFriendModule_ProvideViewFactory.provideView(inviteFriendModule,
                    inviteFriendFragment());
        }

        /**
         * The delivery-step screen comes from the shared fragment field through its module
         * factory.
         */
        private DeliveryStepFragment deliveryStepFragment() {
            return deliverystepdi.DeliveryStepModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * This booking Impl is built on RewardRepository, the same getter that backs
         * getRewardsUseCaseImpl.
         */
        private booking.BookBikeUseCase.Impl bookBikeUseCaseImpl() {
            return new booking.BookBikeUseCase.Impl(
                    (domain.RewardRepository) AppComponent.getRewardRepositoryProvider(singletonComponent).get());
        }

        /**
         * The offer-step screen comes from the shared fragment field through its module factory.
         */
        private OfferStepFragment offerStepFragment() {
            return offerstepdi.OfferStepModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Each call builds a new ReportDefectsPresenter. Per that presenter's own comment, this
         * also runs the view factory twice.
         */
        private tripdefectsdi.ReportDefectsPresenterContract reportDefectsPresenterContract() {
            return tripdefectsdi.ReportDefectsModule_ProvidePresenterFactory.providePresenter(reportDefectsModule,
                    reportDefectsPresenter());
        }

        private booking.BookBikeUseCase bookBikeUseCase() {
            return bookingdi.BookingModule_ProvideBookBikeUseCaseFactory.provideBookBikeUseCase(bookingModule,
                    bookBikeUseCaseImpl());
        }

        private rewardsdi.RewardsPresenterContract rewardsPresenterContract() {
            return rewardsdi.RewardsModule_ProvidePresenterFactory.providePresenter(rewardsModule,
                    rewardsPresenter());
        }

        /**
         * Five arguments: view, delivery options use case, SubscriptionFlow from the
         * activity-retained component, schedulers, and the step navigator from
         * ActivityComponentImpl. The flow is read from the same provider that offerStepPresenter
         * reads.
         */
        private DeliveryStepPresenter deliveryStepPresenter() {
            return new DeliveryStepPresenter(deliveryStepViewContract(), deliveryOptionsUseCase(),
                    (subscribeflow.SubscriptionFlow) ActivityRetainedComponentImpl.getSubscriptionFlowProvider(
                            activityRetainedComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get(),
                    ActivityComponentImpl.getStepNavigator(activityComponent));
        }

        /**
         * New Impl over CardRepository, which sendCabUseCaseImpl also reads from the same getter.
         */
        private cards.GetCardsUseCase.Impl getCardsUseCaseImpl() {
            return new cards.GetCardsUseCase.Impl(
                    (data.CardRepository) AppComponent.getCardRepositoryProvider(singletonComponent).get());
        }

        /**
         * The invite screen comes from the shared fragment field through its module factory.
         */
        private InviteFriendFragment inviteFriendFragment() {
            return invitedi.InviteFriendModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Same argument layout as deliveryStepPresenter: view, use case, SubscriptionFlow,
         * schedulers, then step navigator.
         */
        private OfferStepPresenter offerStepPresenter() {
            return new OfferStepPresenter(offerStepViewContract(), offerStepUseCase(),
                    (subscribeflow.SubscriptionFlow) ActivityRetainedComponentImpl.getSubscriptionFlowProvider(
                            activityRetainedComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get(),
                    ActivityComponentImpl.getStepNavigator(activityComponent));
        }

        /**
         * Builds a fresh TripEndPresenter and returns it through tripEndModule as the contract
         * type.
         */
        private tripenddi.TripEndPresenterContract tripEndPresenterContract() {
            return tripenddi.TripEndModule_ProvidePresenterFactory.providePresenter(tripEndModule,
                    tripEndPresenter());
        }

        /**
         * Wraps cancelSubscriptionUseCaseImpl through subscribeSummaryModule, one of the three
         * subscription use cases that module supplies.
         */
        private subscription.CancelSubscriptionUseCase cancelSubscriptionUseCase() {
            return subscribesummarydi.SubscribeSummaryModule_ProvideCancelSubscriptionUseCaseFactory
                    .provideCancelSubscriptionUseCase(subscribeSummaryModule, cancelSubscriptionUseCaseImpl());
        }

        private searchdi.SearchPresenterContract searchPresenterContract() {
            return searchdi.SearchModule_ProvidePresenterFactory.providePresenter(searchModule, searchPresenter());
        }

        /**
         * The direct-link screen comes from the shared fragment field through its module factory.
         */
        private DirectLinkFragment directLinkFragment() {
            return directlinkdi.DirectLinkModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Argument order is CustomerRepository, then CardRepository, both read from singleton
         * getters on each call.
         */
        private SendCABUseCase.Impl sendCabUseCaseImpl() {
            return new SendCABUseCase.Impl(
                    (data.CustomerRepository) AppComponent.getCustomerRepositoryProvider(singletonComponent).get(),
                    (data.CardRepository) AppComponent.getCardRepositoryProvider(singletonComponent).get());
        }

        /**
         * Argument order is view, share-invite use case, tracker, then schedulers.
         */
        private InviteFriendPresenter inviteFriendPresenter() {
            return new InviteFriendPresenter(inviteFriendView(), shareInviteUseCase(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * Converts the fragment field to the offers screen with a factory that takes only the
         * fragment.
         */
        private offersdi.OffersScreen offersScreen() {
            return offersdi.OffersModule_ProvideScreenFactory.provideScreen(fragment);
        }

        private bookingdi.BookingPresenterContract bookingPresenterContract() {
            return bookingdi.BookingModule_ProvidePresenterFactory.providePresenter(bookingModule,
                    bookingPresenter());
        }

        /**
         * Five arguments: accountModule, account state from the activity-retained component, view,
         * router, and the customer use case. The state is the only one taken from the retained
         * scope, so it is not rebuilt with this fragment component.
         */
        private accountdi.AccountPresenterContract accountPresenterContract() {
            return accountdi.AccountModule_ProvidePresenterFactory.providePresenter(accountModule,
                    ActivityRetainedComponentImpl.getAccountState(activityRetainedComponent), accountView(),
                    accountRouter(), getCustomerUseCase());
        }

        private com.telmerio.vls.app.sponsoring.SponsoringPresenterContract sponsoringPresenterContract() {
            return com.telmerio.vls.app.sponsoring.SponsoringModule_ProvidePresenterFactory.providePresenter(
                    sponsoringModule, sponsoringPresenterImpl());
        }

        /**
         * Argument order is view, direct-link use case, session, then schedulers; no tracker.
         */
        private DirectLinkPresenter directLinkPresenter() {
            return new DirectLinkPresenter(directLinkView(), directLinkUseCase(),
                    (session.SessionManager) AppComponent.getSessionManagerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * New Impl over AccountRepository, one of the five account-backed Impls here.
         */
        private delivery.GetDeliveryAccountUseCase.Impl getDeliveryAccountUseCaseImpl() {
            return new delivery.GetDeliveryAccountUseCase.Impl(
                    (app.service.AccountRepository) AppComponent.getAccountRepositoryProvider(singletonComponent).get());
        }

        private invite.GetSponsorCodeUseCase getSponsorCodeUseCase() {
            return invitedi.InviteFriendModule_ProvideSponsorCodeUseCaseFactory.provideSponsorCodeUseCase(
                    inviteFriendModule, getSponsorCodeUseCaseImpl());
        }

        /**
         * The interactor gathers the offer use cases and the basket store; the presenter adds the
         * tracker and schedulers.
         */
        private OffersPresenter offersPresenter() {
            return new OffersPresenter(offersView(), offersInteractor(),
                    (core.EventTracker) AppComponent.getEventTrackerProvider(singletonComponent).get(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        private cabdi.CabPresenterContract cabPresenterContract() {
            return cabdi.CabModule_ProvidePresenterFactory.providePresenter(cabModule, cabPresenter());
        }

        /**
         * The router depends only on hostNavigator(); no module instance is passed, unlike most
         * factories here.
         */
        private newsdi.NewsRouter newsRouter() {
            return newsdi.NewsModule_ProvideRouterFactory.provideRouter(hostNavigator());
        }

        private com.telmerio.vls.app.stationevents.StationEventsPresenterContract stationEventsPresenterContract() {
            return com.telmerio.vls.app.stationevents.StationEventsModule_ProvidePresenterFactory.providePresenter(
                    stationEventsModule, stationEventsPresenter());
        }

        /**
         * Wraps uploadProofUseCaseImpl through subscribeProofsModule.
         */
        private proofs.UploadProofUseCase uploadProofUseCase() {
            return subscribeproofsdi.SubscribeProofsModule_ProvideUploadProofUseCaseFactory
                    .provideUploadProofUseCase(subscribeProofsModule, uploadProofUseCaseImpl());
        }

        /**
         * New Impl over AddressRepository, shared with save and validate.
         */
        private delivery.GetDeliveryAddressesUseCase.Impl getDeliveryAddressesUseCaseImpl() {
            return new delivery.GetDeliveryAddressesUseCase.Impl(
                    (data.AddressRepository) AppComponent.getAddressRepositoryProvider(singletonComponent).get());
        }

        /**
         * Argument order is RewardRepository, then CustomerRepository; both come from singleton
         * getters.
         */
        private invitedata.GetSponsorCodeUseCaseImpl getSponsorCodeUseCaseImpl() {
            return new invitedata.GetSponsorCodeUseCaseImpl(
                    (domain.RewardRepository) AppComponent.getRewardRepositoryProvider(singletonComponent).get(),
                    (data.CustomerRepository) AppComponent.getCustomerRepositoryProvider(singletonComponent).get());
        }

        /**
         * Built from parkModule and the activity's park gate helper, so gate control works through
         * the activity rather than the fragment.
         */
        private parkgate.ParkGateController parkGateController() {
            return parkdi.ParkModule_ProvideGateControllerFactory.provideGateController(parkModule,
                    ActivityComponentImpl.getParkGateHelper(activityComponent));
        }

        private app.contactus.ContactUsPresenterContract contactUsPresenterContract() {
            return contactusdi.ContactUsModule_ProvidePresenterFactory.providePresenter(contactUsModule,
                    contactUsPresenter());
        }

        /**
         * Same hostNavigator() source as newsRouter, so the list and the detail screens route
         * through one navigator type.
         */
        private newsdetaildi.NewsDetailRouter newsDetailRouter() {
            return newsdetaildi.NewsDetailModule_ProvideRouterFactory.provideRouter(hostNavigator());
        }

        private stationsdi.StationsPresenterContract stationsPresenterContract() {
            return stationsdi.StationsModule_ProvidePresenterFactory.providePresenter(stationsModule,
                    stationsPresenter());
        }

        /**
         * The update use case is wrapped through subscribeSummaryModule even though its Impl is
         * built on AccountRepository.
         */
        private subscription.UpdateSubscriptionUseCase updateSubscriptionUseCase() {
            return subscribesummarydi.SubscribeSummaryModule_ProvideUpdateSubscriptionUseCaseFactory
                    .provideUpdateSubscriptionUseCase(subscribeSummaryModule, updateSubscriptionUseCaseImpl());
        }

        /**
         * New Impl over AddressRepository per call.
         */
        private delivery.ValidateAddressUseCase.Impl validateAddressUseCaseImpl() {
            return new delivery.ValidateAddressUseCase.Impl(
                    (data.AddressRepository) AppComponent.getAddressRepositoryProvider(singletonComponent).get());
        }

        /**
         * The itinerary screen comes from the shared fragment field through its module factory.
         */
        private ItineraryFragment itineraryFragment() {
            return itinerarydi.ItineraryModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Wraps parkAccessUseCaseImpl, which needs both the ParkRepository and the SessionManager.
         */
        private parks.ParkAccessUseCase parkAccessUseCase() {
            return parkdi.ParkModule_ProvideParkAccessUseCaseFactory.provideParkAccessUseCase(parkModule,
                    parkAccessUseCaseImpl());
        }

        /**
         * Builds a fresh ContentsPresenter and passes it through contentsModule for its contract.
         */
        private app.contents.ContentsPresenterContract contentsPresenterContract() {
            return contentsdi.ContentsModule_ProvidePresenterFactory.providePresenter(contentsModule,
                    contentsPresenter());
        }

        /**
         * Seven arguments in order: offersModule, offer groups, account offers, BasketStore from
         * the activity-retained component, subscription offers, account offer groups, and offer
         * items. Only the basket store outlives this fragment component; each use case is built
         * anew per call.
         */
        private offersdi.OffersInteractor offersInteractor() {
            return offersdi.OffersModule_ProvideInteractorFactory.provideInteractor(offersModule,
                    offerGroupsUseCase(), accountOffersUseCase(),
                    (customer.BasketStore) ActivityRetainedComponentImpl.getBasketStoreProvider(
                            activityRetainedComponent).get(),
                    subscriptionOffersUseCase(), accountOfferGroupsUseCase(), offerItemsUseCase());
        }

        /**
         * Chain: fragment, then subscribeStartScreen(), then subscribeStartModule's view factory.
         */
        private subscribestartdi.SubscribeStartView subscribeStartView() {
            return subscribestartdi.SubscribeStartModule_ProvideViewFactory.provideView(subscribeStartModule,
                    subscribeStartScreen());
        }

        /**
         * The email-send screen comes from the shared fragment field through a reclamation factory
         * that takes only the fragment.
         */
        private EmailSendFragment emailSendFragment() {
            return reclamationdi.ReclamationModule_ProvideFragmentFactory.provideFragment(fragment);
        }

        /**
         * Argument order is view, itinerary use case, departure search, arrival search, then
         * schedulers. Both searches are built per call from the activity context.
         */
        private ItineraryPresenter itineraryPresenter() {
            return new ItineraryPresenter(itineraryViewContract(), itineraryUseCase(), departureSearch(),
                    arrivalSearch(),
                    (core.AppSchedulers) AppComponent.getAppSchedulersProvider(singletonComponent).get());
        }

        /**
         * Unlike the static *_Provide*Factory calls elsewhere, this calls an instance method on
         * faqsModule directly, passing the Impl.
         */
        private faq.GetFaqsUseCase getFaqsUseCase() {
            return faqsModule.provideGetFaqsUseCase(getFaqsUseCaseImpl());
        }

        /**
         * Builds a fresh FAQ presenter and passes it through faqsModule for its contract type.
         */
        private com.telmerio.vls.app.faqs.FaqsPresenterContract faqsPresenterContract() {
            return com.telmerio.vls.app.faqs.FaqsModule_ProvidePresenterFactory.providePresenter(faqsModule,
                    faqsPresenter());
        }

        /**
         * Builds a fresh group-offers presenter and passes it through groupOffersModule for its
         * contract type.
         */
        private groupoffersdi.GroupOffersPresenterContract groupOffersPresenterContract() {
            return groupoffersdi.GroupOffersModule_ProvidePresenterFactory.providePresenter(groupOffersModule,
                    groupOffersPresenter());
        }
    }
}
