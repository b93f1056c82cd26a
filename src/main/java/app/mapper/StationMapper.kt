/*
 * Turns a remote station record into the Station2 model, filling defaults where the payload may
 * omit data. mapStationModel drives the conversion: furniture id, location and shape stay null
 * when absent, while availabilities is always built, with missing counts becoming zero. Shape
 * vertices go through mapLocation, the same converter used for the station's own location. The
 * object holds no state.
 */
package app.mapper

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.Location
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.Station
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.StationAvailabilities
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.StationAvailability
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.StationBikesAvailability
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.StationCapacity
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.StationFurnitureId
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.StationShape
import station.Station2
import station.StationAvailabilities2
import station.StationAvailability2
import station.StationBikesAvailability2
import station.StationCapacity2
import station.StationFurnitureId2
import station.StationShape2
import app.account3.Location2

object StationMapper {

    /**
     * Accepts null and never returns null: with dto null, both main and overflow come out with
     * stands 0 and every bike count 0, so callers can read counts without null checks.
     */
    private fun mapAvailabilities(dto: StationAvailabilities?) = StationAvailabilities2(
        main = mapAvailability(dto?.main),
        overflow = mapAvailability(dto?.overflow)
    )

    /**
     * Example: a main entry with stands null and bikes null gives stands 0 and a bikes object
     * whose four counts are all 0.
     */
    private fun mapAvailability(dto: StationAvailability?) = StationAvailability2(
        stands = dto?.stands ?: 0,
        bikes = mapBikesAvailability(dto?.bikes)
    )

    private fun mapBikesAvailability(dto: StationBikesAvailability?) = StationBikesAvailability2(
        mechanical = dto?.mechanical ?: 0,
        electrical = dto?.electrical ?: 0,
        electricalInternalBattery = dto?.electricalInternalBattery ?: 0,
        electricalRemovableBattery = dto?.electricalRemovableBattery ?: 0
    )

    /**
     * Unlike the availability helpers this takes a non-null capacity, so mapStationModel passes
     * dto.capacity directly without a default.
     */
    private fun mapCapacity(dto: StationCapacity) = StationCapacity2(
        main = dto.main,
        overflow = dto.overflow
    )

    private fun mapFurnitureId(dto: StationFurnitureId) = StationFurnitureId2(
        country = dto.country,
        agency = dto.agency,
        district = dto.district
    )

    private fun mapShape(dto: StationShape) = StationShape2(
        vertices = mapVertices(dto.vertices)
    )

    /**
     * Vertex order is kept as in the payload.
     */
    private fun mapVertices(dto: List<Location>): List<Location2> = dto.map(::mapLocation)

    fun mapLocation(dto: Location): Location2 = Location2(
        latitude = dto.latitude,
        longitude = dto.longitude
    )

    /**
     * A missing isConnected becomes false and a missing description an empty string; furnitureId,
     * location and shape are mapped through let only when present and otherwise stay null.
     */
    fun mapStationModel(dto: Station): Station2 = Station2(
        id = dto.id,
        contractName = dto.contractName,
        number = dto.number,
        isOpen = dto.isOpen,
        isConnected = dto.isConnected ?: false,
        furnitureId = dto.furnitureId?.let(::mapFurnitureId),
        name = dto.name,
        capacity = mapCapacity(dto.capacity),
        hasBonus = dto.hasBonus,
        description = dto.description.orEmpty(),
        location = dto.location?.let(::mapLocation),
        hasShape = dto.hasShape,
        shape = dto.shape?.let(::mapShape),
        hasOverflow = dto.hasOverflow,
        availabilities = mapAvailabilities(dto.availabilities),
        createdAt = dto.createdAt,
        updatedAt = dto.updatedAt
    )
}
