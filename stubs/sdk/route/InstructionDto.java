// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: one turn-by-turn instruction.
package route;

public class InstructionDto {
    private final int index;
    private final String type;
    private final String roadName;
    private final String roadType;
    private final String cardinalDirection;
    private final int distanceFromPrevious;
    private final int distanceToNext;
    private final SectionDto section;

    public InstructionDto(int index, String type, String roadName, String roadType, String cardinalDirection,
                          int distanceFromPrevious, int distanceToNext, SectionDto section) {
        this.index = index;
        this.type = type;
        this.roadName = roadName;
        this.roadType = roadType;
        this.cardinalDirection = cardinalDirection;
        this.distanceFromPrevious = distanceFromPrevious;
        this.distanceToNext = distanceToNext;
        this.section = section;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getRoadType() {
        return roadType;
    }

    public String getCardinalDirection() {
        return cardinalDirection;
    }

    public int getDistanceFromPrevious() {
        return distanceFromPrevious;
    }

    public int getDistanceToNext() {
        return distanceToNext;
    }

    public SectionDto getSection() {
        return section;
    }
}
