package app.bike.lock

import lock.LockState
import pi.e0_2
import xq.a_2

object LockStateMapper {

    // The state is read from the hex form of the received bytes
    fun toLockState(data: ByteArray): LockState {
        // Only an exact match of the whole string counts; any other value yields UNKNOWN.
        val string = String(a_2.b(data))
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

    fun isAvailable(state: e0_2.a_2): Boolean {
        // No else branch, so a new constant stops compiling until it is classed here.
        return when (state) {
            e0_2.a_2.BLUETOOTH_NOT_AVAILABLE,
            e0_2.a_2.LOCATION_PERMISSION_NOT_GRANTED,
            e0_2.a_2.BLUETOOTH_NOT_ENABLED,
            e0_2.a_2.LOCATION_SERVICES_NOT_ENABLED -> false
            e0_2.a_2.READY -> true
        }
    }
}
