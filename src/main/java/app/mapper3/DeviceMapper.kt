/*
 * Converts between the app's device and platform models and the remote messaging models, and
 * converts remote trip-ended notifications into the app's notification model. The platform
 * converters handle both directions, and the device converters reuse them for the nested platform
 * field. The trip-ended conversion copies fields one to one except the three invoice amounts,
 * which it scales down by 100. Nothing here keeps state, so the functions can be called in any
 * order.
 */
package app.mapper3

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.Device
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.Platform
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.notification.TripEndedNotification
import app.device.Device2
import app.device.Platform2
import app.trip3.TripEndedNotification2

object DeviceMapper {

    /**
     * An exhaustive when with no else branch, so adding a value to either enum stops compiling
     * until it is mapped here and in the reverse function below.
     */
    fun toPlatform(model: Platform2): Platform = when (model) {
        Platform2.ANDROID -> Platform.ANDROID
        Platform2.IOS -> Platform.IOS
    }

    fun toPlatformModel(dto: Platform): Platform2 = when (dto) {
        Platform.ANDROID -> Platform2.ANDROID
        Platform.IOS -> Platform2.IOS
    }

    /**
     * The app-side token becomes deviceToken on the remote side, and the platform goes through
     * toPlatform; toDeviceModel reverses both steps.
     */
    fun toDevice(model: Device2): Device =
        Device(
            deviceToken = model.token,
            platform = model.platform.let(::toPlatform)
        )

    fun toDeviceModel(dto: Device): Device2 =
        Device2(
            token = dto.deviceToken,
            platform = dto.platform.let(::toPlatformModel)
        )

    /**
     * Only the invoice amounts are divided by 100.0, so an invoiceAmount of 250 becomes 2.5;
     * rewards, battery level, duration and all other fields are copied unscaled.
     */
    fun toTripEndedModel(dto: TripEndedNotification): TripEndedNotification2 =
        TripEndedNotification2(
            accountEmail = dto.accountEmail,
            subscriptionId = dto.subscriptionId,
            subscriptionRef = dto.subscriptionRef,
            tripRef = dto.tripRef,
            tripId = dto.tripId,
            startStationNumber = dto.startStationNumber,
            startStationName = dto.startStationName,
            startDateTime = dto.startDateTime,
            endStationNumber = dto.endStationNumber,
            endStationName = dto.endStationName,
            endDateTime = dto.endDateTime,
            bikeNumber = dto.bikeNumber,
            invoiceAmount = dto.invoiceAmount.toDouble() / 100.0,
            isBonus = dto.isBonus,
            motorized = dto.motorized,
            batteryChargeLevel = dto.batteryChargeLevel,
            rewardsSpent = dto.rewardsSpent,
            rewardsEarned = dto.rewardsEarned,
            invoiceTotalAmount = dto.invoiceTotalAmount.toDouble() / 100.0,
            invoiceReductionAmount = dto.invoiceReductionAmount.toDouble() / 100.0,
            rewardsTotal = dto.rewardsTotal,
            ratingExpirationDate = dto.ratingExpirationDate,
            duration = dto.duration
        )
}
