/*
 * Provides the Bluetooth trip service and its logger as app-wide singletons. provideLogger wraps
 * the injected Jackson ObjectMapper in a BikeTripTracker. That Listener is then passed into
 * BikeRepository together with an RxBleClient, a controller over the system Bluetooth adapter, and
 * the SchedulerSet.
 */
package app.di

import android.bluetooth.BluetoothManager
import android.content.Context
import app.callbacks.Listener
import app.repository.BikeRepository
import app.service.TripService
import app.session.SchedulerSet
import app.tracking.BikeTripTracker
import bluetooth.BluetoothController
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import com.polidea.rxandroidble2.RxBleClient

@InstallIn(SingletonComponent::class)
@Module
class SystemModule {
    @Singleton
    @Provides
    fun provideBluetoothRepository(
            schedulers: SchedulerSet,
            logger: Listener,
            context: Context
    ): TripService {
        // Because this provider is scoped, RxBleClient.create runs once and the whole app shares a
        // single BLE client.
        return BikeRepository(
                RxBleClient.create(context),
                BluetoothController.AndroidBluetoothController((context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter),
                schedulers,
                logger
        )
    }

    @Singleton
    @Provides
    fun provideLogger(jacksonMapper: ObjectMapper): Listener {
        return BikeTripTracker(jacksonMapper)
    }

}
