package mapper

import android.location.Location
import app.account3.Location2

/**
 * Turns the positions of Google's location services into the app's own.
 */
object GoogleMapper {

    fun map(location: Location): Location2 = Location2(location.latitude, location.longitude)
}
