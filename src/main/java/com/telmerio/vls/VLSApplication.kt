/*
 * Sets up the application process. At construction it routes the global error handler to
 * Crashlytics. On create it initializes libraries, API keys and two Timber trees, and deletes
 * three stored Hawk keys on every launch. A process-lifecycle observer keeps appInForeground
 * current and tracks start and stop events. Low memory evicts the cache provider, termination
 * writes the buffered log to file, and a static accessor returns the created instance.
 */
package com.telmerio.vls

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.error.ErrorHandler
import app.rxcache.CacheProvider
import app.service.ServiceDependency
import app.session.SessionStore
import app.tracking.ApplicationEvents
import app.tracking.BufferedLogTree
import app.tracking.FirebaseLogTree
import com.facebook.stetho.Stetho
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.libraries.places.api.Places
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.orhanobut.hawk.Hawk
import com.telmerio.vls.app.signin.SignInActivity
import com.telmerio.vls.vilnius.R
import dagger.hilt.android.HiltAndroidApp
import geovelo.ApplicationGeovelo
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp(Application::class)
open class VLSApplication : Hilt_VLSApplication() {

    /* Dependencies */
    @Inject
    lateinit var accountManager: SessionStore

    @Inject
    lateinit var jacksonMapper: ObjectMapper

    @Inject
    lateinit var logger: ApplicationEvents

    @Inject
    lateinit var fileTree: BufferedLogTree

    @Inject
    lateinit var secondaryDependency: ServiceDependency

    var pendingState: Any? = null

    /**
     * Written only by the process lifecycle observer below; false until its first onStart.
     */
    var appInForeground: Boolean = false

    private val lifecycleObserver = LifecycleObserver()

    /**
     * Registered at construction, before onCreate, so errors reported through ErrorHandler at any
     * later point reach Crashlytics.
     */
    init {
        // Report exceptions passed to the global error handler
        ErrorHandler.setHandler(::recordException)
    }

    /**
     * Sends the given exception to Crashlytics
     */
    private fun recordException(e: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(e)
    }

    /**
     * Initializes the app's components which have to start with the application
     */
    private fun initLibraries() {

        AndroidThreeTen.init(this)

        Hawk.init(this).build()

        // Initialize Stetho
        Stetho.initializeWithDefaults(this)

        // Initialize GeoVelo
        ApplicationGeovelo.initialize(this, getString(R.string.geovelo_api_key))

        // Initialize Google APIs
        Places.initialize(this, getString(R.string.google_maps_api_key))

        // Initialize Firebase Analytics and the logging tree reporting to it
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Timber.plant(FirebaseLogTree(firebaseAnalytics, jacksonMapper))
        // The in-memory log that onTerminate and the logging settings export
        Timber.plant(fileTree)

        // set the HOME
        accountManager.homeScreen = SignInActivity::class.java
    }

    /**
     * Deletes cached values
     */
    private fun clearCachedData() {
        Hawk.delete("FCM_TOKEN")
        Hawk.delete("FAVORITES_STATIONS")
        Hawk.delete("STATIONS")
    }

    override fun onCreate() {
        // Hilt's generated base performs field injection here, so initLibraries must follow it or
        // the lateinit fields it reads would be uninitialized.
        super.onCreate()

        // Assigned before initialization so getApplication already works for code reached from
        // initLibraries.
        instance = this
        initLibraries()

        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)

        // Must run after initLibraries, which initializes Hawk.
        clearCachedData()

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

    }

    override fun onLowMemory() {
        super.onLowMemory()

        logger.trackLowMemory()
        // clear cached data
        CacheProvider.getProvider().evictAll()
    }

    override fun onTerminate() {
        super.onTerminate()

        fileTree.writeToFile()

        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Attached to ProcessLifecycleOwner, so onStart and onStop fire for the app as a whole rather
     * than per activity.
     */
    private inner class LifecycleObserver: DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            appInForeground = true
            logger.trackStarted()
        }

        override fun onStop(owner: LifecycleOwner) {
            appInForeground = false
            logger.trackStopped()
        }

    }

    companion object {

        private var instance: VLSApplication? = null

        /**
         * With NONE there is no synchronization. The first successful read caches instance for
         * good. A read before onCreate throws from the !! and leaves the lazy uninitialized, so it
         * is retried on the next access.
         */
        private val instanceLazy: Lazy<VLSApplication> = lazy(LazyThreadSafetyMode.NONE) {
            instance!!
        }

        fun getApplication(): VLSApplication {
            return instanceLazy.value
        }
    }

}
