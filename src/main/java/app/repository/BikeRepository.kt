/*
 * Runs bike trip operations over Bluetooth LE by finding a bike's advertising device, connecting
 * to it, and then reading, observing or writing one GATT characteristic. Each trip operation
 * starts from Single.just(client) and runs in the same order: scanDevice, then
 * establishConnection2, then a characteristic step, all on the computation scheduler. Scans and
 * connections are cached under keys built from the bike number, so calls for the same bike share
 * them. Errors go through mapErrorToObservable or mapErrorToSingle, which turn any failure into
 * UnknownDomainException while the adapter is off. enableHardware watches client state changes
 * until availability matches the requested value.
 */
package app.repository

import android.bluetooth.BluetoothGattDescriptor
import app.bike.lock.LockStateMapper
import app.callbacks.Listener
import app.exception.DomainException
import app.opendata.OpenDataStation2
import app.rxcache.CacheOptions
import app.rxcache.cacheMaybe
import app.rxcache.cacheObservable
import app.service.TripService
import app.session.SchedulerSet
import app.trips.Trip2
import bluetooth.BluetoothController
import lock.LockState
import com.polidea.rxandroidble2.exceptions.BleException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.UUID
import java.util.concurrent.TimeUnit
import kb.RxBridge
import kb.wrapWithDomainName
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings

/**
 * Implements TripService over the RxAndroidBle client, using the adapter only to query or change
 * whether Bluetooth is enabled.
 */
class BikeRepository(
    private val client: RxBleClient,
    private val adapter: BluetoothController,
    private val schedulers: SchedulerSet,
    private val logger: Listener
) : TripService {

    /**
     * All characteristic UUIDs use the Bluetooth base UUID form, and only the 16-bit part differs
     * between them.
     */
    companion object {
        private val bikeIdUuid = UUID.fromString("00002d41-0000-1000-8000-00805f9b34fb")
        private val lockCommandUuid = UUID.fromString("00002d51-0000-1000-8000-00805f9b34fb")
        private val sessionIdUuid = UUID.fromString("00002d43-0000-1000-8000-00805f9b34fb")
        private val distanceUuid = UUID.fromString("00002d44-0000-1000-8000-00805f9b34fb")
        private val notificationServiceUuid = UUID.fromString("00001d05-0000-1000-8000-00805f9b34fb")
        private val stateUuid = UUID.fromString("00002d50-0000-1000-8000-00805f9b34fb")
        /**
         * 0x2902 is the standard Client Characteristic Configuration descriptor, which must be
         * written before the device sends notifications.
         */
        private val clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Applied to the connection, to service discovery and to the scan, so each of these stages
         * fails after 10 seconds without a result.
         */
        private val operationTimeout = Timeout(10L, TimeUnit.SECONDS)
    }

    /**
     * Used only in enableHardware to turn an RxBleClient state into an availability flag.
     */
    private val resultMapper = LockStateMapper

    /**
     * toInt keeps only the low 32 bits of the Long, so 4294967297 is written as 1, and the result
     * is sent as four big-endian bytes.
     */
    private fun writeDistance(distance: Long, connection: RxBleConnection): Single<Boolean> {
        return writeInt(connection, distanceUuid, distance.toInt())
    }

    /**
     * Writes the token as UTF-8 bytes to the bikeIdUuid characteristic, not to sessionIdUuid.
     */
    private fun writeSessionIdStep(token: String, connection: RxBleConnection): Single<Boolean> {
        return writeString(connection, bikeIdUuid, token)
    }

    // Asks the adapter to switch to the wanted state when the reported one differs.
    private fun verifyEnableResult(enable: Boolean, result: Boolean?): Boolean? {
        // Returns the input unchanged, so a change requested here shows up only in a later state
        // emission. A null result also differs from enable and triggers setEnabled. For example,
        // with enable=true and result=false it calls setEnabled(true) and returns false, which
        // enableHardware then filters out. If setEnabled reports failure, the method throws and
        // the wait ends with an error.
        var current = result
        if (current != enable) {
            if (!adapter.setEnabled(enable)) {
                throw DomainException.UnknownDomainException()
            }
        }
        return current
    }

    /**
     * Reuses a cached connection for this bike number unless the device is disconnected or
     * disconnecting, where forceRefresh makes it connect again. The connection uses
     * autoConnect=false and the 10 second timeout, and it is emitted only after services are
     * discovered. firstOrError takes that first ready connection. Failures become
     * CausedDomainException, or UnknownDomainException when the adapter is off.
     */
    private fun establishConnection2(device: RxBleDevice, bikeNumber: Int): Single<RxBleConnection> {
        val cacheKey = "CGVRepository/establishConnection/$bikeNumber"
        val forceRefresh = device.connectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED ||
                device.connectionState == RxBleConnection.RxBleConnectionState.DISCONNECTING

        val connection = device.establishConnection(false, operationTimeout)
            .flatMapSingle { connectWithTimeout(it) }

        val cached = RxBridge.toRx2Observable(connection).cacheObservable(cacheKey, app.rxcache.CacheOptions(forceRefresh, false))
            .firstOrError()

        val mapped = cached.withErrorMappingSingle { app.exception.DomainException.CausedDomainException(it) }

        return mapped.wrapWithDomainName("[${bikeNumber}]") { device.toString() }
    }

    /**
     * Service discovery must finish within the timeout before the connection is passed on, but the
     * discovered services are then dropped by connectionOf.
     */
    private fun connectWithTimeout(connection: RxBleConnection): SingleSource<RxBleConnection> {
        return connection.discoverServices(operationTimeout.timeout, operationTimeout.timeUnit)
            .map { connectionOf(connection, it) }
    }

    /**
     * Decides the error when it occurs, not at subscription. A disabled adapter takes precedence
     * over the mapper, and with no mapper the original throwable is kept.
     */
    private fun <T> mapErrorToObservable(mapper: ((Throwable) -> Throwable)?, throwable: Throwable): ObservableSource<T> {
        val error = if (!isHardwareEnabled()) {
            app.exception.DomainException.UnknownDomainException()
        } else if (mapper != null) {
            mapper.invoke(throwable)
        } else {
            throwable
        }
        return Observable.error<T>(error)
    }

    /**
     * Single counterpart of mapErrorToObservable, with the same order of precedence.
     */
    private fun <T> mapErrorToSingle(mapper: ((Throwable) -> Throwable)?, throwable: Throwable): SingleSource<T> {
        val error = if (!isHardwareEnabled()) {
            app.exception.DomainException.UnknownDomainException()
        } else if (mapper != null) {
            mapper.invoke(throwable)
        } else {
            throwable
        }
        return Single.error<T>(error)
    }

    /**
     * Streams raw state bytes from the state characteristic within the notification service.
     */
    private fun observeBikeState(connection: RxBleConnection): Observable<ByteArray> {
        return observeCharacteristic(connection, notificationServiceUuid, stateUuid, clientConfigDescriptorUuid)
    }

    private fun observeCharacteristic(
        connection: RxBleConnection,
        service: UUID,
        characteristic: UUID,
        descriptor: UUID
    ): Observable<ByteArray> {
        // startWith reads the current value and emits it first, and only then sets up
        // notifications in COMPAT mode. As a result, a subscriber gets the present state before
        // any change.
        val notification = connection.setupNotification(characteristic, NotificationSetupMode.COMPAT)
            .flatMap { enableNotifications(connection, service, characteristic, descriptor, it) }
            .startWith(connection.readCharacteristic(characteristic).toObservable())

        return RxBridge.toRx2Observable(notification)
            .withErrorMapping()
            .wrapWithDomainName("[${characteristic}]")
    }

    /**
     * Combines the notification stream with the write that sets ENABLE_NOTIFICATION_VALUE on the
     * configuration descriptor. Subscribing to the result therefore both listens and enables
     * notifications on the device.
     */
    private fun enableNotifications(
        connection: RxBleConnection,
        service: UUID,
        characteristic: UUID,
        descriptor: UUID,
        notification: Observable<ByteArray>
    ): ObservableSource<ByteArray> {
        return notification.mergeWith(
            connection.writeDescriptor(service, characteristic, descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        )
    }

    /**
     * Matches devices by advertised name, so bike 42 is looked for as "ZCGV_42". The timeout
     * applies between emitted scan results, and an empty 10 second window gives a timeout error.
     * The first matching device is used. Results are cached per bike number, and failures become
     * WrappedDomainException unless the adapter is off.
     */
    private fun scanDevice(status: RxBleClient, bikeNumber: Int): Single<RxBleDevice> {
        val cacheKey = "CGVRepository/scanDevice/$bikeNumber"
        val deviceName = "ZCGV_$bikeNumber"
        val scanSettings = ScanSettings.Builder().build()
        val scanFilters = ScanFilter.Builder().setDeviceName(deviceName).build()
        val scanObservable = status.scanBleDevices(scanSettings, scanFilters)
        val rxObservable = RxBridge.toRx2Observable(scanObservable)
            .timeout(operationTimeout.timeout, operationTimeout.timeUnit)

        val cached = rxObservable
            .cacheObservable(cacheKey, app.rxcache.CacheOptions(false, false, true))

        val mapped = cached
            .map { deviceOf(it) }
            .firstOrError()
            .withErrorMappingSingle { DomainException.WrappedDomainException(it) }
            .wrapWithDomainName("[${bikeNumber}]")

        return mapped
    }

    private fun writeInt(connection: RxBleConnection, characteristic: UUID, value: Int): Single<Boolean> {
        // ByteBuffer defaults to big-endian order, so 258 becomes the bytes 00 00 01 02.
        val data = java.nio.ByteBuffer.allocate(4).putInt(value).array()
        return writeBytes(connection, characteristic, data)
    }

    private fun writeString(connection: RxBleConnection, characteristic: UUID, value: String): Single<Boolean> {
        val data = value.toByteArray(kotlin.text.Charsets.UTF_8)
        return writeBytes(connection, characteristic, data)
    }

    /**
     * The write must be echoed back unchanged, otherwise verifyWrittenBytes turns it into an
     * error. The domain name carries the value decoded as text, which for integer writes may not
     * be readable.
     */
    private fun writeBytes(connection: RxBleConnection, characteristic: UUID, data: ByteArray): Single<Boolean> {
        return RxBridge.toRx2Single(connection.writeCharacteristic(characteristic, data))
            .map { verifyWrittenBytes(data, characteristic, it) }
            .withErrorMappingSingle()
            .wrapWithDomainName("[$characteristic]") { "value=${data.decodeToString()}" }
    }

    // The device echoes the written value; anything else means the write failed.
    private fun verifyWrittenBytes(data: ByteArray, characteristic: UUID, written: ByteArray): Boolean {
        // A mismatch raises BleException inside map, which withErrorMappingSingle passes through
        // unchanged unless the adapter is off.
        if (!written.contentEquals(data)) {
            throw BleException("Can't write characteristic $characteristic")
        }
        return true
    }

    /**
     * Emits one LockState for the initial read and then one for each notification, until an error
     * or disposal. A null bike number errors at once with EmptyDomainException.
     */
    override fun getTripDetails(trip: Trip2): Observable<LockState> {
        val bikeNumber = trip.bikeNumber

        return (bikeNumber?.let { number ->
            Single.just(client)
                .flatMap { scanForState(number, it) }
                .flatMap { connectForState(number, it) }
                .flatMapObservable { observeBikeState(it) }
                .map { LockStateMapper.toLockState(it) }
                .subscribeOn(schedulers.computation)
        } ?: Observable.error<LockState>(DomainException.EmptyDomainException()))
            .wrapWithDomainName("[${bikeNumber}]")
    }

    /**
     * One-shot version of getTripDetails: a single read of the state characteristic, mapped to
     * LockState.
     */
    override fun getTripSummary(trip: Trip2): Single<LockState> {
        val bikeNumber = trip.bikeNumber

        return (bikeNumber?.let { number ->
            Single.just(client)
                .flatMap { scanForRead(number, it) }
                .flatMap { connectForRead(number, it) }
                .flatMap { readState(it) }
                .map { LockStateMapper.toLockState(it) }
                .subscribeOn(schedulers.computation)
        } ?: Single.error<LockState>(DomainException.EmptyDomainException()))
            .wrapWithDomainName("[${bikeNumber}]")
    }

    /**
     * A missing bike number gives EmptyDomainException and a missing token gives
     * GenericDomainException, both without any Bluetooth work. Otherwise the token is written to
     * the sessionIdUuid characteristic, and failures are reported through logger.onWarning before
     * being passed on.
     */
    override fun startTrip(trip: Trip2): Single<Boolean> {
        val bikeNumber = trip.bikeNumber
        val token = trip.token

        return when {
            bikeNumber != null -> {
                if (token != null) {
                    Single.just(client)
                        .flatMap { scanForUnlock(bikeNumber, it) }
                        .flatMap { connectForUnlock(bikeNumber, it) }
                        .flatMap { writeUnlockCode(token, it) }
                        .doOnError { logUnlockError(trip, it) }
                        .subscribeOn(schedulers.computation)
                } else {
                    Single.error<Boolean>(DomainException.GenericDomainException())
                }
            }
            else -> {
                Single.error<Boolean>(DomainException.EmptyDomainException())
            }
        }.wrapWithDomainName("[${bikeNumber}]")
    }

    /**
     * Same checks as startTrip, but the token goes to the bikeIdUuid characteristic through
     * writeSessionIdStep, and errors are also reported through onWarning.
     */
    override fun cancelTrip(trip: Trip2): Single<Boolean> {
        val bikeNumber = trip.bikeNumber
        val token = trip.token

        return when {
            bikeNumber != null -> {
                if (token != null) {
                    Single.just(client)
                        .flatMap { scanForSession(bikeNumber, it) }
                        .flatMap { connectForSession(bikeNumber, it) }
                        .flatMap { writeSessionIdStep(token, it) }
                        .doOnError { logSessionError(trip, it) }
                        .subscribeOn(schedulers.computation)
                } else {
                    Single.error<Boolean>(DomainException.GenericDomainException())
                }
            }
            else -> {
                Single.error<Boolean>(DomainException.EmptyDomainException())
            }
        }.wrapWithDomainName("[${bikeNumber}]")
    }

    /**
     * Needs only the bike number and writes the lock command. Unlike the other write operations,
     * it does not log failures.
     */
    override fun endTrip(trip: Trip2): Single<Boolean> {
        val bikeNumber = trip.bikeNumber

        return when {
            bikeNumber != null -> {
                Single.just(client)
                    .flatMap { scanForCommand(bikeNumber, it) }
                    .flatMap { connectForCommand(bikeNumber, it) }
                    .flatMap { writeLockCommand(it) }
                    .subscribeOn(schedulers.computation)
            }
            else -> {
                Single.error<Boolean>(DomainException.EmptyDomainException())
            }
        }.wrapWithDomainName("[${bikeNumber}]")
    }

    /**
     * Sends the station id through writeDistance, so only its low 32 bits reach the bike. Failures
     * are reported together with the trip and the station.
     */
    override fun endTripAtStation(trip: Trip2, station: OpenDataStation2): Single<Boolean> {
        val bikeNumber = trip.bikeNumber
        val distanceId = station.id

        return when {
            bikeNumber != null -> {
                Single.just(client)
                    .flatMap { scanForLock(bikeNumber, it) }
                    .flatMap { connectForLock(bikeNumber, it) }
                    .flatMap { writeDistance(distanceId, it) }
                    .doOnError { logLockError(trip, station, it) }
                    .subscribeOn(schedulers.computation)
            }
            else -> {
                Single.error<Boolean>(DomainException.EmptyDomainException())
            }
        }.wrapWithDomainName("[${bikeNumber}]")
    }

    /**
     * The state stream starts with client.state, so the current state is checked immediately
     * instead of waiting for a change. Every emitted state that differs from the request calls
     * setEnabled again. The filter waits until availability equals enable, and the whole wait
     * fails after 10 seconds. The result is cached under one fixed key, and refresh is passed to
     * CacheOptions.
     */
    override fun enableHardware(enable: Boolean, refresh: Boolean): Single<Boolean> {
        val cacheKey = "CGVRepository/enableHardware"

        val stateChanges = client.observeStateChanges()

        val stateChangesRx2 = RxBridge.toRx2Observable(stateChanges)
            .startWith(client.state)

        val waitSingle = stateChangesRx2
            .map { resultMapper.isAvailable(it) }
            .map { verifyEnableResult(enable, it)!! }
            .filter { isEnableResult(enable, it) }
            .firstOrError()
            .timeout(10L, java.util.concurrent.TimeUnit.SECONDS)

        val cachedMaybe = waitSingle
            .cacheMaybe(cacheKey, app.rxcache.CacheOptions(refresh))

        val finalSingle = cachedMaybe.map { unwrapEnableResult(it) }
            .subscribeOn(schedulers.computation)

        return finalSingle
            .wrapWithDomainName()
    }

    /**
     * Also consulted by both error mappers, so disabling the adapter changes how every later
     * failure is reported.
     */
    override fun isHardwareEnabled(): Boolean {
        return adapter.isEnabled()
    }

    private fun logUnlockError(trip: Trip2, throwable: Throwable) {
        logger.onWarning(trip, throwable)
    }

    /**
     * The scanFor and connectFor helpers all delegate to scanDevice and establishConnection2, so
     * they share the same caches for a given bike number.
     */
    private fun scanForUnlock(bikeNumber: Int, client: RxBleClient): Single<RxBleDevice> {
        return scanDevice(client, bikeNumber)
    }

    private fun connectForUnlock(bikeNumber: Int, device: RxBleDevice): Single<RxBleConnection> {
        return establishConnection2(device, bikeNumber)
    }

    private fun writeUnlockCode(sessionId: String, connection: RxBleConnection): Single<Boolean> {
        return writeString(connection, sessionIdUuid, sessionId)
    }

    private fun logLockError(trip: Trip2, station: OpenDataStation2, throwable: Throwable) {
        logger.onFailedWithResult(trip, station, throwable)
    }

    private fun scanForLock(bikeNumber: Int, client: RxBleClient): Single<RxBleDevice> {
        return scanDevice(client, bikeNumber)
    }

    private fun connectForLock(bikeNumber: Int, device: RxBleDevice): Single<RxBleConnection> {
        return establishConnection2(device, bikeNumber)
    }

    private fun connectForState(bikeNumber: Int, device: RxBleDevice): Single<RxBleConnection> {
        return establishConnection2(device, bikeNumber)
    }

    private fun connectForSession(bikeNumber: Int, device: RxBleDevice): Single<RxBleConnection> {
        return establishConnection2(device, bikeNumber)
    }

    private fun scanForState(bikeNumber: Int, client: RxBleClient): Single<RxBleDevice> {
        return scanDevice(client, bikeNumber)
    }

    private fun logSessionError(trip: Trip2, throwable: Throwable) {
        logger.onWarning(trip, throwable)
    }

    private fun scanForSession(bikeNumber: Int, client: RxBleClient): Single<RxBleDevice> {
        return scanDevice(client, bikeNumber)
    }

    private fun scanForRead(bikeNumber: Int, client: RxBleClient): Single<RxBleDevice> {
        return scanDevice(client, bikeNumber)
    }

    private fun connectForCommand(bikeNumber: Int, device: RxBleDevice): Single<RxBleConnection> {
        return establishConnection2(device, bikeNumber)
    }

    /**
     * Unlike writeBytes, the read is not error-mapped or tagged with a domain name here.
     */
    private fun readState(connection: RxBleConnection): Single<ByteArray> {
        return RxBridge.toRx2Single(connection.readCharacteristic(stateUuid))
    }

    private fun connectForRead(bikeNumber: Int, device: RxBleDevice): Single<RxBleConnection> {
        return establishConnection2(device, bikeNumber)
    }

    /**
     * Replaces any error with the result of mapErrorToObservable, so the stream ends with the
     * mapped error instead of the original.
     */
    private fun <T> Observable<T>.withErrorMapping(mapper: ((Throwable) -> Throwable)? = null): Observable<T> {
        return this.onErrorResumeNext { throwable: Throwable ->
            mapErrorToObservable<T>(mapper, throwable)
        }
    }

    /**
     * A null result never matches, so a null availability keeps the wait going.
     */
    private fun isEnableResult(enable: Boolean, result: Boolean?): Boolean {
        return result == enable
    }

    /**
     * Guards the cached result: null becomes UnknownDomainException.
     */
    private fun unwrapEnableResult(result: Boolean?): Boolean {
        return result ?: throw DomainException.UnknownDomainException()
    }

    private fun <T> Single<T>.withErrorMappingSingle(mapper: ((Throwable) -> Throwable)? = null): Single<T> {
        return this.onErrorResumeNext { throwable ->
            mapErrorToSingle<T>(mapper, throwable)
        }
    }

    /**
     * Exists only to keep the connection after service discovery; the services argument is unused.
     */
    private fun connectionOf(connection: RxBleConnection, services: RxBleDeviceServices): RxBleConnection {
        return connection
    }

    private fun deviceOf(scanResult: ScanResult): RxBleDevice {
        return scanResult.bleDevice
    }

    /**
     * "1" encodes to the single UTF-8 byte 0x31, which must come back unchanged from the write.
     */
    private fun writeLockCommand(connection: RxBleConnection): Single<Boolean> {
        return writeString(connection, lockCommandUuid, "1")
    }

    private fun scanForCommand(bikeNumber: Int, client: RxBleClient): Single<RxBleDevice> {
        return scanDevice(client, bikeNumber)
    }
}
