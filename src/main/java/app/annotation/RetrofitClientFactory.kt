package app.annotation

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Finishes a [Retrofit.Builder] with its HTTP client.
 */
object RetrofitClientFactory {

    fun create(builder: Retrofit.Builder, client: OkHttpClient) = Configurator(builder, client)

    fun configure(builder: Retrofit.Builder, client: OkHttpClient) = Configurator(builder, client)

    class Configurator(private val builder: Retrofit.Builder, private val client: OkHttpClient) {

        private val annotations = mutableSetOf<Class<out Annotation>>()
        private val services = mutableListOf<Class<out Interceptor>>()

        /**
         * An annotation of API methods that the client's interceptors read (see
         * [LoggingInterceptorFactory]); each call carries its method through Retrofit's Invocation tag.
         */
        fun registerAnnotation(annotation: Class<out Annotation>) = apply { annotations.add(annotation) }

        /** An interceptor (with a no-argument constructor) added to this Retrofit's client */
        fun addService(service: Class<out Interceptor>) = apply { services.add(service) }

        fun build(): Retrofit {
            val httpClient = if (services.isEmpty()) client else client.newBuilder().apply {
                services.forEach { addInterceptor(it.getDeclaredConstructor().newInstance()) }
            }.build()
            return builder.client(httpClient).build()
        }
    }
}
