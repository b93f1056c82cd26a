// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: a named stop of a route.
package geo;

public class WaypointDto {
    private final PointDto point;

    public WaypointDto(String title, PointDto point) {
        this.point = point;
    }

    public PointDto getPoint() {
        return point;
    }

    public double getLatitude() {
        return point.getLatitude();
    }

    public double getLongitude() {
        return point.getLongitude();
    }
}
