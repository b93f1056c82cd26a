/*
 * Converts remote bike records into domain Bike2 objects, and converts bike rate records in both
 * directions. toBikeModel passes fields to the Bike2 constructor by position and hands the enums,
 * battery, lock and rating to the private helpers; toBikeModels applies it to each element of a
 * list. Null or unmatched enum values become the UNKNOWN constants instead of failing. The object
 * holds no state, so its methods can be called in any order.
 */
package app.mapper

import app.account3.Location2
import bike.Bike2
import bike.Bike2.BikeStatus
import bike.Bike2.BikeType
import bike.BikeBattery as BikeBatteryModel
import bike.BikeBattery.BatteryType
import bike.BikeLock as BikeLockModel
import bike.BikeRate
import bike.BikeRating as BikeRatingModel
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.Bike
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.BikeBattery
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.BikeLock
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.BikeRating
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike.Rate

object BikeMapper {
    fun toBikeModel(dto: Bike) : Bike2 {
        return Bike2(
                dto.id,
                dto.number,
                dto.contract,
                mapBikeType(dto.type),
                dto.frameId,
                dto.description,
                dto.stationNumber,
                dto.standNumber,
                mapStatus(dto.status),
                dto.hasBattery,
                mapBattery(dto.battery),
                dto.hasLock,
                dto.lock?.let {
                    // The lock is mapped only when the record has one, so Bike2 gets a null lock
                    // otherwise; the battery, by contrast, always gets a model.
                    mapLock(it)
                },
                mapRating(dto.rating),
                dto.checked,
                dto.createdAt,
                dto.updatedAt
        )
    }

    /**
     * Keeps the order and size of the input, and an empty list gives an empty list.
     */
    fun toBikeModels(dto: List<Bike>) : List<Bike2> {
        return dto.map {
            toBikeModel(it)
        }
    }

    /**
     * The else branch catches null as well as any status without its own branch, so a status the
     * app does not list becomes UNKNOWN.
     */
    private fun mapStatus(dto: Bike.Status?) : BikeStatus {
        return when (dto) {
            Bike.Status.WAITING_FOR_BINDING -> BikeStatus.WAITING_FOR_BINDING
            Bike.Status.TESTED -> BikeStatus.TESTED
            Bike.Status.VALIDATED -> BikeStatus.VALIDATED
            Bike.Status.AVAILABLE -> BikeStatus.AVAILABLE
            Bike.Status.RENTED -> BikeStatus.RENTED
            Bike.Status.RENTED_MINUTE_DEPOSE -> BikeStatus.RENTED_MINUTE_DEPOSE
            Bike.Status.BLOCKED -> BikeStatus.BLOCKED
            Bike.Status.STOLEN -> BikeStatus.STOLEN
            Bike.Status.MAINTENANCE -> BikeStatus.MAINTENANCE
            Bike.Status.UNREACHABLE -> BikeStatus.UNREACHABLE
            Bike.Status.DELETED -> BikeStatus.DELETED
            Bike.Status.POWERED_OFF -> BikeStatus.POWERED_OFF
            Bike.Status.RESERVED -> BikeStatus.RESERVED
            else -> BikeStatus.UNKNOWN
        }
    }

    /**
     * A null type or any type other than these two becomes UNKNOWN.
     */
    private fun mapBikeType(dto: Bike.Type?) : BikeType {
        return when (dto) {
            Bike.Type.ELECTRICAL -> BikeType.ELECTRICAL
            Bike.Type.MECHANICAL -> BikeType.MECHANICAL
            else -> BikeType.UNKNOWN
        }
    }

    /**
     * Always returns a battery model, even for a null battery: the id is null, percentage and
     * level are 0 and the type is UNKNOWN. A missing battery therefore reads the same as an empty
     * one by percentage alone.
     */
    private fun mapBattery(dto: BikeBattery?) : BikeBatteryModel {
        return BikeBatteryModel(dto?.id, dto?.percentage ?: 0, dto?.level ?: 0, mapBatteryType(dto?.type))
    }

    private fun mapBatteryType(dto: BikeBattery.Type?) : BatteryType {
        return when (dto) {
            BikeBattery.Type.REMOVABLE -> BatteryType.REMOVABLE
            BikeBattery.Type.INTERNAL -> BatteryType.INTERNAL
            else -> BatteryType.UNKNOWN
        }
    }

    /**
     * A location is built only when both coordinates are present; if either is null the lock has
     * no location. The battery percentage passes through unchanged.
     */
    private fun mapLock(dto: BikeLock) : BikeLockModel {
        return BikeLockModel(
                if (dto.latitude != null && dto.longitude != null) Location2(dto.latitude, dto.longitude) else null,
                dto.batteryPercentage
        )
    }

    /**
     * The raw value is divided by 100, so 450 becomes 4.5f; a null value gives 0f and a null count
     * gives 0.
     */
    private fun mapRating(dto: BikeRating) : BikeRatingModel {
        return BikeRatingModel(
                dto.value?.div(100f) ?: 0f,
                dto.count ?: 0,
                dto.lastRatingDate
        )
    }

    /**
     * Field-for-field inverse of toRate; the remote recommended flag becomes isRecommended.
     */
    fun fromRate(dto: Rate): BikeRate {
        return BikeRate(
                dto.bikeId,
                dto.recommended,
                dto.contract,
                dto.cdrCode
        )
    }

    /**
     * Argument order must match the Rate constructor, since fields of the same type would still
     * compile if swapped.
     */
    fun toRate(model: BikeRate): Rate {
        return Rate(
                model.bikeId,
                model.isRecommended,
                model.contract,
                model.cdrCode
        )
    }
}
