/*
 * Wraps a possibly null Bluetooth adapter so callers can switch it on or off and query it.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter

interface BluetoothController {
  fun setEnabled(enable: Boolean): Boolean
  fun isEnabled(): Boolean

  class AndroidBluetoothController(private val adapter: BluetoothAdapter?) : BluetoothController {
    /**
     * Without an adapter this returns false; otherwise it returns what enable() or disable()
     * reports.
     */
    override fun setEnabled(enable: Boolean): Boolean = adapter?.let {
      if (enable) adapter.enable()
      else adapter.disable()
    } ?: false

    override fun isEnabled(): Boolean = adapter?.isEnabled ?: false
  }
}
