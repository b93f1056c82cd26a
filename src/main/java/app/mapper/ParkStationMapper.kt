/*
 * Turns remote open-data park and station records into the app's own park and station models. The
 * list mappers hand each record to mapPark or mapStation. Those throw InstantiationException when
 * the record has no position, and the list mappers catch it and leave that record out. Nested
 * parts are mapped by small private helpers: stands with their availability counts, and shape
 * outlines with their vertex positions. The object keeps no state, so calls can come in any order.
 */
package app.mapper

import app.config2.Availability
import app.account3.Location2
import app.opendata.GroupModel
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStands2
import app.opendata.OpenDataStation2
import app.opendata.OpenDataStationAvailability2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataPark
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataPosition
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataStands
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataStation
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataStationAvailability
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataStationShape

object ParkStationMapper {

  private fun mapStands(dto: OpenDataStands) = OpenDataStands2(
    availabilities = mapAvailability(dto.availabilities),
    capacity = dto.capacity
  )

  /**
   * Only OPEN stays open. Any other value, including null, becomes CLOSED, so a station never ends
   * up without a status.
   */
  private fun mapStationStatus(dto: OpenDataStation.Status?) = when (dto) {
    OpenDataStation.Status.OPEN -> OpenDataStation2.StationStatus.OPEN
    else -> OpenDataStation2.StationStatus.CLOSED
  }

  private fun mapAvailability(dto: OpenDataStationAvailability) = OpenDataStationAvailability2(
    stands = dto.stands,
    bikes = dto.bikes,
    mechanicalBikes = dto.mechanicalBikes,
    electricalBikes = dto.electricalBikes,
    electricalInternalBatteryBikes = dto.electricalInternalBatteryBikes,
    electricalRemovableBatteryBikes = dto.electricalRemovableBatteryBikes,
    cargoBikes = dto.cargoBikes
  )

  private fun mapShape(dto: OpenDataStationShape) = GroupModel(
    locations = mapVertices(dto.vertices)
  )

  /**
   * The vertex order of the outline is kept, and an empty vertex list gives a shape with no
   * locations.
   */
  private fun mapVertices(dto: List<OpenDataPosition>) = dto.map { mapPosition(it) }

  fun mapPosition(dto: OpenDataPosition) = Location2(
    latitude = dto.latitude,
    longitude = dto.longitude
  )

  /**
   * Unlike station status, a null park status stays null and is not defaulted. Each of the three
   * known values maps to the value of the same name.
   */
  fun mapParkStatus(dto: OpenDataPark.Status?) = when (dto) {
    null -> null
    OpenDataPark.Status.OPEN -> OpenDataPark2.ParkStatus.OPEN
    OpenDataPark.Status.CLOSED -> OpenDataPark2.ParkStatus.CLOSED
    OpenDataPark.Status.INACTIVE -> OpenDataPark2.ParkStatus.INACTIVE
  }

  /**
   * Most fields are copied as they are. Capacity and available spots are passed to Availability in
   * that order. A null position throws before a park is built, so every park that is returned has
   * a location.
   */
  @Throws(InstantiationException::class)
  fun mapPark(dto: OpenDataPark): OpenDataPark2 = OpenDataPark2(
    contractName = dto.contractName,
    name = dto.name,
    number = dto.number,
    status = mapParkStatus(dto.status),
    location = if (dto.position != null) mapPosition(dto.position) else throw InstantiationException(),
    hasSurveillance = dto.hasSurveillance,
    isFree = dto.isFree,
    availability = Availability(dto.capacity, dto.availableSpots)
  )

  /**
   * Missing name, isBanking, isBonus and isConnected get defaults of an empty string and false.
   * Shape and overflow stands stay null when absent, while total and main stands are always
   * mapped. A null position throws, as in mapPark.
   */
  @Throws(InstantiationException::class)
  fun mapStation(dto: OpenDataStation): OpenDataStation2 = OpenDataStation2(
    id = dto.number,
    contract = dto.contractName,
    name = dto.name ?: "",
    address = dto.address,
    location = if (dto.position != null) mapPosition(dto.position) else throw InstantiationException(),
    isBanking = dto.isBanking ?: false,
    isBonus = dto.isBonus ?: false,
    status = mapStationStatus(dto.status),
    lastUpdate = dto.lastUpdate,
    isConnected = dto.isConnected ?: false,
    hasOverflow = dto.hasOverflow,
    shape = dto.shape?.let { mapShape(it) },
    totalStands = mapStands(dto.totalStands),
    mainStands = mapStands(dto.mainStands),
    overflowStands = dto.overflowStands?.let { mapStands(it) }
  )

  /**
   * Input order is kept. For example, three parks where the second has no position give a
   * two-element list of the first and third. Only InstantiationException is caught, so any other
   * exception from mapping still propagates.
   */
  fun mapParks(dto: List<OpenDataPark>): List<OpenDataPark2> = ArrayList<OpenDataPark2>().also { list ->
    for (p in dto) {
      try {
        list.add(mapPark(p))
      } catch (t: InstantiationException) {
        // parks without a position are skipped
      }
    }
  }

  /**
   * Behaves like mapParks: stations without a position are dropped, order is kept, and other
   * exceptions are not caught.
   */
  fun mapStations(dto: List<OpenDataStation>): List<OpenDataStation2> = ArrayList<OpenDataStation2>().also { list ->
    for (s in dto) {
      try {
        list.add(mapStation(s))
      } catch (t: InstantiationException) {
        // stations without a position are skipped
      }
    }
  }
}
