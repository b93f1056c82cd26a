package app.map

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One location source for the whole app, so the last known location is shared by its screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object LocationModule {

    @Provides
    @Singleton
    fun provideLocationSource(@ApplicationContext context: Context): LocationSourceImpl {
        // Without the Play services manifest value the check throws: that counts as missing too.
        val playServices = runCatching {
            GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
        }.getOrDefault(ConnectionResult.SERVICE_MISSING)
        val client = if (playServices == ConnectionResult.SUCCESS) {
            LocationServices.getFusedLocationProviderClient(context)
        } else {
            DeviceLocationClient(context)
        }
        return LocationSourceImpl(client)
    }
}
