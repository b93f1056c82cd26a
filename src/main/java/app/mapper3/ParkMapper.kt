/*
 * Converts remote park records into Park2 models. Separate enum converters handle access type,
 * locker type and status, and toParkModel fills in defaults for optional fields. toParkModels
 * applies toParkModel to each element of a list.
 */
package app.mapper3

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.park.Park
import app.config2.Availability
import app.account3.Location2
import park.Park2

object ParkMapper {

    fun toAccessTypeModel(dto: Park.AccessType): Park2.AccessType = when (dto) {
        Park.AccessType.FREE_ACCESS -> Park2.AccessType.FREE_ACCESS
        Park.AccessType.SECURED -> Park2.AccessType.SECURED
    }

    fun toLockerTypeModel(dto: Park.LockerType): Park2.LockerType = when (dto) {
        Park.LockerType.SINGLE -> Park2.LockerType.SINGLE
        Park.LockerType.COLLECTIVE -> Park2.LockerType.COLLECTIVE
    }

    fun toParkStatusModel(dto: Park.Status): Park2.ParkStatus = when (dto) {
        Park.Status.OPEN -> Park2.ParkStatus.OPEN
        Park.Status.CLOSED -> Park2.ParkStatus.CLOSED
        Park.Status.INACTIVE -> Park2.ParkStatus.INACTIVE
    }

    /**
     * A location is built only when both latitude and longitude are present; if either is missing,
     * location is null. The three optional boolean flags fall back to false, but
     * hasControlledOpening is passed through unchanged. Availability receives the capacity, and
     * its second argument is always null here.
     */
    fun toParkModel(dto: Park): Park2 =
        Park2(
            id = dto.id,
            name = dto.name,
            number = dto.number,
            address = dto.address,
            zipCode = dto.zipCode,
            city = dto.city,
            location = dto.latitude?.let { lat ->
                dto.longitude?.let { lng ->
                    Location2(lat, lng)
                }
            },
            accessType = dto.accessType?.let(::toAccessTypeModel),
            lockerType = dto.lockerType?.let(::toLockerTypeModel),
            status = dto.status?.let(::toParkStatusModel),
            hasElectricSupport = dto.hasElectricSupport ?: false,
            hasSurveillance = dto.hasSurveillance ?: false,
            isFree = dto.isFree ?: false,
            openingHours = dto.openingHours,
            comments = dto.comments,
            hasControlledOpening = dto.hasControlledOpening,
            availability = Availability(dto.capacity, null),
            managerName = dto.managerName
        )

    /**
     * Keeps the count and order of the input parks.
     */
    fun toParkModels(dto: List<Park>): List<Park2> = dto.map(::toParkModel)

}
