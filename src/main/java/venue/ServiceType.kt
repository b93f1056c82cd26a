/*
 * Kinds of service a venue can list; Venue checks for CRC.
 */
package venue

enum class ServiceType {
  CRC, VLD, BATTERIES
}
