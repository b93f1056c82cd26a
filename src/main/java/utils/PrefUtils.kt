package utils

/**
 * Keys of the app's default shared preferences.
 */
object PrefUtils {

    object Keys {
        fun emailKey() = "pref_email"
    }
}
