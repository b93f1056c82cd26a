package app.repository

import app.service.RouteRepository
import app.session.SchedulerSet
import app.rxcache.cacheMaybeRefresh
import fo.t_2
import fq.e0_2
import geo.Waypoint
import itinerary.Instruction
import itinerary.Itinerary
import itinerary.Transport
import jp.q_2
import locations.Location2
import routing.RouteMapper
import routes.ItineraryEntity
import routes.SectionEntity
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
    ): t_2<List<Itinerary>> {
        // The key is built from the string forms of departure, arrival and transport; the mapped
        // result is also filtered by transport.
        val key = "ItineraryRepository/getItineraries/$departure/$arrival/$transport"

        val sDeparture = mapper.toWaypoint(departure)
        val sArrival = mapper.toWaypoint(arrival)
        // The first request carries no route type (null); its answer decides which typed requests
        // fetchByTransportTypes still makes.
        val itinerariesObservable = getItineraries(
            mapper.buildRouteRequest(sDeparture, sArrival, null)
        ).t { itineraries -> fetchByTransportTypes(sDeparture, sArrival, itineraries) }
            .C(schedulers.net)
            .w { itineraries -> mapper.map(itineraries, transport) }
        return itinerariesObservable.cacheMaybeRefresh(key, refresh)
    }

    // Each route type missing from the first answer is requested on its own and appended.
    private fun fetchByTransportTypes(
        departure: Waypoint,
        arrival: Waypoint,
        itineraries: List<ItineraryEntity>
        ): t_2<List<ItineraryEntity>> {

        // Answer types and request names differ: a missing "SAFER" is asked for as "BEGINNER",
        // "FASTER" as "EXPERT"; "RIDE" keeps its name.
        val safeItinerary: t_2<List<ItineraryEntity>>
            = if (itineraries.none { it.type == "SAFER"}) {
                getItineraries(mapper.buildRouteRequest(departure, arrival, "BEGINNER"))
            } else {
                t_2.v(q_2.j())
            }

        val fastItinerary: t_2<List<ItineraryEntity>>
            = if (itineraries.none { it.type == "FASTER"}) {
                getItineraries(mapper.buildRouteRequest(departure, arrival, "EXPERT"))
            } else {
                t_2.v(q_2.j())
            }

        val rideItinerary: t_2<List<ItineraryEntity>>
            = if (itineraries.none { it.type == "RIDE"}) {
                getItineraries(mapper.buildRouteRequest(departure, arrival, "RIDE"))
            } else {
                t_2.v(q_2.j())
            }

        // The first answer is passed before the safe, fast and ride results, in that order.
        return t_2.g(
            t_2.v(itineraries),
            safeItinerary,
            fastItinerary,
            rideItinerary
        ).s().w { q_2.w(it) }
    }

    private fun getItineraries(request: SectionEntity): t_2<List<ItineraryEntity>> {
        // Turns the callback-based RouteClient call into a t_2; onSuccess passes the list on and
        // onError forwards the failure.
        return t_2.h { emitter ->
            client.searchItineraries(request, object : RouteCallback<List<ItineraryEntity>> {
                override fun onSuccess(itineraries: List<ItineraryEntity>) {
                    emitter.b(itineraries)
                }

                // The call argument may be null and is not used; only the Throwable reaches the
                // emitter.
                override fun onError(call: e0_2?, error: Throwable) {
                    emitter.onError(error)
                }
            })
        }
    }

    /**
     * @see [routing.RouteClient.fetchItinerary]
     */
    override fun getRoutes(id: String, refresh: Boolean): t_2<List<Instruction>> {
        // The key depends only on id, so instructions are cached once per itinerary id.
        val key = "ItineraryRepository/getItineraryInstructions/$id"
        return getItinerary(id)
                .C(schedulers.net)
                .w { mapper.mapInstructions(it) }
                .cacheMaybeRefresh(key, refresh)
    }

    /**
     * Same callback bridging as getItineraries, for a single itinerary fetched by id.
     */
    private fun getItinerary(id: String): t_2<ItineraryEntity> {
        return t_2.h { emitter ->
            client.fetchItinerary(id, object : RouteCallback<ItineraryEntity> {
                override fun onSuccess(itinerary: ItineraryEntity) {
                    emitter.b(itinerary)
                }

                override fun onError(call: e0_2?, error: Throwable) {
                    emitter.onError(error)
                }
            })
        }
    }
}
