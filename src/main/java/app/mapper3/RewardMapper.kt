/*
 * Converts reward data between the remote retrofit models and the app's "2" models. Remote Reward,
 * RewardPromoCode and Configuration objects become Reward2, RewardPromoCode2 and Configuration2,
 * while toUpdateReward goes the other way and builds the outgoing UpdateReward from UpdateReward2.
 * Configuration mapping hands its two enum fields to mapName and mapType, and promo-code mapping
 * hands the badge type to BadgeMapper. The object holds no state, so its functions can be called
 * in any order.
 */
package app.mapper3

import app.model3.Configuration2
import app.model3.Configuration2.ConfigurationName
import app.model3.Configuration2.ConfigurationType
import app.model3.Reward2
import app.model3.RewardPromoCode2
import app.model3.UpdateReward2
import badge.BadgeMapper
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.Configuration
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.Configuration.Name
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.Configuration.Type
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.Reward
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.RewardPromoCode
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.rewards.UpdateReward

object RewardMapper {

    /**
     * Carries only autoSpend into the remote update model.
     */
    fun toUpdateReward(model: UpdateReward2) = UpdateReward(
            autoSpend = model.autoSpend
    )

    fun mapName(dto: Configuration.Name): ConfigurationName {
        // The when has no else branch, so a new constant in the remote Name enum stops compilation
        // until a branch is added here.
        return when (dto) {
            Name.START_STATION_FULL -> ConfigurationName.START_STATION_FULL
            Name.END_STATION_EMPTY -> ConfigurationName.END_STATION_EMPTY
            Name.RATE_BIKE -> ConfigurationName.RATE_BIKE
            Name.START_TRIP_OVERFLOW -> ConfigurationName.START_TRIP_OVERFLOW
            Name.TRIP_BONUS -> ConfigurationName.TRIP_BONUS
            Name.MIGRATE_BONUS -> ConfigurationName.MIGRATE_BONUS
            Name.CURRENCY -> ConfigurationName.CURRENCY
            Name.PROMOCODE -> ConfigurationName.PROMOCODE
            Name.BIKE_BOOKING -> ConfigurationName.BIKE_BOOKING
            Name.UNKNOWN -> ConfigurationName.UNKNOWN
        }
    }

    fun mapType(dto: Configuration.Type): ConfigurationType {
        // Exhaustive over Type in the same way as mapName, so remote and app enums must be kept in
        // step.
        return when (dto) {
            Type.RULE -> ConfigurationType.RULE
            Type.VALUATION -> ConfigurationType.VALUATION
            Type.UNKNOWN -> ConfigurationType.UNKNOWN
        }
    }

    /**
     * A null remote name or type stays null rather than becoming UNKNOWN, because the lambdas only
     * run on non-null values.
     */
    fun mapConfiguration(dto: Configuration) = Configuration2(
            id = dto.id,
            contractName = dto.contractName,
            name = dto.name?.let { mapName(it) },
            type = dto.type?.let { mapType(it) },
            i18nKey = dto.i18nKey,
            enable = dto.enable,
            reward = dto.reward
    )

    fun mapReward(dto: Reward): Reward2 {
        // The remote contractName field is stored under the name contract.
        return Reward2(
                contract = dto.contractName,
                accountId = dto.accountId,
                balance = dto.balance,
                autoSpend = dto.autoSpend
        )
    }

    fun mapPromoCode(dto: RewardPromoCode): RewardPromoCode2 {
        // All fields except badgeType are copied unchanged.
        return RewardPromoCode2(
                promoCode = dto.promoCode,
                offerId = dto.offerId,
                badgeId = dto.badgeId,
                badgeType = BadgeMapper.mapBadgeType(dto.badgeType),
                rewardsSpent = dto.rewardsSpent
        )
    }

    /**
     * Keeps the order and size of the input, and an empty list gives an empty list.
     */
    fun mapConfigurations(dto: List<Configuration>) = dto.map { mapConfiguration(it) }

}
