/*
 * Converts open-data parks and stations between the app.opendata models and the app.account3
 * entities in both directions, together with their nested locations, availabilities, stands,
 * per-type availability counts and shapes. List functions map each element through a single-item
 * converter, which hands every nested object to a smaller helper and translates status enums with
 * when expressions. Nullable parts such as status, shape and overflow stands stay null across the
 * conversion rather than being filled in. The object holds no state, so its functions can be
 * called in any order.
 */
package app.mapper2

import app.account3.Availability
import app.account3.GroupEntity
import app.account3.OpenDataStands
import app.account3.OpenDataStationAvailability
import app.account3.Location2
import app.account3.Park2
import app.account3.Park2.ParkStatus as SectionStatus
import app.account3.Station2
import app.opendata.GroupModel
import app.opendata.OpenDataPark2
import app.opendata.OpenDataPark2.ParkStatus
import app.opendata.OpenDataStands2
import app.opendata.OpenDataStation2
import app.opendata.OpenDataStation2.StationStatus
import app.opendata.OpenDataStationAvailability2

object EntityMapper2 {

    /**
     * Maps element by element in list order; an empty list gives an empty list.
     */
    fun toSectionEntities(model: List<OpenDataPark2>) = model.map(::toSectionEntity)

    fun toSectionModels(entity: List<Park2>) = entity.map(::toSectionModel)

    /**
     * The parameter is the app.account3 Availability and the result is the app.config2 class of
     * the same name; only total and free are copied.
     */
    private fun toAvailabilityModel(entity: Availability) = app.config2.Availability(
        total = entity.total,
        free = entity.free
    )

    private fun toAvailabilityEntity(model: app.config2.Availability) = Availability(
        total = model.total,
        free = model.free
    )

    /**
     * Both location helpers take and return the imported Location2, building a new instance from
     * latitude and longitude.
     */
    fun toLocationModel(entity: Location2) = Location2(
        latitude = entity.latitude,
        longitude = entity.longitude
    )

    fun toLocationEntity(model: Location2) = Location2(
        latitude = model.latitude,
        longitude = model.longitude
    )

    private fun toLocationModels(entity: List<Location2>) = entity.map(::toLocationModel)

    private fun toLocationEntities(model: List<Location2>) = model.map(::toLocationEntity)

    /**
     * A null status passes through as null; the when covers null and every constant, so it needs
     * no else branch, and a new ParkStatus constant stops compilation until it is handled.
     */
    fun toStatusEntity(statusModel: ParkStatus?): SectionStatus? {
        return when (statusModel) {
            null -> null
            ParkStatus.OPEN -> SectionStatus.OPEN
            ParkStatus.CLOSED -> SectionStatus.CLOSED
            ParkStatus.INACTIVE -> SectionStatus.INACTIVE
        }
    }

    /**
     * Status may come out null, while location and availability are always converted because the
     * helpers here take them as non-null values.
     */
    fun toSectionEntity(model: OpenDataPark2) = Park2(
        number = model.number,
        contractName = model.contractName,
        name = model.name,
        status = toStatusEntity(model.status),
        location = toLocationEntity(model.location),
        hasSurveillance = model.hasSurveillance,
        isFree = model.isFree,
        availability = toAvailabilityEntity(model.availability)
    )

    fun toStatusModel(statusEntity: SectionStatus?): ParkStatus? {
        return when (statusEntity) {
            null -> null
            SectionStatus.OPEN -> ParkStatus.OPEN
            SectionStatus.CLOSED -> ParkStatus.CLOSED
            SectionStatus.INACTIVE -> ParkStatus.INACTIVE
        }
    }

    fun toSectionModel(entity: Park2) = OpenDataPark2(
        contractName = entity.contractName,
        name = entity.name,
        number = entity.number,
        status = toStatusModel(entity.status),
        location = toLocationModel(entity.location),
        hasSurveillance = entity.hasSurveillance,
        isFree = entity.isFree,
        availability = toAvailabilityModel(entity.availability)
    )

    fun toItemModel(entity: OpenDataStands) = OpenDataStands2(
        availabilities = toSlotModel(entity.availabilities),
        capacity = entity.capacity
    )

    fun toItemEntity(model: OpenDataStands2) = OpenDataStands(
        availabilities = toSlotEntity(model.availabilities),
        capacity = model.capacity
    )


    fun toRecordEntities(model: List<OpenDataStation2>) = model.map(::toRecordEntity)
    /**
     * Takes a non-null status, so callers with an optional status apply it through let; OPEN and
     * CLOSED are the two constants mapped.
     */
    fun toKindEntity(model: StationStatus) = when (model) {
        StationStatus.OPEN -> Station2.StationStatus.OPEN
        StationStatus.CLOSED -> Station2.StationStatus.CLOSED
    }

    /**
     * Copies the stand count and the six bike counts field for field; toSlotModel below does the
     * same in reverse.
     */
    fun toSlotEntity(model: OpenDataStationAvailability2) = OpenDataStationAvailability(
        stands = model.stands,
        bikes = model.bikes,
        mechanicalBikes = model.mechanicalBikes,
        electricalBikes = model.electricalBikes,
        electricalInternalBatteryBikes = model.electricalInternalBatteryBikes,
        electricalRemovableBatteryBikes = model.electricalRemovableBatteryBikes,
        cargoBikes = model.cargoBikes
    )


    fun toSlotModel(entity: OpenDataStationAvailability) = OpenDataStationAvailability2(
        stands = entity.stands,
        bikes = entity.bikes,
        mechanicalBikes = entity.mechanicalBikes,
        electricalBikes = entity.electricalBikes,
        electricalInternalBatteryBikes = entity.electricalInternalBatteryBikes,
        electricalRemovableBatteryBikes = entity.electricalRemovableBatteryBikes,
        cargoBikes = entity.cargoBikes
    )

    fun toRecordModels(entity: List<Station2>) = entity.map(::toRecordModel)

    /**
     * A shape carries only a list of locations, converted one by one.
     */
    fun toGroupEntity(model: GroupModel) = GroupEntity(
        locations = toLocationEntities(model.locations)
    )

    fun toKindModel(entity: Station2.StationStatus) = when (entity) {
        Station2.StationStatus.OPEN -> StationStatus.OPEN
        Station2.StationStatus.CLOSED -> StationStatus.CLOSED
    }

    /**
     * The model's contract and shape land in contractName and shapeOpenData. Status, shape and
     * overflow stands go through let, so a null value, say a station sent without overflowStands,
     * gives null instead of reaching the non-null converter; totalStands and mainStands are always
     * converted.
     */
    fun toRecordEntity(model: OpenDataStation2) = Station2(
        id = model.id,
        contractName = model.contract,
        name = model.name,
        address = model.address,
        location = toLocationEntity(model.location),
        isBanking = model.isBanking,
        isBonus = model.isBonus,
        status = model.status?.let(::toKindEntity),
        lastUpdate = model.lastUpdate,
        isConnected = model.isConnected,
        hasOverflow = model.hasOverflow,
        shapeOpenData = model.shape?.let(::toGroupEntity),
        totalStands = toItemEntity(model.totalStands),
        mainStands = toItemEntity(model.mainStands),
        overflowStands = model.overflowStands?.let(::toItemEntity)
    )

    fun toGroupModel(entity: GroupEntity) = GroupModel(
        locations = toLocationModels(entity.locations)
    )

    /**
     * Mirrors toRecordEntity, renaming contractName back to contract and shapeOpenData to shape,
     * with the same null handling.
     */
    fun toRecordModel(entity: Station2) = OpenDataStation2(
        id = entity.id,
        contract = entity.contractName,
        name = entity.name,
        address = entity.address,
        location = toLocationModel(entity.location),
        isBanking = entity.isBanking,
        isBonus = entity.isBonus,
        status = entity.status?.let(::toKindModel),
        lastUpdate = entity.lastUpdate,
        isConnected = entity.isConnected,
        hasOverflow = entity.hasOverflow,
        shape = entity.shapeOpenData?.let(::toGroupModel),
        totalStands = toItemModel(entity.totalStands),
        mainStands = toItemModel(entity.mainStands),
        overflowStands = entity.overflowStands?.let(::toItemModel)
    )
}
