package venue

import ip.m_2
import lr.c_2
import lr.h_2
import java.io.Serializable

data class BusinessHour(
    val dayOfWeek: c_2,
    val morning: m_2<h_2, h_2>?,
    val afternoon: m_2<h_2, h_2>?
) : Serializable {

  /**
   * Computed once at construction; a day with neither range counts as closed.
   */
  val isClosed: Boolean = morning == null && afternoon == null
}
