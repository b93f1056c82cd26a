/*
 * Holds a device token and its platform; toString labels it Device, not Device2.
 */
package app.device

data class Device2(val token: String, val platform: Platform2) {
    override fun toString(): String = "Device(token=$token, platform=$platform)"
}
