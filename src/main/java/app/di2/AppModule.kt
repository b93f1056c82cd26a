package app.di2

import android.content.Context
import app.api.ConfigApi
import app.api.TokenApi
import app.api.UserApi
import app.browserinfo.BrowserFingerprint
import app.config.AppDispatchers
import app.config.DefaultSessionSettings
import app.config2.Contract2
import app.mapper.IdentityMapper
import app.net.interceptor.AccessTokenInterceptor
import app.net.interceptor.ConnectivityInterceptor
import app.net.interceptor.UserAgentInterceptor
import app.session.SchedulerSet
import app.session.SessionStore
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManagerImpl
import com.telmerio.cyclocity.vls.core.authenticator.AppAuthenticator
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.Calendar
import javax.inject.Singleton
import mock.MockInterceptor
import mock.MockMode
import adapter.CallAdapterFactoryImpl
import okhttp3.Cache
import auth.AuthHandler
import retrofit.jackson.JacksonConverterFactory
import retrofit2.CallAdapter
import retrofit2.Converter
import ui.AppUtils

/**
 * Base (root application-level) Module providing common implementations that are required at an
 * application level such as, scheduler, implementation of [SchedulerSet], caching, device information.
 */
@Module class AppModule {

    /** Provides the [SessionStore] backed by the Android account manager */
    @Provides @Singleton
    internal fun provideAccountManager(androidAccountManager: AndroidAccountManager): SessionStore = androidAccountManager

    /**
     * The SessionStore binding above returns this same instance, so SessionStore and
     * AndroidAccountManager are one object per component.
     */
    @Provides @Singleton
    internal fun provideAndroidAccountManager(context: Context): AndroidAccountManager = AndroidAccountManagerImpl(context)


    /**
     * This single Contract2 supplies the note, reference and key base urls read by the network
     * modules, and it is also passed to the interceptors.
     */
    @Provides @Singleton internal fun provideBehavior(context: Context): Contract2 = DefaultSessionSettings(context)


    /** Provides the [AuthHandler] */
    @Provides @Singleton internal fun provideAuthHandler(behavior: Contract2, authRepository: ConfigApi)
            = AuthHandler(behavior, authRepository)

    /** Provides application [Context]  */
    @Provides @Singleton internal fun provideContext(appContext: Context) = appContext

    /** Provides a [Cache] for http request disk cache */
    @Provides @Singleton internal fun provideHttpCache(context: Context)
            = Cache(File(context.cacheDir, "http-cache"), 10L * 1024 * 1024)


    /**
     * The binding is keyed by the IdentityMapper return type, so it can coexist with provideClock
     * in ServicesModule.
     */
    @Provides @Singleton internal fun provideClock() = IdentityMapper

    // --------------------------------------------------------------------------------- Net/Api/Mocking



    /** Provides Jackson mapper instance from factory */
    @Provides @Singleton internal fun provideObjectMapper(factory: Converter.Factory): ObjectMapper = (factory as JacksonConverterFactory).mapper

    /** Provides mock interceptor */
    @Provides @Singleton internal fun provideMockInterceptor(context: Context, mockMode: MockMode) = MockInterceptor(context, mockMode)

    /** Provides mock mode */
    @Provides @Singleton internal fun provideMockMode() = MockMode()

    /**
     * One ConnectivityInterceptor instance is shared by every client that attaches it.
     */
    @Provides @Singleton internal fun provideNetworkConnectivityInterceptor() = ConnectivityInterceptor()

    /** Provides App [CallAdapter.Factory] for Rx responses from Retrofit */
    @Provides @Singleton internal fun provideCallAdapterFactory(): CallAdapter.Factory = CallAdapterFactoryImpl()

    /** Provides App [Converter.Factory] for Jackson parsing for API Responses */
    @Provides @Singleton internal fun provideConverterFactory(): Converter.Factory = JacksonConverterFactory.create()


    // ----------------------------------------------------------------------------- Account Manager


    /** Provides [SchedulerSet] for App Context. */
    @Provides @Singleton internal fun provideAccountManagerFactory(): SchedulerSet = AppDispatchers()

    /**
     * The authenticator gets the same AndroidAccountManager singleton that backs SessionStore.
     */
    @Provides @Singleton internal fun provideAuthenticator(context: Context,
                                                           accountManager: AndroidAccountManager,
                                                           identitiesRepository: UserApi
    ): AppAuthenticator
            = AppAuthenticator(context, accountManager, identitiesRepository)



    // ----------------------------------------------------------------------- App Interceptor Layer

    @Provides @Singleton internal fun provideDeviceParameters(context: Context): BrowserFingerprint {
        // Only the width and height of the screen bounds are used.
        val outMetrics = AppUtils.getScreenBounds(context)
        val screenWidth = outMetrics.width()
        val screenHeight = outMetrics.height()
        // Timezone offset in minutes, sign inverted
        val timezone = -Calendar.getInstance().timeZone.rawOffset / 1000 / 60
        // Height is passed before width.
        return BrowserFingerprint(32, true, screenHeight, screenWidth, timezone)
    }

    /** Provides the access token interceptor */
    @Provides @Singleton internal fun provideTokenInterceptor(behavior: Contract2, authRepository: TokenApi): AccessTokenInterceptor
            = AccessTokenInterceptor(behavior, authRepository)


    /** Provides common user-agent string in UserAgentInterceptor */
    @Provides @Singleton internal fun provideUserAgentInterceptor(context: Context, behavior: Contract2): UserAgentInterceptor
            = UserAgentInterceptor(context, behavior)


}
