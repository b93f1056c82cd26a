// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: the box around a route.
package geo;

public class BoundsDto {
    private final double northeastLat;
    private final double northeastLng;
    private final double southwestLat;
    private final double southwestLng;

    public BoundsDto(double northeastLat, double northeastLng, double southwestLat, double southwestLng) {
        this.northeastLat = northeastLat;
        this.northeastLng = northeastLng;
        this.southwestLat = southwestLat;
        this.southwestLng = southwestLng;
    }

    public double getNortheastLat() {
        return northeastLat;
    }

    public double getNortheastLng() {
        return northeastLng;
    }

    public double getSouthwestLat() {
        return southwestLat;
    }

    public double getSouthwestLng() {
        return southwestLng;
    }
}
