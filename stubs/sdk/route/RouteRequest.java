// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: what a route search asks for.
package route;

import geo.WaypointDto;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteRequest {
    private final List<WaypointDto> waypoints;
    private final String profile;

    private RouteRequest(List<WaypointDto> waypoints, String profile) {
        this.waypoints = waypoints;
        this.profile = profile;
    }

    public List<WaypointDto> getWaypoints() {
        return waypoints;
    }

    /** BEGINNER, EXPERT, RIDE, or null for the default. */
    public String getProfile() {
        return profile;
    }

    /** Alternatives, tolls, modes and routing type are accepted; a straight line has no choice to make on them. */
    public static class Builder {
        private List<WaypointDto> waypoints = Collections.emptyList();
        private String profile;

        public Builder() {
        }

        public Builder waypoints(WaypointDto... waypoints) {
            this.waypoints = Arrays.asList(waypoints);
            return this;
        }

        public Builder alternatives(boolean alternatives) {
            return this;
        }

        public Builder tolls(boolean tolls) {
            return this;
        }

        public Builder modes(List<String> modes) {
            return this;
        }

        public Builder routingType(String routingType) {
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(waypoints, profile);
        }
    }
}
