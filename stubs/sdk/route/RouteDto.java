// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: one computed route.
package route;

import geo.BoundsDto;
import geo.WaypointDto;
import java.util.List;

public class RouteDto {
    private final String id;
    private final String type;
    private final List<SectionDto> sections;
    private final List<WaypointDto> waypoints;
    private final BoundsDto bounds;
    private final DistancesDto distances;
    private final int duration;

    public RouteDto(String id, String type, List<SectionDto> sections, List<WaypointDto> waypoints,
                    BoundsDto bounds, DistancesDto distances, int duration) {
        this.id = id;
        this.type = type;
        this.sections = sections;
        this.waypoints = waypoints;
        this.bounds = bounds;
        this.distances = distances;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    /** SAFER, FASTER, RIDE, ... */
    public String getType() {
        return type;
    }

    public List<SectionDto> getSections() {
        return sections;
    }

    public List<WaypointDto> getWaypoints() {
        return waypoints;
    }

    public BoundsDto getBounds() {
        return bounds;
    }

    public DistancesDto getDistances() {
        return distances;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public SectionDto firstSection() {
        return sections.get(0);
    }

    public SectionDto lastSection() {
        return sections.get(sections.size() - 1);
    }

    public WaypointDto firstPoint() {
        return waypoints.get(0);
    }

    public WaypointDto lastPoint() {
        return waypoints.get(waypoints.size() - 1);
    }
}
