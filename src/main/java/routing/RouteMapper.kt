/*
 * Maps route, section, instruction and point DTOs to itinerary models, and maps locations back
 * into point and waypoint DTOs. toRoutes keeps at most one route per allowed type and maps each
 * one through toRoute, which changes the DTO's geometry lists in place. It then gives every
 * itinerary an anchor point from findPointInWindow, each in its own slice of the route.
 * buildRouteRequest fixes the request options for bike and pedestrian routing.
 */
package routing

import geo.BoundsDto
import geo.PointDto
import geo.WaypointDto
import itinerary.Bounds
import itinerary.Distances
import itinerary.Instruction
import itinerary.Itinerary
import itinerary.Section
import itinerary.Transport
import app.account3.Location2
import route.DistancesDto
import route.InstructionDto
import route.RouteDto
import route.RouteRequest
import route.SectionDto
import routeutil.InstructionsHelper
import app.geometry.LineGeometry

object RouteMapper {
    private fun toBounds(dto: BoundsDto): Bounds {
        return Bounds(
            Location2(dto.northeastLat, dto.northeastLng),
            Location2(dto.southwestLat, dto.southwestLng)
        )
    }

    private fun toDistances(dto: DistancesDto): Distances {
        return Distances(
            dto.recommended,
            dto.discouraged,
            dto.normal,
            dto.total
        )
    }

    /**
     * valueOf throws IllegalArgumentException when a DTO string does not exactly match a constant
     * name.
     */
    private fun toInstruction(dto: InstructionDto): Instruction {
        return Instruction(
            dto.index,
            Instruction.InstructionType.valueOf(dto.type),
            dto.roadName,
            Instruction.RoadType.valueOf(dto.roadType),
            Instruction.Direction2.valueOf(dto.cardinalDirection),
            dto.distanceFromPrevious,
            dto.distanceToNext,
            toSection(dto.section)
        )
    }

    private fun toInstructionList(dto: List<InstructionDto>): List<Instruction> {
        return dto.map { toInstruction(it) }
    }

    fun toGeoPoint(dto: PointDto): Location2 {
        return Location2(dto.latitude, dto.longitude)
    }

    private fun toGeoPoints(dto: List<PointDto>): List<Location2> {
        return dto.map { toGeoPoint(it) }
    }

    private fun toWaypoint(dto: WaypointDto): Location2 {
        return Location2(dto.latitude, dto.longitude)
    }

    private fun toWaypoints(dto: List<WaypointDto>): List<Location2> {
        return dto.map { toWaypoint(it) }
    }

    /**
     * Starts from routeSolver.interpolate on the straight line between the first and last
     * waypoints at window + offset. It then tests each consecutive pair of route points against
     * that line. The first intersection that isBounds accepts replaces the starting value; if none
     * does, the interpolated value is returned.
     */
    private fun findPointInWindow(itinerary: Itinerary, window: Double, offset: Double): Location2 {
        val from = itinerary.wayPoints.first()
        val to = itinerary.wayPoints.last()
        val line = Pair(from, to)
        //Init value.
        var res = routeSolver.interpolate(from, to, window + offset)
        var lastPoint: Location2? = null
        // lastPoint carries over between sections, so the gap joining one section to the next is
        // also tested. The first hit ends the search over all sections.
        sections@ for (section in itinerary.sections) {
            for (aggregate in section.points) {
                //First point in whole itinerary has no previous.
                if (lastPoint == null) {
                    lastPoint = aggregate
                }
                val scan = Pair(lastPoint, aggregate)
                val r = routeSolver.intersect(line, scan, res)
                if (r != null && routeSolver.isWithinBounds(r, lastPoint, aggregate)) {
                    res = r
                    break@sections
                }
                lastPoint = aggregate
            }
        }
        return res
    }

    fun toSection(dto: SectionDto): Section {
        // Any section not flagged as bike is treated as pedestrian.
        val type = if (dto.isBike) Section.SectionType.BIKE else Section.SectionType.PEDESTRIAN
        return Section(
            type,
            toGeoPoints(dto.geometry),
            dto.bikeSharingSystemName
        )
    }

    private fun toSections(dto: List<SectionDto>): List<Section> {
        return dto.map { toSection(it) }
    }

    /**
     * The inserts change the DTO itself, so mapping the same DTO twice adds the endpoints twice.
     */
    fun toRoute(dto: RouteDto, transport: Transport): Itinerary {
        //Prepend the first point to the first section and append the last point to the last section.
        dto.firstSection().geometry.add(0, dto.firstPoint().point)
        dto.lastSection().geometry.add(dto.lastPoint().point)
        return Itinerary(
            dto.id,
            Itinerary.ItineraryType.valueOf(dto.type),
            toSections(dto.sections),
            toWaypoints(dto.waypoints),
            toBounds(dto.bounds),
            transport,
            toDistances(dto.distances),
            dto.duration
        )
    }

    /**
     * Referenced only from inside functions, so declaring it after them is fine for object
     * initialization.
     */
    private val routeSolver: LineGeometry = LineGeometry

    fun toRoutes(dto: List<RouteDto>, transport: Transport): List<Itinerary> {
        // add returns false for a repeated type, so only the first DTO of each type passes. This
        // filter runs before the others, so a later DTO of that type is never used, even when the
        // first one is dropped for zero distance.
        val types = HashSet<String>()
        val itineraries = dto
            .filter { types.add(it.type) }
            .filter { arrayOf("SAFER", "FASTER", "RIDE").contains(it.type) }
            .filter { it.distances.total > 0 }
            .map { toRoute(it, transport) }
        //Each itinerary gets its anchor point in its own slice of the route.
        val interval = 1.0 / itineraries.size
        var i = 0
        for (itinerary in itineraries) {
            itinerary.anchorPoint = findPointInWindow(itinerary, i * interval, interval / 2)
            i++
        }
        return itineraries
    }

    fun getInstructions(dto: RouteDto): List<Instruction> {
        val instructions = InstructionsHelper.getAllSectionsInstructions(dto)
        return toInstructionList(instructions)
    }

    fun buildRouteRequest(
        departure: WaypointDto,
        arrival: WaypointDto,
        profile: String?
    ): RouteRequest {
        // Always asks for alternatives without tolls; a null profile is passed through as is.
        return RouteRequest.Builder()
            .waypoints(departure, arrival)
            .alternatives(true)
            .tolls(false)
            .modes(listOf("BIKE", "PEDESTRIAN"))
            .routingType("REGULAR")
            .profile(profile)
            .build()
    }

    fun toPointDto(model: Location2): PointDto {
        return PointDto(model.latitude, model.longitude)
    }

    fun toWaypointDto(model: Location2): WaypointDto {
        // The waypoint's first field is left null and only the point is filled.
        return WaypointDto(null, toPointDto(model))
    }
}
