/*
 * Converts the remote station-event payloads into the events2 model types, one function per source
 * type. mapEventPage handles a paged response: it copies the page metadata unchanged, maps each
 * sort entry through mapSort and each event through mapEvent, which in turn converts the event's
 * type, nature, stations and content. No state is kept, so the functions can be called in any
 * order.
 */
package app.mapper

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Content
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.DisplayableEvent
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Nature
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Page
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Sort
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Station
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents.Type
import events2.DisplayableEvent2
import events2.EventContent
import events2.EventNature
import events2.EventPage
import events2.EventType
import events2.SortOrder
import events2.Station2

object EventMapper {

    fun mapContent(dto: Content): EventContent = EventContent(
        language = dto.language,
        title = dto.title,
        description = dto.description
    )

    /**
     * Id, dates and priority flag pass through unchanged and only nested types are converted; an
     * empty stations list yields an empty list.
     */
    fun mapEvent(dto: DisplayableEvent): DisplayableEvent2 = DisplayableEvent2(
        id = dto.id,
        type = mapType(dto.type),
        nature = mapNature(dto.nature),
        startDate = dto.startDate,
        endDate = dto.endDate,
        highPriority = dto.highPriority,
        stations = mapStations(dto.stations),
        content = mapContent(dto.content)
    )

    private fun mapEvents(dto: List<DisplayableEvent>): List<DisplayableEvent2> = dto.map(::mapEvent)

    /**
     * The counters are copied, not recomputed from the mapped content, while map keeps content
     * order so the nth mapped event matches the nth source event.
     */
    fun mapEventPage(dto: Page<DisplayableEvent>): EventPage<DisplayableEvent2> = EventPage(
        totalPages = dto.totalPages,
        totalElements = dto.totalElements,
        sort = mapSorts(dto.sort),
        first = dto.first,
        last = dto.last,
        numberOfElements = dto.numberOfElements,
        size = dto.size,
        number = dto.number,
        content = mapEvents(dto.content)
    )

    /**
     * Being an expression over an enum, this when must list every Nature constant, so a constant
     * added to the remote enum stops compilation until a case is added here.
     */
    fun mapNature(dto: Nature): EventNature = when (dto) {
        Nature.BROKEN -> EventNature.BROKEN
        Nature.CONSTRUCTION -> EventNature.CONSTRUCTION
        Nature.DETERIORATION -> EventNature.DETERIORATION
        Nature.EVENT -> EventNature.EVENT
        Nature.WORKS -> EventNature.WORKS
        Nature.OTHER -> EventNature.OTHER
    }

    fun mapSort(dto: Sort): SortOrder = SortOrder(
        direction = dto.direction,
        property = dto.property,
        ignoreCase = dto.ignoreCase,
        nullHandling = dto.nullHandling,
        ascending = dto.ascending
    )

    private fun mapSorts(dto: List<Sort>): List<SortOrder> = dto.map(::mapSort)

    fun mapStation(dto: Station): Station2 = Station2(
        code = dto.code,
        label = dto.label
    )

    private fun mapStations(dto: List<Station>): List<Station2> = dto.map(::mapStation)

    /**
     * Same exhaustiveness rule as mapNature: a new Type constant needs a matching EventType case.
     */
    fun mapType(dto: Type): EventType = when (dto) {
        Type.OPENING -> EventType.OPENING
        Type.CLOSING -> EventType.CLOSING
    }
}
