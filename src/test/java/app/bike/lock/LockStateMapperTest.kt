/*
 * Checks both of LockStateMapper's mappings: from a raw state byte array to LockState, and from
 * the BLE client state to availability.
 */
package app.bike.lock

import com.polidea.rxandroidble2.RxBleClient
import lock.LockState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The lock's state characteristic: one byte "00".."05" names a state; anything else is unknown. Only READY lets the lock be used. */
class LockStateMapperTest {

    @Test
    fun stateByteNamesTheLockState() {
        val states = listOf(LockState.CAN_NOT_BE_LOCKED, LockState.CAN_BE_LOCKED, LockState.LOCKED,
            LockState.UNLOCKED, LockState.HANGED, LockState.TECHNICAL_ISSUE)
        // The list index is the byte code, so byte 3 must give UNLOCKED. Changing the order of the
        // list above changes the expected mapping.
        states.forEachIndexed { code, state -> assertEquals(state, LockStateMapper.toLockState(byteArrayOf(code.toByte()))) }
        assertEquals(LockState.UNKNOWN, LockStateMapper.toLockState(byteArrayOf(6)))
        // Two bytes must give UNKNOWN even though the first is a valid code, so the mapper is
        // expected to check the length.
        assertEquals(LockState.UNKNOWN, LockStateMapper.toLockState(byteArrayOf(2, 0)))
        assertEquals(LockState.UNKNOWN, LockStateMapper.toLockState(byteArrayOf()))
    }

    @Test
    fun onlyAReadyClientMakesTheLockAvailable() {
        // Every client state is filtered, so any state besides READY that counts as available
        // makes the lists differ.
        assertEquals(listOf(RxBleClient.State.READY), RxBleClient.State.values().filter(LockStateMapper::isAvailable))
    }
}
