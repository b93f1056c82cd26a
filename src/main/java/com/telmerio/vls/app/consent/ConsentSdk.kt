package com.telmerio.vls.app.consent

/**
 * The app's access to the consent SDK (io.didomi.sdk, a stand-in here). The main screen clears it
 * when it is destroyed.
 */
object ConsentSdk {

    /**
     * Releases what the consent SDK holds for the app's screens. The SDK stand-in keeps no
     * listeners or screens, so there is nothing to release.
     */
    fun clear() {
    }
}
