// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: turns a route into instructions.
package routeutil;

import geo.PointDto;
import java.util.ArrayList;
import java.util.List;
import route.InstructionDto;
import route.RouteDto;
import route.SectionDto;

public final class InstructionsHelper {
    private static final double EARTH_RADIUS_M = 6371009.0;
    private static final String[] DIRECTIONS = {
            "North", "NorthEast", "East", "SouthEast", "South", "SouthWest", "West", "NorthWest"
    };

    private InstructionsHelper() {
    }

    /**
     * Two instructions a section: head on (towards the section's compass direction) at its start,
     * and arrival at its end. The route's first and last waypoints count as the ends of its first
     * and last sections.
     */
    public static List<InstructionDto> getAllSectionsInstructions(RouteDto route) {
        List<InstructionDto> instructions = new ArrayList<>();
        List<SectionDto> sections = route.getSections();
        for (int s = 0; s < sections.size(); s++) {
            SectionDto section = sections.get(s);
            List<PointDto> points = new ArrayList<>(section.getGeometry());
            if (s == 0) {
                points.add(0, route.firstPoint().getPoint());
            }
            if (s == sections.size() - 1) {
                points.add(route.lastPoint().getPoint());
            }
            if (points.isEmpty()) {
                continue;
            }
            int length = 0;
            for (int i = 1; i < points.size(); i++) {
                length += (int) Math.round(distance(points.get(i - 1), points.get(i)));
            }
            String direction = direction(points.get(0), points.get(points.size() - 1));
            instructions.add(new InstructionDto(instructions.size(), "HEAD_ON", "", "NONE", direction,
                    0, length, section));
            instructions.add(new InstructionDto(instructions.size(), "REACHED_YOUR_DESTINATION", "", "NONE",
                    direction, length, 0, section));
        }
        return instructions;
    }

    private static String direction(PointDto from, PointDto to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        int sector = (int) Math.round(((bearing + 360.0) % 360.0) / 45.0) % 8;
        return DIRECTIONS[sector];
    }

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
