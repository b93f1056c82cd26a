package itinerary

import java.io.Serializable
import kotlin.math.roundToInt

data class Distances(private val recommended: Int, private val discouraged: Int, private val normal: Int, val total: Int) : Serializable{
    /**
     * Example: recommended 250, total 1000 gives 25. A recommended of 0 gives 0; otherwise a total of 0 makes this infinite.
     */
    val recommendedPercent = if (recommended == 0) 0 else (recommended * 100.0 / total).roundToInt()

}
