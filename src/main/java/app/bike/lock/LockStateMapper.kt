/*
 * Maps raw lock bytes to a LockState and Bluetooth client states to an availability flag. Both are
 * pure lookups in a stateless object, with no shared state and no required call order.
 */
package app.bike.lock

import lock.LockState
import com.polidea.rxandroidble2.RxBleClient
import org.apache.commons.codec.binary.Hex

object LockStateMapper {

    // The state is read from the hex form of the received bytes
    fun toLockState(data: ByteArray): LockState {
        // Hex.encodeHex gives two characters per byte. A single byte 0x02 becomes "02" and maps to
        // LOCKED. Any input longer than one byte, such as 0x0102 giving "0102", matches no branch
        // and maps to UNKNOWN.
        val string = String(Hex.encodeHex(data))
        return when (string) {
            "00" -> LockState.CAN_NOT_BE_LOCKED
            "01" -> LockState.CAN_BE_LOCKED
            "02" -> LockState.LOCKED
            "03" -> LockState.UNLOCKED
            "04" -> LockState.HANGED
            "05" -> LockState.TECHNICAL_ISSUE
            else -> LockState.UNKNOWN
        }
    }

    /**
     * Only READY counts as available. The when lists every other handled state explicitly, so each
     * of them maps to false.
     */
    fun isAvailable(state: RxBleClient.State): Boolean {
        return when (state) {
            RxBleClient.State.BLUETOOTH_NOT_AVAILABLE,
            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED,
            RxBleClient.State.BLUETOOTH_NOT_ENABLED,
            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> false
            RxBleClient.State.READY -> true
        }
    }
}
