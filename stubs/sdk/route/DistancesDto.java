// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: a route's length in metres, split by kind of way.
package route;

public class DistancesDto {
    private final int recommended;
    private final int discouraged;
    private final int normal;
    private final int total;

    public DistancesDto(int recommended, int discouraged, int normal, int total) {
        this.recommended = recommended;
        this.discouraged = discouraged;
        this.normal = normal;
        this.total = total;
    }

    public int getRecommended() {
        return recommended;
    }

    public int getDiscouraged() {
        return discouraged;
    }

    public int getNormal() {
        return normal;
    }

    public int getTotal() {
        return total;
    }
}
