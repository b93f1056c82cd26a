// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: a point of a route.
package geo;

public class PointDto {
    private final double latitude;
    private final double longitude;

    public PointDto(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
