/*
 * Builder extension so a client setup chain can install a ConnectivityInterceptor's two
 * interceptors inline.
 */
package app.net.interceptor

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.attachConnectivity(interceptor: app.net.interceptor.ConnectivityInterceptor): OkHttpClient.Builder =
        interceptor.attach(this)
