/*
 * Copies the context's current configuration, swaps in the given locales and writes it back into
 * the same Resources, so later lookups through that context use them.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.core.os.LocaleListCompat

/**
 * Applies a list of locales to the resources of a context.
 */
object LocaleManager {

    fun setLocale(context: Context, locales: LocaleListCompat) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        // The tag string round-trip converts the compat list into a platform LocaleList.
        configuration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
