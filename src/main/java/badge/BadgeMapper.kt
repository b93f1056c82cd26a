/*
 * Converts the remote badge type to the domain badge type, one constant to one constant.
 */
package badge

import app.offer.Badge2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers.Badge

/**
 * Maps the remote badge type to the domain one.
 */
object BadgeMapper {

    /**
     * The when expression covers all four constants with no else branch, so it must stay
     * exhaustive. Any remote constant added must be mapped here before the code compiles.
     */
    fun mapBadgeType(dto: Badge.Type): Badge2.BadgeType = when (dto) {
        Badge.Type.OWNER -> Badge2.BadgeType.OWNER
        Badge.Type.EXTERNAL -> Badge2.BadgeType.EXTERNAL
        Badge.Type.TICKET -> Badge2.BadgeType.TICKET
        Badge.Type.NO_BADGE -> Badge2.BadgeType.NO_BADGE
    }
}
