/*
 * Groups a trip with its optional period item and its optional start and end stations into one
 * Serializable value.
 */
package app.trips

import app.opendata.OpenDataStation2
import java.io.Serializable
import subscription.model.PeriodItem

data class TripItem(
    val origin: Trip2,
    val periodItem: PeriodItem?,
    val startStation: OpenDataStation2?,
    val endStation: OpenDataStation2?
) : Serializable
