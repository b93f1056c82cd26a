package com.telmerio.vls

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import stubs.server.StubServer

/**
 * Robolectric uses "Test" + the manifest's application class when such a class exists.
 * It starts the server replacement that the string resources api_url, auth_url and opendata_url point at,
 * then, as a device does before Application.onCreate, creates the manifest's content providers
 * (androidx.startup's InitializationProvider starts ProcessLifecycleOwner).
 */
class TestVLSApplication : VLSApplication() {
    override fun onCreate() {
        StubServer.start(PORT)
        val info = packageManager.getPackageInfo(
            packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        for (provider in info.providers.orEmpty()) {
            val type = Class.forName(provider.name).asSubclass(ContentProvider::class.java)
            Robolectric.buildContentProvider(type).create(provider)
        }
        super.onCreate()
    }

    companion object {
        const val PORT = 8089
    }
}
