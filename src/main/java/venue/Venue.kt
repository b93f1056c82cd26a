/*
 * Serializable venue record that can also be used as a LocatedItem.
 */
package venue

import java.io.Serializable
import java.util.UUID
import org.threeten.bp.LocalDateTime
import com.telmerio.vls.app.location.LocatedItem as Item
import app.account3.Location2

data class Venue(
  val id: UUID,
  val contractName: String,
  val name: String,
  val createdAt: LocalDateTime?,
  val updatedAt: LocalDateTime?,
  val address: Address2?,
  val businessHours: List<BusinessHour2>,
  val services: List<ServiceType>,
  val status: VenueStatus?,
  val contents: List<Content2>,
  val location: Location2?
) : Item, Serializable {
  /**
   * True if any listed service is CRC, and false for an empty list.
   */
  fun hasCrcService() = services.any { it == ServiceType.CRC }

  /**
   * Same value as id under another name.
   */
  val venueId: UUID get() = id

  /**
   * Leaves out id, contract name, timestamps and location, and relies on the nested types' own
   * toString output.
   */
  override fun toString() = "$name - $address - $businessHours - $services - $status - $contents"

  enum class VenueStatus {
    OPEN, CLOSED, TEMPORARILY_CLOSED, UNKNOWN
  }
}
