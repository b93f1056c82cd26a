// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: one leg of a route, ridden or walked.
package route;

import geo.PointDto;
import java.util.List;

public class SectionDto {
    private final boolean bike;
    private final List<PointDto> geometry;
    private final String bikeSharingSystemName;

    public SectionDto(boolean bike, List<PointDto> geometry, String bikeSharingSystemName) {
        this.bike = bike;
        this.geometry = geometry;
        this.bikeSharingSystemName = bikeSharingSystemName;
    }

    public boolean isBike() {
        return bike;
    }

    /** The leg's points, without the route's first and last waypoints. */
    public List<PointDto> getGeometry() {
        return geometry;
    }

    public String getBikeSharingSystemName() {
        return bikeSharingSystemName;
    }
}
