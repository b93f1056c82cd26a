package app.account3

data class Park2(
    val number: Int,
    val contractName: String,
    val name: String,
    val status: ParkStatus?,
    val location: Location2,
    val hasSurveillance: Boolean,
    val isFree: Boolean,
    val availability: Availability,
) {

    /**
     * Replaces the generated toString, so output is labelled OpenDataPark rather than Park2.
     */
    override fun toString(): String =
        "OpenDataPark(number=$number, contractName=$contractName, name=$name, status=$status, " +
            "location=$location, hasSurveillance=$hasSurveillance, isFree=$isFree, availability=$availability)"

    /**
     * status is nullable, so a park may carry none of these three states.
     */
    enum class ParkStatus {
        OPEN,
        CLOSED,
        INACTIVE,
    }
}
