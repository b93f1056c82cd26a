package venue

import java.io.Serializable
import java.util.UUID
import lr.g_2
import qa.Item
import qa.Location2

data class Venue(
  val id: UUID,
  val contractName: String,
  val name: String,
  val createdAt: g_2?,
  val updatedAt: g_2?,
  val address: Address?,
  val businessHours: List<BusinessHour>,
  val services: List<ServiceType>,
  val status: VenueStatus?,
  val contents: List<Content>,
  val location: Location2?
) : Item, Serializable {
  /**
   * True when CRC appears anywhere in services; duplicates make no difference.
   */
  fun hasCrcService() = services.any { it == ServiceType.CRC }

  /**
   * Leaves out id, contract name, timestamps and location.
   */
  override fun toString() = "$name - $address - $businessHours - $services - $status - $contents"

  enum class VenueStatus {
    OPEN, CLOSED, TEMPORARILY_CLOSED, UNKNOWN
  }
}
