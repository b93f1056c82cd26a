package itinerary

import java.io.Serializable
import kotlin.math.roundToInt

data class Distances(private val recommended: Int, private val discouraged: Int, private val normal: Int, val total: Int) : Serializable{
    /**
     * Example: recommended 250, total 1000 gives 25. A total of 0 makes this NaN or infinite.
     */
    val recommendedPercent = (recommended * 100.0 / total).roundToInt()

}
