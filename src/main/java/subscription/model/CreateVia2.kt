/*
 * Holds an optional station id; toString prints the name CreateVia.
 */
package subscription.model

data class CreateVia2(
    val stationId: Long?
) {
    override fun toString(): String = "CreateVia(stationId=$stationId)"
}
