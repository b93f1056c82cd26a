package app.logging

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Preference screen whose @Inject fields are filled from the application component when it
 * attaches, so its host activity needs no injection of its own.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Injector {
        fun inject(fragment: LoggingSettingsFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val injector = EntryPointAccessors.fromApplication(context, Injector::class.java)
        if (this is LoggingSettingsFragment) injector.inject(this)
    }
}
