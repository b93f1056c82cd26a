/*
 * Turns an auth response into a model holding an absolute expiry time.
 */
package app.mapper

import app.cargoroo.CargorooAuthModel
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargoroo.auth.CargorooAuthResponse
import java.util.Calendar

object CargorooAuthMapper {
    /**
     * Mutates the calendar it is given: expiresIn 3600 moves it one hour ahead. A shared Calendar
     * passed in would shift on every call.
     */
    fun toAuthModel(dto: CargorooAuthResponse, calendar: Calendar = Calendar.getInstance()) : CargorooAuthModel {
        calendar.add(Calendar.SECOND, dto.expiresIn)
        return CargorooAuthModel(
                dto.accessToken,
                calendar.time,
                dto.tokenType
        )
    }
}
