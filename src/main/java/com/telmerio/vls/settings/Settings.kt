package com.telmerio.vls.settings

/**
 * Keys of the app's own settings in the default shared preferences.
 */
object Settings {
    const val onboardingComplete = "onboarding_complete"
}
