/*
 * Turns remote shop records into Venue models, with mapShops as the only public entry point. Each
 * Shop goes through mapShop, which calls private helpers for the address, location, business
 * hours, services, status and contents. Null collections become empty lists, while a null address
 * or status stays null. Business hours start as an empty slot list for every DayOfWeek value, and
 * `+` lets the grouped entries replace those defaults. Each day's (start, end) pairs are then
 * sorted by start, and only the first two are kept as morning and afternoon, so three slots at
 * 14:00, 09:00 and 18:00 give morning 09:00 and afternoon 14:00 and drop 18:00.
 */
package app.mapper3

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.Address
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.BusinessHour
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.Content
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.Shop
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.Shop.ShopStatus
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops.ShopService
import app.account3.Location2
import venue.Address2
import venue.BusinessHour2
import venue.Content2
import venue.ServiceType
import venue.Venue
import venue.Venue.VenueStatus

object ShopMapper {

    private fun mapAddress(dto: Address) = Address2(
            street = dto.street,
            complement = dto.complement,
            zipCode = dto.zipCode,
            city = dto.city,
            country = dto.country
    )

    private fun mapContent(dto: Content) = Content2(
            comment = dto.comment,
            language = dto.language
    )

    /**
     * Matches on the service's name; any name other than these three gives null, which
     * filterActiveServices removes through mapNotNull.
     */
    private fun mapServiceType(dto: ShopService): ServiceType? {
        return when (dto.service.name) {
            "shop.vld" -> ServiceType.VLD
            "shop.crc" -> ServiceType.CRC
            "shop.batteries" -> ServiceType.BATTERIES
            else -> null
        }
    }

    private fun mapStatus(dto: ShopStatus): VenueStatus {
        // Exhaustive over ShopStatus with no else, so a new remote status needs a branch here
        // before this compiles.
        return when (dto) {
            ShopStatus.OPEN -> VenueStatus.OPEN
            ShopStatus.CLOSED -> VenueStatus.CLOSED
            ShopStatus.TEMPORARILY_CLOSED -> VenueStatus.TEMPORARILY_CLOSED
            ShopStatus.UNKNOWN -> VenueStatus.UNKNOWN
        }
    }

    /**
     * Location comes from the same address as the address field, so a null address leaves both
     * address and location null.
     */
    private fun mapShop(dto: Shop) = Venue(
            id = dto.id,
            contractName = dto.contractName,
            name = dto.name,
            createdAt = dto.createdAt,
            updatedAt = dto.updatedAt,
            address = dto.address?.let { mapAddress(it) },
            businessHours = dto.businessHours?.let { mapBusinessHours(it) } ?: emptyList(),
            services = dto.services?.let { filterActiveServices(it) } ?: emptyList(),
            status = dto.status?.let { mapStatus(it) },
            contents = dto.content?.let { mapContents(it) } ?: emptyList(),
            location = dto.address?.let { mapLocation(it) }
    )

    /**
     * Orders slots by their first element, the start time; compareValues puts a null start before
     * any non-null one.
     */
    private class StartTimeComparator : Comparator<Pair<Comparable<*>?, Any?>> {
        override fun compare(c1: Pair<Comparable<*>?, Any?>, c2: Pair<Comparable<*>?, Any?>) =
                compareValues(c1.first, c2.first)
    }

    // Every day of the week gets an entry, even when it has no business hours
    private fun mapBusinessHours(dto: List<BusinessHour>) = dto
            .groupBy { it.dayOfWeek }
            .run { org.threeten.bp.DayOfWeek.values().associateWith { listOf<BusinessHour>() } + this }
            .mapValues { it.value.map { it.startTime to it.endTime }.sortedWith(StartTimeComparator()) }
            .map { (day, slots) ->
                BusinessHour2(
                        dayOfWeek = day,
                        morning = if (slots.isNotEmpty()) slots[0] else null,
                        afternoon = if (slots.size > 1) slots[1] else null
                )
            }

    private fun mapContents(dto: List<Content>) = dto.map { mapContent(it) }

    /**
     * A location is built only when both latitude and longitude are present; if either is missing,
     * the result is null.
     */
    private fun mapLocation(dto: Address): Location2? {
        return when {
            dto.latitude != null && dto.longitude != null ->
                Location2(
                        latitude = dto.latitude.toDouble(),
                        longitude = dto.longitude.toDouble()
                )
            else -> null
        }
    }

    /**
     * Inactive services are removed before the name lookup, so only activated services of a known
     * kind remain, in their original order.
     */
    private fun filterActiveServices(dto: List<ShopService>) = dto
            .filter { it.activated }
            .mapNotNull { mapServiceType(it) }

    /**
     * Produces one Venue per Shop, in input order.
     */
    fun mapShops(dto: List<Shop>) = dto.map { mapShop(it) }

}
