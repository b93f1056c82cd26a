/*
 * Holds one weekday's opening hours, split into optional morning and afternoon time ranges.
 */
package venue

import kotlin.Pair
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import java.io.Serializable

data class BusinessHour2(
    val dayOfWeek: DayOfWeek,
    val morning: Pair<LocalTime, LocalTime>?,
    val afternoon: Pair<LocalTime, LocalTime>?
) : Serializable {

  /**
   * Closed only when both ranges are absent.
   */
  val isClosed: Boolean = morning == null && afternoon == null
}
