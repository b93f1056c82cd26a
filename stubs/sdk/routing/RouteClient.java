// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: routes are straight lines between the waypoints, worked out on the device.
package routing;

import geo.BoundsDto;
import geo.PointDto;
import geo.WaypointDto;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import route.DistancesDto;
import route.RouteDto;
import route.RouteRequest;
import route.SectionDto;

/**
 * Each search answers one route, one ridden section from the first waypoint to the last, of the
 * type the profile gives (default and BEGINNER: SAFER, EXPERT: FASTER, RIDE: RIDE). Its length is
 * the great-circle distance and its duration that length at the profile's riding speed. Callbacks
 * run before the call returns.
 */
public class RouteClient {
    private static final RouteClient INSTANCE = new RouteClient();
    private static final double EARTH_RADIUS_M = 6371009.0;
    /** Points in a section's geometry between the two ends. */
    private static final int INNER_POINTS = 9;

    private final Map<String, RouteRequest> requests = new ConcurrentHashMap<>();

    RouteClient() {
    }

    public static RouteClient getInstance() {
        return INSTANCE;
    }

    public void searchItineraries(RouteRequest request, RouteCallback<List<RouteDto>> callback) {
        if (request.getWaypoints().size() < 2) {
            callback.onError(null, new IllegalArgumentException("A route needs at least 2 waypoints"));
            return;
        }
        String id = UUID.randomUUID().toString();
        requests.put(id, request);
        callback.onSuccess(Collections.singletonList(route(id, request)));
    }

    public void fetchItinerary(String id, RouteCallback<RouteDto> callback) {
        RouteRequest request = requests.get(id);
        if (request == null) {
            callback.onError(null, new IllegalArgumentException("Unknown itinerary " + id));
            return;
        }
        callback.onSuccess(route(id, request));
    }

    /** A new route each time: the caller may add points to its geometry. */
    private static RouteDto route(String id, RouteRequest request) {
        List<WaypointDto> waypoints = request.getWaypoints();
        PointDto from = waypoints.get(0).getPoint();
        PointDto to = waypoints.get(waypoints.size() - 1).getPoint();
        int metres = (int) Math.round(distance(from, to));

        List<PointDto> geometry = new ArrayList<>();
        for (int i = 1; i <= INNER_POINTS && metres > 0; i++) {
            double f = i / (double) (INNER_POINTS + 1);
            geometry.add(new PointDto(from.getLatitude() + f * (to.getLatitude() - from.getLatitude()),
                    from.getLongitude() + f * (to.getLongitude() - from.getLongitude())));
        }
        List<SectionDto> sections = new ArrayList<>();
        sections.add(new SectionDto(true, geometry, ""));

        BoundsDto bounds = new BoundsDto(Math.max(from.getLatitude(), to.getLatitude()),
                Math.max(from.getLongitude(), to.getLongitude()),
                Math.min(from.getLatitude(), to.getLatitude()),
                Math.min(from.getLongitude(), to.getLongitude()));
        String profile = request.getProfile();
        int duration = (int) Math.round(metres / (speedKmh(profile) / 3.6));
        return new RouteDto(id, type(profile), sections, new ArrayList<>(waypoints), bounds,
                new DistancesDto(0, 0, metres, metres), duration);
    }

    private static String type(String profile) {
        if ("EXPERT".equals(profile)) {
            return "FASTER";
        }
        if ("RIDE".equals(profile)) {
            return "RIDE";
        }
        return "SAFER";
    }

    private static double speedKmh(String profile) {
        if ("EXPERT".equals(profile)) {
            return 18.0;
        }
        if ("RIDE".equals(profile)) {
            return 15.0;
        }
        return 13.0;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(PointDto a, PointDto b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
