/*
 * A plain stand-in for the bikes' Bluetooth locks, which are devices (RxAndroidBle's own mock client is not served
 * here). It is an RxBleClient whose scan finds the locks put in range, each under the name it advertises; a lock
 * echoes what the app writes, pairs with a ride when it receives the ride's session token, shuts when the rider
 * pushes it, opens on the open command, and reports its state on its state characteristic. The app's
 * BikeRepository gets it from RxBleClient.create, which [Create] answers under Robolectric.
 */
package stubs.lock

import android.bluetooth.BluetoothManager
import android.content.Context
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

object BikeLocks {
    val BIKE_ID: UUID = UUID.fromString("00002d41-0000-1000-8000-00805f9b34fb")
    val SESSION: UUID = UUID.fromString("00002d43-0000-1000-8000-00805f9b34fb")
    val DISTANCE: UUID = UUID.fromString("00002d44-0000-1000-8000-00805f9b34fb")
    val COMMAND: UUID = UUID.fromString("00002d51-0000-1000-8000-00805f9b34fb")

    private val inRange = ConcurrentHashMap<String, Lock>()

    /** Puts a lock advertising [name] in range of the phone. */
    fun put(name: String): Lock = Lock().also { inRange[name] = it }

    class Lock {
        /** What the app wrote, as characteristic and text, in order. */
        val written = CopyOnWriteArrayList<Pair<UUID, String>>()
        /** State codes: 00 can't be locked (no ride), 01 can be locked, 02 locked. */
        val state: BehaviorSubject<Byte> = BehaviorSubject.createDefault(0)
        @Volatile var connected = false

        fun write(characteristic: UUID, value: ByteArray): ByteArray {
            written.add(characteristic to String(value))
            when {
                characteristic == SESSION -> state.onNext(1)
                characteristic == COMMAND && String(value) == "1" && state.value == 2.toByte() -> state.onNext(1)
            }
            return value
        }

        /** The rider pushes the lock shut; it holds only while paired with a ride. */
        fun shut() {
            if (state.value == 1.toByte()) state.onNext(2)
        }
    }

    class Client(private val context: Context) : RxBleClient() {
        override fun getState(): State =
            if (context.getSystemService(BluetoothManager::class.java).adapter?.isEnabled == true) State.READY
            else State.BLUETOOTH_NOT_ENABLED

        override fun observeStateChanges(): Observable<State> =
            Observable.interval(100, TimeUnit.MILLISECONDS).map { state }.distinctUntilChanged()

        override fun scanBleDevices(scanSettings: ScanSettings, vararg scanFilters: ScanFilter): Observable<ScanResult> =
            Observable.fromIterable(inRange.entries)
                .filter { (name, _) -> scanFilters.all { it.deviceName == null || it.deviceName == name } }
                .map { (name, lock) ->
                    ScanResult(device(name, lock), -60, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                        null, IsConnectable.CONNECTABLE)
                }

        override fun getBleDevice(macAddress: String): RxBleDevice = throw UnsupportedOperationException()
        override fun getBondedDevices(): Set<RxBleDevice> = throw UnsupportedOperationException()
        override fun getConnectedPeripherals(): Set<RxBleDevice> = throw UnsupportedOperationException()
        override fun scanBleDevices(vararg filterServiceUUIDs: UUID): Observable<RxBleScanResult> = throw UnsupportedOperationException()
        override fun getBackgroundScanner(): BackgroundScanner = throw UnsupportedOperationException()
        override fun isScanRuntimePermissionGranted() = true
        override fun isConnectRuntimePermissionGranted() = true
        override fun getRecommendedScanRuntimePermissions() = arrayOf<String>()
        override fun getRecommendedConnectRuntimePermissions() = arrayOf<String>()
    }

    private fun device(name: String, lock: Lock): RxBleDevice = proxy(RxBleDevice::class.java) { method, _ ->
        when (method.name) {
            "getName", "toString" -> name
            "getConnectionState" ->
                if (lock.connected) RxBleConnection.RxBleConnectionState.CONNECTED else RxBleConnection.RxBleConnectionState.DISCONNECTED
            "establishConnection" -> Observable.just(connection(lock)).concatWith(Observable.never())
                .doOnSubscribe { lock.connected = true }.doFinally { lock.connected = false }
            else -> throw UnsupportedOperationException(method.name)
        }
    }

    private fun connection(lock: Lock): RxBleConnection = proxy(RxBleConnection::class.java) { method, args ->
        when (method.name) {
            "discoverServices" -> Single.just(RxBleDeviceServices(emptyList()))
            "setupNotification" -> Observable.just(lock.state.skip(1).map { byteArrayOf(it) })
            "readCharacteristic" -> Single.fromCallable { byteArrayOf(lock.state.value!!) }
            "writeCharacteristic" -> Single.fromCallable { lock.write(args[0] as UUID, args[1] as ByteArray) }
            "writeDescriptor" -> Completable.complete()
            else -> throw UnsupportedOperationException(method.name)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (java.lang.reflect.Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args!![0]
                else -> answer(method, args ?: arrayOf())
            }
        } as T

    /** Robolectric's answer to RxBleClient.create (with com.polidea.rxandroidble2 instrumented): the stand-in. */
    @Implements(RxBleClient::class)
    class Create {
        companion object {
            @JvmStatic @Implementation
            fun create(context: Context): RxBleClient = Client(context)
        }
    }
}
