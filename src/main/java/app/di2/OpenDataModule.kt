/*
 * Creates OpenDataApi from a Retrofit qualified as "opendata" and built on the key base url.
 */
package app.di2

import app.annotation.LoggingInterceptorFactory
import app.annotation.RetrofitClientFactory
import app.config2.AppConfig
import app.remote.api.OpenDataApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module class OpenDataModule {

    /**
     * No OkHttpClient is built here. The unqualified httpClient parameter resolves to the client
     * from ServicesModule, so open data calls go through the same interceptors, 60 s timeouts and
     * body logging as the services API. Only the base url differs.
     */
    @Provides
    @Singleton
    @Named("opendata")
    internal fun provideRetrofit(
        behavior: AppConfig,
        httpClient: OkHttpClient,
        rxCallAdapterFactory: CallAdapter.Factory,
        rxConverterFactory: Converter.Factory
    ): Retrofit {
        // Retrofit rejects a base url whose path does not end in a slash, so behavior.key must end
        // with one.
        return RetrofitClientFactory.create(
            Retrofit.Builder()
                .baseUrl(behavior.key)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .addConverterFactory(rxConverterFactory), httpClient
        )
            .registerAnnotation(LoggingInterceptorFactory.Exclude::class.java)
            .registerAnnotation(LoggingInterceptorFactory.Include::class.java)
            .build()
    }

    // -------------------------------------------------------------------------------- Api Interface
    @Provides @Singleton internal fun provideOpenDataApi(@Named("opendata") retrofit: Retrofit): OpenDataApi = retrofit.create(OpenDataApi::class.java)

}
