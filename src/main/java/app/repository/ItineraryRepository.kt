/*
 * Searches bike routes through a callback-based route client and fetches step instructions for a
 * chosen route, wrapping each callback call in a Single. A search first asks for routes once, then
 * fills in any of the SAFER, FASTER and RIDE route types missing from that answer with one extra
 * request each, joins all lists and maps them for the requested transport. Both public methods
 * subscribe on the io scheduler and end in a keyed cache helper.
 */
package app.repository

import app.service.RouteRepository
import app.session.SchedulerSet
import app.rxcache.cacheMaybeRefresh
import io.reactivex.Single
import okhttp3.Response
import geo.WaypointDto
import itinerary.Instruction
import itinerary.Itinerary
import itinerary.Transport
import app.account3.Location2
import routing.RouteMapper
import route.RouteDto
import route.RouteRequest
import routing.RouteCallback
import routing.RouteClient

/**
 * ItineraryRepository is used to retrieve itineraries from [RouteClient]. It interacts
 * with the client using [RouteCallback].
 */
class ItineraryRepository constructor(
    private val client: RouteClient,
    private val schedulers: SchedulerSet
) : RouteRepository {

    private val mapper = RouteMapper

    override fun searchRoutes(
        departure: Location2,
        arrival: Location2,
        transport: Transport,
        refresh: Boolean
    ): Single<List<Itinerary>> {
        // The key is built from the string forms of both locations and the transport, so a search
        // differing in any of them gets its own entry.
        val key = "ItineraryRepository/getItineraries/$departure/$arrival/$transport"

        val sDeparture = mapper.toWaypointDto(departure)
        val sArrival = mapper.toWaypointDto(arrival)
        // The first request passes null as the third argument, where the follow-up requests pass
        // BEGINNER, EXPERT or RIDE.
        val itinerariesObservable = getItineraries(
            mapper.buildRouteRequest(sDeparture, sArrival, null)
        ).flatMap { itineraries -> fetchByTransportTypes(sDeparture, sArrival, itineraries) }
            .subscribeOn(schedulers.ioScheduler)
            .map { itineraries -> mapper.toRoutes(itineraries, transport) }
        return itinerariesObservable.cacheMaybeRefresh(key, refresh)
    }

    // Each route type missing from the first answer is requested on its own and appended.
    private fun fetchByTransportTypes(
        departure: WaypointDto,
        arrival: WaypointDto,
        itineraries: List<RouteDto>
        ): Single<List<RouteDto>> {

        // Example: if the first answer holds SAFER and FASTER routes but no RIDE, only the RIDE
        // request is sent and the other two slots stay empty lists.
        val safeItinerary: Single<List<RouteDto>>
            = if (itineraries.none { it.type == "SAFER"}) {
                getItineraries(mapper.buildRouteRequest(departure, arrival, "BEGINNER"))
            } else {
                Single.just(emptyList())
            }

        val fastItinerary: Single<List<RouteDto>>
            = if (itineraries.none { it.type == "FASTER"}) {
                getItineraries(mapper.buildRouteRequest(departure, arrival, "EXPERT"))
            } else {
                Single.just(emptyList())
            }

        val rideItinerary: Single<List<RouteDto>>
            = if (itineraries.none { it.type == "RIDE"}) {
                getItineraries(mapper.buildRouteRequest(departure, arrival, "RIDE"))
            } else {
                Single.just(emptyList())
            }

        // concat subscribes to the four sources one after another, so the extra requests run in
        // sequence and the flattened list keeps the order first answer, safer, faster, ride; an
        // error in any of them fails the whole search.
        return Single.concat(
            Single.just(itineraries),
            safeItinerary,
            fastItinerary,
            rideItinerary
        ).toList().map { it.flatten() }
    }

    private fun getItineraries(request: RouteRequest): Single<List<RouteDto>> {
        // Turns the callback-based RouteClient call into a Single; onSuccess passes the list on and
        // onError forwards the failure.
        return Single.create { emitter ->
            client.searchItineraries(request, object : RouteCallback<List<RouteDto>> {
                override fun onSuccess(itineraries: List<RouteDto>) {
                    emitter.onSuccess(itineraries)
                }

                override fun onError(call: Response?, error: Throwable) {
                    emitter.onError(error)
                }
            })
        }
    }

    /**
     * @see [routing.RouteClient.fetchItinerary]
     */
    override fun getRoutes(id: String, refresh: Boolean): Single<List<Instruction>> {
        val key = "ItineraryRepository/getItineraryInstructions/$id"
        return getItinerary(id)
                .subscribeOn(schedulers.ioScheduler)
                .map { mapper.getInstructions(it) }
                .cacheMaybeRefresh(key, refresh)
    }

    /**
     * Same callback-to-Single bridge as getItineraries, for one route looked up by id.
     */
    private fun getItinerary(id: String): Single<RouteDto> {
        return Single.create { emitter ->
            client.fetchItinerary(id, object : RouteCallback<RouteDto> {
                override fun onSuccess(itinerary: RouteDto) {
                    emitter.onSuccess(itinerary)
                }

                override fun onError(call: Response?, error: Throwable) {
                    emitter.onError(error)
                }
            })
        }
    }
}
